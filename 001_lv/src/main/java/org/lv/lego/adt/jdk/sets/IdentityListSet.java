/*
 * A list-backed set that tests membership by reference identity (==) instead of equals. add
 * appends to the inherited arrayList only when no identical object is already present, so two
 * equal but distinct objects can both be stored.
 */
package org.lv.lego.adt.jdk.sets;

import java.util.Collection;

import org.lv.lego.java.util.ParamKit;

public class IdentityListSet<E> extends ArrayListSet<E> {

    private static final long serialVersionUID = 0L;

    public IdentityListSet() {
    }

    public IdentityListSet(E... elements) {
        super(elements);
    }

    @Override
    public boolean add(E element) {
        ParamKit.checkNonNull(element, "element");

        if (contains(element)) {
            return false;
        }

        arrayList.add(element);

        return true;
    }

    /**
     * Checks for element identity rather than element equality.
     */
    @Override
    public boolean contains(Object object) {
        // This is a linear scan, so contains, and add which calls it, cost O(n) in the list size.
        for (E element : arrayList) {
            if (element == object) {
                return true;
            }
        }


        return false;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        // Bulk identity checks are not offered; every call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public java.lang.String toString() {
        return new StringBuilder("IdentityListSet").append(arrayList).toString();
    }

}
