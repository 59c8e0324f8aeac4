package org.lv.apps.java.collectionspy.engine.reflection.elementpeeking;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;

/**
 * Picks an element out of a container through the element peeker of its concrete container type.
 */
public final class ContainerElementExtractor {

	private ContainerElementExtractor() {
	}

	/**
	 * @return an element of the container, or null if it is empty or its type has no element peeker.
	 */
	public static Object getElement(Object container) {
		ConcreteContainerType concreteContainerType = ConcreteContainerType.forContainer(container);
		// Null covers both an empty container and a type without an element peeker; callers can't
		// tell them apart.
		if (concreteContainerType == null || concreteContainerType.getElementPeeker() == null) {
			return null;
		}
		return concreteContainerType.getElementPeeker().peekElement(container);
	}
}
