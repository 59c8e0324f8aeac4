package demo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A small program for the session tests (outside org.lv.apps.java.collectionspy, whose calls the agent ignores), run in a child JVM under the agent: it fills
 * containers of known sizes, uses them, and stays alive for the number of seconds given.
 */
public final class KnownContainersTarget {

	static final List<String> list = new ArrayList<String>();
	static final Map<String, Integer> map = new HashMap<String, Integer>();
	static final TreeMap<Integer, String> tree = new TreeMap<Integer, String>();
	static final LinkedList<Integer> linked = new LinkedList<Integer>();

	public static void main(String[] args) throws InterruptedException {
		list.add("a");
		list.add("b");
		list.add("c");
		map.put("x", 1);
		map.put("y", 2);
		for (int i = 0; i < 4; i++) {
			tree.put(i, "v");
		}
		for (int i = 0; i < 5; i++) {
			linked.add(i);
		}
		// With no argument the run lasts 0 seconds, so the loop is skipped and the program exits
		// right after filling the containers.
		final int seconds = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		// Ten ticks of 100 ms make one second.
		for (int s = 0; s < seconds * 10; s++) {
			Thread.sleep(100);
			// The modulo keeps the index within the 3 elements of the list.
			list.get(s % list.size()); // keep the containers in use
			map.get("x");
		}
		// Prints "3 2 4 5", the sizes that the tests expect.
		System.out.println("KnownContainersTarget done " + list.size() + " " + map.size() + " " + tree.size() + " " + linked.size());
	}
}
