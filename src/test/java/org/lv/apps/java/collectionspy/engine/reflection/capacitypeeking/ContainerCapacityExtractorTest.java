package org.lv.apps.java.collectionspy.engine.reflection.capacitypeeking;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** The capacity peekers read the JDK 17 fields of real containers. */
public class ContainerCapacityExtractorTest {

	/** Runs with java.util open (surefire's argLine), as the agent opens it to itself. */
	@Test
	public void capacityOfArrayListHashMapAndHashSet() {
		List<Integer> list = new ArrayList<>(10);
		assertEquals(10, ContainerCapacityExtractor.getCapacity(list));
		for (int i = 0; i < 11; i++) {
			list.add(i);
		}
		// The eleventh add grows the array by half: 10 + (10 >> 1) = 15.
		assertEquals(15, ContainerCapacityExtractor.getCapacity(list)); // grown by half

		Map<Integer, Integer> map = new HashMap<>();
		// HashMap allocates its table on the first put, and a table that does not exist yet reads
		// as -1.
		assertEquals(-1, ContainerCapacityExtractor.getCapacity(map)); // table not allocated yet
		map.put(0, 0);
		assertEquals(16, ContainerCapacityExtractor.getCapacity(map));

		Set<Integer> set = new HashSet<>();
		for (int i = 0; i < 13; i++) {
			set.add(i);
		}
		// 13 elements exceed the threshold 16 * 0.75 = 12, so the table doubles.
		assertEquals(32, ContainerCapacityExtractor.getCapacity(set)); // over the 0.75 load factor of 16

		assertEquals(-1, ContainerCapacityExtractor.getCapacity(new LinkedList<>())); // no capacity concept
	}
}
