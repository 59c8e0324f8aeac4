/*
 * Checks assumptions about java.util collection types by reflection at run time and throws
 * IllegalStateException at the first mismatch. It checks three things in order. First, the number
 * of methods declared on four core interfaces. Second, the superclass chains of selected
 * collections and maps. Third, the exact set of method signatures that Collection and Map both
 * declare. A JDK whose library differs from the static tables makes
 * containerClassHierarchyIsAsExpected fail, and main prints its success message only after all
 * three checks pass.
 */
package org.lv.apps.java.collectionspy.patchers;

import java.lang.reflect.Method;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.AbstractQueue;
import java.util.AbstractSequentialList;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.java.util.MethodKit;
import org.lv.lego.java.util.TypeKit;

/**
 * Helper class that verifies the assumptions that class definitions in java.util.* haven't changed from previous JDK specs. In particular:
 * <p>
 * <ul>
 * 	<li>Expected class inheritance chains on Map, List, ConcurrentHashMap and so on.
 * 	<li>The number of methods declared on Collection, Map, Set and List
 * 	<li>The methods that are shared between Map and Collection
 * </ul>
 */
public final class CollectionsClassHierarchyChecker {
	
	/**
	 * These counts are compared with getDeclaredMethods, which lists only methods declared
	 * directly on the interface, not inherited ones. So Set and List are counted separately from
	 * Collection.
	 */
	private static final int NUM_COLLECTION_METHODS = 15;
	private static final int NUM_MAP_METHODS = 14;
	private static final int NUM_SET_METHODS = 15;
	private static final int NUM_LIST_METHODS = 25;

	/**
	 * Each row pairs a type with its expected declared-method count. checkAPIFootprints casts
	 * element 0 to Class and unboxes element 1 to int, so every row must keep that shape.
	 */
	private static final Object[][] API_FOOTPRINTS = {
		{Collection.class, NUM_COLLECTION_METHODS },
		{Map.class, NUM_MAP_METHODS },
		{Set.class, NUM_SET_METHODS },
		{List.class, NUM_LIST_METHODS },
	};
	

	/**
	 * Each row pairs a class with its expected superclasses, nearest first and ending at Object,
	 * with no interfaces. For example, LinkedHashMap must extend HashMap, which extends
	 * AbstractMap, which extends Object. The lists are compared as whole lists, so an extra or
	 * missing level fails the check.
	 */
	private static final Object[][] INHERITANCE_PATHS = {
		{ Hashtable.class, Arrays.asList(Dictionary.class, Object.class) },
		{ HashMap.class, Arrays.asList(AbstractMap.class, Object.class) },
		{ TreeMap.class, Arrays.asList(AbstractMap.class, Object.class) },
		{ IdentityHashMap.class, Arrays.asList(AbstractMap.class, Object.class) },
		{ WeakHashMap.class, Arrays.asList(AbstractMap.class, Object.class) },
		{ ConcurrentHashMap.class, Arrays.asList(AbstractMap.class, Object.class) },
		{ LinkedHashMap.class, Arrays.asList(HashMap.class, AbstractMap.class, Object.class) },
		{ HashSet.class, Arrays.asList(AbstractSet.class, AbstractCollection.class, Object.class) },
		{ TreeSet.class, Arrays.asList(AbstractSet.class, AbstractCollection.class, Object.class) },
		{ ArrayList.class, Arrays.asList(AbstractList.class, AbstractCollection.class, Object.class) },
		{ LinkedList.class, Arrays.asList(AbstractSequentialList.class, AbstractList.class, AbstractCollection.class, Object.class) },
		{ Stack.class, Arrays.asList(Vector.class, AbstractList.class, AbstractCollection.class, Object.class) },
		{ CopyOnWriteArrayList.class, Arrays.asList(Object.class) },
		{ ArrayBlockingQueue.class, Arrays.asList(AbstractQueue.class, AbstractCollection.class, Object.class) },
		{ PriorityQueue.class, Arrays.asList(AbstractQueue.class, AbstractCollection.class, Object.class) },
		{ DelayQueue.class, Arrays.asList(AbstractQueue.class, AbstractCollection.class, Object.class) },
		{ ConcurrentLinkedQueue.class, Arrays.asList(AbstractQueue.class, AbstractCollection.class, Object.class) },
		{ LinkedBlockingQueue.class, Arrays.asList(AbstractQueue.class, AbstractCollection.class, Object.class) },
		{ PriorityBlockingQueue.class, Arrays.asList(AbstractQueue.class, AbstractCollection.class, Object.class) },
	};
	
	
	
	/**
	 * The five signatures that both Collection and Map are expected to declare. The shared set
	 * must equal these exactly, written in the form MethodSignature parses.
	 */
	private static final Set<MethodSignature> EXPECTED_SHARED_SIGNATURES = new HashSet<MethodSignature>(
		(Collection) Arrays.asList(
			new MethodSignature("public abstract boolean equals(java.lang.Object)"),
			new MethodSignature("public abstract int hashCode()"),
			new MethodSignature("public abstract void clear()"),
			new MethodSignature("public abstract boolean isEmpty()"),
			new MethodSignature("public abstract int size()")
		)
	);

	
	
	public static void containerClassHierarchyIsAsExpected() {
		
		checkAPIFootprints();
		
		checkInheritancePaths();
		
		checkMethodsSharedByMapsAndCollections();
	}

	private static void checkMethodsSharedByMapsAndCollections() {
		Method[] collectionMethods = Collection.class.getDeclaredMethods();
		Method[] mapMethods = Map.class.getDeclaredMethods();

		Set<MethodSignature> collectionMethodSignatures = MethodKit.toMethodSignatures(collectionMethods);
		Set<MethodSignature> mapMethodSignatures = MethodKit.toMethodSignatures(mapMethods);
		
		// After retainAll, the Collection set holds only signatures that Map also declares. The
		// equality test then fails on any shared method that was added or lost.
		collectionMethodSignatures.retainAll(mapMethodSignatures);
		if (!collectionMethodSignatures.equals(EXPECTED_SHARED_SIGNATURES))
			throw new IllegalStateException("Methods shared by Map and Collection not expected:\n"+collectionMethodSignatures+",\nexpected:\n"+EXPECTED_SHARED_SIGNATURES);
	}

	private static void checkAPIFootprints() {
		for (Object[] classAndNumMethods : API_FOOTPRINTS) {
			Class clazz = (Class) classAndNumMethods[0];
			int expectedNumMethods = (Integer) classAndNumMethods[1];
			// For example, if Map declared 15 methods instead of 14, the loop throws on the Map
			// row and never checks the Set and List rows.
			int actualNumMethods = clazz.getDeclaredMethods().length;
			if (actualNumMethods != expectedNumMethods)
				throw new IllegalStateException(clazz + " declares " +actualNumMethods + " methods instead of the expected : "+expectedNumMethods);
		}
	}

	private static void checkInheritancePaths() {
		for (Object[] classAndInheritancePath : INHERITANCE_PATHS) {
			Class clazz = (Class) classAndInheritancePath[0];
			
			@SuppressWarnings("unchecked")
			List<Class> expectedInheritancePath = (List<Class>) classAndInheritancePath[1];
			
			// For ArrayList, the actual path must be exactly AbstractList, AbstractCollection,
			// Object, in that order.
			List<Class<?>> actualInheritancePath = TypeKit.inheritancePath(clazz);
			if (!actualInheritancePath.equals(expectedInheritancePath))
				throw new IllegalStateException(clazz + " has " +actualInheritancePath + " instead of the following expected inheritance path: "+expectedInheritancePath);
		}
	}

	
	
	public static void main(String[] args) {
		containerClassHierarchyIsAsExpected();
		System.out.println("Class hierarchy OK.");
	}
	
}
