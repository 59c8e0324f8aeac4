/*
 * Registers the AbstractQueue methods that are to be patched, one descriptor per Collections API
 * constant, and gives this one class its own entry point. The target class goes up through the
 * superclass constructor, defineImplementedMethodsToPatch names add, addAll, clear, element and
 * head removal, and main runs patch on a fresh instance.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.queue;

import java.util.AbstractQueue;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.jdk.top.QueueClassPatcher;

public final class AbstractQueueClassPatcher extends QueueClassPatcher {

	public AbstractQueueClassPatcher() {
		super(AbstractQueue.class);
	}

	@Override
	protected void defineImplementedMethodsToPatch() {
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_ADD));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_ADD_ALL));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_CLEAR));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_ELEMENT));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_REMOVE_HEAD));
	}

	/**
	 * Builds a new patcher and calls patch at once, so AbstractQueue can be patched with no other
	 * patcher involved.
	 */
	public static void main(String[] args) {
		new AbstractQueueClassPatcher().patch();
	}

}
