/*
 * Abstract base for BlockingDeque patchers. It extends the deque descriptor set with the
 * blocking-queue operations and the blocking-deque first and last variants, so a concrete subclass
 * receives these on top of whatever the deque and queue patchers above it contribute through the
 * chain of getMethodPatchDescriptors overrides.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.top;

import java.util.Set;
import java.util.concurrent.BlockingDeque;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;

public abstract class BlockingDequeClassPatcher extends DequeClassPatcher {

	protected BlockingDequeClassPatcher(Class<? extends BlockingDeque> classToPatch) {
		super(classToPatch);
	}
	
	@Override
	protected Set<MethodPatchDescriptor> getMethodPatchDescriptors() {
		// The seven blocking-queue entries are repeated here because this class descends from the
		// deque patcher, not from BlockingQueueClassPatcher, so it cannot inherit them.
		final Set<MethodPatchDescriptor> descriptors = super.getMethodPatchDescriptors();
		
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGQUEUE_DRAIN_TO));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGQUEUE_DRAIN_TO_INT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGQUEUE_OFFER_TIMEOUT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGQUEUE_POLL_TIMEOUT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGQUEUE_PUT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGQUEUE_REMAINING_CAPACITY));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGQUEUE_TAKE));
		
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGDEQUE_OFFER_FIRST_TIMEOUT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGDEQUE_OFFER_LAST_TIMEOUT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGDEQUE_POLL_FIRST_TIMEOUT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGDEQUE_POLL_LAST_TIMEOUT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGDEQUE_PUT_FIRST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGDEQUE_PUT_LAST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGDEQUE_TAKE_FIRST));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_BLOCKINGDEQUE_TAKE_LAST));
		
		// classHasConstructorsToPatch and constructorDescriptors are filled in by the
		// ContainerClassPatcher constructor from the concrete container type. This branch
		// therefore adds nothing when that type is unknown or lists no constructors.
		if (classHasConstructorsToPatch) {
			descriptors.addAll(constructorDescriptors);
		}
		return descriptors;
	}

}
