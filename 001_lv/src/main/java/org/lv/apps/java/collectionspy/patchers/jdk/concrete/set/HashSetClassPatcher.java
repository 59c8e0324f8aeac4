/*
 * Patches HashSet in two layers: seven Collections API methods are registered as ordinary targets,
 * and getMethodPatches puts four more patches, one per HashSet constructor, ahead of the inherited
 * ones. The constructor patches are built only when RuntimeKit reports the Java 1.6 API; otherwise
 * the inherited list comes back untouched. Each one pairs a constructor's MethodInfo, read from
 * classFile, with a fixed insert point.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.set;

import java.util.HashSet;
import java.util.List;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.jdk.top.SetClassPatcher;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.HashSetConstructorHashMapDetectionMethodPatch;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.MethodPatch;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.JVMMethodSignature;
import org.lv.lego.java.jvm.TargetJVMMethod;
import org.lv.lego.java.util.RuntimeKit;

public final class HashSetClassPatcher extends SetClassPatcher {

	/**
	 * Insert points handed to HashSetConstructorHashMapDetectionMethodPatch; each value goes only
	 * with the constructor named in its constant, and the matching CONS_ target below uses the
	 * same signature.
	 */
	private static final int PATCH_INSERT_POINT_FOR_CONS_NO_ARGS      = 15;
	private static final int PATCH_INSERT_POINT_FOR_CONS_INT          = 16;
	private static final int PATCH_INSERT_POINT_FOR_CONS_INT_FLOAT    = 17;
	private static final int PATCH_INSERT_POINT_FOR_CONS_COLLECTION   = 33;

	/**
	 * Lookup keys for the four HashSet constructors, in the same order as the insert points:
	 * no-arg, int, int and float, Collection.
	 */
	private static final TargetJVMMethod CONS_A = new TargetJVMMethod("java.util.HashSet", JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
	private static final TargetJVMMethod CONS_B = new TargetJVMMethod("java.util.HashSet", JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT);
	private static final TargetJVMMethod CONS_C = new TargetJVMMethod("java.util.HashSet", JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT);
	private static final TargetJVMMethod CONS_D = new TargetJVMMethod("java.util.HashSet", JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);

	public HashSetClassPatcher() {
		super(HashSet.class);
	}

	@Override
	protected List<MethodPatch> getMethodPatches() {
		// The inherited list is grown in place, so it must be mutable; an unmodifiable list would
		// make the add calls below throw UnsupportedOperationException.
		List<MethodPatch> hashSetPatches = super.getMethodPatches();
		// Without the Java 1.6 API none of the constructor lookups run, and the caller gets
		// exactly the inherited patches.
		if (!RuntimeKit.isJava1_6APIAvailable()) {
			return hashSetPatches;
		}

		// the below patches detect the backing HashMap in each of the four constructors:
		MethodInfo constructorAMethodInfo = classFile.getMethodInfo(CONS_A);
		MethodInfo constructorBMethodInfo = classFile.getMethodInfo(CONS_B);
		MethodInfo constructorCMethodInfo = classFile.getMethodInfo(CONS_C);
		MethodInfo constructorDMethodInfo = classFile.getMethodInfo(CONS_D);
		
		MethodPatch constructorAMethodPatch = new HashSetConstructorHashMapDetectionMethodPatch(constructorAMethodInfo, PATCH_INSERT_POINT_FOR_CONS_NO_ARGS);
		MethodPatch constructorBMethodPatch = new HashSetConstructorHashMapDetectionMethodPatch(constructorBMethodInfo, PATCH_INSERT_POINT_FOR_CONS_INT);
		MethodPatch constructorCMethodPatch = new HashSetConstructorHashMapDetectionMethodPatch(constructorCMethodInfo, PATCH_INSERT_POINT_FOR_CONS_INT_FLOAT);
		MethodPatch constructorDMethodPatch = new HashSetConstructorHashMapDetectionMethodPatch(constructorDMethodInfo, PATCH_INSERT_POINT_FOR_CONS_COLLECTION);
		
		// Each insert at index 0 pushes the earlier ones back, so a super list [p1, p2] becomes
		// [D, C, B, A, p1, p2]: every constructor patch comes first, in reverse order of
		// insertion.
		hashSetPatches.add(0, constructorAMethodPatch);
		hashSetPatches.add(0, constructorBMethodPatch);
		hashSetPatches.add(0, constructorCMethodPatch);
		hashSetPatches.add(0, constructorDMethodPatch);
		
		return hashSetPatches;
	}

	@Override
	protected void defineImplementedMethodsToPatch() {
		// These seven descriptors are registered whether or not the Java 1.6 check passes; that
		// check governs only the constructor patches.
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_ADD));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_CLEAR));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_CONTAINS));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_IS_EMPTY));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_ITERATOR));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_COLLECTION_REMOVE));
		thisClassRequiresPatchingOf(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_SIZE));
	}

}
