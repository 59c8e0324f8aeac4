/*
 * Patches CopyOnWriteArrayList by patching every method registered for it, adding no descriptors
 * of its own and removing none; main runs the patch step once.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.concrete.list;

import java.util.concurrent.CopyOnWriteArrayList;

import org.lv.apps.java.collectionspy.patchers.jdk.top.ListClassPatcher;

/**
 * Byte code patcher for java.util.concurrent.CopyOnWriteArrayList
 */
public class CopyOnWriteArrayListClassPatcher extends ListClassPatcher {

	public CopyOnWriteArrayListClassPatcher() {
		super(CopyOnWriteArrayList.class);
	}

	@Override
	protected void defineImplementedMethodsToPatch() {
		// it implements the whole List API itself
		thisClassRequiresPatchingOfAllRegisteredMethods();
	}

	public static void main(String[] args) {
		new CopyOnWriteArrayListClassPatcher().patch();
	}

}
