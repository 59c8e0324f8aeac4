package org.lv.apps.java.collectionspy.threading;

import java.util.List;

import org.lv.apps.java.collectionspy.engine.realtime.ElementClassInfo;
import org.lv.apps.java.collectionspy.engine.staticfacades.HashCodeAndEqualsUsageTracker;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.userclassusage.UpdateChangedElementClassInfoCommand;
import org.lv.lego.time.TimeAndDateKit;

/**
 * This service periodically sends a snapshot of element class statistics to the tool, while enabled.
 * If the statistics haven't changed since the last send, it sends nothing.
 */
public final class ElementClassStatsBroadcaster extends AbstractCollectionSpyService {

	/**
	 * Static, so it can be set before getInstance() creates and starts the thread.
	 */
	private static boolean enabled;
	/**
	 * Milliseconds slept after each round, so the real period is this plus the time the round
	 * takes.
	 */
	private int broadcastFrequency = 1000;
	private static ElementClassStatsBroadcaster instance;

	private ElementClassStatsBroadcaster() {
		super("CS-User Element Stats");
		setServerLogChannelName("ElementClasses");
	}

	@Override
	protected void serviceLogic() throws InterruptedException {

		//Beat heart
		beatHeart();

		//Is the broadcaster enabled?
		if (enabled) {

			//Send next snapshot out
			sendSnapshot();

		} else {

			serverLog("Currently disabled..");
		}

		//Wait as long as directed
		TimeAndDateKit.delay(broadcastFrequency);
	}

	private void sendSnapshot() {

		//Did anything change compared to last send?
		boolean statsHaveChanged = HashCodeAndEqualsUsageTracker.statsHaveChanged();

		//If no change, don't waste sockets
		if (!statsHaveChanged) {
			serverLog("Statistics haven't changed.");
			return;
		}

		//Get stats from the agent meta-data repository
		List<ElementClassInfo> listOfChangedInfos = HashCodeAndEqualsUsageTracker.getListOfChangedInfos();

		//Log how many counters changed
		serverLog("Statistics have changed, # of counters: " + listOfChangedInfos.size());

		//Create command
		Command updateUserElementClassInfoCommand = new UpdateChangedElementClassInfoCommand(listOfChangedInfos);

		//Send it to the tool side
		updateUserElementClassInfoCommand.send();
	}

	public void setBroadcastFrequency(int broadcastFrequency) {
		this.broadcastFrequency = broadcastFrequency;
	}

	public static void setEnabled(boolean onOrOff) {
		enabled = onOrOff;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * The first call constructs and starts the service thread.
	 */
	public synchronized static ElementClassStatsBroadcaster getInstance() {
		if (instance == null) {
			instance = new ElementClassStatsBroadcaster();
			instance.start();
		}
		return instance;
	}
}
