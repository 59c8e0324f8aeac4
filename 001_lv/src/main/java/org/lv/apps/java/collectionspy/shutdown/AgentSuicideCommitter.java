package org.lv.apps.java.collectionspy.shutdown;

import org.lv.apps.java.collectionspy.CollectionSpyAgent;
import org.lv.lego.time.TimeAndDateKit;

/**
 * Watchdog that halts the JVM once its deadline passes; each delaySuicide() call pushes the
 * deadline back, and a paused agent never dies.
 */
public final class AgentSuicideCommitter extends Thread {

	private volatile long suicideTime;
	private volatile boolean agentPaused;
	private static AgentSuicideCommitter instance;
	private long suicideDelay;

	@Override
	public void run() {

		setName("CS-AgentHaltWatchdog");

		//Get the rendezvous timeout in secs
		CollectionSpyAgent collectionSpyAgent = CollectionSpyAgent.getInstance();
		int rendezVousTimeout = collectionSpyAgent.getAgentArguments().getRendezVousTimeout();

		//See how much time we have to run, plus 10 more seconds, in milliseconds
		suicideDelay = (rendezVousTimeout + 10L) * 1000L;

		//Set the initial time until suicide
		delaySuicide();

		//Keep living or not
		boolean keepLiving = true;

		//Poll once a second until the deadline passes while not paused
		while (keepLiving) {

			TimeAndDateKit.delay(1000L);

			//Check if it is time to commit suicide
			keepLiving = agentPaused || System.currentTimeMillis() < suicideTime;
		}

		System.err.println("Time to die..");
		// halt() skips shutdown hooks and finalization; the exit status is always 0.
		Runtime.getRuntime().halt(0);
	}

	public void delaySuicide() {
		// suicideDelay is 0 until run() sets it, so an earlier call sets the deadline to now;
		// run() resets it anyway.
		suicideTime = System.currentTimeMillis() + suicideDelay;
	}

	public void setAgentPaused(boolean agentPaused) {
		this.agentPaused = agentPaused;
	}

	/**
	 * The first call also starts the watchdog, so the countdown begins here.
	 */
	public synchronized static AgentSuicideCommitter getInstance() {
		if (instance == null) {
			instance = new AgentSuicideCommitter();
			instance.start();
		}
		return instance;
	}
}
