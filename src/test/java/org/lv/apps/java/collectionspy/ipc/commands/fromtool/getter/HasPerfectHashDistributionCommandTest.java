package org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

/**
 * What the agent answers the perfect-hash rule: true only for 3 or more keys with distinct hash codes.
 */
public class HasPerfectHashDistributionCommandTest {

	private final HasPerfectHashDistributionCommand command = new HasPerfectHashDistributionCommand(null);

	@Test
	public void perfectOnlyWithThreeOrMoreDistinctHashCodes() {
		assertEquals(true, command.getInformationFrom(new HashSet<>(Arrays.asList("a", "b", "c"))));
		// Both hash to 2112 (65*31+97 and 66*31+66), so a single collision makes the answer false.
		assertEquals(false, command.getInformationFrom(new HashSet<>(Arrays.asList("Aa", "BB", "c")))); // "Aa" and "BB" share a hash code
		// The hash codes are distinct, but two keys are below the three-key minimum.
		assertEquals(false, command.getInformationFrom(new HashSet<>(Arrays.asList("a", "b"))));
		assertEquals(false, command.getInformationFrom(null)); // garbage collected
		Map<String, Integer> map = new HashMap<>();
		map.put("k1", 1);
		map.put("k2", 1);
		map.put("k3", 1);
		assertEquals(true, command.getInformationFrom(map)); // a map's keys count, not its values
	}
}
