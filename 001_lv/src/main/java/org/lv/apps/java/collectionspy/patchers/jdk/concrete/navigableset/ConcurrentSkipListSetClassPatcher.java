/*
 * Sets up bytecode patching for java.util.concurrent.ConcurrentSkipListSet through
 * NavigableSetClassPatcher. defineImplementedMethodsToPatch removes three groups of descriptors
 * from the inherited list before registering what remains: the container methods equals, hashCode
 * and toString; the bulk methods addAll, containsAll and retainAll; and both toArray forms.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.navigableset;

import java.util.concurrent.ConcurrentSkipListSet;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.jdk.top.NavigableSetClassPatcher;

public final class ConcurrentSkipListSetClassPatcher extends NavigableSetClassPatcher {

    public ConcurrentSkipListSetClassPatcher() {

        super(ConcurrentSkipListSet.class);
    }

    @Override
    protected void defineImplementedMethodsToPatch() {

        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_EQUALS);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_HASH_CODE);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_TO_STRING);

        // removeAll is left in the list here, while the TreeSet patcher drops removeAll and keeps
        // addAll.
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_ADD_ALL);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_CONTAINS_ALL);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_RETAIN_ALL);

        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_TO_ARRAY);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_TO_ARRAY_T);

        //patch all registered other methods if defined
        thisClassRequiresPatchingOfAllRegisteredMethods();
    }
}
