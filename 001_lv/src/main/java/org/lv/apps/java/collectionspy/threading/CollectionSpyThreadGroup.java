/*
 * Lazily created singleton thread group named CollectionSpy.
 */
package org.lv.apps.java.collectionspy.threading;

public final class CollectionSpyThreadGroup extends ThreadGroup {

	private final static String THREAD_GROUP_NAME = "CollectionSpy";
	private static CollectionSpyThreadGroup instance;

	private CollectionSpyThreadGroup() {
		super(THREAD_GROUP_NAME);
		// A daemon group is destroyed automatically once its last thread ends.
		setDaemon(true);
	}

	public synchronized static CollectionSpyThreadGroup getInstance() {
		if (instance == null) {
			instance = new CollectionSpyThreadGroup();
		}
		return instance;
	}
}
