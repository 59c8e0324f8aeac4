/*
 * Picks CopyOnWriteArraySet's methods by subtraction rather than by listing them: it drops the
 * hashCode and toString entries from the inherited methodPatchDescriptors, then asks for every
 * method still registered.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.set;

import java.util.concurrent.CopyOnWriteArraySet;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.jdk.top.SetClassPatcher;

public class CopyOnWriteArraySetClassPatcher extends SetClassPatcher {

	public CopyOnWriteArraySetClassPatcher() {
		super(CopyOnWriteArraySet.class);
	}

	@Override
	protected void defineImplementedMethodsToPatch() {
		// we need to remove some methods:
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_HASH_CODE);
		// Both removals come before the catch-all call below, so the two entries are already gone
		// when it runs.
		safeRemove(methodPatchDescriptors, CollectionsApi.COLLECTIONS_API_CONTAINER_TO_STRING);
		
		// instrument all the rest:
		thisClassRequiresPatchingOfAllRegisteredMethods();
	}

	/**
	 * Standalone entry point that patches only CopyOnWriteArraySet.
	 */
	public static void main(String[] args) {
		new CopyOnWriteArraySetClassPatcher().patch();
	}

}
