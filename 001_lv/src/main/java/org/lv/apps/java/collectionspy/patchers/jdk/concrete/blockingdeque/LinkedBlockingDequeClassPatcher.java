/*
 * Builds the patch plan for LinkedBlockingDeque and runs it from main. The constructor passes the
 * JDK class to BlockingDequeClassPatcher. The overridden defineImplementedMethodsToPatch hook
 * registers one MethodPatchDescriptor per CollectionsApi constant, forty-six in all, drawn from
 * the Collection, Queue, Deque, BlockingQueue and BlockingDeque constants. main first primes the
 * collections class cache for LinkedBlockingDeque, then builds the patcher and calls the inherited
 * patch().
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.blockingdeque;

import static org.lv.apps.java.collectionspy.constants.enums.CollectionsApi.*;

import java.util.concurrent.LinkedBlockingDeque;

import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.jdk.top.BlockingDequeClassPatcher;

/**
 * Patches the java.util.concurrent.LinkedBlockingDeque<E> class to add notification of monitored collections
 * about all the important methods invocations
 */
public final class LinkedBlockingDequeClassPatcher extends BlockingDequeClassPatcher {

    public LinkedBlockingDequeClassPatcher() {
        super(LinkedBlockingDeque.class);
    }

    /**
     * Registration is explicit: each constant listed here becomes one descriptor, and a constant
     * left out is not registered by this hook. The list is wider than the blocking-queue patchers'
     * lists because it adds the add, element, remove-head and toString entries plus the Deque and
     * BlockingDeque variants.
     */
    @Override
    protected void defineImplementedMethodsToPatch() {

        // Entries run in alphabetical order of the method each constant names, from add down to
        // toString, so a missing or doubled entry is easy to spot when the list is edited.
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_ADD));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_ADD_FIRST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_ADD_LAST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_CONTAINER_CLEAR));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_CONTAINS));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_DESCENDING_ITERATOR));
        // Overloads have separate constants, so DRAIN_TO and DRAIN_TO_INT each need their own
        // line, as does every _TIMEOUT variant next to its untimed form.
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_DRAIN_TO));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_DRAIN_TO_INT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_QUEUE_ELEMENT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_GET_FIRST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_GET_LAST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_ITERATOR));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_QUEUE_OFFER));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_OFFER_TIMEOUT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_OFFER_FIRST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGDEQUE_OFFER_FIRST_TIMEOUT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_OFFER_LAST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGDEQUE_OFFER_LAST_TIMEOUT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_QUEUE_PEEK));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_PEEK_FIRST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_PEEK_LAST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_QUEUE_POLL));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_POLL_TIMEOUT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_POLL_FIRST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGDEQUE_POLL_FIRST_TIMEOUT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_POLL_LAST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGDEQUE_POLL_LAST_TIMEOUT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_POP));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_PUSH));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_PUT));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGDEQUE_PUT_FIRST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGDEQUE_PUT_LAST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_REMAINING_CAPACITY));
        // QUEUE_REMOVE_HEAD and COLLECTION_REMOVE are distinct entries; dropping one still leaves
        // the other registered.
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_QUEUE_REMOVE_HEAD));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_REMOVE));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_REMOVE_FIRST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_REMOVE_FIRST_OCCURRENCE));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_REMOVE_LAST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_DEQUE_REMOVE_LAST_OCCURRENCE));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_CONTAINER_SIZE));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGQUEUE_TAKE));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGDEQUE_TAKE_FIRST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_BLOCKINGDEQUE_TAKE_LAST));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_TO_ARRAY));
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_TO_ARRAY_T));
        // CONTAINER_TO_STRING appears only in this patcher's list among the concrete patchers
        // shown here.
        thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_CONTAINER_TO_STRING));

    }

    public static void main(String[] args) throws Exception {

        // Done before the patcher is constructed, so the cache already holds LinkedBlockingDeque
        // when the constructor and patch() run; the other concrete entry points shown here build
        // the patcher straight away.
        initCollectionsClassesCache(LinkedBlockingDeque.class);

        LinkedBlockingDequeClassPatcher patcher = new LinkedBlockingDequeClassPatcher();
        patcher.patch();
    }

}
