/*
 * Sets up bytecode patching for java.util.WeakHashMap in the same way as the other map patchers
 * here. The class goes to MapClassPatcher, and defineImplementedMethodsToPatch removes three
 * descriptors before registering the others.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.map;

import java.util.WeakHashMap;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.jdk.top.MapClassPatcher;

/**
 * Byte code patcher for java.util.WeakHashMap JDK Map implementation
 *
 *
 */
public final class WeakHashMapClassPatcher extends MapClassPatcher {

    public WeakHashMapClassPatcher() {

        super(WeakHashMap.class);
    }

    @Override
    protected void defineImplementedMethodsToPatch() {

        //kick off equals, hashCode, toString, and guide remaining methods
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_EQUALS);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_HASH_CODE);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_TO_STRING);

        // Comes after the removals, so the registered set excludes equals, hashCode and toString.
        thisClassRequiresPatchingOfAllRegisteredMethods();
    }
}
