/*
 * Inspects a container that is either a Map or a Collection. getSize reads its size, and
 * hasPerfectHashDistribution reports whether no two keys or set elements share a hashCode.
 */
package org.lv.lego.adt.jdk.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lv.lego.java.Generics;

public class ContainerKit {

    public static int getSize(Object container) {
        if (container instanceof Map) {
            return ((Map) container).size();
        }
        return ((Collection) container).size();
    }

    public static boolean hasPerfectHashDistribution(Object container) {

        Set<Object> hashables;

        if (container instanceof Map) {
            hashables = ((Map) container).keySet();
        } else {
            // Any container that is not a Map is cast to Set, so a List fails here.
            hashables = (Set<Object>) container;
        }
        List<Object> copyOfHashables = new ArrayList<Object>(hashables);

        Set<Integer> duplicateDetector = Generics.newHashSet();

        for (Object object : copyOfHashables) {
            // Set.add returns false on a repeated value. For example, hashes 7, 3, 7 stop at the
            // third element and return false.
            boolean duplicate = !duplicateDetector.add(object.hashCode());

            if (duplicate) {
                return false;
            }
        }
        return true;
    }

}
