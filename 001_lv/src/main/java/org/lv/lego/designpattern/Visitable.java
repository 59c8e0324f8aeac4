/*
 * Declares a single method that takes a visitor bound to element type E.
 */
package org.lv.lego.designpattern;

public interface Visitable<E, V extends Visitor<E>> {
	
	// ####################################################################################################### Methods
	public void visitAllBy(V visitor);
}
