/*
 * Sets up bytecode patching for java.util.HashMap. The class is passed to MapClassPatcher, and the
 * inherited methodPatchDescriptors list is trimmed before the rest is registered.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.map;

import java.util.HashMap;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.jdk.top.MapClassPatcher;

/**
 * Byte code patcher for java.util.HashMap JDK Map implementation
 *
 *
 */
public final class HashMapClassPatcher extends MapClassPatcher {

    public HashMapClassPatcher() {

        super(HashMap.class);
    }

    @Override
    protected void defineImplementedMethodsToPatch() {

        //patch all registered methods except equals, hashCode, toString
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_EQUALS);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_HASH_CODE);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_TO_STRING);

        // Called last, so the registered set is the inherited list minus equals, hashCode and
        // toString.
        thisClassRequiresPatchingOfAllRegisteredMethods();
    }
}
