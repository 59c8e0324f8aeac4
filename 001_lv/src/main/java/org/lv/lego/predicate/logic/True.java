/*
 * A Constant fixed to true, so every argument matches.
 */
package org.lv.lego.predicate.logic;

public class True<A> extends Constant<A> {

	public True() { super(true); }

}
