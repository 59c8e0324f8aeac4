/*
 * Gathers what is needed to patch a concrete container class. At construction it checks that
 * equals, hashCode and toString can be found as public methods, then looks up the class's
 * ConcreteContainerType. From that type it records the constructor signatures and an optional
 * resize method. getMethodPatchDescriptors supplies the container-wide operations plus the resize
 * patch. addConstructorsToPatch marks each constructor descriptor in patchesToApply.
 * assertClassPatchingPostConditions then counts the constructor patches against the expected
 * number.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.top;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.patchers.MethodPatchApplyingClassPatcher;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.MethodPatch;
import org.lv.lego.java.Generics;
import org.lv.lego.java.jvm.JVMMethodSignature;
import org.lv.lego.java.util.TypeKit;

public abstract class ContainerClassPatcher extends MethodPatchApplyingClassPatcher {
	
	protected ConcreteContainerType concreteContainerType;
	/**
	 * True only when a concrete container type was found and it lists at least one constructor
	 * signature. Subclasses check it before adding constructorDescriptors.
	 */
	protected boolean classHasConstructorsToPatch;
	protected Set<MethodPatchDescriptor> constructorDescriptors;
	/**
	 * The resize fields stay unset when there is no concrete container type. The flag is true only
	 * when that type reports a resize signature.
	 */
	private boolean classHasResizeMethod;
	private JVMMethodSignature resizeJVMMethodSignature;
	private int resizePatchInsertOffset;

	protected ContainerClassPatcher(final Class classToPatch) {
		super(classToPatch);
		// Each lookup throws IllegalStateException for a non-abstract class lacking the public
		// method. equals is looked up with an Object parameter, the others with none.
		warnIfMethodInheritedFromObject("equals", Object.class);
		warnIfMethodInheritedFromObject("hashCode");
		warnIfMethodInheritedFromObject("toString");
		this.constructorDescriptors = Generics.<MethodPatchDescriptor> newHashSet();
		// Without a concrete container type the constructor stops here. It leaves both flags false
		// and constructorDescriptors empty.
		concreteContainerType = ConcreteContainerType.forContainerClass(classToPatch);
		if (concreteContainerType==null)
			return;
		
		final List<JVMMethodSignature> constructorSignatures = concreteContainerType.getConstructorSignatures();
		classHasConstructorsToPatch = constructorSignatures.size() > 0;
		if (classHasConstructorsToPatch) {
			for (final JVMMethodSignature constructorSignature : constructorSignatures) {
				constructorDescriptors.add(new MethodPatchDescriptor(constructorSignature));
			}
		}
		
		final JVMMethodSignature resizeJVMMethodSignature = concreteContainerType.getResizeJVMMethodSignature();
		this.resizeJVMMethodSignature = resizeJVMMethodSignature;
		this.resizePatchInsertOffset = concreteContainerType.getResizePatchInsertOffset();
		this.classHasResizeMethod = resizeJVMMethodSignature!=null;
	}
	
	@Override
	protected Set<MethodPatchDescriptor> getMethodPatchDescriptors() {
		final Set<MethodPatchDescriptor> descriptors = Generics.<MethodPatchDescriptor> newHashSet();
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_CLEAR));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_EQUALS));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_HASH_CODE));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_IS_EMPTY));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_SIZE));
		descriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_CONTAINER_TO_STRING));
		
		if (classHasResizeMethod) {
			// The resize descriptor carries the table-resize patch type and the insert offset
			// taken from the concrete container type.
			final MethodPatchDescriptor resizeDescriptor =
					new MethodPatchDescriptor(resizeJVMMethodSignature, PatchType.PATCH_TYPE_TABLE_RESIZE, resizePatchInsertOffset);
			descriptors.add(resizeDescriptor);
		}
		
		return descriptors;
	}
	
	@Override
	protected void addConstructorsToPatch() {
		for (final MethodPatchDescriptor methodPatchDescriptor : constructorDescriptors) {
			// Every constructor descriptor is marked true in patchesToApply, whether or not a
			// subclass also put it in the descriptor set.
			patchesToApply.put(methodPatchDescriptor, true);
		}
	}
	
	@Override
	public void assertClassPatchingPostConditions() {
		if (!classHasConstructorsToPatch)
			return;
		
		assertAllConstructorsPatched();
	}

	/**
	 * Make sure that all constructors that we wanted to patch, are indeed patched.
	 */
	private void assertAllConstructorsPatched() {
		final int numConstructorsToPatch = constructorDescriptors.size();
		int applied = 0;
		// Counts every applied patch of constructor type. For example, with three constructor
		// signatures but only two constructor patches present, it throws "2 != 3 constructors
		// patched for ...".
		for (final MethodPatch methodPatch : methodPatches) {
			if (methodPatch.getPatchType()==PatchType.PATCH_TYPE_CONSTRUCTOR) {
				applied++;
			}
		}
		if (applied != numConstructorsToPatch) {
			throw new IllegalArgumentException(applied+" != "+numConstructorsToPatch+" constructors patched for "+classToPatch);
		}
	}
	
	/**
	 * Looks up the specified public method on the class to patch and fails if it
	 * cannot be found.  Abstract classes are skipped.
	 */
	private void warnIfMethodInheritedFromObject(final String methodName, final Class... parameterTypes) {
		if (TypeKit.isAbstract(classToPatch)) {
			return;
		}
		
		Method method = null;
		try {
			method = classToPatch.getMethod(methodName, parameterTypes);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		if (method==null) {
			throw new IllegalStateException("Should have been able to find method: "+methodName);
		}
		
		method.getDeclaringClass();
	}
	
}
