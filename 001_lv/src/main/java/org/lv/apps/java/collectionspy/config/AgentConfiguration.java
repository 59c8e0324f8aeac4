/*
 * Holds the agent's settings: which container kinds to profile, how much activity to record, the
 * thread filter and the event queue capacity. shouldProfile classifies a container by the first
 * interface or class it matches and returns that kind's flag, taking a shorter chain when the Java
 * 1.6 API is absent. Settings are saved to and loaded from Properties under "agent." keys. A
 * static singleton is replaced through setInstance, which kicks a shared RendezVous so that a
 * thread blocked in waitForNewConfig can go on and read the new configuration through getInstance.
 */
package org.lv.apps.java.collectionspy.config;

import static org.lv.lego.filesystem.files.PropertiesKit.parseBoolean;
import static org.lv.lego.filesystem.files.PropertiesKit.parseInt;
import static org.lv.lego.filesystem.files.PropertiesKit.parseString;
import static org.lv.lego.gui.swing.util.DialogMessageType.ERROR;

import java.io.Serializable;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Properties;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.Stack;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;

import org.lv.apps.java.collectionspy.constants.CollectionSpyLimits;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.ui.ShowMessageDialogCommand;
import org.lv.apps.java.collectionspy.threading.filtering.ThreadFilter;
import org.lv.lego.java.util.RuntimeKit;
import org.lv.lego.threads.RendezVous;

/**
 * Serializable, so a whole configuration object can be stored or passed as one value.
 */
public final class AgentConfiguration implements Serializable {
	/**
	 * Fixed at 0, so Java serialization accepts stored forms after compatible field changes
	 * without a version mismatch.
	 */
	private static final long serialVersionUID = 0L;
	
	/**
	 * Stays null until getThreadFilter creates a default or setThreadFilter accepts a filter whose
	 * references could be acquired; never written to Properties.
	 */
	private ThreadFilter threadFilter;
	
	/**
	 * Null until set or restored; persistAgentConfigurationTo writes it as an empty string while
	 * it is null.
	 */
	private String organizationRootJavaPackage;
	
	/**
	 * Starts at the CollectionSpyLimits default; no range check is made here, in the setter or on
	 * restore.
	 */
	private int eventQueueCapacity;
	
	private boolean collectContainerApiActivity;
	
	private boolean collectStackTraces;
	
	/**
	 * Whether {@link HashMap}s belonging to a {@link HashSet}s should be profiled.
	 * {@link HashSet} itself also has an internal {@link HashMap} but seldomly
	 * profiling such {@link HashMap}s is practical.
	 */
	private boolean hideHashMapsBelongingToHashSets;
	
	/**
	 * Starts true in the constructor.
	 */
	private boolean ignoreLocalScopedContainers;
	
	/** Whether to track {@link Hashtable}s and {@link HashSet}s containing {@link HashMap}s or {@link HashSet}s themselves. */
	private boolean trackHashableContainment;
	
	private boolean analyseHashingCollectionParticipants;
	
	private boolean showClassLoadingActivity;
	
	/**
	 * Like the other profile flags below, read only by the shouldProfile chains, where each
	 * container is matched to exactly one flag.
	 */
	private boolean profilePlainCollections;
	
	private boolean profileMaps;
	
	private boolean profileLists;
	
	private boolean profileSets;
	
	private boolean profileStacks;
	
	private boolean profileQueues;

	/**
	 * Not set in the constructor, so it starts false by Java's default, as does
	 * profileBlockingDeques.
	 */
	private boolean profileDeques;
	
	private boolean profileBlockingQueues;

	private boolean profileBlockingDeques;
	
	private boolean profileSortedMaps;
	
	private boolean profileSortedSets;
	
	/* Since Java 1.6. */
	private boolean profileNavigableMaps;
	
	/* Since Java 1.6. */
	private boolean profileNavigableSets;

	private boolean profileArraysArrayList;
	
	private boolean enableMtcLogging;
	
	private boolean dumpPatchedClasses;
	
	private boolean trackElementHashCodeUsage;
	
	private boolean trackElementEqualsUsage;

	/**
	 * Neither persisted nor restored, unlike the other boolean settings.
	 */
	private boolean runningOnRemoteMachine;
	
	private boolean verboseAgent;
	
	/**
	 * Static and created when the class loads, so waitForNewConfig and setInstance share it across
	 * all instances.
	 */
	private static final RendezVous rendezVous = new RendezVous(); // a kick (the tool's config) may come before the wait
	
	/**
	 * Null until setInstance or the first getInstance call.
	 */
	private static AgentConfiguration instance;


	/**
	 * Among container kinds, only maps are profiled by default. Fields not assigned here (deques,
	 * blocking deques, hashable containment, class loading, logging and tracking flags) start
	 * false. threadFilter and organizationRootJavaPackage start null.
	 */
	public AgentConfiguration() {
		setEventQueueCapacity(CollectionSpyLimits.DEFAULT_EVENTS_QUEUE_CAPACITY);
		collectContainerApiActivity = true;
		ignoreLocalScopedContainers = true;
		hideHashMapsBelongingToHashSets = true;
		
		profileMaps = true;
		
		profileSets = false;
		profileLists = false;
		
		profileStacks = false;
		profileQueues = false;

		profileSortedMaps = false;
		profileSortedSets = false;

		profileNavigableMaps = false;
		profileNavigableSets = false;

		profileBlockingQueues = false;
		profileArraysArrayList = false;
		
		profilePlainCollections = false;
	}


	public boolean getHideHashMapsBelongingToHashSets() {
		return hideHashMapsBelongingToHashSets;
	}

	public void setHideHashMapsBelongingToHashSets(final boolean hideHashMapsBelongingToHashSets) {
		this.hideHashMapsBelongingToHashSets = hideHashMapsBelongingToHashSets;
	}

	public boolean getIgnoreLocalScopedContainers() {
		return ignoreLocalScopedContainers;
	}

	public void setIgnoreLocalScopedContainers(final boolean ignore) {
		ignoreLocalScopedContainers = ignore;
	}
	
	public boolean isTrackHashableContainment() {
		return trackHashableContainment;
	}

	public void setTrackHashableContainment(final boolean trackHashableContainment) {
		this.trackHashableContainment = trackHashableContainment;
	}

	public boolean isCollectStackTraces() {
		return true;
	}

	public void setCollectStackTraces(final boolean collectStackTraces) {
		this.collectStackTraces = collectStackTraces;
	}

	public boolean isAnalyseHashingCollectionParticipants() {
		return analyseHashingCollectionParticipants;
	}

	public void setAnalyseHashingCollectionParticipants(final boolean analyseHashingCollectionParticipants) {
		this.analyseHashingCollectionParticipants = analyseHashingCollectionParticipants;
	}

	public boolean isShowClassLoadingActivity() {
		return showClassLoadingActivity;
	}

	public void setShowClassLoadingActivity(final boolean showClassLoadingActivity) {
		this.showClassLoadingActivity = showClassLoadingActivity;
	}

	public void setCollectContainerApiActivity(final boolean collectContainerApiActivity) {
		this.collectContainerApiActivity = collectContainerApiActivity;
	}

	public boolean isCollectContainerApiActivity() {
		return collectContainerApiActivity;
	}
	
	public void setEnableMtcLogging(final boolean enableMtcLogging) {
		this.enableMtcLogging = enableMtcLogging;
	}

	public boolean isEnableMtcLogging() {
		return enableMtcLogging;
	}

	public boolean isDumpPatchedClasses() {
		return dumpPatchedClasses;
	}
	
	public boolean isTrackElementClassesHashCodeUsage() {
		return trackElementHashCodeUsage;
	}

	public void setTrackElementHashCodeUsage(final boolean b) {
		trackElementHashCodeUsage = b;
	}

	public boolean isTrackElementClassesEqualsUsage() {
		return trackElementEqualsUsage;
	}

	public void setTrackElementClassesEqualsUsage(final boolean b) {
		trackElementEqualsUsage = b;
	}
	
	public void setDumpPatchedClasses(final boolean dumpPatchedClasses) {
		this.dumpPatchedClasses = dumpPatchedClasses;
	}

	public void setProfileMaps(final boolean b) {
		profileMaps = b;
	}

	public void setProfilePlainCollections(final boolean profilePlainCollections) {
		this.profilePlainCollections = profilePlainCollections;
	}

	public void setProfileLists(final boolean b) {
		profileLists = b;
	}

	public void setProfileSets(final boolean b) {
		profileSets = b;
	}

	public void setProfileStacks(final boolean b) {
		profileStacks = b;
	}

	public void setProfileQueues(final boolean b) {
		profileQueues = b;
	}
	
	public void setProfileDeques(final boolean b) {
		profileDeques = b;
	}
	
	public void setProfileBlockingQueues(final boolean b) {
		profileBlockingQueues = b;
	}
	
	public void setProfileBlockingDeques(final boolean b) {
		profileBlockingDeques = b;
	}
	
	public void setProfileSortedSets(final boolean selected) {
		profileSortedSets = selected;
	}

	public void setProfileSortedMaps(final boolean selected) {
		profileSortedMaps = selected;
	}

	public void setProfileNavigableSets(final boolean selected) {
		profileNavigableSets = selected;
	}
	
	public void setProfileNavigableMaps(final boolean selected) {
		profileNavigableMaps = selected;
	}
	
	public void setProfileArraysArrayList(final boolean profileArraysArrayList) {
		this.profileArraysArrayList = profileArraysArrayList;
	}

	public boolean isProfileArraysArrayList() {
		return profileArraysArrayList;
	}
	
	public boolean isProfileMaps() {
		return profileMaps;
	}

	public boolean isProfilePlainCollections() {
		return profilePlainCollections;
	}

	public boolean isProfileLists() {
		return profileLists;
	}

	public boolean isProfileSets() {
		return profileSets;
	}

	public boolean isProfileStacks() {
		return profileStacks;
	}

	public boolean isProfileQueues() {
		return profileQueues;
	}
	
	public boolean isProfileDeques() {
		return profileDeques;
	}
	
	public boolean isProfileBlockingQueues() {
		return profileBlockingQueues;
	}
	
	public boolean isProfileBlockingDeques() {
		return profileBlockingDeques;
	}
	
	public boolean isProfileSortedSets() {
		return profileSortedSets;
	}
	
	public boolean isProfileSortedMaps() {
		return profileSortedMaps;
	}
	
	public boolean isProfileNavigableSets() {
		return profileNavigableSets;
	}
	
	public boolean isProfileNavigableMaps() {
		return profileNavigableMaps;
	}
	
	public void setRunningOnRemoteMachine(final boolean runningOnRemoteMachine) {
		this.runningOnRemoteMachine = runningOnRemoteMachine;
	}

	public boolean isRunningOnRemoteMachine() {
		return runningOnRemoteMachine;
	}

	public void setVerboseAgent(final boolean verboseAgent) {
		this.verboseAgent = verboseAgent;
	}
	
	public boolean isVerboseAgent() {
		return verboseAgent;
	}
	
	public String getOrganizationRootPackage() {
		return organizationRootJavaPackage;
	}
	
	public void setOrganizationRootPackage(final String organizationRootJavaPackage) {
		this.organizationRootJavaPackage = organizationRootJavaPackage;
	}
	
	/**
	 * A null argument fails with NullPointerException at acquireReferences.
	 */
	public void setThreadFilter(final ThreadFilter threadFilter) {
		final boolean acquiredReference = threadFilter.acquireReferences();
		
		// When references can't be acquired, the GUI is sent an error dialog and the previous
		// filter stays in place, so callers cannot tell from this method whether the new filter
		// took effect.
		if (!acquiredReference) {
			final String errorMessage = threadFilter + " is not part of the Thread/ThreadGroup hierarchy anymore.";
			
			final Command failedToFindThread = new ShowMessageDialogCommand(ERROR, errorMessage);
			failedToFindThread.send();
			
			return;
		}
		
		this.threadFilter = threadFilter;
	}
	
	/**
	 * Creates a default ThreadFilter on first use, so callers never receive null.
	 */
	public ThreadFilter getThreadFilter() {
		if (threadFilter == null) {
			threadFilter = new ThreadFilter();
		}
		
		return threadFilter;
	}
	
	public void setEventQueueCapacity(final int eventQueueCapacity) {
		this.eventQueueCapacity = eventQueueCapacity;
	}
	
	public int getEventQueueCapacity() {
		return eventQueueCapacity;
	}
	
	/**
	 * The 1.5 chain leaves out NavigableMap, NavigableSet, Deque and BlockingDeque, which do not
	 * exist before Java 1.6. The same container can therefore map to a different flag depending on
	 * the runtime.
	 */
	public boolean shouldProfile(final Object container) {
		if (RuntimeKit.isJava1_6APIAvailable()) {
			return shouldProfile_16(container);
		} else {
			return shouldProfile_15(container);
		}
	}
	
	/**
	 * The first matching branch decides, so subtypes come before their supertypes. A TreeMap is a
	 * NavigableMap and uses profileNavigableMaps rather than profileSortedMaps or profileMaps.
	 * Stack is tested before List because Stack is a List. The container must be non-null: every
	 * instanceof test fails on null, and getClass then throws.
	 */
	private boolean shouldProfile_16(final Object container) {
		// Java 1.6:
		if (container instanceof NavigableMap) {
			return profileNavigableMaps;
		} else if (container instanceof SortedMap) {
			return profileSortedMaps;
		} else if (container instanceof Map) {
			return profileMaps;
		} else if (container instanceof Stack) {
			return profileStacks;
		}
		
		// Maps and Stack have already returned by this point, so the remaining branches cover only
		// non-Stack collections.
		final Class<?> containerClass = container.getClass();
		
		// java.util.Arrays.ArrayList is not a LinkedList!
		if (containerClass.getName().equals("java.util.Arrays$ArrayList")) {
			return profileArraysArrayList;
		} else if (container instanceof LinkedList) { // Since Java 1.2.
			if (profileLists || profileDeques)
				return true;
			else
				return false;
		} else if (container instanceof List) { // Also since Java 1.2.
			return profileLists;
		} else if (container instanceof NavigableSet) {
			return profileNavigableSets;
		} else if (container instanceof SortedSet) { // Also since Java 1.2.
			return profileSortedSets;
		} else if (container instanceof Set) { // Also since Java 1.2.
			return profileSets;
			
		// Java 1.6:
		} else if (container instanceof BlockingDeque) {
			return profileBlockingDeques;
		} else if (container instanceof Deque) { // Since Java 1.6.
			return profileDeques;
		} else if (container instanceof BlockingQueue) { // Since Java 1.5.
			return profileBlockingQueues;
		} else if (container instanceof Queue) { // Since Java 1.5.
			return profileQueues;
		} else if (container instanceof Collection) { // Since Java 1.2.
			return profilePlainCollections;
		}
		
		// Objects that are neither a Map nor a Collection are never profiled.
		return false;
	}
	
	/**
	 * Same order as the 1.6 chain without the 1.6-only types. A LinkedList reaches the List
	 * branch, so only profileLists decides, and a TreeMap uses profileSortedMaps.
	 */
	private boolean shouldProfile_15(final Object container) {
		// Java 1.5:
		if (container instanceof SortedMap) {
			return profileSortedMaps;
		} else if (container instanceof Map) {
			return profileMaps;
		} else if (container instanceof Stack) {
			return profileStacks;
		}
		
		final Class<?> containerClass = container.getClass();
		
		// java.util.Arrays.ArrayList is not a LinkedList!
		if (containerClass.getName().equals("java.util.Arrays$ArrayList")) {
			return profileArraysArrayList;
		} else if (container instanceof List) { // Also since Java 1.2.
			return profileLists;
		} else if (container instanceof SortedSet) { // Also since Java 1.2.
			return profileSortedSets;
		} else if (container instanceof Set) { // Also since Java 1.2.
			return profileSets;
			
		// Java 1.5:
		} else if (container instanceof BlockingQueue) { // Since Java 1.5.
			return profileBlockingQueues;
		} else if (container instanceof Queue) { // Since Java 1.5.
			return profileQueues;
		} else if (container instanceof Collection) { // Since Java 1.2.
			return profilePlainCollections;
		}
		
		return false;
	}
	
	/**
	 * Reads the same 28 keys that persistAgentConfigurationTo writes, passing each field's current
	 * value alongside its key. threadFilter and runningOnRemoteMachine are not read.
	 */
	public void restoreAgentConfigurationFrom(final Properties properties) throws NumberFormatException {
		collectContainerApiActivity = parseBoolean(properties, "agent.collectContainerApiActivity", collectContainerApiActivity);
		collectStackTraces = parseBoolean(properties, "agent.collectStackTraces", collectStackTraces);
		hideHashMapsBelongingToHashSets = parseBoolean(properties, "agent.hideHashMapsBelongingToHashSets", hideHashMapsBelongingToHashSets);
		ignoreLocalScopedContainers = parseBoolean(properties, "agent.ignoreLocalScopedContainers", ignoreLocalScopedContainers);
		trackHashableContainment = parseBoolean(properties, "agent.trackHashableContainment", trackHashableContainment);
		analyseHashingCollectionParticipants = parseBoolean(properties, "agent.analyseHashingCollectionParticipants", analyseHashingCollectionParticipants);
		showClassLoadingActivity = parseBoolean(properties, "agent.showClassLoadingActivity", showClassLoadingActivity);

		profileMaps = parseBoolean(properties, "agent.profileMaps", profileMaps);
		profileLists = parseBoolean(properties, "agent.profileLists", profileLists);
		profileSets = parseBoolean(properties, "agent.profileSets", profileSets);
		profileStacks = parseBoolean(properties, "agent.profileStacks", profileStacks);
		profileQueues = parseBoolean(properties, "agent.profileQueues", profileQueues);
		profileSortedMaps = parseBoolean(properties, "agent.profileSortedMaps", profileSortedMaps);
		profileSortedSets = parseBoolean(properties, "agent.profileSortedSets", profileSortedSets);
		profileNavigableMaps = parseBoolean(properties, "agent.profileNavigableMaps", profileNavigableMaps);
		profileNavigableSets = parseBoolean(properties, "agent.profileNavigableSets", profileNavigableSets);
		profileDeques = parseBoolean(properties, "agent.profileDeques", profileDeques);
		profileBlockingQueues = parseBoolean(properties, "agent.profileBlockingQueues", profileBlockingQueues);
		profileBlockingDeques = parseBoolean(properties, "agent.profileBlockingDeques", profileBlockingDeques);
		profileArraysArrayList = parseBoolean(properties, "agent.profileArraysArrayList", profileArraysArrayList);
		profilePlainCollections = parseBoolean(properties, "agent.profilePlainCollections", profilePlainCollections);
		
		// Because persist writes a null package as an empty string, a saved and restored
		// configuration gets back whatever parseString returns for an empty value, which may
		// differ from the original null.
		organizationRootJavaPackage = parseString(properties, "agent.organizationRootJavaPackage", organizationRootJavaPackage);
		eventQueueCapacity = parseInt(properties, "agent.eventQueueCapacity", eventQueueCapacity);
		
		enableMtcLogging = parseBoolean(properties, "agent.enableMtcLogging", enableMtcLogging);
		
		dumpPatchedClasses = parseBoolean(properties, "agent.dumpPatchedClasses", dumpPatchedClasses);
		trackElementHashCodeUsage = parseBoolean(properties, "agent.trackElementHashCodeUsage", trackElementHashCodeUsage);
		trackElementEqualsUsage = parseBoolean(properties, "agent.trackElementEqualsUsage", trackElementEqualsUsage);
		verboseAgent = parseBoolean(properties, "agent.verboseAgent", verboseAgent);
	}

	/**
	 * Writes booleans as "true" or "false" and the capacity as decimal text via String.valueOf.
	 * Any existing entries under the same keys are overwritten, and keys outside this list are
	 * left as they are.
	 */
	public void persistAgentConfigurationTo(final Properties properties) {
		properties.setProperty("agent.collectContainerApiActivity", String.valueOf(collectContainerApiActivity));
		properties.setProperty("agent.collectStackTraces", String.valueOf(collectStackTraces));
		properties.setProperty("agent.hideHashMapsBelongingToHashSets", String.valueOf(hideHashMapsBelongingToHashSets));
		properties.setProperty("agent.ignoreLocalScopedContainers", String.valueOf(ignoreLocalScopedContainers));
		properties.setProperty("agent.trackHashableContainment", String.valueOf(trackHashableContainment));
		properties.setProperty("agent.analyseHashingCollectionParticipants", String.valueOf(analyseHashingCollectionParticipants));
		properties.setProperty("agent.showClassLoadingActivity", String.valueOf(showClassLoadingActivity));

		properties.setProperty("agent.profileMaps", String.valueOf(profileMaps));
		properties.setProperty("agent.profileLists", String.valueOf(profileLists));
		properties.setProperty("agent.profileSets", String.valueOf(profileSets));
		properties.setProperty("agent.profileStacks", String.valueOf(profileStacks));
		properties.setProperty("agent.profileQueues", String.valueOf(profileQueues));
		properties.setProperty("agent.profileSortedMaps", String.valueOf(profileSortedMaps));	
		properties.setProperty("agent.profileSortedSets", String.valueOf(profileSortedSets));
		properties.setProperty("agent.profileNavigableMaps", String.valueOf(profileNavigableMaps));
		properties.setProperty("agent.profileNavigableSets", String.valueOf(profileNavigableSets));
		properties.setProperty("agent.profileDeques", String.valueOf(profileDeques));
		properties.setProperty("agent.profileBlockingQueues", String.valueOf(profileBlockingQueues));
		properties.setProperty("agent.profileBlockingDeques", String.valueOf(profileBlockingDeques));
		properties.setProperty("agent.profileArraysArrayList", String.valueOf(profileArraysArrayList));
		properties.setProperty("agent.profilePlainCollections", String.valueOf(profilePlainCollections));
		
		// Properties inherits Hashtable's rejection of null values, so a null package is replaced
		// by an empty string instead of throwing.
		properties.setProperty("agent.organizationRootJavaPackage", (organizationRootJavaPackage == null) ? "" : organizationRootJavaPackage);
		properties.setProperty("agent.eventQueueCapacity", String.valueOf(eventQueueCapacity));
		
		properties.setProperty("agent.enableMtcLogging", String.valueOf(enableMtcLogging));

		properties.setProperty("agent.dumpPatchedClasses", String.valueOf(dumpPatchedClasses));
		properties.setProperty("agent.trackElementHashCodeUsage", String.valueOf(trackElementHashCodeUsage));
		properties.setProperty("agent.trackElementEqualsUsage", String.valueOf(trackElementEqualsUsage));
		properties.setProperty("agent.verboseAgent", String.valueOf(verboseAgent));
	}
	
	
	/**
	 * Waits until a new configuration is set via {@link #setInstance(AgentConfiguration)}
	 * or the timeout elapses.
	 * @param initialAgentConfigTimeout
	 */
	public static void waitForNewConfig(final int initialAgentConfigTimeout) {
		// Does not report whether it returned because of a kick or a timeout; callers read
		// getInstance afterwards, which falls back to a default object if setInstance was never
		// called.
		rendezVous.waitForKick(initialAgentConfigTimeout);
	}
	
	/**
	 * Replaces the singleton before kicking the RendezVous, so the waiter released by this call is
	 * meant to find the new object. Passing null makes the next getInstance build a fresh default.
	 */
	public static void setInstance(final AgentConfiguration agentConfiguration) {
		instance = agentConfiguration;
		
		if (rendezVous != null) 
			rendezVous.kick();
	}
	
	/**
	 * Builds a default-configured instance when none is set, including after setInstance(null).
	 */
	public static synchronized AgentConfiguration getInstance() {
		if (instance == null)
			instance = new AgentConfiguration();
		
		return instance;
	}
	
}
