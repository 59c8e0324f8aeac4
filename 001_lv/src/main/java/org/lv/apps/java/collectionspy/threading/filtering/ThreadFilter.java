package org.lv.apps.java.collectionspy.threading.filtering;

import java.io.Serializable;

import org.lv.apps.java.collectionspy.constants.enums.ThreadFilterMode;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.threads.ThreadKit;

/**
* All state which defines a Thread Filter.
*/
public final class ThreadFilter implements Serializable {

	/////////////////////////////////////////////////////////////////////////
	// Constants
	/////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = 0L;

	/**
	 * The thread name uses U+2192 (→) as the separator between group and thread names.
	 */
	private static final String DEFAULT_PROFILED_THREAD_NAME = "system\u2192main\u2192main";

	/////////////////////////////////////////////////////////////////////////
	// Variables
	/////////////////////////////////////////////////////////////////////////

	private final ThreadFilterMode threadFilterMode;

	/*-------------------------------------------------------------------
	 * One of the names is used, depending on threadFilterMode.
	 * The Thread/ThreadGroup references are only looked up lazily as
	 * required - they are checked to see if they have been loaded by
	 * testing them for null.
	 *-------------------------------------------------------------------*/
	private String threadName;
	private String threadGroupName;
	/**
	 * Transient, so both references are null after deserialization and are looked up again by name
	 * on first use.
	 */
	private transient /* non-serializable */ Thread thread;
	private transient /* non-serializable */ ThreadGroup threadGroup;

	/////////////////////////////////////////////////////////////////////////
	// Constructor
	/////////////////////////////////////////////////////////////////////////

	/**
	* Creates a ThreadFilter with the mode ALL.
	*/
	public ThreadFilter() {
		// ALL ignores the name, so both name fields stay null.
		this(ThreadFilterMode.ALL, null);
	}

	/**
	* Creates a ThreadFilter with the given mode and thread/group name reference.
	* It is possible that the name will be null, eg when the mode is ALL.
	*/
	public ThreadFilter(ThreadFilterMode threadFilterMode, String name) {
		this.threadFilterMode = threadFilterMode;
	
		// A null mode throws NullPointerException here. Only the name field matching the mode is
		// set; the other stays null.
		switch (threadFilterMode) {
		case ALL:
			break;
		case THREAD:
			threadName = name;
			break;
		case THREADGROUP:
			threadGroupName = name;
			break;
		}
	}

	/////////////////////////////////////////////////////////////////////////
	// Public Methods
	/////////////////////////////////////////////////////////////////////////

	/**
	* Looks up the Thread or ThreadGroup reference for this filter's mode.
	* Returns false if the reference couldn't be found, true otherwise.
	*/
	public boolean acquireReferences() {
		switch (threadFilterMode) {
			case ALL:
				return true;
			case THREAD:
				if (getThread() != null) {
					return true;
				} else {
					return false;
				} 
			case THREADGROUP:
				if (getThreadGroup() != null) {
					return true;
				} else {
					return false;
				}
			// A mode with no case here counts as found.
			default:
				return true;
		} //switch
	} //acquireReferences()

	/**
	* Returns the mode of this ThreadFilter.
	*/
	public ThreadFilterMode getThreadFilterMode() {
		return threadFilterMode;
	}

	/**
	* Returns the Thread named by this ThreadFilter, looking it up
	* by name if it isn't cached yet.
	*/
	public Thread getThread() {
		if (thread != null) {
			/* the cached reference */
			return thread;
		}
		// A null lookup result is not cached, so every later call looks the thread up by name
		// again until it is found.
		thread = ThreadKit.threadForName(threadName);
		return thread;
	} //getThread()

	/**
	* Returns the ThreadGroup named by this ThreadFilter, looking it up
	* by name if it isn't cached yet.
	*/
	public ThreadGroup getThreadGroup() {
		if (threadGroup != null) {
			/* the cached reference */
			return threadGroup;
		}
		// As with getThread(), a null result is retried on the next call.
		threadGroup = ThreadKit.threadGroupForName(threadGroupName);
		return threadGroup;
	} //getThreadGroup()

	@Override
	public String toString() {
		switch (threadFilterMode) {
			case ALL:
				return "All";
			case THREAD:
				return new StringBuilder("Thread ").append(threadName).toString();
			case THREADGROUP:
				return new StringBuilder("ThreadGroup ").append(threadGroupName).toString();
			default:
				// Reached only if ThreadFilterMode gains a constant with no case above.
				throw new UnknownEnumConstantException(threadFilterMode);
		}
	} //toString()

} //class ThreadFilter
