package org.lv.apps.java.collectionspy.patchers.jdk.concrete.map;

import java.util.AbstractMap;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.jdk.top.MapClassPatcher;

/**
 * Byte code patcher for java.util.AbstractMap JDK Map implementation
 *
 *
 */
public final class AbstractMapClassPatcher extends MapClassPatcher {

    public AbstractMapClassPatcher() {

        super(AbstractMap.class);
    }

    /**
     * Only entrySet is taken out, so every other registered Map method stays in the patched set,
     * including equals, hashCode and toString.
     */
    @Override
    protected void defineImplementedMethodsToPatch() {

        //entrySet is not patched for AbstractMap
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_MAP_ENTRY_SET);

        // Runs after the removal, so entrySet is left unpatched.
        thisClassRequiresPatchingOfAllRegisteredMethods();
    }
}
