/*
 * Matches an argument equal to the stored value, where a null stored value matches only a null
 * argument.
 */
package org.lv.lego.predicate;

public class Equals<A> implements Predicate<A> {

	private final A predefined;

	public Equals(A predefined) {
		this.predefined = predefined;
	}

	public boolean matches(A argument) {
		if (predefined==null) {
			if (argument==null) return true;
			return false;
		}
		return predefined.equals(argument);
	}

}
