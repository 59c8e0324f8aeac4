/*
 * Sets up bytecode patching for java.util.concurrent.ConcurrentSkipListMap through
 * NavigableMapClassPatcher, dropping hashCode, toString and putAll before registering the
 * remaining descriptors. Its main method runs the patcher on its own: it sets the application
 * name, fills the JDK class cache, and then calls patch().
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.navigablemap;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentSkipListMap;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.cache.JDKClassesCache;
import org.lv.apps.java.collectionspy.patchers.jdk.top.NavigableMapClassPatcher;
import org.lv.lego.apps.AppKit;

public final class ConcurrentSkipListMapClassPatcher extends NavigableMapClassPatcher {

    public ConcurrentSkipListMapClassPatcher() {

        super(ConcurrentSkipListMap.class);
    }

    @Override
    protected void defineImplementedMethodsToPatch() {

        // equals stays in the list here, unlike in the hash map patchers, which drop it.
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_HASH_CODE);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_TO_STRING);
        safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_MAP_PUT_ALL);

        //patch all registered other methods if defined
        thisClassRequiresPatchingOfAllRegisteredMethods();
    }

    public static void main(String[] args) throws IOException {

        AppKit.setApplicationName("UNIT_TESTS");

        JDKClassesCache collectionsClassesCache = JDKClassesCache.getInstance();
        // Filled before patch() runs, so ConcurrentSkipListMap is already in the cache when
        // patching starts.
        collectionsClassesCache.ensureCacheContains(Arrays.asList(
                ConcurrentSkipListMap.class
        ));

        ConcurrentSkipListMapClassPatcher classPatcher = new ConcurrentSkipListMapClassPatcher();
        classPatcher.patch();
    }
}
