package org.lv.apps.java.collectionspy.patchers.jdk.concrete.map;

import java.util.IdentityHashMap;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.jdk.top.MapClassPatcher;

/**
 * Byte code patcher for java.util.IdentityHashMap JDK Map implementation
 *
 *
 */
public final class IdentityHashMapClassPatcher extends MapClassPatcher {

    public IdentityHashMapClassPatcher() {

        super(IdentityHashMap.class);
    }

    @Override
    protected void defineImplementedMethodsToPatch() {

        // Only toString is dropped. Unlike HashMap, equals and hashCode stay in the patched set.
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_TO_STRING);

        //patch all registered other methods if defined
        thisClassRequiresPatchingOfAllRegisteredMethods();
    }
}
