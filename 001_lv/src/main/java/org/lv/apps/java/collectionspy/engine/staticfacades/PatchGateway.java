package org.lv.apps.java.collectionspy.engine.staticfacades;

import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.apps.java.collectionspy.constants.CollectionSpyLimits;
import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.constants.enums.ThreadFilterMode;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.ui.ShowMessageDialogCommand;
import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.apps.java.collectionspy.threading.filtering.ThreadFilter;
import org.lv.apps.java.collectionspy.threading.queueprocessors.gateway.GatewayQueueProcessor;
import org.lv.apps.java.collectionspy.threading.queueprocessors.gateway.TargetEvent;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.gui.swing.util.DialogMessageType;
import org.lv.lego.java.ThreadLocalReentryGuard;
import org.lv.lego.threads.StackTrace;

/**
 * Static entry points for patched container code. Each call is filtered by thread and then queued
 * as a TargetEvent, so the patched call does none of the event handling itself.
 */
public final class PatchGateway {

	/**
	 * JVM descriptor of gate: three Objects, two ints, void return. It must stay in step with
	 * gate's parameter list, or calls built against it will not link.
	 */
	public static final String PATCH_GATEWAY_METHOD_SIG =
		"gate(Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;II)V";

	/**
	 * Descriptor of timingGate's parameters (long, int, int) returning void. It has no method
	 * name, unlike the gate signature.
	 */
	public static final String PATCH_GATEWAY_TIMING_SIG =
		"(JII)V";


	/**
	 * Volatile so that a setEnabled call on one thread is seen by every gating thread without
	 * locking. It is false until setEnabled(true), so both gates do nothing until then.
	 */
	private static volatile boolean enabled;

	private static final GatewayQueueProcessor GATEWAY_QUEUE_PROCESSOR;

	private static final ThreadGroup AGENT_THREAD_GROUP;

	private static final PatchType[] PATCH_TYPES;

	/**
	 * Per-thread guard. A nested gate call on a thread already inside gate returns at once instead
	 * of recording itself.
	 */
	private static final ThreadLocalReentryGuard GATE_REENTRY_GUARD = new ThreadLocalReentryGuard ();


	// Class initialiser.
	static {
		GATEWAY_QUEUE_PROCESSOR = GatewayQueueProcessor.getInstance();
		AGENT_THREAD_GROUP = CollectionSpyThreadGroup.getInstance();
		// Cached once because values() returns a new array on each call. Callers pass PatchType
		// ordinals, so reordering the enum constants changes what already-issued ordinals mean.
		PATCH_TYPES = PatchType.values ();
	}

	public static void gate (final Object element,
			                   final Object putValue,
			                   final Object container,
			                   final int patchTypeOrdinal,
			                   final int patchID) {

		/*
		 * Taking the stack trace calls patched JDK containers (since Java 9,
		 * StackTraceElement's HashSet), as does the bookkeeping: don't re-enter.
		 */
		if (!enabled || !GATE_REENTRY_GUARD.enter()) {
			return;
		}
		try {
			guardedGate (element, putValue, container, patchTypeOrdinal, patchID);
		} finally {
			// Released in finally, so an exception from guardedGate does not leave this thread's
			// guard entered.
			GATE_REENTRY_GUARD.leave ();
		}
	}

	private static void guardedGate (final Object element,
			                   final Object putValue,
			                   final Object container,
			                   final int patchTypeOrdinal,
			                   final int patchID) {

    /*
     * We determine the current thread, and its
     * threadgroup.
     */
    final Thread currentThread = Thread.currentThread ();
    final ThreadGroup currentThreadGroup = currentThread.getThreadGroup ();

    /*
     * If the current threadgroup is the agent threadgroup, we simply
     * exit; calls made by the Agent itself are not gathered.
     */
     if (currentThreadGroup == AGENT_THREAD_GROUP) {
       return;
     }

		/*
		 * Apply the configured thread filter.
		 */
		final AgentConfiguration configuration = AgentConfiguration.getInstance ();
		final ThreadFilter threadFilter = configuration.getThreadFilter ();
		final ThreadFilterMode threadFilterMode = threadFilter.getThreadFilterMode ();

		switch (threadFilterMode) {

		case THREAD:

			final Thread profiledThread = threadFilter.getThread ();

			if (currentThread != profiledThread) {
				return;  // 		  !!!  E X I T  !!!
			}

			/* After the following chunk of code we will notify the user if the
			 * Thread being profiled is not alive any more.  That applies only
			 * for the Thread profiling option.
			 */
			if (container instanceof Thread) {
        final Thread thread = (Thread)container;
        final String message = "The Thread you selected for profiling has just died ( " +
                               thread +
                               " ).  " +
                               "Please select a different Thread to profile.";
        final Command command = new ShowMessageDialogCommand (DialogMessageType.INFORMATION,
                                                              message);
        command.send ();
        // The thread's death notice only raises the dialog. No event is queued for it.
        return;  // !!!  E X I T  !!!
			}

			break;

		case THREADGROUP:

			final ThreadGroup profiledThreadGroup = threadFilter.getThreadGroup ();

			if (currentThreadGroup != profiledThreadGroup) {
				return;  //	   !!!  E X I T  !!!
			}

			break;

		case ALL:
			break;

		default:
			throw new UnknownEnumConstantException(threadFilterMode);
		}

  	/*
  	 * Capture the call stack, skipping the configured number of
  	 * innermost call levels.
  	 */
		StackTrace stackTrace = new StackTrace (CollectionSpyLimits.NUMBER_OF_CALL_LEVELS_TO_IGNORE + 1); // + guardedGate()

		/*
		 * Ignore calls that are caused by CollectionSpy itself.
		 */
		if (stackTrace.isCausedBy ("org.lv.apps.java.collectionspy", 0)) {
			return;
		}

		// A null container skips the per-container check, so such events are still recorded.
		if (container != null && !configuration.shouldProfile (container)) {
			return;
		}

		// An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
		final PatchType patchType = PATCH_TYPES[patchTypeOrdinal];

		if (patchType.isEnabled ()) {

			if (!configuration.isCollectStackTraces ()) {
				// The trace was still taken above because the self-call filter needs it. Only the
				// event goes without it.
				stackTrace = null;
			}

			final TargetEvent targetEvent = new TargetEvent (container,
					                                             element,
					                                             putValue,
					                                             stackTrace,
					                                             currentThread,
					                                             patchType,
					                                             patchID);
      GATEWAY_QUEUE_PROCESSOR.queue (targetEvent);
		}
	}


	/**
	 * Unlike gate, this has no reentry guard and no self-call check, and it takes no stack trace.
	 */
	public static void timingGate (final long elapsedNanos,
			                           final int classId,
			                           final int patchTypeOrdinal) {

		if (!enabled) {
			return;
		}

    /*
     * We determine the current thread, and its
     * threadgroup.
     */
    final Thread currentThread = Thread.currentThread ();
    final ThreadGroup currentThreadGroup = currentThread.getThreadGroup ();

    /*
     * If the current threadgroup is the agent threadgroup, we simply
     * exit; calls made by the Agent itself are not gathered.
     */
     if (currentThreadGroup == AGENT_THREAD_GROUP) {
        return;
     }

		/*
		 * Apply the configured thread filter.
		 */
		final AgentConfiguration configuration = AgentConfiguration.getInstance ();
		final ThreadFilter threadFilter = configuration.getThreadFilter ();
		final ThreadFilterMode threadFilterMode = threadFilter.getThreadFilterMode ();

		switch (threadFilterMode) {

		case THREAD:

			final Thread profiledThread = threadFilter.getThread ();

			if (currentThread != profiledThread) {
				return;  // !!!  E X I T  !!!
			}

			break;

		case THREADGROUP:

			final ThreadGroup profiledThreadGroup = threadFilter.getThreadGroup ();

			if (currentThreadGroup != profiledThreadGroup) {
				return;
			}

			break;

		case ALL:
			break;

		default:
			throw new UnknownEnumConstantException(threadFilterMode);
		}

    //
    // We never determine stacktraces if this is 'just' timing, not patching.
    //

		final PatchType patchType = PATCH_TYPES[patchTypeOrdinal];

		// A timing event carries no container, element, thread or stack trace.
		final TargetEvent targetEvent = new TargetEvent (patchType,
		  	                                             classId,
		  	                                             elapsedNanos);

    GATEWAY_QUEUE_PROCESSOR.queue (targetEvent);
	}


	public static void setEnabled (final boolean enabled) {
		PatchGateway.enabled = enabled;
	}

	public static boolean isEnabled () {
		return enabled;
	}
}
