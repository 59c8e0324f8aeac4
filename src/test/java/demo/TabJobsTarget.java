package demo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A small program for the per-tab session tests (outside org.lv.apps.java.collectionspy, whose calls the
 * agent ignores), run in a child JVM under the agent: a LinkedList read
 * through get(i), an over-sized ArrayList, an element class with its own hashCode()/equals() kept in a
 * HashMap and a HashSet, a class that keeps a container in a field, and a named worker thread that
 * makes a new ArrayList every 200 ms. It stays alive for the number of seconds given.
 * No lambdas or string concatenation here: the agent reads element classes with ASM 3, which knows no
 * invokedynamic.
 */
public final class TabJobsTarget {

	/** The element class: its hashCode() and equals() calls are counted; setX makes it mutable. */
	static final class Point {
		private int x;
		private final int y;

		Point(int x, int y) {
			this.x = x;
			this.y = y;
		}

		void setX(int x) {
			this.x = x;
		}

		@Override
		public int hashCode() {
			// The hash depends on x, so calling setX on a Point that is already in a hash
			// container leaves it in the wrong bucket. Point(1, 1) hashes to 32.
			return 31 * x + y;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof Point && ((Point) other).x == x && ((Point) other).y == y;
		}
	}

	/** Keeps a container in a field, used by its own methods (class relationships). */
	static final class Registry {
		private final Map<Point, String> byPoint = new HashMap<Point, String>();

		void add(Point point) {
			byPoint.put(point, "p");
		}

		String find(Point point) {
			return byPoint.get(point);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		final LinkedList<Integer> linked = new LinkedList<Integer>();
		for (int i = 0; i < 20; i++) {
			linked.add(i);
		}
		// A capacity of 1000 with only 10 elements is what makes this list over-sized.
		final List<String> oversized = new ArrayList<String>(1000);
		for (int i = 0; i < 10; i++) {
			oversized.add("e");
		}
		final Registry registry = new Registry();
		final Set<Point> points = new HashSet<Point>();
		for (int i = 0; i < 6; i++) {
			registry.add(new Point(i, i));
			// The registry and the set hold separate Points, (i, i) and (i, -i). Each container
			// gets 6 entries.
			points.add(new Point(i, -i));
		}
		final Thread worker = new Thread(new Runnable() {
			public void run() {
				while (true) {
					final List<Integer> made = new ArrayList<Integer>();
					made.add(7);
					made.add(8);
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "tab-jobs-worker");
		// As a daemon, the endless worker lets the JVM exit once main ends.
		worker.setDaemon(true);
		worker.start();

		final int seconds = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		long sum = 0;
		for (int s = 0; s < seconds * 10; s++) {
			Thread.sleep(100);
			// get(i) on a LinkedList walks the nodes from one end on every call. That walk is the
			// access pattern under test. Each tick adds 0 + 1 + ... + 19 = 190.
			for (int i = 0; i < linked.size(); i++) {
				sum += linked.get(i);
			}
			// s % 6 only produces keys that are already present, so the map stays at 6 entries
			// while put() keeps being called.
			registry.add(new Point(s % 6, s % 6));
			// Equals the Point(1, 1) that was added, so the lookup finds it through hashCode() and
			// equals().
			registry.find(new Point(1, 1));
			points.contains(new Point(1, -1));
		}
		// Printing the sum means the reads of the list have a visible result.
		System.out.println(sum);
	}
}
