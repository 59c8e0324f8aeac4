/*
 * Keeps a one-to-one mapping in two HashMaps, one from key to value and one from value to key. put
 * updates both together under the instance lock, so each key has at most one value and each value
 * at most one key. Lookups read either map directly. toString lists entries in key order when the
 * keys are mutually Comparable, and in hash order otherwise.
 */
package org.lv.lego.adt.generic.maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * TwoWayLUT provides mapping in FORWARDS and REVERSE direction.
 * You get your value by passing a key to get(Object key).
 * In order to figure out which key maps to a value, call reverseGet(Object value);
 */

public class TwoWayLUT<F, R> implements Testable {

  private Map<F, R> forwardsMap;
  private Map<R, F> reverseMap;


  public TwoWayLUT() {
    // Collections.EMPTY_MAP yields an empty table.
    this(Collections.EMPTY_MAP);
  }


  public TwoWayLUT(Map<F, R> normalMap) {

    forwardsMap = new HashMap();
    reverseMap = new HashMap();
    // Entries with null values are skipped. A later entry whose value repeats an earlier one
    // replaces that earlier entry through put.
    for (Map.Entry<F, R> entry : normalMap.entrySet()) {
      F key = entry.getKey();
      R value = entry.getValue();
      if (value != null) {
        put(key, value);
      }
    }
  }


  public void put(F key, R value) {
    ParamKit.checkNonNull(key, "key");
    ParamKit.checkNonNull(value, "value");
    synchronized (this) {
      // Stale pairs are removed in both directions so the two maps stay mirrors. For example,
      // after put("a","x") then put("b","x"), the old key "a" is dropped from the forwards map and
      // only b→x remains.
      R oldValue = forwardsMap.remove(key);
      if (oldValue != null) reverseMap.remove(oldValue);
      F oldKey = reverseMap.remove(value);
      if (oldKey != null) forwardsMap.remove(oldKey);
      forwardsMap.put(key, value);
      reverseMap.put(value, key);
    }
  }


  /**
   * Returns the value associated with the given key.
   */
  public R get(F key) {

    return forwardsMap.get(key);
  }


  /**
   * Returns the key which maps to the specified value
   */
  public F reverseGet(R value) {

    return reverseMap.get(value);
  }


  public boolean containsKey(F key) {

    return forwardsMap.containsKey(key);
  }


  public boolean containsValue(R value) {

    return reverseMap.containsKey(value);
  }


  /**
   * Returns 0 when the argument is a key, 1 when it is only a value, and -1 otherwise; keys are
   * checked first, so an object present on both sides gives 0.
   */
  public int contains(Object value) {

    if (forwardsMap.containsKey(value)) return 0;
    if (reverseMap.containsKey(value)) return 1;
    return -1;
  }


  public String toString() {

    List sortedKeys = new ArrayList();
    Iterator keys = forwardsMap.keySet().iterator();
    while (keys.hasNext()) {
      Object key = keys.next();
      sortedKeys.add(key);
    }
    // Keys that are not mutually comparable raise ClassCastException, which leaves them in hash
    // order and prints a message to standard output.
    try {
      Collections.sort(sortedKeys);
    } catch (NoClassDefFoundError noClassDefFoundError) {
      System.out.println("TwoWayLUT.toString(): Not sorting :-((");
    } catch (ClassCastException classCastException) {
      System.out.println("TwoWayLUT.toString(): Not sorting :-((");
    }
    boolean onSeperateLines;
    // Fewer than two entries are printed on a single line.
    if (forwardsMap.size() < 2)
      onSeperateLines = false;
    else
      onSeperateLines = true;

    StringBuffer sb = new StringBuffer();
    sb.append("TwoWayLut[ ");
    if (onSeperateLines) sb.append("\n  ");
    Iterator<Object> inOrderKeys = sortedKeys.iterator();
    while (inOrderKeys.hasNext()) {
      Object someKey = inOrderKeys.next();
      Object someVal = forwardsMap.get(someKey);
      sb.append("(");
      sb.append(someKey.toString());
      sb.append(" - ");
      sb.append(someVal.toString());
      sb.append(")");
      if (inOrderKeys.hasNext()) {
        if (onSeperateLines) {
          sb.append("\n  ");
        } else sb.append(", ");
      }
    }
    // The closing bracket always starts a new line, even in single-line mode.
    sb.append("\n]");
    return sb.toString();
  }


  /**
   * Generates self-test report for this class, the report is written to the PrintStream passed as first argument
   */

  public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
    TwoWayLUT twoWayLUT = new TwoWayLUT();
    twoWayLUT.put("color", "blue");
    twoWayLUT.put("animal", "whale");
    twoWayLUT.put("plant", "potato");
    twoWayLUT.put("vehicle", "car");
    twoWayLUT.put("chemical", "water");
    twoWayLUT.put("planet", "saturn");

    out.println(twoWayLUT.toString());

    // "car" is a value, not a key, so get returns null for it. Likewise "planet" in the next list
    // is a key, so reverseGet returns null.
    Object[] testArgs = new Object[]{ "color", "vehicle", "planet", "car" };
    out.testInstanceMethod(twoWayLUT, "get", new Class[]{ Object.class }, testArgs);

    Object[] testArgs2 = new Object[]{ "blue", "whale", "water", "planet" };
    out.testInstanceMethod(twoWayLUT, "reverseGet", new Class[]{ Object.class }, testArgs2);
  }


  public static void main(String[] args) {
    new TwoWayLUT().z_generateSelfTestReport(new SelfTestPrintStream(TwoWayLUT.class), true);
  }

}
