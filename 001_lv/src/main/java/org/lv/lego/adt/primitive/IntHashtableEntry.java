/*
 * Holds one int key and its Object value, linked to the next entry in its chain.
 */
package org.lv.lego.adt.primitive;

class IntHashtableEntry {
    int key;
    Object value;

    IntHashtableEntry next;

    IntHashtableEntry(int key, Object value) {
        this.key = key;
        this.value = value;
    }
}
