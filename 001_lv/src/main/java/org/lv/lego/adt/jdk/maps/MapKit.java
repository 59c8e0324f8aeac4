/*
 * Builds sorted, string-based snapshots of a map for inspection. sortedKeys copies the key set
 * into a list and orders it with GenericComparator.SINGLETON. Both conversion methods walk that
 * order, fetch each value with get, and render the key and value through
 * DebugKit.nullTolerantToString.
 */
package org.lv.lego.adt.jdk.maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lv.lego.comparators.GenericComparator;
import org.lv.lego.debug.DebugKit;
import org.lv.lego.java.Generics;

public final class MapKit {

    public static <K> List<K> sortedKeys(Map<K, ?> map) {
        // Sorting this new ArrayList copy leaves the map's own key set untouched.
        List<K> sortedKeys = new ArrayList<K>(map.keySet());
        Collections.sort(sortedKeys, GenericComparator.SINGLETON);
        return sortedKeys;
    }

    /**
     * Nasty diagnostic stuff to better expose Map contents to developer.
     */
    public static List<HashingMapEntry> mapToListOfHashingMapEntry(Map hashingMap) {
        List<?> sortedKeys = sortedKeys(hashingMap);

        List<HashingMapEntry> mapEntries = Generics.newArrayList();

        Iterator<?> inOrderKeys = sortedKeys.iterator();

        while (inOrderKeys.hasNext()) {
            Object someKey = inOrderKeys.next();
            Object someVal = hashingMap.get(someKey);
            // A null key is given hash 0 instead of calling hashCode on null; the value's hash is
            // not recorded.
            int hashCode = someKey == null ? 0 : someKey.hashCode();

            HashingMapEntry mapEntry = new HashingMapEntry(
                    hashCode,
                    DebugKit.nullTolerantToString(someKey),
                    DebugKit.nullTolerantToString(someVal)
            );
            mapEntries.add(mapEntry);
        }
        return mapEntries;

    }

    public static String[][] mapToKeyValueStringsArray(Map map) {

        List<?> sortedKeys = sortedKeys(map);
        int numKeys = sortedKeys.size();
        // Rows are allocated to the key count up front, so pairIndex covers 0 to numKeys - 1. For
        // example, 3 keys fill rows 0, 1 and 2, and each row is a two-element {key, value} array.
        String[][] keyValueArray = new String[numKeys][];
        Iterator<?> inOrderKeys = sortedKeys.iterator();

        int pairIndex = 0;
        while (inOrderKeys.hasNext()) {
            Object someKey = inOrderKeys.next();
            Object someVal = map.get(someKey);
            String[] keyAndValue = new String[2];
            keyAndValue[0] = DebugKit.nullTolerantToString(someKey);
            keyAndValue[1] = DebugKit.nullTolerantToString(someVal);
            keyValueArray[pairIndex++] = keyAndValue;
        }
        return keyValueArray;

    }

}
