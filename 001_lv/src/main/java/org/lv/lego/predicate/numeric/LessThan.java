/*
 * Matches integers strictly below the bound; both values are unboxed, so a null argument throws
 * NullPointerException.
 */
package org.lv.lego.predicate.numeric;

public class LessThan implements IntegerPredicate {

	private Integer predefined;

	public LessThan(int predefined) { this.predefined = predefined; }
	
	
	public boolean matches(Integer argument) {
		if (argument < predefined) return true;
		return false;
	}

}
