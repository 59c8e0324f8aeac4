/*
 * Sets up patching of java.util.AbstractCollection. The constructor hands the class to
 * CollectionClassPatcher, the hook strips four APIs from the inherited descriptor set and then
 * asks for every remaining registered method to be patched, and main runs the whole patch.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete;

import static org.lv.apps.java.collectionspy.constants.enums.CollectionsApi.*;

import java.util.AbstractCollection;

import org.lv.apps.java.collectionspy.patchers.jdk.top.CollectionClassPatcher;

/**
 * Patches java.util.AbstractCollection
 */
public class AbstractCollectionClassPatcher extends CollectionClassPatcher {

    public AbstractCollectionClassPatcher() {
        super(AbstractCollection.class);
    }

    @Override
    public void patchClassFile() {
        // Adds nothing to the inherited behavior; it only delegates to the parent.
        super.patchClassFile();
    }

    @Override
    protected void defineImplementedMethodsToPatch() {

        //
        // NOTE: the code below means that these 4 methods ARE NOT PATCHED in AbstractCollection.
        //
        safeRemove(methodPatchDescriptors, COLLECTIONS_API_CONTAINER_EQUALS);
        safeRemove(methodPatchDescriptors, COLLECTIONS_API_CONTAINER_HASH_CODE);
        safeRemove(methodPatchDescriptors, COLLECTIONS_API_CONTAINER_SIZE);
        safeRemove(methodPatchDescriptors, COLLECTIONS_API_COLLECTION_ITERATOR);

        // Comes after the four removals, so "all registered" here means the inherited set minus
        // those four.
        thisClassRequiresPatchingOfAllRegisteredMethods();
    }

    public static void main(String[] args) {
        AbstractCollectionClassPatcher patcher = new AbstractCollectionClassPatcher();
        patcher.patch();
    }

}
