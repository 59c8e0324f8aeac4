/*
 * Matches when any child predicate matches, stopping at the first success; with no children it
 * never matches.
 */
package org.lv.lego.predicate.logic;

import org.lv.lego.predicate.CompositePredicate;
import org.lv.lego.predicate.Predicate;

public class Or<A> extends CompositePredicate<A> {

	public Or(Predicate<A>... predicates) { super(predicates); }

	public boolean matches(A argument) {
		for(Predicate<A> predicate: predicates) {
			if (predicate.matches(argument)) return true;
		}
		return false;
	}

}
