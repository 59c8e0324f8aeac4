package org.lv.apps.java.collectionspy.engine.stacktraces;

import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.lego.threads.StackTrace;

/**
 * Agent-side store of every stack trace recorded with a container event. Equal
 * stack traces of one thread share one {@link StackTraceId}.
 */
public final class StackTraces {

	private final StackTraceTree stackTraceTree = new StackTraceTree();

	private static StackTraces instance;

	private StackTraces() {
	}

	/**
	 * Records the stack trace under the thread that made it.
	 * 
	 * @return the id of the stack trace, the same for an equal stack trace of that thread recorded before.
	 */
	public StackTraceId recordStackTraceForThread(StackTrace stackTrace, Thread thread) {
		// The tree synchronizes, so application threads can record concurrently.
		return stackTraceTree.addStackTrace(stackTrace, thread);
	}

	public StackTraceTree getStackTraceTree() {
		return stackTraceTree;
	}

	/**
	 * Synchronized lazy creation, so concurrent first callers all get one instance.
	 */
	public static synchronized StackTraces getInstance() {
		if (instance == null) {
			instance = new StackTraces();
		}
		return instance;
	}
}
