/*
 * A subclass of ArrayListSet that adds only constructors and a toString prefixing the backing
 * list's text with "ListSet".
 */
package org.lv.lego.adt.jdk.sets;

import java.util.Collection;

public class ListSet<E> extends ArrayListSet<E> {

    private static final long serialVersionUID = 0L;

    public ListSet() {
    }

    public ListSet(Collection other) {
        super(other);
    }

    @Override
    public java.lang.String toString() {
        return new StringBuilder("ListSet").append(arrayList).toString();
    }

}
