package org.lv.apps.java.collectionspy.patchers;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.AbstractSequenceInsertingMethodPatch;
import org.lv.lego.java.jvm.JVMMethodSignature;
import org.lv.lego.java.util.ParamKit;

/**
 * Describes one method patch: the method to patch, the {@link PatchType} the patch reports to the gateway, and
 * the byte offset in the method's code at which the patch is inserted.
 * <p>
 * Descriptors are values: equal when all three are.
 */
public final class MethodPatchDescriptor {

	/**
	 * Insert the patch at the start of the method.
	 */
	private static final int METHOD_START_INSERT_OFFSET = 0;

	private final JVMMethodSignature jvmMethodSignature;
	private final PatchType patchType;
	private final int insertOffset;

	/**
	 * Patch of a collections API method, at the method's start.
	 */
	public MethodPatchDescriptor(CollectionsApi collectionsApi) {
		this(collectionsApi.getJVMMethodSignature(), PatchType.forAPI(collectionsApi));
	}

	/**
	 * Patch of a constructor, before its final return.
	 */
	public MethodPatchDescriptor(JVMMethodSignature constructorSignature) {
		this(constructorSignature, PatchType.PATCH_TYPE_CONSTRUCTOR,
				AbstractSequenceInsertingMethodPatch.BEFORE_FINAL_RETURN_SEQUENCE_INSERT_OFFSET);
		// Runs after this(...) because a constructor call must come first; the fields are already
		// set, but the object is never handed out when the check fails.
		if (!constructorSignature.isForConstructor()) {
			throw new IllegalArgumentException("Expected a constructor signature, not " + constructorSignature);
		}
	}

	/**
	 * Patch at the method's start.
	 */
	public MethodPatchDescriptor(JVMMethodSignature jvmMethodSignature, PatchType patchType) {
		this(jvmMethodSignature, patchType, METHOD_START_INSERT_OFFSET);
	}

	/**
	 * @param insertOffset byte offset of the instruction before which the patch goes, or
	 *        {@link AbstractSequenceInsertingMethodPatch#BEFORE_FINAL_RETURN_SEQUENCE_INSERT_OFFSET}.
	 */
	public MethodPatchDescriptor(JVMMethodSignature jvmMethodSignature, PatchType patchType, int insertOffset) {
		this.jvmMethodSignature = ParamKit.checkNonNull(jvmMethodSignature, "jvmMethodSignature");
		this.patchType = ParamKit.checkNonNull(patchType, "patchType");
		// Not range-checked: any int is kept as given, and only the patch that reads it decides
		// what it means.
		this.insertOffset = insertOffset;
	}

	public JVMMethodSignature getJVMMethodSignature() {
		return jvmMethodSignature;
	}

	public PatchType getPatchType() {
		return patchType;
	}

	public int getInsertOffset() {
		return insertOffset;
	}

	@Override
	public boolean equals(Object obj) {
		// Also false for null, because instanceof never matches null.
		if (!(obj instanceof MethodPatchDescriptor)) {
			return false;
		}
		MethodPatchDescriptor other = (MethodPatchDescriptor) obj;
		return jvmMethodSignature.equals(other.jvmMethodSignature) && patchType == other.patchType
				&& insertOffset == other.insertOffset;
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal descriptors collapse in a Set. For
		// example, signature hash 7, ordinal 2 and offset 0 give (7 * 31 + 2) * 31 + 0 = 6789.
		return (jvmMethodSignature.hashCode() * 31 + patchType.ordinal()) * 31 + insertOffset;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("MethodPatchDescriptor[");
		sb.append(jvmMethodSignature).append(", ").append(patchType).append(", ").append(insertOffset);
		sb.append(']');
		return sb.toString();
	}

}
