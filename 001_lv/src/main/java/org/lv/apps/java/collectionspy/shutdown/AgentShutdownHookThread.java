package org.lv.apps.java.collectionspy.shutdown;

import org.lv.apps.java.collectionspy.CollectionSpyAgent;
import org.lv.apps.java.collectionspy.engine.SubSystems;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.agent.AgentCommandServer;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.ShuttingDownCommand;
import org.lv.apps.java.collectionspy.threading.queueprocessors.patching.ClassToPatchQueueProcessor;
import org.lv.apps.java.collectionspy.threading.queueprocessors.validation.ClassToValidateQueueProcessor;
import org.lv.lego.constants.enums.OnOffState;
import org.lv.lego.time.TimeAndDateKit;

/**
 * This thread runs when the JVM shuts down
 */
public final class AgentShutdownHookThread extends Thread {

	/**
	 * Order matters: the shutdown notice goes out through AgentCommandServer, so it must be sent
	 * before stopServer(). Subsystems are switched off first so nothing new is produced meanwhile.
	 * The two delays add about 650 ms to JVM exit.
	 */
	@Override
	public void run() {

		setName("CS-AgentShutdownHook");

		//Let it run for a bit, say 1/2 sec
		TimeAndDateKit.delay(500L);

		//Switch everything off
		SubSystems.switchAllSubsystems(OnOffState.OFF);

		//Tell tool we are shutting down
		tellToolWeAreShuttingDown();

		//Switch off the transformer
		CollectionSpyAgent.getInstance().stopInstrumentation();

		//Switch off the two thread queue processors
		ClassToValidateQueueProcessor.getInstance().stop();
		ClassToPatchQueueProcessor.getInstance().stop();

		//Switch off the server
		AgentCommandServer.getInstance().stopServer();

		//Let the server threads react for a bit
		TimeAndDateKit.delay(150L);
	}

	/**
	 * Tells the tool we are stopping
	 */
	private void tellToolWeAreShuttingDown() {
		Command shuttingDownCommand = new ShuttingDownCommand();
		AgentCommandServer.getInstance().send(shuttingDownCommand);
	}
}
