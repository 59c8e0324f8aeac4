/*
 * Keeps a set's elements in an ArrayList, in the order they were first added, and rejects an
 * element when contains already finds it, so each add and lookup scans the list. Size, iteration
 * and clear go straight to the list. AbstractSet supplies the rest (remove, equals, hashCode),
 * built on these methods.
 */
package org.lv.lego.adt.jdk.sets;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * A Set kept in an ArrayList: small footprint, insertion order, linear lookups.
 * Subclasses decide what "same element" means by overriding {@link #contains(Object)}.
 */
public class ArrayListSet<E> extends AbstractSet<E> implements Serializable {

    private static final long serialVersionUID = 0L;

    protected final ArrayList<E> arrayList = new ArrayList<E>();

    public ArrayListSet() {
    }

    public ArrayListSet(Collection<? extends E> other) {
        // addAll calls add for each element, so duplicates in the source collection are dropped
        // and the first one is kept.
        addAll(other);
    }

    public ArrayListSet(E... elements) {
        addAll(Arrays.asList(elements));
    }

    @Override
    public boolean add(E element) {
        // Goes through contains, so whatever equality a subclass defines there also decides what
        // counts as a duplicate.
        if (contains(element)) {
            return false;
        }
        return arrayList.add(element);
    }

    @Override
    public boolean contains(Object object) {
        return arrayList.contains(object);
    }

    @Override
    public Iterator<E> iterator() {
        // Removing through this iterator changes the backing list directly.
        return arrayList.iterator();
    }

    @Override
    public int size() {
        return arrayList.size();
    }

    @Override
    public void clear() {
        arrayList.clear();
    }

}
