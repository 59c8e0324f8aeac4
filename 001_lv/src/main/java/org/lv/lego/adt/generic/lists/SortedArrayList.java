package org.lv.lego.adt.generic.lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;
import java.util.function.Consumer;

import org.lv.lego.adt.SortedList;

/**
 * {@link SortedArrayList} represents a sorted ArrayList, for this to be possible the elements of the list
 * must implement the {@link Comparable} interface. The intended behavior is that each of the
 * operations without explicit order (iteration, randomIndex access) will return elements
 * in their sorted order, but there is a potential performance gain with batch operations that
 * update the list state (e.g. bulk insert). Therefore list is resorted only when needed I.e. if no other
 * operations is applied on the list, resorting, will not take place.
 */
public class SortedArrayList<E extends Comparable> extends ArrayList<E> implements SortedList<E> {


  /**
   * False means the backing array may be out of order. It starts false, so even a list built from
   * a collection is sorted on the first read.
   */
  private boolean sorted;

  public SortedArrayList() {
  }

  public SortedArrayList(Collection<? extends E> collection) {
    super(collection);
  }

  public SortedArrayList(int initialCapacity) {
    super(initialCapacity);
  }

  public boolean add(E e) {
    // Only marks the list dirty, so many appends followed by one read cost a single sort.
    sorted = false;
    return super.add(e);
  }

  public void add(int index, E element) {
    // The index refers to sorted order. The element is moved again by the next sort, so the index
    // does not fix its final position.
    ensureSorted();
    super.add(index, element);
    sorted = false;
  }

  public boolean addAll(Collection<? extends E> c) {
    sorted = false;
    return super.addAll(c);
  }

  public boolean addAll(int index, Collection<? extends E> c) {
    // Unlike add(int, E), this does not sort first, so the index refers to the current order.
    sorted = false;
    return super.addAll(index, c);
  }

  public E get(int index) {
    ensureSorted();
    return super.get(index);
  }

  public int indexOf(Object o) {
    ensureSorted();
    return super.indexOf(o);
  }

  public Iterator<E> iterator() {
    ensureSorted();
    return super.iterator();
  }

  public int lastIndexOf(Object o) {
    ensureSorted();
    return super.lastIndexOf(o);
  }

  public ListIterator<E> listIterator() {
    ensureSorted();
    return super.listIterator();
  }

  public ListIterator<E> listIterator(int index) {
    ensureSorted();
    return super.listIterator(index);
  }

  public E remove(int index) {
    ensureSorted();
    return super.remove(index);
  }

  public E set(int index, E element) {
    ensureSorted();
    E previous = super.set(index, element);
    sorted = false;
    return previous;
  }

  public List<E> subList(int fromIndex, int toIndex) {
    ensureSorted();
    return super.subList(fromIndex, toIndex);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    ensureSorted();
    super.removeRange(fromIndex, toIndex);
  }

  public Object[] toArray() {
    ensureSorted();
    return super.toArray();
  }

  public <T> T[] toArray(T[] a) {
    ensureSorted();
    return super.toArray(a);
  }

  public void forEach(Consumer<? super E> action) {
    ensureSorted();
    super.forEach(action);
  }

  public Spliterator<E> spliterator() {
    ensureSorted();
    return super.spliterator();
  }

  public boolean equals(Object o) {
    ensureSorted();
    return super.equals(o);
  }


  /**
   * Methods that do not depend on order (size, contains, isEmpty, clear) are not overridden and
   * never trigger a sort.
   */
  private void ensureSorted() {
    if (!sorted) {
      // Sorts in natural order. Elements that are not mutually comparable throw
      // ClassCastException, and a null element throws NullPointerException.
      Collections.sort(this);
      sorted = true;
    }
  }


}
