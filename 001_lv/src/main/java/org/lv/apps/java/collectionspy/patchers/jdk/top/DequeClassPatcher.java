/*
 * Abstract base for Deque patchers. It extends the queue patcher's descriptor set with seventeen
 * Deque-specific operations: the first and last forms of add, offer, peek, poll, get, remove and
 * remove-occurrence, plus push, pop and descendingIterator. It then appends constructor
 * descriptors when the concrete type has any. BlockingDequeClassPatcher builds on this set.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.top;

import java.util.Deque;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;

public abstract class DequeClassPatcher extends QueueClassPatcher {

	/**
	 * The bound restricts this patcher to Deque implementations. Everything else about the class
	 * is handled by the constructors above it.
	 */
	protected DequeClassPatcher(Class<? extends Deque> classToPatch) {
		super(classToPatch);
	}
	
	@Override
	protected Set<MethodPatchDescriptor> getMethodPatchDescriptors() {
		// Starting from super's set keeps the queue-level operations included. A subclass that
		// overrides this method and calls super receives all of them plus the deque entries.
		final Set<MethodPatchDescriptor> descriptors = super.getMethodPatchDescriptors();
		
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_ADD_FIRST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_ADD_LAST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_DESCENDING_ITERATOR));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_GET_FIRST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_GET_LAST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_OFFER_FIRST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_OFFER_LAST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_PEEK_FIRST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_PEEK_LAST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_POLL_FIRST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_POLL_LAST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_POP));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_PUSH));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_REMOVE_FIRST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_REMOVE_FIRST_OCCURRENCE));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_REMOVE_LAST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_DEQUE_REMOVE_LAST_OCCURRENCE));
		
		// Skipped when the concrete container type gives no constructor signatures.
		if (classHasConstructorsToPatch) {
			descriptors.addAll(constructorDescriptors);
		}
		return descriptors;
	}

}
