/*
 * Patches java.lang.Thread so that its exit() method receives a thread-exit patch. The descriptor
 * set holds only that one signature, tagged with the thread-exit patch type, and every registered
 * method is required. main first primes a class cache with Thread and then runs the patch.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.threading;

import java.io.IOException;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.patchers.MethodPatchApplyingClassPatcher;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.lego.java.Generics;
import org.lv.lego.java.jvm.JVMMethodSignature;

/**
 * Patcher for {@link Thread} that applies a thread-exit patch to Thread.exit().
 */
public final class ThreadClassPatcher extends MethodPatchApplyingClassPatcher {
	
	/**
	 * JVM descriptor form: the method named exit, taking no arguments and returning void.
	 */
	private static final JVMMethodSignature THREAD_EXIT_SIG = new JVMMethodSignature("exit()V");

	public ThreadClassPatcher() {
		super(Thread.class);
	}
	
	@Override
	protected void defineImplementedMethodsToPatch() {
		thisClassRequiresPatchingOfAllRegisteredMethods();
	}
	
	@Override
	protected Set<MethodPatchDescriptor> getMethodPatchDescriptors() {
		final Set<MethodPatchDescriptor> descriptors = Generics.<MethodPatchDescriptor> newHashSet();
		descriptors.add(new MethodPatchDescriptor(THREAD_EXIT_SIG, 
				PatchType.PATCH_TYPE_THREAD_EXIT));
		return descriptors;
	}

	/**
	 * Main entry point.
	 */
	public static void main(final String[] args) throws IOException {
		// The cache is set up before patch() is called.
		initCollectionsClassesCache(Thread.class);
		
		new ThreadClassPatcher().patch();
	}

}
