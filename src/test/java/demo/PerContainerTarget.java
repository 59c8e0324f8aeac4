package demo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A program for the per-container session tests (outside org.lv.apps.java.collectionspy, whose calls the agent ignores), run in a child JVM under the agent: a map of 3
 * entries, an identity map of 2 equal keys, a set of 4 strings, a dense set of 8 integers, a list of 6 distinct and one of 7 with
 * duplicates; it uses them for the number of seconds given.
 */
public final class PerContainerTarget {

	public static void main(String[] args) throws InterruptedException {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("k1", "v1");
		map.put("k2", "v2");
		map.put("k3", "v3");
		final Map<String, String> identities = new IdentityHashMap<String, String>();
		identities.put(new String("same"), "first");
		identities.put(new String("same"), "second");
		final Set<String> strings = new HashSet<String>(Arrays.asList("alpha", "beta", "gamma", "delta"));
		final Set<Integer> integers = new HashSet<Integer>();
		for (int i = 100; i < 108; i++) {
			integers.add(i);
		}
		final List<String> distinct = new ArrayList<String>(Arrays.asList("u1", "u2", "u3", "u4", "u5", "u6"));
		final List<String> duplicates = new ArrayList<String>(Arrays.asList("d", "d", "e", "f", "g", "h", "i"));
		final int seconds = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		for (int s = 0; s < seconds * 10; s++) {
			Thread.sleep(100);
			map.get("k1");
			strings.contains("beta");
			integers.contains(s);
			distinct.get(s % distinct.size());
			duplicates.get(s % duplicates.size());
		}
		System.out.println("PerContainerTarget done " + map.size() + identities.size() + strings.size() + integers.size() + distinct.size() + duplicates.size());
	}
}
