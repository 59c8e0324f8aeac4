/*
 * Orders methods by name alone, so overloads of one name compare equal.
 */
package org.lv.lego.comparators;

import java.lang.reflect.Method;

public class NameMethodComparator
implements MethodComparator {

	public int compare(Method m1, Method m2) {
		return m1.getName().compareTo(m2.getName());
	} // end compare()

} // end class
