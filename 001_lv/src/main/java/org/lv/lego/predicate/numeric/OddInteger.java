/*
 * Tests the lowest bit, so 3 and -3 match while 0 and 4 don't.
 */
package org.lv.lego.predicate.numeric;

public class OddInteger implements IntegerPredicate {

	public boolean matches(Integer argument) {
		if ((argument & 0x01) == 0x01) return true;
		return false;
	}

}
