/*
 * Configures patching of TreeSet on top of the sorted-set patcher. It trims the inherited
 * descriptor set and then requires every remaining registered method to be patched.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.sortedset;

import java.util.TreeSet;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.jdk.top.SortedSetClassPatcher;

public class TreeSetClassPatcher extends SortedSetClassPatcher {

	public TreeSetClassPatcher() {
		super(TreeSet.class);
	}

	@Override
	protected void defineImplementedMethodsToPatch() {
		// Drops the container-level equals, hashCode and toString, the bulk containsAll, removeAll
		// and retainAll, and both toArray forms. Unlike the TreeMap patcher, isEmpty stays in the
		// set here.
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_EQUALS);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_HASH_CODE);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_TO_STRING);
		safeRemove(methodPatchDescriptors,
				CollectionsApi.COLLECTIONS_API_COLLECTION_CONTAINS_ALL);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_REMOVE_ALL);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_RETAIN_ALL);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_TO_ARRAY);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_COLLECTION_TO_ARRAY_T);

		thisClassRequiresPatchingOfAllRegisteredMethods();
	}

}
