/*
 * Names equals, hashCode and removeAll as the AbstractSet methods to patch, with one descriptor
 * each. Unlike the other patchers here it has no main, so it runs only when other code builds and
 * drives it.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.set;

import java.util.AbstractSet;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.jdk.top.SetClassPatcher;

public final class AbstractSetClassPatcher extends SetClassPatcher {

	public AbstractSetClassPatcher() {
		super(AbstractSet.class);
	}

	@Override
	protected void defineImplementedMethodsToPatch() {
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_EQUALS));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_HASH_CODE));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_REMOVE_ALL));
	}

}
