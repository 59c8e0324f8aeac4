/*
 * Extends the List patcher to LinkedList, which is also a Queue and a Deque: it widens the
 * descriptor set with the Queue and Deque methods, then drops the ones LinkedList inherits and
 * patches the rest that are registered. Every added descriptor patches the start of its method,
 * with the patch type of its collections API constant. The main method sets up the class cache for
 * LinkedList before patching.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.list;

import java.util.LinkedList;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.jdk.top.ListClassPatcher;

/**
 * Byte code patcher for java.util.LinkedList: a List, and a Queue and Deque too.
 */
public final class LinkedListClassPatcher extends ListClassPatcher {

	public LinkedListClassPatcher() {
		super(LinkedList.class);
	}

	/**
	 * Takes the List set from the parent and adds five Queue and seventeen Deque descriptors to
	 * it. Descriptors are equal when signature, patch type and offset all match, so one the parent
	 * set already holds is kept only once.
	 */
	@Override
	protected Set<MethodPatchDescriptor> getMethodPatchDescriptors() {
		final Set<MethodPatchDescriptor> descriptors = super.getMethodPatchDescriptors();

		// element(), offer, peek, poll and remove() are Queue methods LinkedList declares itself.
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_ELEMENT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_OFFER));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_PEEK));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_POLL));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_REMOVE_HEAD));

		// Each end of every Deque operation, plus push, pop and the two occurrence removals, has
		// its own signature and so its own descriptor.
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

		return descriptors;
	}

	/**
	 * Removes ten descriptors and only then patches what remains registered, so the call after the
	 * removals covers just the methods LinkedList declares.
	 */
	@Override
	protected void defineImplementedMethodsToPatch() {

		// inherited from AbstractSequentialList, AbstractList and AbstractCollection
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_EQUALS);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_HASH_CODE);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_TO_STRING);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_IS_EMPTY);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_CONTAINS_ALL);
		// LinkedList's iterator() is the one AbstractSequentialList defines, which is why it goes,
		// along with listIterator() and subList from AbstractList.
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_ITERATOR);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_REMOVE_ALL);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_RETAIN_ALL);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_LIST_LIST_ITERATOR);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_LIST_SUB_LIST);

		//patch all registered other methods if defined
		thisClassRequiresPatchingOfAllRegisteredMethods();
	}

	/**
	 * Sets up the class cache for LinkedList before the patcher is built and run.
	 */
	public static void main(String[] args) throws Exception {
		initCollectionsClassesCache(LinkedList.class);

		new LinkedListClassPatcher().patch();
	}

}
