/*
 * Holds one int key and int value, chained to the next entry sharing its bucket.
 */
package org.lv.lego.adt.primitive;

class IntIntHashtableEntry {
    int key;
    int value;

    IntIntHashtableEntry next;

    IntIntHashtableEntry(int key, int value) {
        this.key = key;
        this.value = value;
    }
}
