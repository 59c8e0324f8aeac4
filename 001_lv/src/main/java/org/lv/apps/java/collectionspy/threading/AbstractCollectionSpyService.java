/*
 * Base for background services: each gets the agent's uncaught-exception handler and the shared
 * daemon thread group.
 */
package org.lv.apps.java.collectionspy.threading;

import org.lv.apps.java.collectionspy.engine.SelfTriggered;
import org.lv.apps.java.collectionspy.threading.exceptionhandlers.AgentUncaughtExceptionHandler;
import org.lv.lego.threads.services.AbstractService;

public abstract class AbstractCollectionSpyService extends AbstractService {

	protected AbstractCollectionSpyService(String serviceThreadName) {
		super(serviceThreadName, new AgentUncaughtExceptionHandler(), CollectionSpyThreadGroup.getInstance());
	}

	@Override
	public final void start() {
		super.start();
		Thread thread = getServiceThread();
		SelfTriggered.getInstance().registerAsCollectionSpyThread(thread);
	}
	
}
