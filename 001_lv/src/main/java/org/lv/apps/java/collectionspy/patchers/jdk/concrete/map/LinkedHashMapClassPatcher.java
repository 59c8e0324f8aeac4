package org.lv.apps.java.collectionspy.patchers.jdk.concrete.map;

import java.util.LinkedHashMap;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.jdk.top.MapClassPatcher;

/**
 * Byte code patcher for java.util.LinkedHashMap JDK Map implementation
 *
 *
 */
public final class LinkedHashMapClassPatcher extends MapClassPatcher {

    public LinkedHashMapClassPatcher() {

        super(LinkedHashMap.class);
    }

    /**
     * The registered set is not applied as a whole here.
     */
    @Override
    protected void defineImplementedMethodsToPatch() {

        //LinkedHashMap overrides get and containsValue, and we need to guide them accordingly
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_MAP_GET));
        // Only get and containsValue are added, each as a new descriptor; no other registered Map
        // method is patched on this class.
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_MAP_CONTAINS_VALUE));
    }
}
