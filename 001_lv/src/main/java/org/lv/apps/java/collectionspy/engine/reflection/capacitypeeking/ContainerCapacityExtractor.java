package org.lv.apps.java.collectionspy.engine.reflection.capacitypeeking;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;

/**
 * Finds a container's capacity through the capacity peeker of its concrete container type.
 */
public final class ContainerCapacityExtractor {

	private ContainerCapacityExtractor() {
	}

	/**
	 * @return the container's capacity, or -1 if its type has no capacity concept
	 *         or the capacity is not known yet.
	 */
	public static int getCapacity(Object container) {
		ConcreteContainerType concreteContainerType = ConcreteContainerType.forContainer(container);
		// Unknown types, types without capacity and a capacity not known yet all give the same -1.
		if (concreteContainerType == null || !concreteContainerType.hasCapacityConcept()) {
			return -1;
		}
		return concreteContainerType.getCapacityPeeker().peekCapacity(container);
	}
}
