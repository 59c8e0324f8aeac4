/*
 * Names the six List methods that AbstractSequentialList builds on its list iterator, each patched
 * at its start with the patch type its collections API constant maps to; main runs the patch step
 * once.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.list;

import static org.lv.apps.java.collectionspy.constants.enums.CollectionsApi.*;

import java.util.AbstractSequentialList;

import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.jdk.top.ListClassPatcher;

/**
 * Patches java.util.AbstractSequentialList: the List API methods it implements on top of its list iterator
 * (not the abstract listIterator(int)).
 */
public final class AbstractSequentialListClassPatcher extends ListClassPatcher {

	public AbstractSequentialListClassPatcher() {
		super(AbstractSequentialList.class);
	}

	/**
	 * Registers get, set, add(int, E), remove(int), addAll(int, Collection) and iterator(), one
	 * descriptor each, all at insert offset 0.
	 */
	@Override
	protected void defineImplementedMethodsToPatch() {
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_ADD_INDEXED));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_ADD_ALL_INDEXED));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_GET));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_ITERATOR));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_REMOVE_INDEX));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_LIST_SET));
	}

	public static void main(String[] args) {
		new AbstractSequentialListClassPatcher().patch();
	}

}
