package org.lv.apps.java.collectionspy.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A small program for the session tests, run in a child JVM under the agent: it fills
 * containers of known sizes, uses them, and stays alive for the number of seconds given.
 */
public final class KnownContainersTarget {

	public static void main(String[] args) throws InterruptedException {
		final List<String> list = new ArrayList<String>();
		list.add("a");
		list.add("b");
		list.add("c");
		final Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("x", 1);
		map.put("y", 2);
		final TreeMap<Integer, String> tree = new TreeMap<Integer, String>();
		for (int i = 0; i < 4; i++) {
			tree.put(i, "v");
		}
		final LinkedList<Integer> linked = new LinkedList<Integer>();
		for (int i = 0; i < 5; i++) {
			linked.add(i);
		}
		final int seconds = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		for (int s = 0; s < seconds * 10; s++) {
			Thread.sleep(100);
			list.get(s % list.size()); // keep the containers in use
			map.get("x");
		}
		System.out.println("KnownContainersTarget done " + list.size() + " " + map.size() + " " + tree.size() + " " + linked.size());
	}
}
