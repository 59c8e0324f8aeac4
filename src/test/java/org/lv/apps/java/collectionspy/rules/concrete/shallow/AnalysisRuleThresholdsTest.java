/*
 * Checks when two shallow rules report, on list and deque infos built on the agent side. The
 * wasted-capacity rule stays silent below a capacity of 32 or above 80 percent load. The
 * LinkedList-get rule needs a container seen used as a List, without RandomAccess, and read by
 * index at least once.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.engine.containerinfo.DequeInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ListInfo;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.lists.llget.LinkedListGetAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.wastedcapacity.WastedCapacityAnalysisRule;

/**
 * The thresholds of the wasted-capacity and LinkedList-get rules, on container infos made as the agent makes them.
 */
public class AnalysisRuleThresholdsTest {

	@BeforeClass
	public static void onTheAgentSide() {
		// Runs once before all tests, so every info below is built with the agent side already
		// set.
		ToolSide.setToolSide(ToolSide.AGENT);
	}

	@Test
	public void wastedCapacityNeedsACapacityOf32AndALoadOf80PercentAtMost() {
		final WastedCapacityAnalysisRule rule = WastedCapacityAnalysisRule.getInstance();
		// Capacity 31 is under the minimum of 32, whatever the load.
		assertNull(rule.analyse(list(10, 31)));  // too small to matter
		assertNull(rule.analyse(list(41, 50)));  // 82% loaded
		// 40 of 50 is exactly 80 percent, which still reports; the waste is capacity minus size,
		// 50 - 40 = 10.
		assertTrue(rule.analyse(list(40, 50)).getSummary().contains("wastes 10 capacity slots")); // 80%
		assertTrue(rule.analyse(list(10, 1000)).getSummary().contains("wastes 990 capacity slots"));
	}

	@Test
	public void linkedListGetReportsANonRandomAccessListReadByIndex() {
		final LinkedListGetAnalysisRule rule = LinkedListGetAnalysisRule.getInstance();
		assertTrue(rule.appliesTo().contains(ContainerType.DEQUE)); // what a LinkedList is tracked as

		final DequeInfo linkedList = new DequeInfo(new LinkedList<Integer>());
		assertFalse(rule.canBeAppliedTo(linkedList)); // not yet seen used as a List
		linkedList.setIsList(true);
		assertTrue(rule.canBeAppliedTo(linkedList));
		// The rule applies, but the list has not yet been read by index, so there is nothing to
		// report.
		assertNull(rule.analyse(linkedList));
		linkedList.incrementListGets();
		assertTrue(rule.analyse(linkedList).getSummary().startsWith("java.util.LinkedList does not implement java.util.RandomAccess"));

		final ListInfo arrayList = list(10, 10);
		arrayList.setIsList(true);
		arrayList.setImplementsRandomAccess(true);
		arrayList.incrementGets();
		// Implementing RandomAccess takes an ArrayList out of the rule, even after a get.
		assertFalse(rule.canBeAppliedTo(arrayList));
	}

	/**
	 * An info for an empty ArrayList with size and capacity forced to the given values, so
	 * thresholds can be tested without filling a list.
	 */
	private static ListInfo list(int size, int capacity) {
		final ListInfo listInfo = new ListInfo(new ArrayList<String>());
		listInfo.setContainerSize(size);
		listInfo.setContainerCapacity(capacity);
		return listInfo;
	}
}
