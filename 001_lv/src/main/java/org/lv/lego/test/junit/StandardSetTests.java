/*
 * Static assertion helpers that each change a Set the caller built, then check add, contains, size
 * and clear against counts taken before the change; the Set stays changed afterwards.
 */
package org.lv.lego.test.junit;

import java.util.Collection;
import java.util.Set;

import org.junit.Assert;

/**
 * Reusable test methods to validate Set behaviors. The goal is to verify the Set interface, rather than
 * a specific Set implementation. Hence these tests should be implementation agnostic and valid for any
 * proper implementation of {@link Set}.
 */
public class StandardSetTests {

    /**
     * newObjectToAdd must be absent from the set, or add returns false and the first assertion
     * fails; a set of size 3 must become 4.
     */
    public static <E> void testAddNewFollowedBySize(Set<E> set, E newObjectToAdd) {
        int numElementsBefore = set.size();
        boolean result = set.add(newObjectToAdd);
        Assert.assertTrue("Set.add(newObject) should return true.", result);
        int numElementsAfter = set.size();
        Assert.assertEquals("Set size() should be one more than before.", numElementsBefore+1, numElementsAfter);
    }

    public static <E> void testAddKnownFollowedBySize(Set<E> set, E alreadyInSetObjectToAdd) {
        int numElementsBefore = set.size();
        // Adding ten times checks that every repeat is rejected, not just the first one.
        for(int i=0;i<10;i++){
            boolean result = set.add(alreadyInSetObjectToAdd);
            Assert.assertFalse("Set.add(oldObject) should return false.", result);
        }
        int numElementsAfter = set.size();
        Assert.assertEquals("Set size() should remain the same", numElementsBefore, numElementsAfter);
    }

    /**
     * Each element must be distinct and absent from the set; a duplicate inside the collection
     * makes its second add return false.
     */
    public static <E> void testAddUniqueCollectionFollowedByContains(Set<E> set, Collection<E> uniqueElementsToAdd) {
        int numElementsBefore = set.size();
        for(E element:uniqueElementsToAdd) {
            boolean result = set.add(element);
            Assert.assertTrue("Set.add("+element+") should have returned true.", result);
        }
        for(E element:uniqueElementsToAdd) {
            boolean result = set.contains(element);
            Assert.assertTrue("Set.contains("+element+") should have returned true.", result);
        }
        // Size is checked after both loops, so adding 5 elements to a set of 2 must give 7.
        int numElementsAfter = set.size();
        int numAddedElements = uniqueElementsToAdd.size();
        Assert.assertEquals("Set size() should have grown by "+numAddedElements,
                numElementsBefore+numAddedElements, numElementsAfter);
    }

    public static void testClearFollowedByIsEmpty(Set<?> set) {
        // An empty set is refused because isEmpty would be true whether or not clear removed
        // anything.
        if (set.size()==0) throw new IllegalArgumentException("Please provide a test Set with at least 1 element");
        set.clear();
        Assert.assertTrue("Set should be empty after clear().", set.isEmpty());
    }
}
