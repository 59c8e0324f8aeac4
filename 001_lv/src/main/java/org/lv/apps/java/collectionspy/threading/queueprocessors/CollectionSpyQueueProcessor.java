package org.lv.apps.java.collectionspy.threading.queueprocessors;

import org.lv.apps.java.collectionspy.engine.SelfTriggered;
import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.apps.java.collectionspy.threading.exceptionhandlers.AgentUncaughtExceptionHandler;
import org.lv.lego.threads.services.QueueProcessor;

/**
* Extends QueueProcessor so that its service thread runs in the CS's own
* ThreadGroup, uses the agent's exception handling, and is registered
* as a Collection Spy thread.
*/
public abstract class CollectionSpyQueueProcessor<E> extends QueueProcessor<E> {

	/**
	 * Creates the QueueProcessor. Only the queue capacity and service thread name
	 * need to be specified by implementing subclasses, as the rest of the
	 * processor commonalities outlined above are catered for here.
	 */
	public CollectionSpyQueueProcessor(int queueCapacity, String name) {
		// The service thread is created inside the CS's own ThreadGroup.
		super(queueCapacity, name, CollectionSpyThreadGroup.getInstance());
	}

	/////////////////////////////////////////////////////////////////////////
	// Public Methods
	/////////////////////////////////////////////////////////////////////////

	@Override
	protected Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
		// Each call returns a new handler instance.
		return new AgentUncaughtExceptionHandler();
	}

	/**
	 * This method also registers the processor thread as a Collection Spy thread.
	 */
	@Override
	public synchronized void start() {
		// The service thread is fetched only after super.start(), and then registered with
		// SelfTriggered.
		super.start();
		final Thread thread = getServiceThread();
		SelfTriggered.getInstance().registerAsCollectionSpyThread(thread);
	}

} //class CollectionSpyQueueProcessor
