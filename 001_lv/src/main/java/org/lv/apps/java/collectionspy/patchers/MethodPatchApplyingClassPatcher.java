package org.lv.apps.java.collectionspy.patchers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.jdk.JDKClassPatcher;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.AbstractSequenceInsertingMethodPatch;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.MethodPatch;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.StaticMethodCallerMethodPatch;
import org.lv.lego.java.Generics;
import org.lv.lego.java.classfile.infos.MethodInfo;

/**
 * Patcher of a JDK class that inserts a {@link StaticMethodCallerMethodPatch} (a call to the patch gateway) into
 * each method described by a {@link MethodPatchDescriptor}.
 * <p>
 * Subclasses register the descriptors of their class's API in {@link #getMethodPatchDescriptors()}, then pick the
 * ones to apply in {@link #defineImplementedMethodsToPatch()}: one by one with
 * {@link #thisClassRequiresPatchingOf(MethodPatchDescriptor)}, or all the registered ones, less those
 * {@link #safeRemove(Set, CollectionsApi) removed}, with {@link #thisClassRequiresPatchingOfAllRegisteredMethods()}.
 * <p>
 * JDK versions differ in the methods a class declares: a method picked with all the registered ones that the class
 * does not implement (or a patch offset its code lacks) is skipped with a warning. A method picked one by one, and a
 * constructor, is mandatory: the patch fails without it.
 */
public abstract class MethodPatchApplyingClassPatcher extends JDKClassPatcher {

	/**
	 * The descriptors registered for the class's API.
	 */
	protected Set<MethodPatchDescriptor> methodPatchDescriptors;

	/**
	 * The descriptors of the patches to apply, each mapped to whether it is mandatory.
	 */
	protected Map<MethodPatchDescriptor, Boolean> patchesToApply;

	/**
	 * The method patches made for {@link #patchesToApply}.
	 */
	protected List<MethodPatch> methodPatches;

	protected MethodPatchApplyingClassPatcher(Class classToPatch) {
		super(classToPatch);
	}

	/**
	 * @return a new, modifiable set of the descriptors of the class's API.
	 */
	protected abstract Set<MethodPatchDescriptor> getMethodPatchDescriptors();

	/**
	 * Picks the descriptors to apply; see the class comment.
	 */
	protected abstract void defineImplementedMethodsToPatch();

	/**
	 * Hook to add the constructors to patch to {@link #patchesToApply}.
	 */
	protected void addConstructorsToPatch() {
	}

	@Override
	protected void patchClassFile() {
		// A new set on each call, so a subclass's removals don't change a shared set.
		methodPatchDescriptors = getMethodPatchDescriptors();
		// Keeps the order in which methods were picked, which is the order the patches are
		// applied.
		patchesToApply = new LinkedHashMap<>();

		// Methods are picked first, then constructors; a constructor picked twice keeps its first
		// position.
		defineImplementedMethodsToPatch();
		addConstructorsToPatch();

		methodPatches = getMethodPatches();
		for (MethodPatch methodPatch : methodPatches) {
			// Disabled patches are still checked for their patch point, but their methods are left
			// as they are.
			if (methodPatch.isEnabled() && methodPatch.getPatchType().isEnabled()) {
				methodPatch.patchMethod();
			}
		}
	}

	/**
	 * @return a new, modifiable list of the method patches for {@link #patchesToApply}, in the order they will be
	 *         applied.
	 */
	protected List<MethodPatch> getMethodPatches() {
		List<MethodPatch> patches = Generics.newArrayList();
		for (Map.Entry<MethodPatchDescriptor, Boolean> patchToApply : patchesToApply.entrySet()) {
			MethodPatchDescriptor descriptor = patchToApply.getKey();
			// Checked first, since getMethodInfo gives no usable method for a missing or code-less
			// method.
			String missing = findMissingPatchPoint(descriptor);
			if (missing == null) {
				MethodInfo methodInfo = classFile.getMethodInfo(descriptor.getJVMMethodSignature());
				patches.add(new StaticMethodCallerMethodPatch(methodInfo, descriptor.getPatchType(), descriptor.getInsertOffset()));
			} else if (patchToApply.getValue()) {
				throw new IllegalStateException(className + " " + missing + ": can't apply " + descriptor);
			} else {
				System.err.println("Warning: " + className + " " + missing + ": skipping " + descriptor);
			}
		}
		return patches;
	}

	/**
	 * @return why the class file has no place for the patch, or null if it has.
	 */
	private String findMissingPatchPoint(MethodPatchDescriptor descriptor) {
		MethodInfo methodInfo = classFile.getMethodInfo(descriptor.getJVMMethodSignature());
		// Abstract and native methods have no code to insert into, so they count as not
		// implemented.
		if (methodInfo == null || !methodInfo.hasCode()) {
			return "doesn't implement " + descriptor.getJVMMethodSignature().getMethodName();
		}
		int insertOffset = descriptor.getInsertOffset();
		// The before-final-return marker is not a byte offset, so it is not looked up among the
		// instructions.
		if (insertOffset != AbstractSequenceInsertingMethodPatch.BEFORE_FINAL_RETURN_SEQUENCE_INSERT_OFFSET
				&& methodInfo.getByteCodeSequence().getInstructionIndexForByteOffset(insertOffset) == -1) {
			return "has no instruction at offset " + insertOffset + " of " + descriptor.getJVMMethodSignature().getMethodName();
		}
		return null;
	}

	/**
	 * The class patches the method (mandatory).
	 */
	protected void thisClassRequiresPatchingOf(MethodPatchDescriptor methodPatchDescriptor) {
		patchesToApply.put(methodPatchDescriptor, true);
	}

	/**
	 * The class patches every registered method it implements.
	 */
	protected void thisClassRequiresPatchingOfAllRegisteredMethods() {
		for (MethodPatchDescriptor methodPatchDescriptor : methodPatchDescriptors) {
			// An entry already there is kept, so a method picked one by one stays mandatory,
			// whichever call comes first.
			if (!patchesToApply.containsKey(methodPatchDescriptor)) {
				patchesToApply.put(methodPatchDescriptor, false);
			}
		}
	}

	/**
	 * Removes the API method's descriptor from the descriptors, warning if it isn't there.
	 */
	protected void safeRemove(Set<MethodPatchDescriptor> descriptors, CollectionsApi collectionsApi) {
		// Removes by a new descriptor for the API, so this relies on descriptors comparing equal
		// by API; it must run before all registered methods are picked.
		boolean removed = descriptors.remove(new MethodPatchDescriptor(collectionsApi));
		if (!removed) {
			System.err.println("Warning: " + className + ": no " + collectionsApi + " to remove.");
		}
	}

}
