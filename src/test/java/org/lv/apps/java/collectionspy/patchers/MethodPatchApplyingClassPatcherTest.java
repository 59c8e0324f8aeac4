/*
 * Checks the rules by which a method-patching class patcher picks what to patch in a JDK class.
 * The ArrayList patcher is run for real. Each requested descriptor must be patched exactly when
 * ArrayList itself declares that signature, and inherited ones are skipped. The produced class
 * bytes must parse back with one static call to gate per applied patch. A patcher that requires a
 * method the class lacks must throw, and descriptors compare equal by signature, patch type and
 * insert offset.
 */
package org.lv.apps.java.collectionspy.patchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.lv.apps.java.collectionspy.constants.enums.CollectionsApi.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.patchers.jdk.concrete.list.ArrayListClassPatcher;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.AbstractSequenceInsertingMethodPatch;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.MethodPatch;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.JVMMethodSignature;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.instructions.flow.invoke.AbstractInvokeInstruction;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeStatic;
import org.objectweb.asm.Type;

/**
 * The patch descriptors' rules on this JDK's classes: what a patcher applies, skips, or fails on.
 */
public class MethodPatchApplyingClassPatcherTest {

	@Test
	public void arrayListPatcherPatchesWhatArrayListDeclaresAndSkipsWhatItInherits() {
		ArrayListClassPatcher patcher = new ArrayListClassPatcher();
		// The assertions below read methodPatches and patchesToApply only after patch() has run.
		byte[] patchedBytes = patcher.patch().getDefinitionClassFile();

		Set<JVMMethodSignature> patched = new HashSet<>();
		for (MethodPatch methodPatch : patcher.methodPatches) {
			patched.add(methodPatch.getMethodInfo().getJVMMethodSignature());
		}
		for (MethodPatchDescriptor descriptor : patcher.patchesToApply.keySet()) {
			JVMMethodSignature signature = descriptor.getJVMMethodSignature();
			// For each requested descriptor, it is patched if and only if ArrayList declares the
			// signature itself; the message names the signature that broke the rule.
			assertEquals(signature.toString(), declaredSignatures(ArrayList.class).contains(signature), patched.contains(signature));
		}
		assertTrue(patched.contains(COLLECTIONS_API_LIST_LIST_ITERATOR.getJVMMethodSignature()));
		assertTrue(patched.contains(JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT));
		// toString is requested but only inherited by ArrayList, so it must stay unpatched, a case
		// of the rule above.
		assertTrue(patcher.patchesToApply.containsKey(new MethodPatchDescriptor(COLLECTIONS_API_CONTAINER_TO_STRING)));
		assertFalse(patched.contains(COLLECTIONS_API_CONTAINER_TO_STRING.getJVMMethodSignature()));

		// the patched image parses back, with one gateway call per patch
		int gatewayCalls = 0;
		for (MethodInfo methodInfo : ClassFile.fromBytes(patchedBytes).getMethodInfos()) {
			if (!methodInfo.hasCode()) {
				continue;
			}
			// Keeps only invokestatic instructions, of which those calling a method named gate are
			// counted.
			ByteCodeSequence invokes = methodInfo.getByteCodeSequence().filter(InvokeStatic.class);
			for (int i = 0; i < invokes.length(); i++) {
				if (((AbstractInvokeInstruction) invokes.getInstruction(i)).getMethodName().equals("gate")) {
					gatewayCalls++;
				}
			}
		}
		// An extra or missing gateway insertion anywhere in the class changes this count.
		assertEquals(patcher.methodPatches.size(), gatewayCalls);
	}

	/**
	 * An anonymous patcher over ArrayList asks for no optional descriptors but marks elementAt,
	 * which ArrayList lacks, as required, so patch() must throw IllegalStateException.
	 */
	@Test(expected = IllegalStateException.class)
	public void aMandatoryMethodTheClassLacksFailsThePatch() {
		new MethodPatchApplyingClassPatcher(ArrayList.class) {
			@Override
			protected Set<MethodPatchDescriptor> getMethodPatchDescriptors() {
				return new HashSet<>();
			}

			@Override
			protected void defineImplementedMethodsToPatch() {
				thisClassRequiresPatchingOf(new MethodPatchDescriptor(COLLECTIONS_API_VECTOR_ELEMENT_AT));
			}
		}.patch();
	}

	@Test
	public void descriptorsAreEqualByMethodPatchTypeAndOffset() {
		MethodPatchDescriptor add = new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_ADD);
		JVMMethodSignature addSignature = COLLECTIONS_API_COLLECTION_ADD.getJVMMethodSignature();

		// The one-argument constructor gives patch type PATCH_TYPE_COLLECTION_ADD and offset 0, so
		// it equals the explicit three-argument form.
		assertEquals(add, new MethodPatchDescriptor(addSignature, PatchType.PATCH_TYPE_COLLECTION_ADD, 0));
		assertEquals(add.hashCode(), new MethodPatchDescriptor(COLLECTIONS_API_COLLECTION_ADD).hashCode());
		assertNotEquals(add, new MethodPatchDescriptor(addSignature, PatchType.PATCH_TYPE_QUEUE_OFFER));
		// Same signature and type but insert offset 5 makes another descriptor, so the offset
		// takes part in equality.
		assertNotEquals(add, new MethodPatchDescriptor(addSignature, PatchType.PATCH_TYPE_COLLECTION_ADD, 5));

		// For a constructor signature, the descriptor picks the constructor patch type and the
		// insert point before the final return by itself.
		MethodPatchDescriptor constructor = new MethodPatchDescriptor(JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT);
		assertEquals(PatchType.PATCH_TYPE_CONSTRUCTOR, constructor.getPatchType());
		assertEquals(AbstractSequenceInsertingMethodPatch.BEFORE_FINAL_RETURN_SEQUENCE_INSERT_OFFSET, constructor.getInsertOffset());
	}

	/**
	 * Builds JVM signatures for what the class declares itself, leaving out inherited members,
	 * using ASM descriptors; constructors take the name <init>.
	 */
	private static Set<JVMMethodSignature> declaredSignatures(Class clazz) {
		Set<JVMMethodSignature> signatures = new HashSet<>();
		for (Method method : clazz.getDeclaredMethods()) {
			signatures.add(new JVMMethodSignature(method.getName(), Type.getMethodDescriptor(method)));
		}
		for (Constructor constructor : clazz.getDeclaredConstructors()) {
			signatures.add(new JVMMethodSignature("<init>", Type.getConstructorDescriptor(constructor)));
		}
		return signatures;
	}

}
