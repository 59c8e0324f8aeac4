package org.lv.apps.java.collectionspy.engine.realtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Numbers the element classes whose hashCode()/equals() the agent patches. The
 * patched code passes its class's number (an sipush operand) to the gateway,
 * which maps it back to the class.
 */
public final class PatchedElementClassRegister {

	private static final List<Class> registeredClasses = new ArrayList<>();

	private static final Map<Class, Integer> classIds = new HashMap<>();

	private PatchedElementClassRegister() {
	}

	/**
	 * Registers the class, if not done before.
	 * 
	 * @return the class's id: a number from 0 up.
	 */
	public static synchronized int registerUserClass(Class userClass) {
		// A class registered before keeps its id, so registering twice is harmless.
		Integer classId = classIds.get(userClass);
		if (classId == null) {
			// Ids are list indices: 0, 1, 2... in order of registration, never reused or removed.
			classId = registeredClasses.size();
			registeredClasses.add(userClass);
			classIds.put(userClass, classId);
		}
		return classId;
	}

	public static synchronized Class retrieveClassFor(int classId) {
		// An id never handed out throws IndexOutOfBoundsException.
		return registeredClasses.get(classId);
	}

	/**
	 * @return the class's id, or -1 if the class is not registered.
	 */
	public static synchronized int lookupClassIdOf(Class userClass) {
		Integer classId = classIds.get(userClass);
		return classId == null ? -1 : classId;
	}
}
