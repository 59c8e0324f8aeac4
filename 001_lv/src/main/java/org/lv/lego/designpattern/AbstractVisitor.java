package org.lv.lego.designpattern;

/**
 * Subclasses inherit an empty endOfVisit, so they only need to implement visit.
 */
public abstract class AbstractVisitor<T>
	implements Visitor<T> {

	// Dummy (no op) methods
	public void endOfVisit() {}
}
