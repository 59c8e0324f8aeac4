/*
 * Inverts the result of one wrapped predicate, calling it once for each match.
 */
package org.lv.lego.predicate.logic;

import org.lv.lego.predicate.Predicate;

public class Not<A> implements Predicate<A> {

	private final Predicate<A> predicate;

	public Not(Predicate<A> predicate) { this.predicate = predicate; }

	public boolean matches(A argument) { 
		return !predicate.matches(argument);
	}

}
