package org.lv.apps.java.collectionspy.threading.queueprocessors.gateway;

import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.engine.stacktraces.StackTraces;
import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.lego.debug.DebugKit;
import org.lv.lego.threads.StackTrace;

/**
* A target event is used to encapsulate, or wrap up, the details of an event triggered
* by a method being invoked on a target object: the container and arguments, the patch
* type and id, the invoking thread, its stack trace and the event's timestamp.
*/
public final class TargetEvent {

	////////////////////////////////////////////////////////////////////////
	// Variables
	////////////////////////////////////////////////////////////////////////

	private Object container;
	private Object hashable;
	private Object putValue;

	private final PatchType patchType;
	private final int patchID;

	private long timestamp;

	private Thread invokingThread;

	private StackTraceId stackTraceId;
	private StackTrace stackTrace;

	private long elapsedNanos;

	/**
	 * Fetched once when the class loads and shared by all events.
	 */
	private static StackTraces stackTraces = StackTraces.getInstance();

	////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////

	/**
	* Used to wrap all the relevant state for this Collection Spy event.
	* If a stack trace is given, it is also recorded for the invoking thread.
	*/
	public TargetEvent(final Object container,
						  final Object hashable,
						  final Object putValue,
						  final StackTrace stackTrace,
						  final Thread invokingThread,
						  final PatchType patchType,
						  final int patchID) {
		this.container = container;
		this.hashable = hashable;
		this.putValue = putValue;
		this.patchType = patchType;
		this.patchID = patchID;

		this.invokingThread = invokingThread;
		// Milliseconds since the epoch. This is when the event was wrapped, not when the method
		// was invoked.
		this.timestamp = System.currentTimeMillis();

		// With no stack trace, both stackTraceId and stackTrace stay null.
		if (stackTrace != null) {
			this.stackTraceId = stackTraces.recordStackTraceForThread(stackTrace, invokingThread);
			this.stackTrace = stackTrace;
		}
	} //TargetEvent()

	/**
	* This specialised constructor only carries patch timings.
	*/
	public TargetEvent(final PatchType patchType, final int patchID, final long elapsedNanos) {
		// Container, element, put value, thread and stack trace stay null, and the timestamp stays
		// 0.
		this.patchType = patchType;
		this.patchID = patchID;
		this.elapsedNanos = elapsedNanos;
	}

	////////////////////////////////////////////////////////////////////////
	// Accessor Methods
	////////////////////////////////////////////////////////////////////////

	public final Object getContainer() {
		return container;
	}

	public final Object getHashable() {
		return hashable;
	}

	/**
	* Returns the same object as getHashable(): the item added to/removed from
	* the container, or the key for a map put.
	* @see #getMapPutValue()
	*/
	public final Object getElement() {
		// An alias of getHashable(), for code that treats the object as a collection element.
		return hashable;
	}

	/**
	* If the container is a Map and the method being called is put(),
	* this returns the put value, ie the second parameter to put(Object, Object).
	* The first parameter is returned from getHashable().
	*/
	public Object getMapPutValue() {
		return putValue;
	}

	public final PatchType getPatchType() {
		return patchType;
	}

	public int getPatchID() {
		return patchID;
	}

	public Thread getInvokingThread() {
		return invokingThread;
	}

	public StackTrace getStackTrace() {
		return stackTrace;
	}

	public StackTraceId getStackTraceId() {
		return stackTraceId;
	}

	public long getEventTime() {
		return timestamp;
	}

	/**
	* Only holds timing data when the event was created with the
	* timing constructor; otherwise 0.
	*/
	public long getElapsedNanos() {
		return elapsedNanos;
	}

	@Override
	public String toString() {
		// Leaves out the put value, thread, timestamp and timing.
		StringBuffer sb = new StringBuffer("TargetEvent[");
		sb.append(patchType);
		sb.append(", ");
		sb.append(patchID);
		sb.append(", ");
		sb.append(DebugKit.toStringLikeObject(hashable));
		sb.append(", ");
		sb.append(DebugKit.toStringLikeObject(container));
		sb.append(']');
		return sb.toString();
	}

} //class TargetEvent
