/*
 * Maps int keys to int values with separate chaining, where each slot of the table array heads a
 * singly linked list of IntIntHashtableEntry nodes. put, get, containsKey and remove each pick a
 * bucket from the key's non-negative remainder by the table length, then walk that chain. When
 * count reaches threshold, put calls rehash, which roughly doubles the table and relinks every
 * entry, and then retries the insert. A missing key is reported by returning Integer.MAX_VALUE, so
 * containsKey is the only way to tell a missing key from a stored Integer.MAX_VALUE.
 */
package org.lv.lego.adt.primitive;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * A simple implementation of a Hashtable, with int as the keys and int as the values.
 *
 * Adapted from java.util.Hashtable.
 */
public class IntIntHashtable implements Testable {

    /**
     * Bucket heads; the array length is the modulus for every index, and rehash is the only place
     * that replaces the array.
     */
    private transient IntIntHashtableEntry[] table;
    private transient int count;
    /**
     * Entry count at which put grows the table before adding a new key; it is recomputed as
     * (int)(capacity * loadFactor) each time the capacity changes.
     */
    private int threshold;
    private double loadFactor;

    /**
     * The default capacity of 11 with load factor 0.75 gives a threshold of 8.
     */
    public IntIntHashtable() {
        this(11);
    }

    public IntIntHashtable(int initialCapacity) {
        this(initialCapacity, 0.75);
    }

    public IntIntHashtable(int initialCapacity, double loadFactor) {
        ParamKit.checkPositive(initialCapacity, "initialCapacity");
        ParamKit.checkNonNegative(loadFactor, "loadFactor");
        if (initialCapacity == 0)
            initialCapacity = 1;
        this.loadFactor = loadFactor;
        table = new IntIntHashtableEntry[initialCapacity];
        threshold = (int) (initialCapacity * loadFactor);
    }

    public synchronized void clear() {
        // Empties every bucket in place; capacity and threshold are kept, so a table that has
        // grown stays large.
        IntIntHashtableEntry tab[] = table;
        int index = tab.length;
        while (--index >= 0)
            tab[index] = null;
        count = 0;
    }

    /**
     * add a key of int, with an int value
     * return the int value previous associated with the key
     * note that int cannot be null, Integer.MAX_VALUE is used as null
     */
    public synchronized int put(int key, int value) {
        // Make sure the key is unique
        IntIntHashtableEntry tab[] = table;
        // Masking off the sign bit keeps the index non-negative: key -1 becomes 2147483647, and
        // 2147483647 % 11 = 1, so it lands in bucket 1.
        int index = (key & 0x7FFFFFFF) % tab.length;
        for (
                IntIntHashtableEntry e = tab[index];
                e != null;
                e = e.next) {
            // An existing key is overwritten in place and its old value is returned; count does
            // not change, so an update never triggers a rehash.
            if (e.key == key) {
                int old = e.value;
                e.value = value;
                return old;
            }
        }

        // Growth is checked before inserting a new key, and the recursive call recomputes the
        // index against the new, larger table.
        if (count >= threshold) {
            // rehash
            rehash();
            return put(key, value);
        } else {
            IntIntHashtableEntry e = new IntIntHashtableEntry(key, value);
            // New entries are pushed onto the head of the chain.
            e.next = tab[index];
            tab[index] = e;
            count++;
            return Integer.MAX_VALUE;
        }
    }

    public synchronized int get(int key) {
        IntIntHashtableEntry tab[] = table;
        int index = (key & 0x7FFFFFFF) % tab.length;
        for (
                IntIntHashtableEntry e = tab[index];
                e != null;
                e = e.next) {
            if (e.key == key)
                return e.value;
        }
        // This is also the value returned for an absent key, so it cannot be told apart from a
        // stored Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
    }

    public synchronized boolean containsKey(int key) {
        IntIntHashtableEntry tab[] = table;
        int index = (key & 0x7FFFFFFF) % tab.length;
        for (
                IntIntHashtableEntry e = tab[index];
                e != null;
                e = e.next)
            if (e.key == key)
                return true;
        return false;
    }

    public synchronized boolean containsValue(int value) {
        IntIntHashtableEntry tab[] = table;
        int i = tab.length;

        // A value does not determine a bucket, so every chain in every bucket is scanned.
        while (i-- > 0) {
            for (
                    IntIntHashtableEntry e = tab[i];
                    e != null;
                    e = e.next)
                if (e.value == value)
                    return true;
        }
        return false;
    }

    public boolean isEmpty() {
        if (count == 0) {
            return true;
        }
        return false;
    }

    protected synchronized void rehash() {
        int oldCapacity = table.length;
        IntIntHashtableEntry[] oldMap = table;

        // Capacity grows as 2n+1: 11 becomes 23 and then 47, with thresholds of 17 and 35 at load
        // factor 0.75.
        int newCapacity = oldCapacity * 2 + 1;
        IntIntHashtableEntry[] newMap = new IntIntHashtableEntry[newCapacity];

        threshold = (int) (newCapacity * loadFactor);
        // table is switched before the loop; the loop reads only oldMap and relinks the existing
        // entry objects instead of allocating new ones.
        table = newMap;

        int i = oldCapacity;
        while (i-- > 0) {
            for (
                    IntIntHashtableEntry old = oldMap[i];
                    old != null;) {
                IntIntHashtableEntry e = old;
                old = old.next;

                // Each entry's bucket is recomputed with the new modulus, and pushing onto the
                // head reverses the order of entries that end up in the same chain.
                int index = (e.key & 0x7FFFFFFF) % newCapacity;
                e.next = newMap[index];
                newMap[index] = e;
            }
        }

    }

    /**
     * remove a key/value pair based on the key and return its value.
     * If the key is not found, Integer.MAX_VALUE is returned
     */
    public synchronized int remove(int key) {
        IntIntHashtableEntry tab[] = table;
        int index = (key & 0x7FFFFFFF) % tab.length;
        IntIntHashtableEntry e = tab[index];

        for (IntIntHashtableEntry prev = null;
             e != null;
             prev = e, e = e.next) {
            if (e.key == key) {
                // A match at the head of the chain has no predecessor, so the bucket slot itself
                // is repointed.
                if (prev != null)
                    prev.next = e.next;
                else
                    tab[index] = e.next;
                count--;
                return e.value;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * how many pairs in this hashtable
     */
    public int size() {
        return count;
    }

    public synchronized String toString() {
        return "an IntIntHT";
    }

    /**
     * The put cases hold 20 pairs, but keys 999 and 12 repeat, so 18 distinct keys go in. The
     * ninth new key grows the table from 11 to 23, and the eighteenth grows it from 23 to 47.
     */
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        IntIntHashtable testObject = new IntIntHashtable();

        // a list for args;
        Object[] argValues = {new Object[]{new Integer(0), new Integer(0)},
                new Object[]{new Integer(1), new Integer(2)},
                new Object[]{new Integer(5), new Integer(10)},
                new Object[]{new Integer(3), new Integer(15)},
                new Object[]{new Integer(20), new Integer(100)},
                new Object[]{new Integer(50), new Integer(51)},
                new Object[]{new Integer(15), new Integer(45)},
                new Object[]{new Integer(999), new Integer(3333)},
                new Object[]{new Integer(12), new Integer(36)},
                new Object[]{new Integer(999), new Integer(777)},
                new Object[]{new Integer(12), new Integer(37)},
                new Object[]{new Integer(51), new Integer(52)},
                new Object[]{new Integer(52), new Integer(-1)},
                new Object[]{new Integer(53), new Integer(-2)},
                new Object[]{new Integer(54), new Integer(-3)},
                new Object[]{new Integer(55), new Integer(-4)},
                new Object[]{new Integer(56), new Integer(-999)},
                new Object[]{new Integer(57), new Integer(-1000)},
                new Object[]{new Integer(58), new Integer(-1001)},
                new Object[]{new Integer(59), new Integer(-1002)}
        };
        Class[] argTypes = {int.class, int.class};
        out.testInstanceMethod(testObject, "put", argTypes, argValues);

        // test size
        argValues = new Object[1];
        // After the puts above, size should report 18.
        argTypes = new Class[0];
        out.testInstanceMethod(testObject, "size", argTypes, argValues);

        // test get
        argValues = new Object[]{
                new Integer(0),
                new Integer(1),
                new Integer(5),
                new Integer(3),
                new Integer(20),
                new Integer(50),
                new Integer(15),
                new Integer(999),
                new Integer(12)
        };
        argTypes = new Class[]{int.class};
        // The repeated keys were last set to 777 for 999 and 37 for 12, so those are the values
        // get should return.
        out.testInstanceMethod(testObject, "get", argTypes, argValues);

    }
}
