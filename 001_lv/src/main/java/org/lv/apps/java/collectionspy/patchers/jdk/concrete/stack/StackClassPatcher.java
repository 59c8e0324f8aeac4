/*
 * Sets up patching of java.util.Stack around five Stack-specific operations: empty, peek, pop,
 * push and search. The descriptor set holds only those five, and the same five are then requested
 * explicitly one at a time. main runs the whole patch for Stack directly.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.stack;

import java.util.Set;
import java.util.Stack;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.jdk.top.ListClassPatcher;
import org.lv.lego.java.Generics;

public class StackClassPatcher extends ListClassPatcher {

	public StackClassPatcher() {
		super(Stack.class);
	}

	@Override
	protected Set<MethodPatchDescriptor> getMethodPatchDescriptors() {
		// Builds a new set without calling super, so the returned set contains none of the
		// inherited list, collection or container descriptors.
		final Set<MethodPatchDescriptor> descriptors = Generics.<MethodPatchDescriptor> newHashSet();
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_STACK_EMPTY));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_STACK_PEEK));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_STACK_POP));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_STACK_PUSH));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_STACK_SEARCH));
		return descriptors;
	}

	@Override
	protected void defineImplementedMethodsToPatch() {
		// Each operation is requested on its own instead of through the all-registered call used
		// by the other patchers. Each request uses a new descriptor built from the same API
		// constant.
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(
				CollectionsApi.COLLECTIONS_API_STACK_EMPTY));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(
				CollectionsApi.COLLECTIONS_API_STACK_PEEK));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(
				CollectionsApi.COLLECTIONS_API_STACK_POP));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(
				CollectionsApi.COLLECTIONS_API_STACK_PUSH));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(
				CollectionsApi.COLLECTIONS_API_STACK_SEARCH));
	}

	public static void main(final String[] args) {
		new StackClassPatcher().patch();
	}

}
