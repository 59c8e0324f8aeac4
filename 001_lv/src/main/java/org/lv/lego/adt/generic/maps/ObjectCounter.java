package org.lv.lego.adt.generic.maps;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * {@link ObjectCounter} is capable of counting occurrences of objects.
 * Objects are compared for equality by using the <code>equals()</code> method.
 */

public class ObjectCounter<T> implements Testable {

  /**
   * A single shared boxed 1 is stored for every first occurrence.
   */
  private static final Integer ONE = new Integer(1);

  private final Map<T, Integer> counts;


  /**
   * 'Constructs' a {@link ObjectCounter}.
   */
  public ObjectCounter() {
    counts = new HashMap<T, Integer>();
  }


  /**
   * Counts the input symbol.
   *
   * @return the new frequency of the symbol.
   */
  public synchronized int count(T anObject) {
    // A null object is accepted here and counted like any other key; only isUnique rejects null.
    Integer counter = counts.get(anObject);
    int newCount;
    if (counter == null) {
      counter = ONE;
      newCount = 1;
    } else {
      newCount = counter.intValue() + 1;
      // Autoboxing stores a new Integer for the incremented value.
      counter = newCount;
    }
    counts.put(anObject, counter);
    return newCount;
  }

  /**
   * Sets explicit count for the given object
   */
  public synchronized void setCount(T anObject, int count) {
    // Any int is accepted, including zero or negative values. The key still counts toward size()
    // and appears in keys().
    counts.put(anObject, count);
  }


  /**
   * Returns the frequency of the input symbol.
   */
  public synchronized int frequency(T anObject) {
    Integer counter = counts.get(anObject);
    if (counter == null) {
      return 0;
    } else {
      return counter.intValue();
    }
  }


  /**
   * Counts the <code>object</code> and answers whether this was its first occurrence.
   */
  public boolean isUnique(T object) {
    // Counting is a side effect, so a second call with the same object returns false.
    ParamKit.checkNonNull(object, "object");
    int count = count(object);
    if (count == 1) return true;
    return false;
  }

  /**
   * Removes all counts.
   */

  public void reset() {
    counts.clear();
  }


  /**
   * Returns the counts as a list of String.
   * The String list is unsorted, i.e. the order of the entries basically depends on the hashcode of the contained objects.
   */
  public List<String> asList() {
    // Counts are zero-padded to seven digits so that string sorting orders by count, for example
    // "0000003 AH" before "0000010 EH". Counts above 9999999 get more digits and sort out of
    // numeric order.
    DecimalFormat decimalFormat = new DecimalFormat("0000000");
    List<String> list = new ArrayList(counts.size());
    Iterator<T> keys = counts.keySet().iterator();
    while (keys.hasNext()) {
      T key = keys.next();
      Integer value = counts.get(key);
      String valKeyString = decimalFormat.format(value) + " " + key;
      list.add(valKeyString);
    }
    return list;
  }

  /**
   * Same as calling <code>asSortedList(false)</code>
   */
  public List<String> asSortedList() {
    return asSortedList(false);
  }


  /**
   * Sorts the list computed from <code>ObjectCounter.asList()</code> in ascending or descending order.
   */
  public List<String> asSortedList(boolean reversed) {
    List<String> list = asList();
    // Equal counts are ordered by the key's string form. Reversing flips both the count order and
    // the key order.
    Collections.sort(list);
    if (reversed) {
      Collections.reverse(list);
    }
    return list;
  }


  /**
   * Adds the given {@link ObjectCounter} to this one
   */
  public ObjectCounter add(ObjectCounter<T> other) {
    // The other counter is only read, and its counts are added onto this one's.
    Iterator<T> keys = other.counts.keySet().iterator();
    while (keys.hasNext()) {
      T otherKey = keys.next();
      int otherCounter = other.counts.get(otherKey).intValue();
      Integer counter = counts.get(otherKey);
      if (counter == null) {
        counter = new Integer(otherCounter);
      } else {
        counter = new Integer(counter.intValue() + otherCounter);
      }
      counts.put(otherKey, counter);
    }

    // Returns this so that calls can be chained.
    return this;
  }


  /**
   * @return Number of entries (unique objects) counted up to now.
   */
  public int size() {
    return counts.size();
  }

  /**
   * @return Keys known up to now.
   */
  public Iterator<T> keys() {
    // The iterator is a live view of the map. Counting a new object while iterating makes the
    // iterator fail with ConcurrentModificationException.
    return counts.keySet().iterator();
  }

  /**
   * @return Keys known up to now.
   */
  public Set<T> keySet() {
    return counts.keySet();
  }

  /**
   * Just an alias to <code>ObjectCounter.keys()</code>
   */
  public Iterator countedObjects() {
    return counts.keySet().iterator();
  }


  public String toString() {
    return asSortedList().toString();
  }


  public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
    Object[] testArguments = new Object[]{ "AH", "AH", "EH", "IH", "AH", "EH", "AHA"};
    Class[] argumentTypes = new Class[]{ Object.class};
    out.testInstanceMethod(this, "count", argumentTypes, testArguments);

    testArguments = new Object[]{ "AH", "EH", "IH", "AHA", "don't know this one" };
    argumentTypes = new Class[]{ Object.class };
    out.testInstanceMethod(this, "frequency", argumentTypes, testArguments);

    testArguments = new Object[]{ "AH", "OH", "IH", "AHF" };
    argumentTypes = new Class[]{ Object.class };
    out.testInstanceMethod(this, "isUnique", argumentTypes, testArguments);

    out.testInstanceMethod(this, "asList");

    out.testInstanceMethod(this, "asSortedList");

    ObjectCounter oo2 = new ObjectCounter();
    ObjectCounter oo3 = new ObjectCounter();
    oo2.count("AH");
    oo2.count("AH");
    oo2.count("IH");
    oo3.count("Eh");
    oo3.count("AH");
    oo3.count("OH");

    testArguments = new Object[]{ oo2, oo3 };
    argumentTypes = new Class[]{ ObjectCounter.class };
    out.testInstanceMethod(this, "add", argumentTypes, testArguments);
    out.testInstanceMethod(this, "size");
  }

  public static void main(String[] args) {
    new ObjectCounter().z_generateSelfTestReport(new SelfTestPrintStream(ObjectCounter.class), true);
  }

}
