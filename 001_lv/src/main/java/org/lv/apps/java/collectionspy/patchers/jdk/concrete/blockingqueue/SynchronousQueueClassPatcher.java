/*
 * Lists, one by one, the SynchronousQueue methods to patch, each as a descriptor built from a
 * collections API constant, so each patch goes at the start of its method with the patch type that
 * constant maps to. The list is given explicitly here rather than taken from every registered
 * method. The main method builds the patcher and runs its patch step once.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.blockingqueue;

import static org.lv.apps.java.collectionspy.constants.enums.CollectionsApi.*;

import java.util.concurrent.SynchronousQueue;

import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.jdk.top.BlockingQueueClassPatcher;

/**
 * Patches the java.util.concurrent.SynchronousQueue<E> class to add notification of monitored collections
 * about all the important methods invocations
 */
public final class SynchronousQueueClassPatcher extends BlockingQueueClassPatcher {

    public SynchronousQueueClassPatcher() {
        super(SynchronousQueue.class);
    }

    /**
     * Registers 21 descriptors, one per call: the Collection and container methods, the Queue
     * offer, peek and poll, and the BlockingQueue blocking, timed and draining variants.
     */
    @Override
    protected void defineImplementedMethodsToPatch() {
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_CONTAINER_CLEAR));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_CONTAINS));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_CONTAINS_ALL));
        // Each constant yields a single JVM method signature, so the two drainTo overloads need
        // two descriptors, as do the plain and timed offer and poll and the two toArray forms.
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_DRAIN_TO));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_DRAIN_TO_INT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_CONTAINER_IS_EMPTY));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_ITERATOR));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_QUEUE_OFFER));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_OFFER_TIMEOUT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_QUEUE_PEEK));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_QUEUE_POLL));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_POLL_TIMEOUT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_PUT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_REMAINING_CAPACITY));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_REMOVE));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_REMOVE_ALL));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_RETAIN_ALL));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_CONTAINER_SIZE));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_TAKE));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_TO_ARRAY));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_TO_ARRAY_T));
    }

    /**
     * Runs the patch step standalone; the class definition it returns is not kept.
     */
    public static void main(String[] args) {

        SynchronousQueueClassPatcher patcher = new SynchronousQueueClassPatcher();
        patcher.patch();
    }

}
