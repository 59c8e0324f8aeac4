/*
 * Declares a single callback, visit, which receives one value of type T.
 */
package org.lv.lego.designpattern;

public interface Visitor<T> {
	// ################################################################################################# Public API
	public void visit(T visitee);
}
