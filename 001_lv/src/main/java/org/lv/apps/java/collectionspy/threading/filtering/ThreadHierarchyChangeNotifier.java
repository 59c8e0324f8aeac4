package org.lv.apps.java.collectionspy.threading.filtering;

import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.threadhierarchy.ThreadHierarchyChangeCommand;
import org.lv.apps.java.collectionspy.threading.AbstractCollectionSpyService;
import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.lego.threads.ThreadHierarchy;
import org.lv.lego.threads.ThreadKit;
import org.lv.lego.time.TimeAndDateKit;

/**
* Regularly sends a ThreadHierarchyChangeCommand to the Controller if the
* Thread/ThreadGroup hierarchy has changed.
* The ThreadHierarchyChangeCommand will only be sent if there was a change since the last time
* the hierarchy was checked for.
*/
public final class ThreadHierarchyChangeNotifier extends AbstractCollectionSpyService {
	/////////////////////////////////////////////////////////////////////////
	// Variables
	/////////////////////////////////////////////////////////////////////////

	private int broadcastFrequency = 2000;

	private final ThreadGroup rootThreadGroup;
	private final ThreadGroup collectionSpyThreadGroup;

	private ThreadHierarchy previousHierarchySnapshot;

	/**
	 * Static and shared by the singleton. It starts false, so nothing is sent until
	 * setEnabled(true) is called.
	 */
	private static boolean enabled;

	private static ThreadHierarchyChangeNotifier instance;

	/////////////////////////////////////////////////////////////////////////
	// Class-Loading Logic
	/////////////////////////////////////////////////////////////////////////

	/**
	 * Creates the service; use getInstance() to obtain the singleton.
	 */
	private ThreadHierarchyChangeNotifier() {
		super("CS-Thread Hierarchy");
		setServerLogChannelName("ThreadHierarchy");

		rootThreadGroup = ThreadKit.getRootThreadGroup();
		collectionSpyThreadGroup = CollectionSpyThreadGroup.getInstance();
		// The first enabled check compares against this empty hierarchy.
		previousHierarchySnapshot = new ThreadHierarchy();
	}

	/////////////////////////////////////////////////////////////////////////
	// Service Logic
	/////////////////////////////////////////////////////////////////////////

	@Override
	protected void serviceLogic() throws InterruptedException {
		// The heartbeat runs on every pass, even while disabled.
		beatHeart();

		if (enabled) {
			checkHierarchyAndSendIfChanged();
		} else {
			serverLog("Currently disabled..");
		}
		// Delay in milliseconds after every pass, enabled or not. With the default of 2000, checks
		// run about every 2 s plus the time the check takes.
		TimeAndDateKit.delay(broadcastFrequency);
	} //serviceLogic()

	/////////////////////////////////////////////////////////////////////////
	// Private Methods
	/////////////////////////////////////////////////////////////////////////

	private void checkHierarchyAndSendIfChanged() {
		if (hierarchyIsStable()) {
			serverLog("T/TG Hierarchy hasn't changed.");
			return;
		}

		serverLog("T/TG Hierarchy has changed.");
		// hierarchyIsStable() has already replaced previousHierarchySnapshot with the new
		// snapshot, so this sends the current hierarchy. Building the command before that call
		// would send the old one.
		Command threadHierarchyChangeCommand = new ThreadHierarchyChangeCommand(previousHierarchySnapshot);
		threadHierarchyChangeCommand.send();
	} //checkHierarchyAndSendIfChanged()

	/**
	* Checks to see whether the hierarchy has changed since the last call to this method,
	* and returns true if it hasn't.	
	*/
	private boolean hierarchyIsStable() {
		ThreadHierarchy hierarchySnapshot =
			ThreadKit.takeHierarchySnapshot(rootThreadGroup, collectionSpyThreadGroup);

		boolean hierarchyIsStable = hierarchySnapshot.equals(previousHierarchySnapshot);
		// Replaced on every check, changed or not, so each check compares only against the one
		// before it.
		previousHierarchySnapshot = hierarchySnapshot;

		return hierarchyIsStable;
	} //hierarchyIsStable()

	/////////////////////////////////////////////////////////////////////////
	// Public Methods
	/////////////////////////////////////////////////////////////////////////

	/**
	 * Sets the delay, in milliseconds, between checks of the Thread/ThreadGroup
	 * hierarchy.
	 */
	public void setBroadcastFrequency(final int broadcastFrequency) {
		// Read at the end of each pass, so a new value takes effect from the next delay.
		this.broadcastFrequency = broadcastFrequency;
	} //setBroadcastFrequency()

	/**
	 * Sets whether this ThreadHierarchyChangeNotifier will send
	 * Thread/ThreadGroup hierarchy snapshots to the Controller UI or not.
	 */
	public static void setEnabled(boolean onOrOff) {
		ThreadHierarchyChangeNotifier.enabled = onOrOff;
	} //setEnabled()

	/**
	* Return true if a ThreadHierarchyChangeCommand (THCC) will be sent at
	* the broadcastFrequency.
	*/
	public static boolean isEnabled() {
		return ThreadHierarchyChangeNotifier.enabled;
	}

	/////////////////////////////////////////////////////////////////////////
	// Singleton Accessor
	/////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the singleton instance of this class, creating and starting
	 * it on first use.
	 */
	public static synchronized ThreadHierarchyChangeNotifier getInstance() {
		// getInstance() is synchronized, so only one instance is ever created and started.
		if (instance == null) {
			instance = new ThreadHierarchyChangeNotifier();
			instance.start();
		}
		return instance;
	} //getInstance()

} //class ThreadHierarchyChangeNotifier
