/*
 * Singleton thread that, when run, names itself and asks the main tool instance to quit;
 * getInstance creates it lazily but does not start it.
 */
package org.lv.apps.java.collectionspy.shutdown;

import org.lv.apps.java.collectionspy.CollectionSpyMain;

/**
 * This thread runs when the JVM shuts down
 */
public class ToolShutdownHookThread extends Thread {

	private static ToolShutdownHookThread instance;

	private ToolShutdownHookThread() {
	}

	@Override
	public void run() {
		setName("CS-ToolShutdownHook");
		CollectionSpyMain.getInstance().quit();
	}

	public synchronized static ToolShutdownHookThread getInstance() {
		if (instance == null) {
			instance = new ToolShutdownHookThread();
		}
		return instance;
	}
}
