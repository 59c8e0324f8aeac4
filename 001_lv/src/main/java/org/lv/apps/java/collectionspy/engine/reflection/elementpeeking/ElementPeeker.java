package org.lv.apps.java.collectionspy.engine.reflection.elementpeeking;

/**
 * Picks one element out of a container of one concrete container type, so that the
 * agent can tell the type of the container's elements.
 */
public interface ElementPeeker {

	/**
	 * @return an element of the container, or null if it is empty (or changed under our feet).
	 */
	Object peekElement(Object container);
}
