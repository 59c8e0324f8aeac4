package org.lv.apps.java.collectionspy.patchers.jdk.concrete.list;

import java.util.ArrayList;

import org.lv.apps.java.collectionspy.patchers.jdk.top.ListClassPatcher;

/**
 * Byte code patcher for java.util.ArrayList
 */
public final class ArrayListClassPatcher extends ListClassPatcher {

	public ArrayListClassPatcher() {
		super(ArrayList.class);
	}

	/**
	 * No safeRemove calls, so every registered descriptor is requested as it stands.
	 */
	@Override
	protected void defineImplementedMethodsToPatch() {

		//patch all registered methods if defined (not toString() nor containsAll(), inherited)
		thisClassRequiresPatchingOfAllRegisteredMethods();
	}

	public static void main(String[] args) throws Exception {
		initCollectionsClassesCache(ArrayList.class);

		new ArrayListClassPatcher().patch();
	}

}
