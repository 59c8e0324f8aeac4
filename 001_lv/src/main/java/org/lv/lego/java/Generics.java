/*
 * Static factories that create empty, sized or copied JDK collections, letting the compiler infer
 * the element, key and value types from the assignment target so callers write them once; each
 * call returns a fresh container with no shared state.
 */
package org.lv.lego.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeSet;

/**
 * Static factories for the JDK containers, letting the compiler infer the
 * type arguments (so callers need not repeat them).
 * Each factory returns the concrete container type.
 */
public final class Generics {

  private Generics() {
  }

  public static <E> ArrayList<E>
  newArrayList() {
    return new ArrayList<E>();
  }

  public static <E> ArrayList<E>
  newArrayList(int initialCapacity) {
    return new ArrayList<E>(initialCapacity);
  }

  public static <K, V> HashMap<K, V>
  newHashMap() {
    return new HashMap<K, V>();
  }

  public static <K, V> HashMap<K, V>
  newHashMap(int initialCapacity) {
    return new HashMap<K, V>(initialCapacity);
  }

  public static <K, V> HashMap<K, V>
  newHashMap(Map<? extends K, ? extends V> map) {
    return new HashMap<K, V>(map);
  }

  public static <E> HashSet<E>
  newHashSet() {
    return new HashSet<E>();
  }

  public static <E> HashSet<E>
  newHashSet(int initialCapacity) {
    return new HashSet<E>(initialCapacity);
  }

  /**
   * Copies the collection's elements; duplicates collapse to one.
   */
  public static <E> HashSet<E>
  newHashSet(Collection<? extends E> collection) {
    return new HashSet<E>(collection);
  }

  /**
   * Uses natural ordering, so elements must be mutually Comparable or adding them throws
   * ClassCastException.
   */
  public static <E> TreeSet<E>
  newTreeSet() {
    return new TreeSet<E>();
  }

  /**
   * EnumMap needs the key class at run time, which inference alone cannot supply.
   */
  public static <K extends Enum<K>, V> EnumMap<K, V>
  newEnumMap(Class<K> keyType) {
    return new EnumMap<K, V>(keyType);
  }

} // end class
