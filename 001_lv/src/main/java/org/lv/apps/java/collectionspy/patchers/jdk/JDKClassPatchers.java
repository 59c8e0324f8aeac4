/*
 * Builds, once and on first request, the set of class patchers that rewrite JDK types in this VM.
 * It picks them from the agent configuration's per-category profiling flags and from whether the
 * Java 1.6 API is present. getJdkClassPatchers fills the static sorted set through
 * determineClassPatchersToUse, which adds the abstract base-type patchers first and then the
 * concrete ones. Every insertion goes through add, which refuses a patcher the set's ordering
 * already holds. Later calls return that same set without reading the configuration again.
 */
package org.lv.apps.java.collectionspy.patchers.jdk;

import java.util.Set;
import java.util.SortedSet;

import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.apps.java.collectionspy.patchers.ClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.AbstractCollectionClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.blockingdeque.LinkedBlockingDequeClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.blockingqueue.ArrayBlockingQueueClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.blockingqueue.LinkedBlockingQueueClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.blockingqueue.PriorityBlockingQueueClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.blockingqueue.SynchronousQueueClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.deque.ArrayDequeClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.list.AbstractListClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.list.AbstractSequentialListClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.list.ArrayListClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.list.CopyOnWriteArrayListClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.list.LinkedListClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.list.VectorClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.map.AbstractMapClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.map.ConcurrentHashMapClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.map.HashMapClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.map.HashtableClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.map.IdentityHashMapClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.map.LinkedHashMapClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.map.WeakHashMapClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.navigablemap.ConcurrentSkipListMapClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.navigablemap.TreeMap_1_6_ClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.navigableset.ConcurrentSkipListSetClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.navigableset.TreeSet_1_6_ClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.queue.AbstractQueueClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.queue.ConcurrentLinkedQueueClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.queue.PriorityQueueClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.set.AbstractSetClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.set.CopyOnWriteArraySetClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.set.HashSetClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.sortedmap.TreeMap_1_5_ClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.sortedset.TreeSetClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.stack.StackClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.threading.ThreadClassPatcher;
import org.lv.apps.java.collectionspy.patchers.jdk.xperf.StackTraceElementClassPatcher;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.RuntimeKit;

/**
 * All JDK patchers - this list depends on configuration - config. may tell us not
 * to profile maps, for example - then we skip corresponding
 * patchers.
 */
public final class JDKClassPatchers {

	/**
	 * For this VM - which ClassPatchers may patch a JDK type?
	 */
	private static SortedSet<ClassPatcher> jdkClassPatchers;

	/**
	 * Not instantiable; all state and behaviour are static.
	 */
	private JDKClassPatchers() {
	}

	/**
	 * Returns the shared set itself, not a copy, so every caller sees the same instance and any
	 * configuration change made after the first call has no effect on it.
	 */
	public static Set<ClassPatcher> getJdkClassPatchers() {
		if (jdkClassPatchers == null) {
			jdkClassPatchers = determineClassPatchersToUse();
		}
		return jdkClassPatchers;
	}

	private static SortedSet<ClassPatcher> determineClassPatchersToUse() {
		// The field is assigned here, before any add call, because add writes into the static
		// field rather than into a local. The caller then stores the same returned set into the
		// field a second time, which is harmless.
		jdkClassPatchers = Generics.newTreeSet();

		// Configuration flags are read only during this first build.
		AgentConfiguration config = AgentConfiguration.getInstance();

		patchAbstractBaseClasses(config);

		// Selects between the 1.5 and 1.6 variants of the tree patchers and gates types that need
		// the 1.6 API. Example: with maps enabled and this flag true, the TreeMap_1_6 and
		// ConcurrentSkipListMap patchers are added. With the flag false, only TreeMap_1_5 is added
		// and no skip-list map patcher is added at all.
		boolean jdk16Available = RuntimeKit.isJava1_6APIAvailable();
		// ----------------------------------------------------------
		if (config.isProfileMaps()) {
			add(new ConcurrentHashMapClassPatcher());
			add(new HashMapClassPatcher());
			add(new HashtableClassPatcher());
			add(new IdentityHashMapClassPatcher());
			add(new LinkedHashMapClassPatcher());
			add(new WeakHashMapClassPatcher());
			if (jdk16Available) {
				add(new TreeMap_1_6_ClassPatcher());
				add(new ConcurrentSkipListMapClassPatcher());
			} else {
				add(new TreeMap_1_5_ClassPatcher());
			}
		}
		// ----------------------------------------------------------
		if (config.isProfileSets()) {
			add(new HashSetClassPatcher());
			add(new CopyOnWriteArraySetClassPatcher());
			// Exactly one TreeSet patcher is added, chosen by the same API check.
			if (jdk16Available) {
				add(new TreeSet_1_6_ClassPatcher());
			} else {
				add(new TreeSetClassPatcher());
			}
			if (jdk16Available) {
				add(new ConcurrentSkipListSetClassPatcher());
			}
		}
		// ----------------------------------------------------------
		if (config.isProfileLists()) {
			add(new ArrayListClassPatcher());
			add(new LinkedListClassPatcher());
			add(new VectorClassPatcher());
			add(new CopyOnWriteArrayListClassPatcher());
		}
		// ----------------------------------------------------------
		if (config.isProfileStacks()) {
			add(new StackClassPatcher());
		}
		// ----------------------------------------------------------
		if (config.isProfileQueues()) {
			add(new ConcurrentLinkedQueueClassPatcher());
			add(new PriorityQueueClassPatcher());
		}
		// ----------------------------------------------------------
		if (config.isProfileBlockingQueues()) {
			add(new ArrayBlockingQueueClassPatcher());
			add(new LinkedBlockingQueueClassPatcher());
			add(new PriorityBlockingQueueClassPatcher());
			add(new SynchronousQueueClassPatcher());
		}
		// ----------------------------------------------------------
		if (jdk16Available) {
			add(new ArrayDequeClassPatcher());
			add(new LinkedBlockingDequeClassPatcher());
		}

		// The StackTraceElement and Thread patchers are added unconditionally, whatever the
		// configuration says.
		add(new StackTraceElementClassPatcher());

		add(new ThreadClassPatcher());

		return jdkClassPatchers;
	}

	/**
	 * Adds the patchers for the abstract base types, before any of the concrete
	 * collection types are added.
	 */
	private static void patchAbstractBaseClasses(AgentConfiguration config) {
		// Always patched, regardless of configuration
		add(new AbstractCollectionClassPatcher());

		// Base-type patchers follow the same flags as their concrete groups. Stacks and blocking
		// queues have no base-type patcher here, so only AbstractCollection is added for them.
		if (config.isProfileMaps()) {
			add(new AbstractMapClassPatcher());
		}
		if (config.isProfileSets()) {
			add(new AbstractSetClassPatcher());
		}
		if (config.isProfileLists()) {
			add(new AbstractListClassPatcher());
			add(new AbstractSequentialListClassPatcher());
		}
		if (config.isProfileQueues()) {
			add(new AbstractQueueClassPatcher());
		}
	}

	private static void add(ClassPatcher classPatcher) {
		// A TreeSet judges duplicates by its ordering, so add returns false whenever an element
		// that compares equal is already present. The exception makes such a clash fail loudly
		// instead of one patcher being silently dropped.
		boolean added = jdkClassPatchers.add(classPatcher);
		if (!added) {
			throw new IllegalStateException("Duplicate ClassPatcher: "
					+ classPatcher);
		}
	}

}
