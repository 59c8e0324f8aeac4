/*
 * Sets up bytecode patching for java.util.TreeMap through NavigableMapClassPatcher, removing
 * equals, hashCode, isEmpty and toString from the inherited descriptors before registering the
 * rest. Its main method runs the patcher on its own, after first preparing the class cache for
 * TreeMap through the inherited helper.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.navigablemap;

import java.io.IOException;
import java.util.TreeMap;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.jdk.top.NavigableMapClassPatcher;

public final class TreeMap_1_6_ClassPatcher extends NavigableMapClassPatcher {

    public TreeMap_1_6_ClassPatcher() {

        super(TreeMap.class);
    }

    @Override
    protected void defineImplementedMethodsToPatch() {

        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_EQUALS);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_HASH_CODE);
        // Among the patchers here, only this one also drops isEmpty.
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_IS_EMPTY);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_TO_STRING);

        //patch all registered other methods if defined
        thisClassRequiresPatchingOfAllRegisteredMethods();
    }

    //---------------------------------------STAND-ALONE DEBUG AND TEST RUNNING METHOD----------------------------------------------------------------------------- + +
    public static void main(String[] args) throws IOException {

        // Cache setup runs before the patcher is created and patched.
        initCollectionsClassesCache(TreeMap.class);

        //bridge to run it as Java app from IDE
        TreeMap_1_6_ClassPatcher classPatcher = new TreeMap_1_6_ClassPatcher();
        classPatcher.patch();
    }

}
