/*
 * A Constant fixed to false, so matches never succeeds.
 */
package org.lv.lego.predicate.logic;

public class False<A> extends Constant<A> {

	public False() { super(false); }

}
