package org.lv.lego.predicate;

/**
 * Drop-in testable condition, suitable for embedding with flow of control statements. When several of these are combined
 * with logical operators, the combination itself is a predicate and thus composable. This is the "composite" pattern applied
 * to querying/testing rather than manipulation/processing.
 */
public interface Predicate<A> {

	/**
	 * Tests this predicate with respect to the given parameter evaluates it
	 * and returns true or false, hence the name "predicate".
	 */
	public boolean matches(A argument);

}
