package org.lv.apps.java.collectionspy.engine.reflection.capacitypeeking;

/**
 * Reads the capacity of a container of one concrete container type, by reflection
 * on the JDK class's fields.
 */
public interface CapacityPeeker {

	/**
	 * @return the container's capacity, or -1 if it is not known (yet).
	 */
	int peekCapacity(Object container);
}
