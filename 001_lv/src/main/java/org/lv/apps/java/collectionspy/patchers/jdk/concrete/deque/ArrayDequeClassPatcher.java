package org.lv.apps.java.collectionspy.patchers.jdk.concrete.deque;

import java.util.ArrayDeque;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.jdk.top.DequeClassPatcher;

/**
 * Patches the java.util.ArrayDeque<E> class to add notification of monitored collections
 * about all the important methods invocations
 */
public final class ArrayDequeClassPatcher extends DequeClassPatcher {

    public ArrayDequeClassPatcher() {
        super(ArrayDeque.class);
    }

    /**
     * The removals must come before the call below; otherwise the all-registered request would
     * include methods that ArrayDeque does not declare itself.
     */
    @Override
    protected void defineImplementedMethodsToPatch() {

        // inherited from AbstractCollection and Object
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_EQUALS);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_HASH_CODE);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_TO_STRING);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_CONTAINS_ALL);

        //patch all registered other methods if defined
        thisClassRequiresPatchingOfAllRegisteredMethods();
    }

    public static void main(String[] args) throws Exception {

        // Prepares the collections class cache before the patcher is built.
        initCollectionsClassesCache(ArrayDeque.class);

        ArrayDequeClassPatcher patcher = new ArrayDequeClassPatcher();
        patcher.patch();
    }

}
