package org.lv.lego.adt;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Properties that are stored (Properties.store) in key order, so that saved
 * files are stable and easy to read.
 */
public class SortedProperties extends java.util.Properties {

  private static final long serialVersionUID = 0L;

  @Override
  public synchronized Enumeration<Object> keys() {
    // Sorted by natural order, so a key that is not Comparable, or a mix of key types, throws
    // ClassCastException.
    return Collections.enumeration(new TreeSet<Object>(super.keySet()));
  }

  @Override
  public Set<Map.Entry<Object, Object>> entrySet() {
    // A fresh sorted copy is built on every call. It is unmodifiable, so changing entries through
    // it fails.
    Map<Object, Object> sorted = new TreeMap<Object, Object>();
    for (Map.Entry<Object, Object> entry : super.entrySet()) {
      sorted.put(entry.getKey(), entry.getValue());
    }
    return Collections.unmodifiableSet(sorted.entrySet());
  }

}
