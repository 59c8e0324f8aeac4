/*
 * Gives a HashSet's capacity as the length of its backing map's bucket table: the set's private
 * map field is read by reflection, then handed to a peeker of HashMap's table array, which gives
 * -1 until that table is allocated.
 */
package org.lv.apps.java.collectionspy.engine.reflection.capacitypeeking.peekers;

import java.util.HashMap;
import java.util.HashSet;

import org.lv.apps.java.collectionspy.engine.reflection.capacitypeeking.CapacityPeeker;
import org.lv.lego.java.util.ReflectionKit;

/**
 * Peeks the capacity of a HashSet or LinkedHashSet: that of the HashMap it keeps
 * in its "map" field.
 */
public final class HashSetCapacityPeeker implements CapacityPeeker {

	private static final String MAP_FIELD_NAME = "map";

	/**
	 * The table field is declared on HashMap, so a LinkedHashMap behind a LinkedHashSet is read
	 * the same way.
	 */
	private final CapacityPeeker hashMapCapacityPeeker = new ArrayFieldLengthCapacityPeeker(HashMap.class, "table");

	private static HashSetCapacityPeeker instance;

	private HashSetCapacityPeeker() {
	}

	public int peekCapacity(Object hashSet) {
		Object map = ReflectionKit.getFieldValue(HashSet.class, hashSet, MAP_FIELD_NAME);
		return hashMapCapacityPeeker.peekCapacity(map);
	}

	public static synchronized HashSetCapacityPeeker getInstance() {
		if (instance == null) {
			instance = new HashSetCapacityPeeker();
		}
		return instance;
	}
}
