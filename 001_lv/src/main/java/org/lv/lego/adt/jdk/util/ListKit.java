package org.lv.lego.adt.jdk.util;

import java.util.List;

import org.lv.lego.java.util.ParamKit;

public final class ListKit {

    /**
     * A nice way to grow a null list originally it may have been empty and we don't want to maintain in some other
     * horrible way.
     *
     * @param list  the list to ensure the address of
     * @param index up to which the list should respond to list.set(index, value)
     */
    public static void ensureAddressable(List list, int index) {
        ParamKit.checkPositive(index, "index");
        int listSize = list.size();

        if (listSize > index) {
            return;
        }

        // For example, size 1 and index 3 add 3 nulls, giving size 4.
        int numberOfNullsToAdd = index + 1 - listSize;

        for (int i = 0; i < numberOfNullsToAdd; i++) {
            list.add(null);
        }
    }

    /**
     * Moves the first element to the end: [a, b, c] becomes [b, c, a]; lists of size 0 or 1 are
     * unchanged.
     */
    public static <E> void rotateLeft(List<E> list) {
        if (list.size() < 2) {
            return;
        }
        E firstElement = list.remove(0);
        list.add(firstElement);

    }
}
