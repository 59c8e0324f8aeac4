package org.lv.apps.java.collectionspy.patchers;

import java.lang.instrument.ClassDefinition;

/**
 * Interface class for class transformations.
 */
public interface ClassPatcher {

	/**
	 * Apply the transformation to the instances's {@link #getClassToPatch()}.
	 * 
	 * @return A <code>ClassDefinition</code> that can be used to do the actual class transformation within the JVM kernel.
	 */
	ClassDefinition patch();

	/**
	 * Hook for checks before patching; AbstractClassPatcher leaves it empty.
	 */
	void assertClassPatchingPreConditions() throws IllegalArgumentException;
	
	/**
	 * Obtain the class to patch for this patcher.
	 * 
	 * @return The class that this patcher does patch.
	 */
	Class getClassToPatch();

	/**
	 * Hook for checks after patching; AbstractClassPatcher leaves it empty.
	 */
	void assertClassPatchingPostConditions() throws IllegalArgumentException;

	

	
}
