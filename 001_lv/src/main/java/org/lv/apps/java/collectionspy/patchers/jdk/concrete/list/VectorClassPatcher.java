/*
 * Patches Vector through the List patcher, adding descriptors for six methods of Vector's own
 * legacy API and then patching every registered method; each added patch sits at the start of its
 * method.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.list;

import java.util.Set;
import java.util.Vector;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.jdk.top.ListClassPatcher;

/**
 * Byte code patcher for java.util.Vector: the List API and Vector's own.
 */
public class VectorClassPatcher extends ListClassPatcher {

	public VectorClassPatcher() {
		super(Vector.class);
	}

	/**
	 * Adds addElement, elementAt, insertElementAt, removeAllElements, removeElement and
	 * removeElementAt to the parent's set; a descriptor equal to one already present is kept once.
	 */
	@Override
	protected Set<MethodPatchDescriptor> getMethodPatchDescriptors() {
		final Set<MethodPatchDescriptor> descriptors = super.getMethodPatchDescriptors();
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_VECTOR_ADD_ELEMENT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_VECTOR_ELEMENT_AT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_VECTOR_INSERT_ELEMENT_AT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_VECTOR_REMOVE_ALL_ELEMENTS));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_VECTOR_REMOVE_ELEMENT));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_VECTOR_REMOVE_ELEMENT_AT));
		return descriptors;
	}

	@Override
	protected void defineImplementedMethodsToPatch() {
		//patch all registered methods if defined
		thisClassRequiresPatchingOfAllRegisteredMethods();
	}

	/**
	 * Builds the patcher and runs its patch step, keeping nothing of the result.
	 */
	public static void main(final String[] args) {
		new VectorClassPatcher().patch();
	}

}
