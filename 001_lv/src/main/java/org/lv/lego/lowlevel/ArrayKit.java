/*
 * Static helpers that copy, search, convert, compare and print arrays. Some work on primitive
 * arrays directly, and the rest handle any array through java.lang.reflect.Array. Most helpers
 * return fresh arrays, but moveToFront, replace and the siphonElements overloads change an
 * argument in place. The map helpers share one key order: keysToArray takes it from the key set,
 * and valuesToArray and mapToRawTable look values up in that same order, so slot i of the values
 * always belongs to key i. The instance method and main pass sample arguments, by method name, to
 * a SelfTestPrintStream.
 */
package org.lv.lego.lowlevel;

import java.awt.Color;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.lv.lego.java.Generics;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.math.pairs.FloatPair;
import org.lv.lego.math.pairs.IntPair;
import org.lv.lego.math.pairs.LongPair;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 *  A utility class for arrays including basic array copying, searching,
 * conversion and printing.
 *
 * <p>Conversion to String[] and Collection->Array.
 *
 * @see Generics
 */
final public class ArrayKit implements Testable {
    /** Used as the type argument for List.toArray(). */
    private final static String[] STRING_ARRAY_TYPE = new String[0];

    /**
     * Try to nicely print any type of array.
     */
    public static String arrayToString(Object arrayObject) {
        Class arrayType;
        Class arrayElementType;

        // A null argument fails here with a NullPointerException before the array check;
        // getComponentType returns null for every non-array class, which is what the next test
        // relies on.
        arrayType = arrayObject.getClass();
        // if we don't test here it might throw an exception later.
        arrayElementType = arrayType.getComponentType();

        if (arrayElementType == null) {
            throw new IllegalArgumentException(
                    "\nArrayKit.arrayToString( " + arrayObject + " ) : " +
                            "\nargument is not an array!\nIt's a " + arrayObject.getClass());
        }

        // The text is the element type name, then "[] {", then the prettified elements joined by
        // commas with no spaces, then "}", so an empty array ends in "[] {}".
        StringBuffer sb = new StringBuffer();
        String elementTypeName = JavaKit.shortClassName(arrayElementType);

        int numArrayElements = java.lang.reflect.Array.getLength(arrayObject);
        sb.append(elementTypeName);
        sb.append("[] {");

        for (int i = 0; i < numArrayElements; i++) {
            Object unknownValue;
            // Array.get boxes primitive elements (an int comes back as an Integer), so this one
            // loop serves primitive and object arrays alike.
            unknownValue = java.lang.reflect.Array.get(arrayObject, i);
            String prettyValue;
            prettyValue = JavaKit.prettifyValue(unknownValue);
            sb.append(prettyValue);
            // The comma follows every element but the last, so there is no trailing separator.
            if (i != numArrayElements - 1)
                sb.append(",");
        }

        sb.append("}");

        return sb.toString();
    }

    /**
     * Count all non-null elements.
     *
     * @param array the array that is to be investigated.
     * @return the number of non-null elements counted.
     */
    static public int countNonNulls(Object[] array) {
        // A null array throws a NullPointerException in the loop, and an empty array counts 0.
        int count = 0;
        for (Object element : array) {
            if (element != null) count++;
        }
        return count;
    }

    /**
     * Add up all values without regarding overflow. 
     * @return the sum of all components. 
     */
    public static byte checksum(byte[] array){
        // The compound += narrows each sum back to byte, so the total wraps modulo 256: {100, 100}
        // gives 200, which is stored as -56; an empty array gives 0.
        byte count = 0;
        for (byte value : array) {
            count += value;
        }
        return count;
    }


    /**
     * Compares two arrays element by element using identity (==) instead of equals().
     *
     * @return true if both arrays have the same length and all elements
     * are the same objects.
     */
    public static boolean equalArraysFast(Object[] arrayOne, Object[] arrayTwo) {
        // Lengths are compared first so the index loop never reads past the shorter array; with
        // identity, two equal but distinct objects count as different.
        if (arrayOne.length != arrayTwo.length)
            return false;

        int arrayLength = arrayOne.length;
        for (int i = 0; i < arrayLength; i++) {
            if (arrayOne[i] != arrayTwo[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return the index of a Object in an Object[] array by using .equals() semantics.
     *
     * @param object the value to look for in the array
     * @return the index of the first match, -1 if not found.
     */
    public static int indexOf(Object object, Object[] array) {
        for (int i = 0; i < array.length; i++) {
            Object arrayElement = array[i];
            // The ternary lets a null search value match null elements and never calls equals on a
            // null element; otherwise the element's own equals decides. Example: searching null in
            // {"a", "b", null} returns 2.
            if (arrayElement == null ? object == null : arrayElement.equals(object))
                return i;
        }
        return -1;
    }

    /**
     * Return the index of a Object in an Object[] array by using java memory address semantics.
     * Hence this a bit faster than indexOf(Object object, Object[] array) where the .equals method is called.
     */
    public static int indexOfFast(Object object, Object[] array) {
        for (int i = 0; i < array.length; i++) {
            // Only the very same reference matches, so a value equal to an element but held in
            // another object gives -1.
            if (array[i] == object)
                return i;
        }
        return -1;
    }

    /**
     * Find the index of the last element in a sorted array of integers that is less than
     * or equal to the given value, -1 if all elements are greater.
     */
    public static int findNearestInList(int[] sortedIntegers, int value) {
        // The assert runs only with assertions enabled; without them an empty array makes newTop
        // -1, the loop exits at once and -1 is returned.
        assert sortedIntegers.length > 0 : "array to findNearestInList() can not be empty.";

        // smallerHalf records whether the last probe moved the top down because value was below
        // sortedIntegers[middle]; on exit that probed element is too big, so the result steps back
        // one.
        boolean smallerHalf = false;
        int middle = -1;

        int newBot = 0;
        int newTop = sortedIntegers.length - 1;

        while (true) {
            // Trace for {1,3,99,100000} and 50: middle 1 (3) moves newBot to 2, middle 2 (99)
            // moves newTop to 1 with smallerHalf true, so 2-1 = 1 is returned, the index of 3. For
            // 0 the search ends going down at middle 0 and returns -1; for 200000 it ends going up
            // at middle 3 and returns 3.
            if (newBot > newTop) {
                if (smallerHalf)
                    return middle - 1;
                else
                    return middle;
            }

            // Addition binds tighter than >>>, so this is (newBot + newTop) >>> 1, and the
            // unsigned shift still halves correctly if the int sum overflows.
            middle = newBot + newTop >>> 1; //div by 2

            int sortedElement = sortedIntegers[middle];

            // An exact hit returns at once, so with repeated values the index is whichever equal
            // element the halving reaches first.
            if (sortedElement == value)
                return middle;
            else if (value < sortedElement) {
                newTop = middle - 1;
                smallerHalf = true;
            } else {
                newBot = middle + 1;
                smallerHalf = false;
            }
        }
    }


    /**
     * @return all keys inside an array of type Object.
     */
    public static Object[] keysToArray(Map aMap) {
        // The array follows the key set's iteration order, which is sorted for a TreeMap; an empty
        // map gives an empty array.
        Set keySet = aMap.keySet();
        int numKeys = keySet.size();

        Object[] keysArray = new Object[numKeys];

        int i = 0;
        for (Iterator setIterator = keySet.iterator(); setIterator.hasNext(); ) {
            keysArray[i] = setIterator.next();
            i++;
        }
        return keysArray;
    }

    /**
     * Store a {@link java.util.Map Map} as a two-dimensional array of key-value pairs.
     */
    public static Object[][] mapToRawTable(Map aMap) {
        Object[] keys = keysToArray(aMap);
        // Passing the keys in keeps their order, so keys[i] and values[i] belong together.
        // Example: a TreeMap holding Dog→Hophop and Cat→Tiger yields
        // {{"Cat","Tiger"},{"Dog","Hophop"}}, and an empty map yields zero rows.
        Object[] values = valuesToArray(aMap, keys);

        Object[][] arrayData = new Object[keys.length][];

        for (int i = 0; i < keys.length; i++) {
            // Each row is a new two-element array with the key at 0 and the value at 1.
            Object[] keyValue = new Object[2];
            keyValue[0] = keys[i];
            keyValue[1] = values[i];
            arrayData[i] = keyValue;
        }

        return arrayData;
    }

    /**
     * Move an element (by index) to the front of the array.
     * The elements before it are shifted back by one slot.
     *
     * @return a re-organized array
     */
    public static int[] moveToFront(int[] array, int index) {
        // Index 0 returns the array untouched; an index below 0 or at or past the length throws
        // ArrayIndexOutOfBoundsException at array[index]. The array is reordered in place and the
        // same reference is returned.
        if (index == 0) return array;

        // The element is saved first because the shift below overwrites its slot.
        int jumper = array[index];

        // System.arraycopy treats overlapping source and destination as if it copied through a
        // temporary array, so slots 0..index-1 move up by one correctly. Example: {0,1,2,3} with
        // index 2 becomes {0,0,1,3}, then {2,0,1,3}.
        System.arraycopy(array, 0, array, 1, index);
        array[0] = jumper;

        return array;
    }

    /**
     * @return a re-organized array
     */
    public static long[] moveToFront(long[] array, int index) {
        // Same in-place shift as the int[] overload: {10,20,30} with index 2 becomes {30,10,20}.
        if (index == 0) return array;

        long jumper = array[index];

        System.arraycopy(array, 0, array, 1, index);
        array[0] = jumper;

        return array;
    }

    /**
     * @return a re-organized array
     */
    public static String[] moveToFront(String[] array, int index) {
        // Same shift on references: {"Aha","Dodo","Fifi","Zeze"} with index 3 becomes
        // {"Zeze","Aha","Dodo","Fifi"}.
        if (index == 0) return array;

        String jumper = array[index];

        System.arraycopy(array, 0, array, 1, index);
        array[0] = jumper;

        return array;
    }

    public static void println(Object array) {
        // Ends in println(array, System.out, false) through printlnArray, so no index prefix is
        // printed.
        printlnArray(array, System.out);
    }

    public static void println(Object array, boolean withIndex) {
        // With withIndex set, each line is prefixed with its index and ": ".
        println(array, System.out, withIndex);
    }

    /**
     * Prints the elements of an array in a vertical way, i.e. every element to a new line.
     */
    public static void printlnArray(Object array, PrintStream out) {
        // Delegates with withIndex false, so only element values are printed.
        println(array, out, false);
    }

    /**
     * Prints the elements of an array in a vertical way, i.e. every element to a new line.
     */
    public static void println(Object array, PrintStream out, boolean withIndex) {
        // Array.getLength throws IllegalArgumentException for a non-array, so any primitive or
        // object array is accepted and anything else fails here.
        int arrayLength = Array.getLength(array);

        for (int i = 0; i < arrayLength; i++) {
            // Elements print through String.valueOf, so a nested array prints as its type-and-hash
            // token rather than its contents; with index, element 1 of {"One","two"} prints as "1:
            // two".
            if (withIndex)
                out.println(i + ": " + Array.get(array, i));
            else
                out.println(Array.get(array, i));
        }
    }

    /**
     * Returns the elements of an array in a vertical way, i.e. every element on a new line.
     */
    public static String printlnToString(Object array) {
        // Same as calling the two-argument form with withIndex false.
        return printlnToString(array, false);
    }

    public static String printlnToString(Object array, boolean withIndex) {
        ParamKit.checkNonNull(array, "array");
        // Every element, the last one included, is followed by '\n', so {"a","b"} gives "a\nb\n"
        // and an empty array gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        int arrayLength = Array.getLength(array);

        for (int i = 0; i < arrayLength; i++) {
            if (withIndex) {
                stringBuilder.append(i);
                stringBuilder.append(": ");
            }
            stringBuilder.append(Array.get(array, i));
            stringBuilder.append('\n');
        }

        return stringBuilder.toString();
    }

    /**
     * Suck the elements of an array into the given <code>Vector</code>.
     */
    public static void siphonElements(Object[] array, Vector bag) {
        // Elements are appended in array order; Vector accepts nulls, so null elements are added
        // as well.
        for (Object element : array) {
            bag.addElement(element);
        }
    }

    public static void siphonElements(Object[] array, Collection bag) {
        // The collection's own add decides about duplicates and nulls; a Set, for instance, keeps
        // one copy of equal elements.
        for (Object element : array) {
            bag.add(element);
        }
    }

    public static void siphonElements(List source, List dest) {
        // The size is read once, so only the elements present at the start are copied; on a
        // LinkedList each get(i) walks the list.
        int numElements = source.size();

        for (int i = 0; i < numElements; i++) {
            dest.add(source.get(i));
        }
    }

    public static void siphonElements(Object[] array, Hashtable bag) {
        // Each element is both key and value, so equal elements collapse into one entry, and
        // Hashtable throws a NullPointerException for a null element.
        for (Object element : array) {
            bag.put(element, element);
        }
    }

    //-----------------------------------------------------------------------
    //--------------------- Type conversion  methods ------------------------
    //-----------------------------------------------------------------------

    public static int[] toIntArray(byte[] buf) {
        // Integer division drops any trailing one to three bytes: 13 bytes give 3 ints with the
        // last byte ignored, and 3 bytes give an empty array.
        int numInts = buf.length / 4;
        int[] array = new int[numInts];
        int byteIndex = 0;

        for (int i = 0; i < numInts; i++) {
            // byteIndex moves in steps of 4, so int i is built from the bytes starting at offset
            // 4*i.
            int anInt = LowLevelKit.extract32bit(buf, byteIndex);
            array[i] = anInt;
            byteIndex += 4;
        }
        return array;
    }

    public static byte[] toByteArray(int[] buf) {
        int numInts = buf.length;
        // Four bytes per int, so the output is exactly four times the input length.
        byte[] byteArray = new byte[numInts * 4];
        int byteIndex = 0;

        for (int i = 0; i < numInts; i++) {
            int anInt = buf[i];

            // Bytes are written most significant first: the low byte goes to offset +3, and each
            // shift brings the next higher byte down. Example: 0x01020304 becomes {1,2,3,4} and -1
            // becomes {-1,-1,-1,-1}; the shift is arithmetic, but masking with 0xFF keeps the sign
            // bits it pulls in out of each byte.
            byteArray[byteIndex + 3] = (byte) (anInt & 0xFF);
            anInt >>= 8;
            byteArray[byteIndex + 2] = (byte) (anInt & 0xFF);
            anInt >>= 8;
            byteArray[byteIndex + 1] = (byte) (anInt & 0xFF);
            anInt >>= 8;
            byteArray[byteIndex] = (byte) (anInt & 0xFF);
            byteIndex += 4;
        }

        return byteArray;
    }

    public static float[] toFloatArray(long[] values) {
        float[] floatValues = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            // Widening long to float rounds values beyond 24 bits of precision: 16777217L becomes
            // 16777216.0f.
            floatValues[i] = values[i];

        }
        return floatValues;
    }

    /**
     * @return a new double[] array of the same size with all values casted to double.
     */
    public static double[] toDoubleArray(int[] values) {
        double[] doubleValues = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            // Every int fits exactly in a double, so no precision is lost.
            doubleValues[i] = values[i];

        }
        return doubleValues;
    }

    /**
     * Joins all strings of the list, each one followed by a newline.
     */
    public static String toString(List<String> list) {
        // Each string is followed by '\n', so the result ends with a newline and an empty list
        // gives an empty string.
        StringBuilder sb = new StringBuilder();

        for (String string : list) {
            sb.append(string);
            sb.append('\n');
        }

        return sb.toString();
    }

public static String[] toStringArray(List<String> list){
  // The shared zero-length array only tells toArray the element type; because it is too small, the
  // list allocates a new String[] of the right size, and the constant itself is never written to.
  return list.toArray(ArrayKit.STRING_ARRAY_TYPE);
}

    public static String[] toStringArray(Vector<String> vector) {
        // copyInto needs a target at least as large as the vector, hence the allocation from the
        // current size.
        String[] strings = new String[vector.size()];
        vector.copyInto(strings);
        return strings;
    }

    /**
     * The element type is taken from the class of the first element.
     *
     * @return an array on the heap with all objects in the collection, WITHOUT any modification of references!
     */
    public static Object toTypedArray(Collection<?> vector) {
        // An empty collection has no element to take a type from, so it is rejected before any
        // element is read.
        if (vector.isEmpty())
            throw new IllegalArgumentException("Collection can't be empty.");

        // The runtime class of the first element in iteration order becomes the element type. A
        // null first element throws a NullPointerException, and a later element not assignable to
        // that class makes the copy throw ArrayStoreException, e.g. an Integer followed by a Long.
        Class<?> elementType = vector.iterator().next().getClass();
        return toTypedArray(vector, elementType);
    }


    public static Object toTypedArray(Collection<?> bag, Class<?> elementType) {
        // toArray yields an Object[], which the next overload copies into an array of the
        // requested type.
        Object[] array = bag.toArray();
        return toTypedArray(array, elementType);
    }

    /**
     * @return a copy of the given array with the given element type.
     */
    public static Object toTypedArray(Object[] array, Class<?> elementType) {
        int arraySize = array.length;
        // Array.newInstance builds a real typed array such as String[], so callers can cast the
        // result. The copy checks each reference against the new component type, and a primitive
        // elementType like int.class makes arraycopy throw ArrayStoreException. Only references
        // are copied, not the elements.
        Object newArray = Array.newInstance(elementType, arraySize);
        System.arraycopy(array, 0, newArray, 0, arraySize);
        return newArray;
    }


    /**
     * Get all values for all keys and put them into an Object-array.
     *
     * @return all Values inside an array of type Object.
     */
    public static Object[] valuesToArray(Map aMap) {
        // Keys are read first, so the values come out in keysToArray order.
        Object[] keys = keysToArray(aMap);
        return valuesToArray(aMap, keys);
    }

    /**
     * This is faster than valuesToArray(aMap),
     * because the keys are already given.
     */
    public static Object[] valuesToArray(Map aMap, Object[] keys) {
        // Values come from get, so a key missing from the map or mapped to null leaves null in its
        // slot.
        int numKeys = keys.length;
        Object[] valuesArray = new Object[numKeys];

        for (int i = 0; i < numKeys; i++) {
            valuesArray[i] = aMap.get(keys[i]);
        }
        return valuesArray;
    }

    public static void replace(byte[] buffer, byte oldByte, byte newByte) {
        // Works in place and replaces every occurrence, not just the first.
        int len = buffer.length;
        for (int i = 0; i < len; i++) {
            if (buffer[i] == oldByte) buffer[i] = newByte;
        }
    }

    /**
     * Find the first occurrence of any of the candidate byte values.
     *
     * @return the index where any of the candidates has been encountered first, -1 if none.
     */
    public static int indexOfAnyOf(byte[] string, int from, boolean forwards, byte[] candidates) {
        // The table has one slot per byte value; & 0xff maps the signed range -128..127 onto
        // 0..255, so (byte)-1 lands in slot 255. Duplicate candidates set the same slot twice, and
        // an empty candidate list never matches, giving -1.
        boolean[] match = new boolean[256];
        for (byte candidate : candidates) {
            match[candidate & 0xff] = true;
        }
        return indexOfAnyOfLUT(string, from, forwards, match);
    }

    public static int indexOfAnyNotOf(byte[] string, int from, boolean forwards, byte[] notCandidates) {
        //default is true
        boolean[] match = new boolean[256];
        // Every byte starts as a hit and the listed ones are then cleared, so the search stops at
        // the first byte not in notCandidates; e.g. "  ab" searched forwards from 0 with {' '}
        // returns 2.
        for (int i = 0; i < 256; i++) {
            match[i] = true;
        }
        for (byte candidate : notCandidates) {
            match[candidate & 0xff] = false;
        }
        return indexOfAnyOfLUT(string, from, forwards, match);
    }

    /**
     * @param match    a boolean lookup table; {@code match[byte] == true} iff. byte is a hit.
     * @return the index of a matching byte in <code>string</code>, if existing, -1 if not found.
     */
    public static int indexOfAnyOfLUT(byte[] string, int from, boolean forwards, boolean[] match) {
        // The search includes from itself and walks towards the end when forwards or towards index
        // 0 when backwards; end is one step past the last index to test in that direction.
        int i = from,
                end, increment;
        if (forwards) {
            end = string.length;
            increment = +1;
        }
        else {
            end = -1;
            increment = -1;
        }

        // A from equal to end returns -1 without reading; any other from outside 0..length-1
        // throws ArrayIndexOutOfBoundsException on the first read. The table must have 256
        // entries, since every byte is masked into 0..255.
        for (; i != end; i += increment) {
            if (match[string[i] & 0xff]) return i;
        }
        return -1;
    }


    /**
     * @return the position of the first difference in the given buffers.
     * If the end of buffer1 was reached without encountering any difference,
     * or buffer2 is too short, null is returned.
     */
    public static IntPair findBufferDiff(byte[] buffer1, byte[] buffer2) {
        return findBufferDiff(buffer1, buffer2, 0, 0, 0);
    }

    public static IntPair findBufferDiff(byte[] buffer1, byte[] buffer2, int buffer1Skew,
                                         int buffer2Skew, int offset) {
        // Only buffer1's length bounds the loop, so buffer2 has to reach at least as far at the
        // matching skewed positions.
        int bufferSize = buffer1.length;

        try {
            // Each buffer starts offset past its own skew; skews 2 and 0 with offset 1 compare
            // buffer1[3] with buffer2[1], and both indexes then advance together.
            int buffer1index = buffer1Skew + offset;
            int buffer2index = buffer2Skew + offset;


            while (buffer1index < bufferSize) {
                // The first mismatch comes back as (buffer1 index, buffer2 index); {1,2,3} and
                // {1,2,4} with no skew give (2,2).
                if (buffer1[buffer1index] != buffer2[buffer2index]) return new IntPair(buffer1index,
                        buffer2index);
                buffer1index++;
                buffer2index++;
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
            // Running off the end of buffer2, or starting at a negative index, lands here; the
            // exception is printed to System.out and null is returned, the same result as when no
            // difference exists.
            System.out.println(ignored);
        }

        return null;
    }


    /**
     * @return the <i>minimum</i> index of the first difference inside the snippet byte[] buffer.
     * The {@link org.lv.lego.math.pairs.IntPair} basically is <code>(0..snippet.length, anything)</code>.
     */
    public static IntPair findBufferDiff(byte[] snippet, byte[] search, int searchOffset) {
        // A result of null means the whole snippet matched; a negative searchOffset throws
        // ArrayIndexOutOfBoundsException.
        int snippetLength = snippet.length;
        for (int i = 0; i < snippetLength; i++) {
            // A position counts as different when search has ended or the bytes differ. Example:
            // snippet {5,6}, search {0,5,7} and offset 1 match at index 0, then compare 6 with 7
            // and return (1,2).
            if (searchOffset + i >= search.length || snippet[i] != search[searchOffset + i])
                return new IntPair(i, searchOffset + i);
        }
        return null;
    }


    public static boolean isAllZeros(byte[] array) {
        // Delegates with the value 0.
        return isAllSame(array, (byte) 0);
    }


    public static boolean isAllSame(byte[] array, byte value) {
        int arrayLength = array.length;
        // An empty array has nothing that differs and returns true.
        for (int i = 0; i < arrayLength; i++) {
            if (array[i] != value) return false;
        }
        return true;
    }

    public static Object trimHeadElements(Object sourceArray, int numberOfHeadElements) {
        // Drops the first numberOfHeadElements and keeps the rest in order.
        return trim(sourceArray, numberOfHeadElements, 0);
    }

    public static Object trimTailElements(Object sourceArray, int numberOfTailElements) {
        // Drops the last numberOfTailElements and keeps the rest in order.
        return trim(sourceArray, 0, numberOfTailElements);
    }

    /**
     * Return a copy of the array without the given number of head and tail elements.
     */
    public static Object trim(Object sourceArray, int numberOfHeadElements, int numberOfTailElements) {
        Object destArray;
        // A null argument throws a NullPointerException here.
        Class argClass = sourceArray.getClass();

        if (!argClass.isArray()) {
            throw new IllegalArgumentException("array argument is not an array but a " +
                    argClass);
        }

        int sourceArrayLength = Array.getLength(sourceArray);
        Class componentType = argClass.getComponentType();

        // Example: length 5 with 1 head and 2 tail elements gives length 2, holding source[1] and
        // source[2].
        int destArrayLength = sourceArrayLength - numberOfHeadElements - numberOfTailElements;

        // Negative counts can pass this check, but then make the copy below throw
        // IndexOutOfBoundsException.
        if (destArrayLength < 0) {
            throw new IllegalArgumentException("Destination array length cannot be negative.");
        }
        // Using the source's component type keeps primitive arrays primitive, so trimming an int[]
        // gives an int[].
        destArray = Array.newInstance(componentType, destArrayLength);

        System.arraycopy(sourceArray, numberOfHeadElements, destArray, 0, destArrayLength);

        return destArray;
    }

    /**
     * Return a copy of the array in reversed order.
     */
    public static Object flip(Object sourceArray) {
        Object destArray;
        Class argClass = sourceArray.getClass();

        if (!argClass.isArray()) {
            throw new IllegalArgumentException("array argument is not an array but a " +
                    argClass);
        }

        int arrayLength = Array.getLength(sourceArray);
        Class componentType = argClass.getComponentType();

        // Same component type as the source, so an int[] flips into an int[].
        destArray = Array.newInstance(componentType, arrayLength);

        for (int i = 0; i < arrayLength; i++) {
            // Array.get boxes and Array.set unboxes, so one loop handles every element type;
            // element i goes to slot arrayLength-1-i, e.g. {1,2,3} becomes {3,2,1}.
            Object element = Array.get(sourceArray, i);
            Array.set(destArray, arrayLength - i - 1, element);
        }

        return destArray;
    }

    public static int indexOfMin(int[] list) {
        int numElements = list.length;

        // An empty array has no minimum and yields -1.
        if (numElements == 0) {
            return -1;
        }

        int min = list[0];
        int index = 0;

        for (int i = 1; i < numElements; i++) {
            int element = list[i];

            // Strict < keeps the first index on ties: {5,2,2} gives 1.
            if (element < min) {
                min = element;
                index = i;
            }
        }

        return index;
    }

    public static int indexOfMax(int[] list) {
        int numElements = list.length;

        if (numElements == 0) {
            // An empty array has no maximum and yields -1.
            return -1;
        }

        int max = list[0];
        int index = 0;

        for (int i = 1; i < numElements; i++) {
            int element = list[i];

            // Strict > keeps the first index on ties: {7,1,7} gives 0.
            if (element > max) {
                max = element;
                index = i;
            }
        }

        return index;
    }

    public static int min(int[] list) {
        // For an empty array indexOfMin returns -1, so list[-1] throws
        // ArrayIndexOutOfBoundsException.
        int indexOfMin = indexOfMin(list);
        return list[indexOfMin];
    }

    public static int max(int[] list) {
        // For an empty array indexOfMax returns -1, so list[-1] throws
        // ArrayIndexOutOfBoundsException.
        int indexOfMax = indexOfMax(list);
        return list[indexOfMax];
    }

    public static FloatPair minAndMax(float[] list) {

        int numElements = list.length;

        if (numElements == 0) {
            throw new IllegalArgumentException("Math.minAndMax(float[] list): list can not be empty.");
        }

        // Both bounds start at the first element, so the scan begins at index 1: {3.5, -1, 2}
        // gives (-1.0, 3.5).
        float min = list[0];
        float max = min;

        for (int i = 1; i < numElements; i++) {
            float element = list[i];

            if (element > max) max = element;
            if (element < min) min = element;
        }

        return new FloatPair(min, max);
    }

    public static IntPair minAndMax(int[] list) {
        ParamKit.checkNonEmptyArray(list, "list");

        int numElements = list.length;

        // Starting from the int extremes makes the first element set both bounds, so {7} gives
        // (7,7).
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;

        for (int i = 0; i < numElements; i++) {
            int element = list[i];

            if (element > max) max = element;
            if (element < min) min = element;
        }

        return new IntPair(min, max);
    }

    public static LongPair minAndMax(Object arrayOfIntsOrLongs) {
        Class<?> arrayClass = arrayOfIntsOrLongs.getClass();
        if (!arrayClass.isArray())
            throw new IllegalArgumentException("Argument has to be an array, not " + arrayOfIntsOrLongs);

        Class arrayElementType = arrayClass.getComponentType();
        // Boxed arrays such as Integer[] have component type Integer.class, not int.class, and are
        // rejected here along with every other type.
        if (!arrayElementType.equals(int.class) && !arrayElementType.equals(long.class))
            throw new IllegalArgumentException("array can only hold ints or longs, not " + arrayElementType);

        int numElements = Array.getLength(arrayOfIntsOrLongs);
        if (numElements == 0)
            throw new IllegalArgumentException("Array cannot be empty.");

        // Both bounds are longs, so int elements widen without loss: an int[] {-3, 9} gives (-3,
        // 9).
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        if (arrayElementType.equals(int.class)) {
            // Casting to the concrete primitive array allows direct indexing instead of boxing
            // each element through Array.get.
            int[] intArray = (int[]) arrayOfIntsOrLongs;
            for (int i = 0; i < numElements; i++) {
                int element = intArray[i];
                if (element > max) max = element;
                if (element < min) min = element;
            }
        }
        else {
            //is long.class
            long[] longArray = (long[]) arrayOfIntsOrLongs;
            for (int i = 0; i < numElements; i++) {
                long element = longArray[i];
                if (element > max) max = element;
                if (element < min) min = element;
            }
        }

        return new LongPair(min, max);
    }


    /**
     * input array as array of int to a List of type: IntPair,
     * where value is stored in IntPair {@link org.lv.lego.math.pairs.IntPair#x}.
     * and list index is stored in IntPair {@link org.lv.lego.math.pairs.IntPair#y}.
     * input {array:[-100,0,0,200,0], result : List<IntPair[-100, 0],IntPair[0,1],IntPair[0,2],IntPair[200,3],IntPair[0,4]>}
     *
     * @param intArray the array with int values to be converted.
     * @return the input array in a type-safe java collections wrapper.
     */
    public static List<IntPair> asListOfIntPairs(int[] intArray) {
        // Pairs follow array order, so list index i holds element i with i as its second value; an
        // empty array gives an empty list.
        List<IntPair> intPairs = Generics.<IntPair>newArrayList();
        for (int i = 0; i < intArray.length; i++) {
            IntPair intPair = new IntPair(intArray[i], i);
            intPairs.add(intPair);
        }

        return intPairs;
    }

    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        // arrayToString
        Object[] sampleArgs = new Object[9];
        boolean[] flags = new boolean[2];
        flags[0] = true;
        sampleArgs[0] = flags;
        sampleArgs[1] = new char[]{'a', 'b', 'c', '\t', '\b'};
        byte[] sampleBytes = new byte[3];
        sampleBytes[1] = 1;
        sampleBytes[2] = -2;
        sampleArgs[2] = sampleBytes;

        sampleArgs[3] = new int[]{100000, 999999};
        sampleArgs[4] = new double[]{Math.PI, Math.E};
        sampleArgs[5] = new Object[]{Color.red, Color.green};
        sampleArgs[6] = new String[]{"hello", "there", "world", "0\t"};
        // The nested int[][] and the mixed Object[] show how arrayToString renders arrays inside
        // arrays.
        sampleArgs[7] = new int[][]{{1, 2}, {-10, 10}};
        sampleArgs[8] = new Object[]{Color.red, new int[]{-10, 10}, Boolean.FALSE};

        Object[] argValues = sampleArgs;
        Class[] argTypes = {Object.class};
        out.testStaticMethod("arrayToString", argTypes, argValues);

        // printlnArray
        String[] sampleArray1 = {"One", "two", "three"};
        // The printlnArray cases are a String[], a boolean[] of {true,false,false} and a long[]
        // whose values exceed the int range.
        boolean[] zs1 = new boolean[3];
        zs1[0] = true;
        boolean[] sampleArray2 = zs1;
        long[] sampleArray3 = {10000000000L, 79872345758L};

        argValues = new Object[]{sampleArray1, sampleArray2, sampleArray3};
        argTypes = new Class[]{Object.class};
        out.testStaticMethod("printlnArray", argTypes, argValues);

        // binarySearch
        // werden diese Beispiele im OutputBuffer korrekt dargestellt?
        int[] listOfInts = {1, 3, 99, 100000};
        // int arguments are passed boxed as Integer; 0 and 200000 lie below and above every
        // element.
        argValues = new Object[]{
                new Object[]{listOfInts, new Integer(1)},
                new Object[]{listOfInts, new Integer(3)},
                new Object[]{listOfInts, new Integer(99)},
                new Object[]{listOfInts, new Integer(100000)},
                new Object[]{listOfInts, new Integer(0)},
                new Object[]{listOfInts, new Integer(200000)}
        };
        argTypes = new Class[]{int[].class, int.class};
        out.testStaticMethod("binarySearch", argTypes, argValues);

        // The two lists have odd and even lengths, 5 and 6, and "orange" appears in neither.
        String[] listOfStrings = {"alpha", "apple", "hello", "world", "zimbabwe"};
        String[] listOfStrings2 = {"alpha", "apple", "hello", "world", "zimbabwe", "zinc"};
        argValues = new Object[]{
                new Object[]{listOfStrings, "hello"},
                new Object[]{listOfStrings, "alpha"},
                new Object[]{listOfStrings, "zimbabwe"},
                new Object[]{listOfStrings, "orange"},
                new Object[]{listOfStrings2, "hello"},
                new Object[]{listOfStrings2, "alpha"},
                new Object[]{listOfStrings2, "zimbabwe"},
                new Object[]{listOfStrings2, "zinc"},
                new Object[]{listOfStrings2, "orange"}
        };
        argTypes = new Class[]{String[].class, String.class};
        out.testStaticMethod("binarySearch", argTypes, argValues);

        // TreeMap sorts its keys, so map1's keys and values come out in the order Cat, Dog, Shark;
        // map3 stays empty.
        Map map1 = new TreeMap();
        Map map2 = new TreeMap();
        Map map3 = new TreeMap();

        map1.put("Dog", "Hophop");
        map1.put("Cat", "Tiger");
        map1.put("Shark", "Jaws");
        map2.put("Tomato", "Red");

        argValues = new Object[]{map1, map2, map3};
        argTypes = new Class[]{Map.class};
        out.testStaticMethod("keysToArray", argTypes, argValues);
        out.testStaticMethod("valuesToArray", argTypes, argValues);
        out.testStaticMethod("mapToRawTable", argTypes, argValues);

        // countNonNulls
        Object[] nullTestArray = new Object[10];
        // The nine filled cases hold 3, 2, 2, 2, 1, 0, 1, 0 and 0 non-null elements; slot 9 is
        // left null.
        nullTestArray[0] = new Object[]{"a", "b", "c"};
        Object[] partial1 = new Object[3];
        partial1[0] = "a";
        partial1[1] = "b";
        nullTestArray[1] = partial1;
        Object[] partial2 = new Object[3];
        partial2[0] = "a";
        partial2[2] = "c";
        nullTestArray[2] = partial2;
        Object[] partial3 = new Object[3];
        partial3[1] = "b";
        partial3[2] = "c";
        nullTestArray[3] = partial3;
        Object[] partial4 = new Object[3];
        partial4[1] = "b";
        nullTestArray[4] = partial4;
        nullTestArray[5] = new Object[3];
        nullTestArray[6] = new Object[]{"a"};
        nullTestArray[7] = new Object[1];
        nullTestArray[8] = new Object[0];

        argValues = nullTestArray;
        argTypes = new Class[]{Object[].class};
        out.testStaticMethod("countNonNulls", argTypes, argValues);

        // indexOf()
        Object[] indexOfArgs = new Object[11];
        // With equals, the expected indexes run 0, 1, 2, -1, 0, 2, 2, -1, 0, 1 and -1.
        indexOfArgs[0] = new Object[]{"a", new Object[]{"a", "b", "c"}};
        indexOfArgs[1] = new Object[]{"b", new Object[]{"a", "b", "c"}};
        indexOfArgs[2] = new Object[]{"c", new Object[]{"a", "b", "c"}};
        indexOfArgs[3] = new Object[]{"z", new Object[]{"a", "b", "c"}};
        Object[] nested1 = new Object[2];
        nested1[0] = "a";
        nested1[1] = new Object[]{"a", "b", null};
        indexOfArgs[4] = nested1;
        Object[] nested2 = new Object[2];
        nested2[0] = null;
        nested2[1] = new Object[]{"a", "b", null};
        indexOfArgs[5] = nested2;
        indexOfArgs[6] = new Object[]{new Integer(3), new Object[]{new Integer(1), new Integer(2), new Integer(3)}};
        indexOfArgs[7] = new Object[]{new Integer(4), new Object[]{new Integer(1), new Integer(2), new Integer(3)}};
        indexOfArgs[8] = new Object[]{Boolean.TRUE, new Object[]{Boolean.TRUE, Boolean.FALSE}};
        indexOfArgs[9] = new Object[]{Boolean.FALSE, new Object[]{Boolean.TRUE, Boolean.FALSE}};
        indexOfArgs[10] = new Object[]{Boolean.TRUE, new Object[]{"a", "b", "c"}};

        argValues = indexOfArgs;
        argTypes = new Class[]{Object.class, Object[].class};
        out.testStaticMethod("indexOf", argTypes, argValues);

        // The same cases under identity: string literals and Boolean constants are shared objects
        // and still match, but new Integer(3) is a different object from the array's Integer 3, so
        // that case gives -1.
        out.testStaticMethod("indexOfFast", argTypes, argValues);

        // equalArrays()
        argValues = new Object[]{
                new Object[]{new Object[]{"a", "b", "c"},
                        new Object[]{"a", "b", "c"}},
                new Object[]{new Object[]{"a", "b", "c"},
                        new Object[]{"a", "b", "z"}},
                new Object[]{new Object[]{"a", "b", "c"},
                        new Object[]{"z", "b", "c"}},
                new Object[]{new Object[]{new Integer(1), new Integer(2), new Integer(3)},
                        new Object[]{new Integer(1), new Integer(2), new Integer(3)}},
                new Object[]{new Object[]{new Integer(0), new Integer(2), new Integer(3)},
                        new Object[]{new Integer(1), new Integer(2), new Integer(3)}},
                new Object[]{new Object[]{Boolean.TRUE, Boolean.FALSE},
                        new Object[]{Boolean.TRUE, Boolean.FALSE}},
                new Object[]{new Object[]{Boolean.TRUE},
                        new Object[]{Boolean.TRUE, Boolean.FALSE}}
        };
        // The literal strings are shared constants while new Integer creates distinct objects, so
        // equalArraysFast is false for the Integer pairs even where the values agree, and false
        // for the pair of different lengths.
        argTypes = new Class[]{Object[].class, Object[].class};

        out.testStaticMethod("equalArrays", argTypes, argValues);

        out.testStaticMethod("equalArraysFast", argTypes, argValues);

        // toIntArray and toByteArray

        Object[] bufferArgs = new Object[9];
        // Lengths 4, 8, 12, 13, 3 and 0: the 13-byte case drops its last byte, and the 3- and
        // 0-byte cases give empty arrays.
        bufferArgs[0] = new byte[4];
        byte[] buf1 = new byte[4];
        buf1[3] = 1;
        bufferArgs[1] = buf1;
        byte[] buf2 = new byte[4];
        buf2[0] = 1;
        bufferArgs[2] = buf2;
        byte[] buf3 = new byte[8];
        buf3[7] = 1;
        bufferArgs[3] = buf3;
        byte[] buf4 = new byte[12];
        buf4[7] = 1;
        buf4[11] = 2;
        bufferArgs[4] = buf4;
        byte[] buf5 = new byte[12];
        buf5[0] = 1;
        buf5[4] = 1;
        buf5[7] = 1;
        buf5[8] = 1;
        buf5[11] = 2;
        bufferArgs[5] = buf5;
        byte[] buf6 = new byte[13];
        buf6[0] = 1;
        buf6[4] = 1;
        buf6[7] = 1;
        buf6[8] = 1;
        buf6[11] = 2;
        bufferArgs[6] = buf6;
        byte[] buf7 = new byte[3];
        buf7[2] = 1;
        bufferArgs[7] = buf7;
        bufferArgs[8] = new byte[0];

        argValues = bufferArgs;
        argTypes = new Class[]{byte[].class};
        out.testStaticMethod("toIntArray", argTypes, argValues);

        // With toByteArray's most-significant-first layout, {1} gives {0,0,0,1}, {-1} gives four
        // -1 bytes, 16777000 gives {0,-1,-1,40}, and an empty array gives an empty byte array.
        argValues = new Object[]{new int[1],
                new int[]{1},
                new int[]{-1},
                new int[]{16777000},
                new int[]{1, 1},
                new int[0]
        };
        argTypes = new Class[]{int[].class};
        out.testStaticMethod("toByteArray", argTypes, argValues);


        // moveToFront()
        Object[] intMoveArgs = new Object[6];
        // Each case builds its own {0,1,2,3}, because moveToFront reorders its argument in place
        // and a shared array would carry one case's result into the next; indexes -1 and 99 fall
        // outside the four slots.
        Object[] intCase0 = new Object[2];
        int[] ints = new int[4];
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        intCase0[0] = ints;
        // Index 3 turns {0,1,2,3} into {3,0,1,2}.
        intCase0[1] = new Integer(3);
        intMoveArgs[0] = intCase0;
        Object[] intCase1 = new Object[2];
        int[] ints1 = new int[4];
        ints1[1] = 1;
        ints1[2] = 2;
        ints1[3] = 3;
        intCase1[0] = ints1;
        intCase1[1] = new Integer(2);
        intMoveArgs[1] = intCase1;
        Object[] intCase2 = new Object[2];
        int[] ints2 = new int[4];
        ints2[1] = 1;
        ints2[2] = 2;
        ints2[3] = 3;
        intCase2[0] = ints2;
        intCase2[1] = new Integer(1);
        intMoveArgs[2] = intCase2;
        Object[] intCase3 = new Object[2];
        int[] ints3 = new int[4];
        ints3[1] = 1;
        ints3[2] = 2;
        ints3[3] = 3;
        intCase3[0] = ints3;
        intCase3[1] = new Integer(0);
        intMoveArgs[3] = intCase3;
        Object[] intCase4 = new Object[2];
        int[] ints4 = new int[4];
        ints4[1] = 1;
        ints4[2] = 2;
        ints4[3] = 3;
        intCase4[0] = ints4;
        intCase4[1] = new Integer(-1);
        intMoveArgs[4] = intCase4;
        Object[] intCase5 = new Object[2];
        int[] ints5 = new int[4];
        ints5[1] = 1;
        ints5[2] = 2;
        ints5[3] = 3;
        intCase5[0] = ints5;
        intCase5[1] = new Integer(99);
        intMoveArgs[5] = intCase5;

        argValues = intMoveArgs;
        argTypes = new Class[]{int[].class, int.class};
        out.testStaticMethod("moveToFront", argTypes, argValues);

        // The long[] cases mirror the int[] cases, with a new array per case for the same in-place
        // reason.
        Object[] longMoveArgs = new Object[6];
        Object[] longCase0 = new Object[2];
        long[] longs = new long[4];
        longs[1] = 1;
        longs[2] = 2;
        longs[3] = 3;
        longCase0[0] = longs;
        longCase0[1] = new Integer(3);
        longMoveArgs[0] = longCase0;
        Object[] longCase1 = new Object[2];
        long[] longs1 = new long[4];
        longs1[1] = 1;
        longs1[2] = 2;
        longs1[3] = 3;
        longCase1[0] = longs1;
        longCase1[1] = new Integer(2);
        longMoveArgs[1] = longCase1;
        Object[] longCase2 = new Object[2];
        long[] longs2 = new long[4];
        longs2[1] = 1;
        longs2[2] = 2;
        longs2[3] = 3;
        longCase2[0] = longs2;
        longCase2[1] = new Integer(1);
        longMoveArgs[2] = longCase2;
        Object[] longCase3 = new Object[2];
        long[] longs3 = new long[4];
        longs3[1] = 1;
        longs3[2] = 2;
        longs3[3] = 3;
        longCase3[0] = longs3;
        longCase3[1] = new Integer(0);
        longMoveArgs[3] = longCase3;
        Object[] longCase4 = new Object[2];
        long[] longs4 = new long[4];
        longs4[1] = 1;
        longs4[2] = 2;
        longs4[3] = 3;
        longCase4[0] = longs4;
        longCase4[1] = new Integer(-1);
        longMoveArgs[4] = longCase4;
        Object[] longCase5 = new Object[2];
        long[] longs5 = new long[4];
        longs5[1] = 1;
        longs5[2] = 2;
        longs5[3] = 3;
        longCase5[0] = longs5;
        longCase5[1] = new Integer(99);
        longMoveArgs[5] = longCase5;

        argValues = longMoveArgs;
        argTypes = new Class[]{long[].class, int.class};
        out.testStaticMethod("moveToFront", argTypes, argValues);

        // Each String case creates a new array, since moveToFront reorders it in place.
        argValues = new Object[]{
                new Object[]{new String[]{"Aha", "Dodo", "Fifi", "Zeze"}, new Integer(3)},
          new Object[]{new String[]{"Aha", "Dodo", "Fifi", "Zeze"}, new Integer(2)},
          new Object[]{new String[]{"Aha", "Dodo", "Fifi", "Zeze"}, new Integer(1)},
                new Object[]{new String[]{"Aha", "Dodo", "Fifi", "Zeze"}, new Integer(0)},
                new Object[]{new String[]{"Aha", "Dodo", "Fifi", "Zeze"}, new Integer(-1)},
                new Object[]{new String[]{"Aha", "Dodo", "Fifi", "Zeze"}, new Integer(99)}
        };
        argTypes = new Class[]{String[].class, int.class};
        out.testStaticMethod("moveToFront", argTypes, argValues);


        argValues = new Object[]{};
        argTypes = new Class[]{int[].class};
    }

    public static void main(String[] args) {
        // z_generateSelfTestReport is an instance method, so an instance is created even though
        // the helpers are all static.
        ArrayKit m = new ArrayKit();
        SelfTestPrintStream test = new SelfTestPrintStream(ArrayKit.class);
        boolean interactiveTest = true;
        m.z_generateSelfTestReport(test, interactiveTest);
    }
}
