package org.lv.apps.java.collectionspy.patchers;

import java.lang.instrument.ClassDefinition;
import java.util.List;

import org.lv.apps.java.collectionspy.patchers.methodpatchers.MethodPatch;
import org.lv.lego.java.Generics;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.util.ParamKit;

/**
 * Class patcher applying the method patches it is given. The patches are made for the methods of one
 * <code>ClassFile</code> of the class; that ClassFile is the one patched.
 */
public final class SimpleClassPatcher extends AbstractClassPatcher {

	private final List<MethodPatch> methodPatches = Generics.newArrayList();

	public SimpleClassPatcher(Class classToPatch) {
		super(classToPatch);
	}

	public void addMethodPatch(MethodPatch methodPatch) {
		methodPatches.add(ParamKit.checkNonNull(methodPatch, "methodPatch"));
	}

	public int getNumMethodPatches() {
		return methodPatches.size();
	}

	@Override
	public ClassDefinition patch() {
		// With no patches there is no ClassFile to take the bytes from.
		if (methodPatches.isEmpty()) {
			throw new IllegalStateException("No method patches for " + classToPatch);
		}
		// The bytes come from the first patch's ClassFile, which all the patches here must share.
		ClassFile classFile = methodPatches.get(0).getMethodInfo().getClassFile();

		for (MethodPatch methodPatch : methodPatches) {
			// Both the patch and its type must be enabled. Skipped patches stay in the list.
			if (methodPatch.isEnabled() && methodPatch.getPatchType().isEnabled()) {
				methodPatch.patchMethod();
			}
		}

		// Serialized only after every patch has run, so it holds all of them.
		byte[] patchedClassBytes = classFile.asBytes();

		optionallyDumpPatchedClass(className, patchedClassBytes);

		return new ClassDefinition(classToPatch, patchedClassBytes);
	}

}
