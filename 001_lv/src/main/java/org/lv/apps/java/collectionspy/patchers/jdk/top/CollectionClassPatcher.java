/*
 * Base patcher for Collection classes. It adds the ten Collection interface operations to the
 * container-level descriptors supplied by ContainerClassPatcher, then appends constructor
 * descriptors when the concrete container type has any.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.top;

import java.util.Collection;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;

/**
 * Represents a method patcher generator for a particular Collection implementation class.
 *
 */
public abstract class CollectionClassPatcher extends ContainerClassPatcher {

	/**
	 * The bound limits subclasses to Collection types before the class is handed to the container
	 * patcher.
	 */
	protected CollectionClassPatcher(final Class<? extends Collection> classToPatch) {
		super(classToPatch);
	}
	
	@Override
	protected Set<MethodPatchDescriptor> getMethodPatchDescriptors() {
		// Each override starts from super's set and adds to it. The result is the container
		// entries plus the ten Collection entries below.
		final Set<MethodPatchDescriptor> descriptors = super.getMethodPatchDescriptors();
		
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_ADD));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_ADD_ALL));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_CONTAINS));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_CONTAINS_ALL));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_ITERATOR));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_REMOVE));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_REMOVE_ALL));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_RETAIN_ALL));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_TO_ARRAY));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_TO_ARRAY_T));
		
		if (classHasConstructorsToPatch) {
			descriptors.addAll(constructorDescriptors);
		}
		return descriptors;
	}

}
