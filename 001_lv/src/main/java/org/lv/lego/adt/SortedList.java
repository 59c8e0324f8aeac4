/*
 * Declares a List type whose elements must be Comparable.
 */
package org.lv.lego.adt;

import java.util.List;

public interface SortedList<E extends java.lang.Comparable> extends List<E> {

}
