package org.lv.lego.adt.jdk.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.lv.lego.adt.jdk.HashingCollectionElement;
import org.lv.lego.comparators.GenericComparator;
import org.lv.lego.debug.DebugKit;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.predicate.Predicate;

/**
 * Collection related convenience methods.
 */

public final class CollectionKit {

    public static String asCommaSeparatedLine(Collection<?> aCollection) {
        return asLine(aCollection, ", ");
    }

    /**
     * The separator goes only between elements: with ", ", elements a and b give "a, b", and an
     * empty collection gives "".
     */
    public static String asLine(Collection<?> aCollection, String separator) {
        ParamKit.checkNonNull(aCollection, "aCollection");
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;

        for (Object element : aCollection) {
            if (!firstTime) {
                sb.append(separator);
            }
            // Null elements are written as "null".
            sb.append(element);
            firstTime = false;
        }

        return sb.toString();


    }

    /**
     * @param setElements zero or more elements of the set (can also send in an array of elements)
     * @param <T>         the element type
     */
    public static <T> Set<T> asHashSet(T... setElements) {
        // Duplicates collapse to one element, and the argument order is not kept.
        return new HashSet<T>(Arrays.asList(setElements));
    }

    /**
     * A nice way to grow a null list that we don't want to maintain in some other horrible way.
     *
     * @param list  the list to ensure the address on
     * @param index up to which the list should respond to list.set(index, value)
     */
    public static void ensureAddressable(List list, int index) {
        ParamKit.checkPositive(index, "index");

        int listSize = list.size();

        if (listSize > index) {
            return;
        }

        // For example, size 2 and index 4 add 3 nulls, so the size becomes 5 and set(4, value)
        // works.
        int numberOfNullsToAdd = index + 1 - listSize;

        for (int i = 0; i < numberOfNullsToAdd; i++) {
            list.add(null);
        }
    }

    /**
     * @param keepPredicate whethere to keep a particular element in this collecton.
     *                      Mutates <code>aCollecton</code>
     */
    public static <E> void keep(Collection<E> aCollection, Predicate<E> keepPredicate) {
        // Removal goes through the iterator, so the collection's iterator must support remove.
        Iterator<E> iterator = aCollection.iterator();

        while (iterator.hasNext()) {
            E element = iterator.next();
            if (!keepPredicate.matches(element)) {
                iterator.remove();
            }
        }


    }

    /**
     * @return the number of elements in this collection matching <code>countPredicate</code>
     */
    public static <E> int count(Collection<E> aCollection, Predicate<E> countPredicate) {
        // A List argument binds to the List overload at compile time.
        int count = 0;
        Iterator<E> iterator = aCollection.iterator();

        while (iterator.hasNext()) {
            E element = iterator.next();
            if (countPredicate.matches(element)) {
                count++;
            }
        }

        return count;
    }

    /**
     * @return the number of elements in this list matching <code>countPredicate</code>
     */
    public static <E> int count(List<E> aList, Predicate<E> countPredicate) {
        int count = 0;
        int numElements = aList.size();

        // Uses get(i), which suits random-access lists.
        for (int i = 0; i < numElements; i++) {
            E element = aList.get(i);
            if (countPredicate.matches(element)) {
                count++;
            }
        }

        return count;
    }

    /**
     * Each collection element's toString() is separated by a newline.
     */
    public static String toMultilineText(Collection<?> aCollection) {
        ParamKit.checkNonNull(aCollection, "aCollection");
        StringBuilder sb = new StringBuilder();

        for (Object element : aCollection) {
            sb.append(element);
            // Every element is followed by a newline, including the last; an empty collection
            // gives "".
            sb.append('\n');
        }

        return sb.toString();
    }

    public static List<HashingCollectionElement>
    mapToListOfHashingCollectionElement(Collection hashingCollection) {

        // The sorted copy leaves the given collection untouched.
        List<?> sortedElements = sorted(hashingCollection);

        List<HashingCollectionElement> hashingCollectionElements
                = Generics.newArrayList();

        Iterator<?> inOrderElements = sortedElements.iterator();

        while (inOrderElements.hasNext()) {
            Object element = inOrderElements.next();
            // A null element is reported with hash 0 instead of throwing.
            int hashCode = element == null ? 0 : element.hashCode();

            HashingCollectionElement collectionElement
                    = new HashingCollectionElement(
                    hashCode,
                    DebugKit.nullTolerantToString(element)
            );

            hashingCollectionElements.add(collectionElement);
        }

        return hashingCollectionElements;

    }

    public static String[] mapToStringsArray(Collection collection) {

        // Keeps the collection's own iteration order; nothing is sorted here.
        Object[] elements = collection.toArray();

        int numElements = elements.length;

        String[] toStringElementsArray = new String[numElements];

        for (int i = 0; i < numElements; i++) {
            Object element = elements[i];
            toStringElementsArray[i] = DebugKit.nullTolerantToString(element);
        }
        return toStringElementsArray;
    }

    /**
     * Assumes that element types are homogeneous.
     */

    public static <E> List<E> sorted(Collection<E> unsorted) {

        // Sorts a copy, so the argument keeps its order.
        List<E> sorted = new ArrayList<E>(unsorted);
        Collections.sort(sorted, GenericComparator.SINGLETON);
        return sorted;
    }


}
