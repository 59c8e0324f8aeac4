/*
 * Configures patching of TreeMap on top of the sorted-map patcher. It first drops the equals,
 * hashCode, isEmpty and toString descriptors from the inherited set, and only then asks for every
 * remaining registered method to be patched.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.sortedmap;

import java.util.TreeMap;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.jdk.top.SortedMapClassPatcher;

public final class TreeMap_1_5_ClassPatcher extends SortedMapClassPatcher {

	public TreeMap_1_5_ClassPatcher() {
		super(TreeMap.class);
	}

	@Override
	protected void defineImplementedMethodsToPatch() {
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_EQUALS);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_HASH_CODE);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_IS_EMPTY);
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_TO_STRING);

		thisClassRequiresPatchingOfAllRegisteredMethods();
	}

}
