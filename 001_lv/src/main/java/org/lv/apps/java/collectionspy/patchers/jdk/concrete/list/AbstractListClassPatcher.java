/*
 * Names the List API methods of AbstractList that get a patch at their start, one descriptor per
 * exact signature, with the patch type its collections API constant maps to. The main method only
 * builds the patcher and runs its patch step.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.list;

import static org.lv.apps.java.collectionspy.constants.enums.CollectionsApi.*;

import java.util.AbstractList;

import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.jdk.top.ListClassPatcher;

/**
 * Patches java.util.AbstractList: the List API methods it implements (not the abstract get(int)).
 */
public final class AbstractListClassPatcher extends ListClassPatcher {

	public AbstractListClassPatcher() {
		super(AbstractList.class);
	}

	/**
	 * Lists 14 methods, among them equals and hashCode, which AbstractList defines itself; size
	 * and toString, declared higher up in AbstractCollection, are not listed here.
	 */
	@Override
	protected void defineImplementedMethodsToPatch() {
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_ADD));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_ADD_INDEXED));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_ADD_ALL_INDEXED));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_CONTAINER_CLEAR));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_CONTAINER_EQUALS));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_CONTAINER_HASH_CODE));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_INDEX_OF));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_ITERATOR));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_LAST_INDEX_OF));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_LIST_ITERATOR));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_LIST_ITERATOR_INDEX));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_REMOVE_INDEX));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_SET));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_SUB_LIST));
	}

	/**
	 * Runs the patch step alone and drops its result.
	 */
	public static void main(String[] args) {
		new AbstractListClassPatcher().patch();
	}

}
