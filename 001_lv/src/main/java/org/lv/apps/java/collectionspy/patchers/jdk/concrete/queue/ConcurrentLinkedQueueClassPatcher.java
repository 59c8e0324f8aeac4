/*
 * Marks eleven ConcurrentLinkedQueue methods for patching and lets the class be patched on its
 * own. The constructor hands the target class to the queue superclass,
 * defineImplementedMethodsToPatch wraps each CollectionsApi constant in a MethodPatchDescriptor
 * and registers it, and main creates the patcher and calls patch.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.queue;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.jdk.top.QueueClassPatcher;

public final class ConcurrentLinkedQueueClassPatcher extends QueueClassPatcher {

	public ConcurrentLinkedQueueClassPatcher() {
		super(ConcurrentLinkedQueue.class);
	}

	@Override
	protected void defineImplementedMethodsToPatch() {
		// This list differs from AbstractQueue's: it adds offer, peek, poll, contains, size,
		// isEmpty, iterator and both toArray forms, and leaves out clear, addAll and element.
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_ADD));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_CONTAINS));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_IS_EMPTY));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_ITERATOR));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_OFFER));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_PEEK));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_POLL));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_REMOVE));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_SIZE));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_TO_ARRAY));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_TO_ARRAY_T));
	}

	/**
	 * Standalone entry point that patches only ConcurrentLinkedQueue.
	 */
	public static void main(String[] args) {
		new ConcurrentLinkedQueueClassPatcher().patch();
	}

}
