package org.lv.apps.java.collectionspy.engine.reflection.capacitypeeking.peekers;

import org.lv.apps.java.collectionspy.engine.reflection.capacitypeeking.CapacityPeeker;
import org.lv.lego.java.reflection.ArrayFieldLengthGetter;
import org.lv.lego.java.util.ParamKit;

/**
 * Peeks the capacity of a container that keeps its elements in an array field
 * (ArrayList.elementData, HashMap.table...): the array's length.
 */
public final class ArrayFieldLengthCapacityPeeker implements CapacityPeeker {

	private final Class containerClass;
	private final String arrayFieldName;

	/**
	 * Made on first use: the field can be made accessible only once the agent has
	 * opened the JDK package to itself.
	 */
	private ArrayFieldLengthGetter arrayFieldLengthGetter;

	public ArrayFieldLengthCapacityPeeker(Class containerClass, String arrayFieldName) {
		// Null arguments are rejected at construction, not at the first peek.
		this.containerClass = ParamKit.checkNonNull(containerClass, "containerClass");
		this.arrayFieldName = ParamKit.checkNonNull(arrayFieldName, "arrayFieldName");
	}

	/**
	 * @return the length of the array, or -1 while the container has not allocated it.
	 */
	public int peekCapacity(Object container) {
		// Created on the first peek rather than in the constructor, since peekers exist before
		// java.util is opened.
		if (arrayFieldLengthGetter == null) {
			arrayFieldLengthGetter = new ArrayFieldLengthGetter(containerClass, arrayFieldName);
		}
		// For a HashMap the table stays null until the first put, so a new empty map peeks as -1.
		return arrayFieldLengthGetter.getArrayLength(container);
	}
}
