/*
 * Ignores its argument and returns the boolean given at construction, whatever the input.
 */
package org.lv.lego.predicate.logic;

import org.lv.lego.predicate.AbstractPredicate;

public class Constant<A> extends AbstractPredicate<A> {

	private final boolean constant;

	public Constant(boolean constant) {
		this.constant = constant;
	}

	public boolean matches(A ignored) {
		return constant;
	}

}
