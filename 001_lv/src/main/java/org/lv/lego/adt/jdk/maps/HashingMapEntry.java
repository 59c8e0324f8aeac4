/*
 * Holds a precomputed hash code with string forms of a key and a value. It also carries a
 * collision counter that callers may set after construction; it is the only field that can change.
 */
package org.lv.lego.adt.jdk.maps;

import java.io.Serializable;

import org.lv.lego.adt.jdk.HashtableCollidable;

public final class HashingMapEntry implements Serializable, HashtableCollidable {

    private static final long serialVersionUID = 0L;
    private final int hashCode;
    private final String key;
    private final String value;
    /**
     * Stays 0 until setNumberOfCollisions is called, because the constructor does not set it.
     */
    private int numberOfCollisions;

    public HashingMapEntry(int hashCode, String key, String value) {
        this.hashCode = hashCode;
        this.key = key;
        this.value = value;
    }

    public int getHashCode() {
        return hashCode;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setNumberOfCollisions(int numberOfCollisions) {
        this.numberOfCollisions = numberOfCollisions;
    }

    public int getNumberOfCollisions() {
        return numberOfCollisions;
    }

}
