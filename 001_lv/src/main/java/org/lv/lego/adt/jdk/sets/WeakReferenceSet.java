/*
 * Treats a list of WeakReference objects as a set keyed by referent identity: two references are
 * the same element when both still point at one non-null object. add, contains and remove
 * dereference the given reference and scan the list, while containsReferent and removeReferenceTo
 * run the same scan with a plain object. Cleared references stay in the list and count toward size
 * until clear is called, because no method purges them. removeAll, retainAll, containsAll and both
 * toArray methods throw UnsupportedOperationException.
 */
package org.lv.lego.adt.jdk.sets;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WeakReferenceSet<R> implements Set<WeakReference<R>> {

    private static final int INITIAL_LIST_CAPACITY = 4;
    /**
     * Protected, so subclasses can read and change this list directly, bypassing the duplicate
     * check in add.
     */
    protected List<WeakReference<R>> weakReferencesList
            = new ArrayList<WeakReference<R>>(INITIAL_LIST_CAPACITY);

    public boolean add(WeakReference<R> referenceToAdd) {
        // A second WeakReference to an object already held is rejected. A reference whose referent
        // is already cleared never matches anything, so it is always appended.
        if (contains(referenceToAdd)) {
            return false;
        }

        weakReferencesList.add(referenceToAdd);
        return true;

    }

    public boolean addAll(Collection<? extends WeakReference<R>> collection) {
        boolean added = false;
        for (WeakReference<R> reference : collection) {
            // |= makes the result true if at least one element was added, and it still attempts
            // every element in the collection.
            added |= add(reference);
        }
        return added;
    }

    public boolean contains(Object object) {
        if (!(object instanceof WeakReference)) {
            return false;
        }

        WeakReference<R> referenceToCheck = (WeakReference<R>) object;
        R referentOfReferenceToCheck = referenceToCheck.get();

        for (Reference<R> reference : weakReferencesList) {
            R referent = reference.get();

            // The null guard stops cleared entries from matching a cleared query reference, where
            // null == null would otherwise report a match.
            if (referent != null && referent == referentOfReferenceToCheck) {
                return true;
            }
        }

        return false;
    }

    public boolean containsReferent(Object referentToFind) {
        for (Reference<R> reference : weakReferencesList) {
            R referent = reference.get();

            if (referent != null && referent == referentToFind) {
                return true;
            }
        }

        return false;
    }

    public boolean remove(Object object) {
        if (!(object instanceof WeakReference)) {
            return false;
        }

        WeakReference<R> referenceToCheck = (WeakReference<R>) object;
        R referentOfReferenceToCheck = referenceToCheck.get();

        Iterator<? extends Reference<R>> referencesIterator = weakReferencesList.iterator();

        while (referencesIterator.hasNext()) {
            Reference<R> reference = referencesIterator.next();
            R referent = reference.get();

            if (referent != null && referent == referentOfReferenceToCheck) {
                // Removing through the iterator avoids changing the list outside its own
                // traversal. Only the first match is removed.
                referencesIterator.remove();
                return true;
            }
        }

        return false;
    }

    public boolean removeReferenceTo(R referentOfReferenceToRemove) {

        Iterator<? extends Reference<R>> referencesIterator = weakReferencesList.iterator();

        while (referencesIterator.hasNext()) {
            Reference<R> reference = referencesIterator.next();
            R referent = reference.get();

            if (referent != null && referent == referentOfReferenceToRemove) {
                referencesIterator.remove();
                return true;
            }
        }

        return false;
    }


    public void clear() {
        weakReferencesList.clear();
    }

    public boolean isEmpty() {
        if (weakReferencesList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public int size() {
        return weakReferencesList.size();
    }

    public Iterator<WeakReference<R>> iterator() {
        // This is the backing list's own iterator, so its remove changes this set, and cleared
        // references are returned as well.
        return weakReferencesList.iterator();
    }

    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    public Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    public <T> T[] toArray(T[] a) {
        throw new UnsupportedOperationException();
    }

    public boolean containsAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

}
