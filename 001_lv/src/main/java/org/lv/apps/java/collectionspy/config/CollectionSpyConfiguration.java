/*
 * Holds every Collection Spy setting on the tool side as one lazily created singleton, which
 * getInstance builds on first use. Some settings live in fields here; the rest are read and
 * written through the owned AgentConfiguration, so this class is the single entry point for both.
 * persist writes the tool.* keys and then the agent's keys into one SortedProperties and saves it
 * to a file in the user folder. restore reads that file back into both parts, field by field, and
 * keeps the current values when the file is absent. A few setters also notify table classes so the
 * UI reflects the change.
 */
package org.lv.apps.java.collectionspy.config;

import static java.lang.Thread.currentThread;
import static org.lv.apps.java.collectionspy.config.CollectionSpyFolders.getApplicationUserFolder;
import static org.lv.apps.java.collectionspy.ui.prefs.appearance.ColoredClassesTreePanel.colorMapToString;
import static org.lv.apps.java.collectionspy.ui.prefs.appearance.ColoredClassesTreePanel.stringToColorMap;
import static org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.ContainerTypeTableCellRenderer.adoptChangedConfiguration;
import static org.lv.lego.filesystem.files.PropertiesKit.getPropertiesFromFile;
import static org.lv.lego.filesystem.files.PropertiesKit.parseBoolean;
import static org.lv.lego.filesystem.files.PropertiesKit.parseColor;
import static org.lv.lego.filesystem.files.PropertiesKit.parseInt;
import static org.lv.lego.filesystem.files.PropertiesKit.parseString;
import static org.lv.lego.filesystem.files.PropertiesKit.savePropertiesToFile;
import static org.lv.lego.java.Generics.newHashMap;
import static org.lv.lego.threads.ThreadKit.showThreadAndExceptionInDialog;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.adt.SortedProperties;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.graphics.color.ForegroundAndBackground;
import org.lv.lego.java.tools.IDE;
import org.lv.lego.java.util.RuntimeKit;
import org.lv.lego.persistency.Persistable;

/**
 * Configuration for Collection Spy tool.
 * <p>
 * Singleton.
 */
public final class CollectionSpyConfiguration implements Persistable {
	static { ToolSide.ensureRunningOn(ToolSide.TOOL); }

	/** The packages whose classes get their hashCode() calls instrumented */
	private final List<String> packagesToInstrumentForHashCode = new ArrayList<String>();

	/**
	 * Tool-side copy that only persist and restore touch, under tool.organizationRootJavaPackage.
	 * getOrganizationRootPackage and setOrganizationRootPackage read and write the agent
	 * configuration's value, not this field.
	 */
	private String organizationRootJavaPackage;

	/** Port on which to listen for collection spy agent connection  */
	private int toolTCPPort;

	/** How long to wait for profilee VM to arrive */
	private int rendezVousTimeout;

	/**
	 * Tool-side verbose flag, false until set or restored. It is separate from the agent's verbose
	 * flag behind isVerboseAgent.
	 */
	private boolean verbose;

	/** For troubleshooting the agent */
	private boolean verboseAgent;

	/** Write out class files if patched */
	private boolean dumpPatchedClasses;

	/** Whether the user gets a confirmation popup when exiting the tool */
	private boolean popUpConfirmExit;

	/** Whether the user gets a confirmation popup when disconnecting the tool from profilee  */
	private boolean popUpConfirmDisconnect;

	/** Whether the user gets a confirmation popup when resetting all profiling data */
	private boolean popUpConfirmReset;

	/** Whether containers instantiated by your code are highlighted */
	private boolean highlightContainersInstantiatedByOwnCode;

	/** Color for highlighting containers instantiated by your code */
	private Color highlightColorForContainersInstantiatedByOwnCode;

	/** Whether stack trace lines that refer to your code are highlighted */
	private boolean highlightStacktraceLinesReferringToOwnCode;

	/** Color for highlighting lines in stack traces referring to your code */
	private Color highlightColorForStacktraceLinesReferringToOwnCode;

	/** Density thresholds per container type */
	private int mapDensityThreshold;
	/**
	 * Starts at DEFAULT_DENSITY_THRESHOLD (90). It can be changed by its setter or by the
	 * tool.setDensityThreshold key.
	 */
	private int setDensityThreshold;
	/**
	 * Final, so it keeps DEFAULT_DENSITY_THRESHOLD (90) for the object's lifetime. It has no
	 * setter, and persist and restore write or read no key for it.
	 */
	private final int listDensityThreshold;

	/**
	 * Not assigned in the constructor, so it is 0 until a setter or restore supplies a value. The
	 * same holds for the scrubbing frequency and the two chart flags.
	 */
	private int deadContainerScrubbingDelay;

	/** Whether to automatically remove dead containers */
	private boolean automaticallyRemoveDeadContainers;

	/** How often dead containers get scrubbed */
	private int deadContainerScrubbingFrequency;

	/** How long the API counter color takes to fade */
	private int apiCounterColorFadeTime;

	/** Whether to chart class loading activity */
	private boolean chartClassLoading;

	/** Whether to chart collection population */
	private boolean chartCollectionPopulation;

	/** The colors for the container classes */
	private HashMap<String, ForegroundAndBackground> containerClassColors;

	/** The colors for the element classes */
	private HashMap<String, ForegroundAndBackground> elementClassColors;

	/** Preferred IDE for delegating source viewing to */
	private IDE sourceViewerIde;

	/** The source viewing plugin port to delegate source viewing to */
	private int svsPluginPortNumber;

	/** The configuration the agent (in the observed VM) holds */
	private AgentConfiguration agentConfiguration;

	/**
	 * Private so the only instance comes from getInstance. It seeds the two default hash-code
	 * packages, ports and thresholds, then restore overwrites whatever the properties file holds.
	 * The AgentConfiguration is created last, and all the delegating accessors below need it to be
	 * non-null.
	 */
	private CollectionSpyConfiguration() {
		// Both seed entries contain a dot, so they meet the rule that
		// addPackageToInstrumentForHashCode enforces. They are added directly, not through that
		// method.
		packagesToInstrumentForHashCode.add("org.lv");
		packagesToInstrumentForHashCode.add("javax.swing");

		// This sets the tool-side field, which only persist and restore use. isDumpPatchedClasses
		// reads the agent's flag instead.
		dumpPatchedClasses = true;

		toolTCPPort = DEFAULT_TOOL_SERVER_PORT;
		rendezVousTimeout = DEFAULT_RENDEZVOUS_TIMEOUT;
		organizationRootJavaPackage = "";

		initUIConfigDefaults();

		mapDensityThreshold = DEFAULT_DENSITY_THRESHOLD;
		setDensityThreshold = DEFAULT_DENSITY_THRESHOLD;
		listDensityThreshold = DEFAULT_DENSITY_THRESHOLD;

		sourceViewerIde = IDE.ECLIPSE;
		svsPluginPortNumber = 5000;

		agentConfiguration = new AgentConfiguration();
	}

	/**
	 * Sets the UI-related defaults, including the two highlight colours given as RGB float
	 * components. containerClassColors gets an empty map here. elementClassColors stays null until
	 * getElementClassColors creates it.
	 */
	private void initUIConfigDefaults() {
		apiCounterColorFadeTime = DEFAULT_API_COUNTER_FADE_TIME;
		popUpConfirmDisconnect = true;
		popUpConfirmReset = true;
		popUpConfirmExit = true;
		highlightContainersInstantiatedByOwnCode = true;
		highlightStacktraceLinesReferringToOwnCode = true;
		highlightColorForContainersInstantiatedByOwnCode = new Color(0.6f, 0.8f, 0.6f);
		highlightColorForStacktraceLinesReferringToOwnCode = new Color(0.7f, 1.0f, 0.7f);
		containerClassColors = newHashMap();


	}

	/**
	 * Returns the live agent configuration that every delegating accessor in this class reads and
	 * writes.
	 */
	public AgentConfiguration getAgentConfiguration() { return agentConfiguration; }

	/** Adds a package (not top-level) for which HashCode activity is to be instrumented */
	public void addPackageToInstrumentForHashCode(String packageToInstrumentForHashCode) {
		// Rejects names without a dot, such as "org", while "org.lv" passes. A null argument fails
		// here with a NullPointerException.
		if (packageToInstrumentForHashCode.indexOf('.') == -1) {
			throw new IllegalArgumentException("Packages to instrument cannot be top-level. Need at least one dot in name: " + packageToInstrumentForHashCode);
		}

		// Duplicates are not filtered. Adding "org.lv" twice leaves two equal entries, which only
		// repeats a match in shouldTryToPatchHashCode.
		packagesToInstrumentForHashCode.add(packageToInstrumentForHashCode);
	}
	
	/**
	 * Returns the list field itself, so entries a caller adds or removes change what
	 * shouldTryToPatchHashCode matches.
	 */
	public List<String> getPackagesToInstrumentForHashCode() { return packagesToInstrumentForHashCode; }

	/** Returns true if given name starts in a package (with . boundary) for which HashCode activity is be instrumented */
	public boolean shouldTryToPatchHashCode(String className) {
		// With package "org.lv" (length 6), "org.lv.Foo" matches because it starts with the
		// package and has '.' at index 6. "org.lvx.Foo" fails because index 6 holds 'x'. "org.lv"
		// alone fails the length test, which also keeps charAt from reading past the end.
		for (String packageToInstrumentForHashCode : packagesToInstrumentForHashCode) {
			int numCharsInPackageName = packageToInstrumentForHashCode.length();
			boolean charAtPossibleDotPositionIsDot = className.length() > numCharsInPackageName
					&& className.charAt(numCharsInPackageName) == '.';
			boolean classLivesInConfiguredPackage = className.startsWith(packageToInstrumentForHashCode)
					&& charAtPossibleDotPositionIsDot;
			if (classLivesInConfiguredPackage) {
				return true;
			}
		}

		// Reached when the list is empty or no entry matched, so nothing is patched by default
		// beyond the seeded packages.
		return false;
	}

	/** The port on this tool on which to listen for incoming collection profiling agent TCP connections. */
	public int getToolTcpPort() { return toolTCPPort; }
	/**
	 * Any int is stored without a range check. The default is DEFAULT_TOOL_SERVER_PORT, and the
	 * value is persisted under tool.toolTCPPort.
	 */
	public void setToolTCPPort(int toolTCPPort) { this.toolTCPPort = toolTCPPort; }

	/**
	 * Defaults to DEFAULT_RENDEZVOUS_TIMEOUT (20) and is stored without validation.
	 */
	public int getRendezVousTimeout() { return rendezVousTimeout; }
	public void setRendezVousTimeout(int rendezVousTimeout) { this.rendezVousTimeout = rendezVousTimeout; }

	/**
	 * Reads the tool-side verbose field, not the agent's flag.
	 */
	public boolean isVerbose() { return verbose; }
	public void setVerbose(boolean verbose) { this.verbose = verbose; }

	/**
	 * The three confirmation flags all default to true in initUIConfigDefaults and are persisted
	 * individually.
	 */
	public boolean shouldPopUpConfirmDisconnect() { return popUpConfirmDisconnect; }
	public void setPopUpConfirmDisconnect(boolean popUpConfirmDisconnect) { this.popUpConfirmDisconnect = popUpConfirmDisconnect; }
	public boolean shouldPopUpConfirmExit() { return popUpConfirmExit; }
	public void setPopUpConfirmExit(boolean popUpConfirmExit) { this.popUpConfirmExit = popUpConfirmExit; }
	public boolean shouldPopUpConfirmReset() { return popUpConfirmReset; }
	public void setPopUpConfirmReset(boolean popUpConfirmReset) { this.popUpConfirmReset = popUpConfirmReset; }

	/**
	 * Defaults to true and is persisted under tool.highlightContainersInstantiatedByOwnCode.
	 */
	public boolean shouldHighlightContainersInstantiatedByOwnCode() { return highlightContainersInstantiatedByOwnCode; }
	/**
	 * After the field is assigned, the container-type cell renderer is told through its static
	 * adoptChangedConfiguration, so the renderer runs after this object already holds the new
	 * value.
	 */
	public void setHighlightContainersInstantiatedByOwnCode(boolean highlightContainersCreatedByUser) {
		this.highlightContainersInstantiatedByOwnCode = highlightContainersCreatedByUser;
		adoptChangedConfiguration();
	}

	public Color getHighlightColorForContainersInstantiatedByOwnCode() { return highlightColorForContainersInstantiatedByOwnCode; }
	/**
	 * Follows the same assign-then-notify order as the flag setter above. persist later calls
	 * getRGB on this colour, so it has to be non-null by then.
	 */
	public void setHighlightColorForContainersInstantiatedByOwnCode(Color highlightColorCreatedByUser) {
		this.highlightColorForContainersInstantiatedByOwnCode = highlightColorCreatedByUser;
		adoptChangedConfiguration();
	}

	/**
	 * Defaults to true and is persisted under tool.highlightStacktraceLinesReferringToOwnCode.
	 */
	public boolean shouldHighlightStacktraceLinesReferringToOwnCode() { return highlightStacktraceLinesReferringToOwnCode; }
	/**
	 * Unlike the container highlight setters, this one only stores the value and notifies no
	 * renderer.
	 */
	public void setHighlightStacktraceLinesReferringToOwnCode(boolean highlightStacktraceLinesReferringToOwnCode) { this.highlightStacktraceLinesReferringToOwnCode = highlightStacktraceLinesReferringToOwnCode; }

	/**
	 * Despite the name, this returns the highlight colour, not the flag.
	 */
	public Color getHighlightStacktraceLinesReferringToOwnCode() { return highlightColorForStacktraceLinesReferringToOwnCode; }
	/**
	 * Stores the colour only. persist calls getRGB on it, so it has to be non-null when saving.
	 */
	public void setHighlightColorForStacktraceLinesReferringToOwnCode(Color highlightColorForStacktraceLinesReferringToOwnCode) { this.highlightColorForStacktraceLinesReferringToOwnCode = highlightColorForStacktraceLinesReferringToOwnCode; }

	/**
	 * Selects the threshold by container type. For example, SET returns setDensityThreshold, which
	 * is 90 by default. Any other constant throws UnknownEnumConstantException, and a null type
	 * throws a NullPointerException from the enum switch.
	 */
	public int getDensityThresholdFor(ContainerType type) {
		switch(type) {
			case MAP: return getMapDensityThreshold();
			case SET: return getSetDensityThreshold();
			case LIST: return getListDensityThreshold();
			default: throw new UnknownEnumConstantException(type);
		}
	}
	
	/**
	 * Each getter returns its own field, with the same default of 90.
	 */
	public int getMapDensityThreshold() { return mapDensityThreshold; }
	public int getSetDensityThreshold() { return setDensityThreshold; }
	public int getListDensityThreshold() { return listDensityThreshold; }
	/**
	 * There is no matching setter for the list threshold because that field is final.
	 */
	public void setMapDensityThreshold(int densityThreshold) { this.mapDensityThreshold = densityThreshold; }
	public void setSetDensityThreshold(int densityThreshold) { this.setDensityThreshold = densityThreshold; }

	/**
	 * Stores the value without a range check. It is persisted under
	 * tool.deadContainerScrubbingDelay.
	 */
	public void setDeadContainerScrubbingDelay(int scrubbingDelay) { this.deadContainerScrubbingDelay = scrubbingDelay; }
	public int getDeadContainerScrubbingDelay() { return deadContainerScrubbingDelay; }
	/**
	 * Defaults to false until set or restored.
	 */
	public boolean getAutomaticallyRemoveDeadContainers() { return automaticallyRemoveDeadContainers; }
	/**
	 * Returns 0 until set or restored.
	 */
	public int getDeadContainerScrubbingFrequency() { return deadContainerScrubbingFrequency; }
	public void setDeadContainerScrubbingFrequency(int deadContainerScrubbingFrequency) { this.deadContainerScrubbingFrequency = deadContainerScrubbingFrequency; }
	public void setAutomaticallyRemoveDeadContainers(boolean automaticallyRemoveDeadContainers) { this.automaticallyRemoveDeadContainers = automaticallyRemoveDeadContainers; }

	/**
	 * Defaults to DEFAULT_API_COUNTER_FADE_TIME (14) and is persisted under
	 * tool.apiCounterColorFadeTime.
	 */
	public int getApiCounterColorFadeTime() { return apiCounterColorFadeTime; }
	public void setApiCounterColorFadeTime(int apiCounterColorFadeTime) { this.apiCounterColorFadeTime = apiCounterColorFadeTime; }

	/**
	 * Both chart flags default to false and are persisted separately.
	 */
	public boolean isChartCollectionPopulation() { return chartCollectionPopulation; }
	public boolean isChartClassLoading() { return chartClassLoading; }
	public void setChartCollectionPopulation(boolean chartCollectionPopulation) { this.chartCollectionPopulation = chartCollectionPopulation; }
	public void setChartClassLoading(boolean chartClassLoading) { this.chartClassLoading = chartClassLoading; }

	/**
	 * Keeps the caller's map by reference after casting it to HashMap. A Map of another class
	 * throws ClassCastException here, and a null argument is stored as null and replaced by an
	 * empty map on the next get.
	 */
	public void setContainerClassColors(Map<String, ForegroundAndBackground> containerClassColors) { this.containerClassColors = (HashMap<String, ForegroundAndBackground>) containerClassColors; }

	/**
	 * Creates the map lazily, so persist and restore never see null. A null passed to the setter
	 * is therefore turned into an empty map here.
	 */
	public Map<String, ForegroundAndBackground> getContainerClassColors() {
		if (containerClassColors == null) { containerClassColors = newHashMap(); }
		return containerClassColors;
	}

	/**
	 * Same reference-keeping cast as setContainerClassColors, with the same ClassCastException for
	 * Map classes other than HashMap.
	 */
	public void setElementClassColors(Map<String, ForegroundAndBackground> elementClassColors) { this.elementClassColors = (HashMap<String, ForegroundAndBackground>) elementClassColors; }

	/**
	 * Lazily created because initUIConfigDefaults leaves this map null.
	 */
	public Map<String, ForegroundAndBackground> getElementClassColors() {
		if (elementClassColors == null) { elementClassColors = newHashMap(); }
		return elementClassColors;
	}

	/**
	 * Only true changes the choice, and false is ignored. One IDE stays selected, and the last
	 * true call among the three setters wins.
	 */
	public void setDelegateSourceViewingToEclipse(boolean delegateSourceViewingToEclipse) {
		if (delegateSourceViewingToEclipse) { sourceViewerIde = IDE.ECLIPSE; }
	}

	/**
	 * Selects NetBeans on true and ignores false.
	 */
	public void setDelegateSourceViewingToNetBeans(boolean delegateSourceViewingToNetBeans) {
		if (delegateSourceViewingToNetBeans) { sourceViewerIde = IDE.NETBEANS; }
	}

	/**
	 * Selects IntelliJ on true and ignores false.
	 */
	public void setDelegateSourceViewingToIntelliJ(boolean delegateSourceViewingToIntelliJ) {
		if (delegateSourceViewingToIntelliJ) { sourceViewerIde = IDE.INTELLIJ; }
	}

	/**
	 * True exactly when ECLIPSE is the current choice, which is the constructor default.
	 */
	public boolean isDelegateSourceViewingToEclipse() {
		if (sourceViewerIde == IDE.ECLIPSE) {	return true; }
		else { return false; }
	}

	/**
	 * True exactly when NETBEANS is the current choice.
	 */
	public boolean isDelegateSourceViewingToNetBeans() {
		if (sourceViewerIde == IDE.NETBEANS) {	return true; }
		else { return false; }
	}

	/**
	 * True exactly when INTELLIJ is the current choice.
	 */
	public boolean isDelegateSourceViewingToIntelliJ() {
		if (sourceViewerIde == IDE.INTELLIJ) {	return true; }
		else { return false; }
	}

	/**
	 * Returns the single IDE choice that the three is-methods test against.
	 */
	public IDE getDelegateSourceViewingIDE() { return sourceViewerIde; }

	/**
	 * Defaults to 5000 and is persisted under tool.svsPluginPortNumber.
	 */
	public int getSVSPluginPortNumber() { return svsPluginPortNumber; }
	public void setSVSPluginPortNumber(int pluginPortNumber) { this.svsPluginPortNumber = pluginPortNumber; }

	/**
	 * Reads the agent configuration's value, not the organizationRootJavaPackage field.
	 */
	public String getOrganizationRootPackage() { return agentConfiguration.getOrganizationRootPackage(); }
	/**
	 * The order matters. The agent's value is changed first, and the table model's cached
	 * who-instantiated flags are cleared afterwards.
	 */
	public void setOrganizationRootPackage(String organizationPackage) {
		agentConfiguration.setOrganizationRootPackage(organizationPackage);

		// Invalidate the who-instantiated flags so they get determined again
		ContainerInfoTableModel.resetDeterminedWhoInstantiatedThisContainerFlags();
	}

	/**
	 * This and the following accessors hold no state here. Each forwards to the same-purpose
	 * getter or setter on agentConfiguration, so their values are saved with the agent's
	 * properties.
	 */
	public boolean hideHashMapsBelongingToHashSets() { return agentConfiguration.getHideHashMapsBelongingToHashSets(); }
	public void setHideHashMapsBelongingToHashSets(boolean hideHashMaps) { agentConfiguration.setHideHashMapsBelongingToHashSets(hideHashMaps); }

	/**
	 * Forwards to the agent configuration, which holds the value.
	 */
	public boolean ignoreLocalScopedContainers() { return agentConfiguration.getIgnoreLocalScopedContainers(); }
	public void setIgnoreLocalScopedContainers(boolean ignoreLocalScopedContainers) { agentConfiguration.setIgnoreLocalScopedContainers(ignoreLocalScopedContainers); }

	/** Collect who instantiated containers */
	public boolean isCollectStackTraces() { return agentConfiguration.isCollectStackTraces(); }
	/**
	 * Forwards to the agent configuration, so the value persists with the agent's keys.
	 */
	public void setCollectStackTraces(boolean collectStackTraces) { agentConfiguration.setCollectStackTraces(collectStackTraces); }

	/** Collect classes that hashable collections reference */
	public boolean isAnalyseHashingCollectionParticipants() { return agentConfiguration.isAnalyseHashingCollectionParticipants(); }
	/**
	 * Forwards the flag to the agent configuration.
	 */
	public void setAnalyseHashingCollectionParticipants(boolean isAnalyseHashingCollectionParticipants) { agentConfiguration.setAnalyseHashingCollectionParticipants(isAnalyseHashingCollectionParticipants); }

	/** Track hashCode() and equals() counts for classes that appear in hashable containers */
	public boolean isTrackHashableContainment() { return agentConfiguration.isTrackHashableContainment(); }
	/**
	 * Forwards the flag to the agent configuration.
	 */
	public void setTrackHashableContainment(boolean trackHashableContainment) { agentConfiguration.setTrackHashableContainment(trackHashableContainment); }

	/** Makes the tool track class loading activity */
	public boolean isShowClassLoadingActivity() { return agentConfiguration.isShowClassLoadingActivity(); }
	/**
	 * Forwards to the agent configuration. This is distinct from the tool-side chartClassLoading
	 * flag.
	 */
	public void setShowClassLoadingActivity(boolean showClassLoadingActivity) { agentConfiguration.setShowClassLoadingActivity(showClassLoadingActivity); }

	/**
	 * Forwards to the agent configuration.
	 */
	public void setCollectContainerApiActivity(boolean collectContainerApiActivity) { agentConfiguration.setCollectContainerApiActivity(collectContainerApiActivity); }
	public boolean isCollectContainerApiActivity() { return agentConfiguration.isCollectContainerApiActivity(); }

	/**
	 * Each profile setter forwards its flag to the agent configuration, one per container kind.
	 */
	public void setProfilePlainCollections(boolean selected) { agentConfiguration.setProfilePlainCollections(selected); }
	public void setProfileMaps(boolean selected) { agentConfiguration.setProfileMaps(selected); }
	public void setProfileLists(boolean selected) { agentConfiguration.setProfileLists(selected); }
	public void setProfileSets(boolean selected) { agentConfiguration.setProfileSets(selected); }
	public void setProfileStacks(boolean selected) { agentConfiguration.setProfileStacks(selected); }
	public void setProfileQueues(boolean selected) { agentConfiguration.setProfileQueues(selected); }
	public void setProfileDeques(boolean selected) { agentConfiguration.setProfileDeques(selected); }
	public void setProfileBlockingQueues(boolean selected) { agentConfiguration.setProfileBlockingQueues(selected); }
	public void setProfileBlockingDeques(boolean selected) { agentConfiguration.setProfileBlockingDeques(selected); }
	public void setProfileSortedSets(boolean selected) { agentConfiguration.setProfileSortedSets(selected); }
	public void setProfileSortedMaps(boolean selected) { agentConfiguration.setProfileSortedMaps(selected); }
	public void setProfileNavigableSets(boolean selected) { agentConfiguration.setProfileNavigableSets(selected); }
	public void setProfileNavigableMaps(boolean selected) { agentConfiguration.setProfileNavigableMaps(selected); }
	public void setProfileArraysArrayList(boolean selected) { agentConfiguration.setProfileArraysArrayList(selected); }
	/**
	 * Each profile getter reads the matching agent flag.
	 */
	public boolean isProfilePlainCollections() { return agentConfiguration.isProfilePlainCollections(); }
	public boolean isProfileMaps() { return agentConfiguration.isProfileMaps(); }
	public boolean isProfileLists() { return agentConfiguration.isProfileLists(); }
	public boolean isProfileSets() { return agentConfiguration.isProfileSets(); }
	public boolean isProfileStacks() { return agentConfiguration.isProfileStacks(); }
	public boolean isProfileQueues() { return agentConfiguration.isProfileQueues(); }
	public boolean isProfileDeques() { return agentConfiguration.isProfileDeques(); }
	public boolean isProfileBlockingQueues() { return agentConfiguration.isProfileBlockingQueues(); }
	public boolean isProfileBlockingDeques() { return agentConfiguration.isProfileBlockingDeques(); }
	public boolean isProfileSortedSets() { return agentConfiguration.isProfileSortedSets(); }
	public boolean isProfileSortedMaps() { return agentConfiguration.isProfileSortedMaps(); }
	public boolean isProfileNavigableSets() { return agentConfiguration.isProfileNavigableSets(); }
	public boolean isProfileNavigableMaps() { return agentConfiguration.isProfileNavigableMaps(); }
	public boolean isProfileArraysArrayList() { return agentConfiguration.isProfileArraysArrayList(); }

	/**
	 * Forwards to the agent configuration.
	 */
	public boolean isTrackElementClassesHashCodeUsage() { return agentConfiguration.isTrackElementClassesHashCodeUsage(); }
	/**
	 * The agent method called here is setTrackElementHashCodeUsage, not the same name as this
	 * setter.
	 */
	public void setTrackElementClassesHashCodeUsage(boolean trackElementClassesHashCodeUsage) { agentConfiguration.setTrackElementHashCodeUsage(trackElementClassesHashCodeUsage); }
	public boolean isTrackElementClassesEqualsUsage() { return agentConfiguration.isTrackElementClassesEqualsUsage(); }
	/**
	 * Forwards to the agent configuration.
	 */
	public void setTrackElementClassesEqualsUsage(boolean trackElementClassesEqualsUsage) { agentConfiguration.setTrackElementClassesEqualsUsage(trackElementClassesEqualsUsage); }

	/** The capacity of the agent's event queue */
	public void setEventQueueCapacity(int eventQueueCapacity) { agentConfiguration.setEventQueueCapacity(eventQueueCapacity); }
	/**
	 * Stored in the agent configuration, which holds the value.
	 */
	public int getEventQueueCapacity() { return agentConfiguration.getEventQueueCapacity(); }

	/**
	 * Asks RuntimeKit on every call rather than caching, so the result follows the running VM's
	 * mode.
	 */
	public boolean isDebug() { return RuntimeKit.isRunningInDebugMode(); }
	/** Whether the patched classes should get dumped (only in debug mode) */
	public boolean isDumpPatchedClasses() {
		// Both conditions must hold. With the agent flag true but the VM not in debug mode, this
		// returns false.
		if (isDebug() && agentConfiguration.isDumpPatchedClasses()) { return true; }
		else { return false; }
	}

	/**
	 * Writes the agent's flag only. The tool-side dumpPatchedClasses field set in the constructor
	 * is left as it is.
	 */
	public void setDumpPatchedClasses(boolean dumpPatchedClasses) { agentConfiguration.setDumpPatchedClasses(dumpPatchedClasses); }

	/** Whether MTC logging is enabled (only in debug mode) */
	public void setEnableMtcLogging(boolean enableMtcLogging) { agentConfiguration.setEnableMtcLogging(enableMtcLogging); }
	public boolean isEnableMtcLogging() {
		// As with isDumpPatchedClasses, this is false outside debug mode whatever the agent flag
		// holds.
		if (isDebug() && agentConfiguration.isEnableMtcLogging()) { return true; }
		else { return false; }
	}

	/** For troubleshooting the agent */
	public void setVerboseAgent(boolean verboseAgent) { agentConfiguration.setVerboseAgent(verboseAgent); }
	/**
	 * Reads the agent's flag. The tool-side verboseAgent field is only persisted and restored.
	 */
	public boolean isVerboseAgent() { return agentConfiguration.isVerboseAgent(); }

	/**
	 * Used by the constructor as the initial toolTCPPort.
	 */
	private static final int DEFAULT_TOOL_SERVER_PORT = 29999;
	/**
	 * Used by the constructor as the initial rendezVousTimeout.
	 */
	private static final int DEFAULT_RENDEZVOUS_TIMEOUT = 20;
	
	/**
	 * Shared starting value for all three density thresholds.
	 */
	private static final int DEFAULT_DENSITY_THRESHOLD = 90;
	/**
	 * Starting value for apiCounterColorFadeTime, set in initUIConfigDefaults.
	 */
	private static final int DEFAULT_API_COUNTER_FADE_TIME = 14;

	/**
	 * The file path is the user-folder path returned for "Configuration" with ".properties"
	 * appended. persist and restore use the same path.
	 */
	private String getPropertiesFilePath() { return getApplicationUserFolder("Configuration") + ".properties"; }

	/**
	 * Tool keys are written first and agent keys second into one SortedProperties. A save failure
	 * is shown in a dialog and not rethrown, so callers cannot tell the save failed.
	 */
	public void persist() {
		final SortedProperties properties = new SortedProperties();
		persistToolConfigurationTo(properties);
		agentConfiguration.persistAgentConfigurationTo(properties);

		try { savePropertiesToFile(properties, getPropertiesFilePath()); }
		catch (IOException exception) { showThreadAndExceptionInDialog("Failed to save configuration.", currentThread(), exception); }
	}

	/**
	 * Every value is turned into a string. Booleans and ints use String.valueOf, and colours are
	 * written as the int from Color.getRGB. The colour maps go through their getters, so a null
	 * map is saved as an empty one.
	 */
	private void persistToolConfigurationTo(Properties properties) {
		// Properties rejects null values with a NullPointerException. The constructor starts this
		// field as "" and restore only replaces it with a parsed string.
		properties.setProperty("tool.organizationRootJavaPackage", organizationRootJavaPackage);
		properties.setProperty("tool.toolTCPPort", String.valueOf(toolTCPPort));
		properties.setProperty("tool.rendezVousTimeout", String.valueOf(rendezVousTimeout));
		properties.setProperty("tool.verbose", String.valueOf(verbose));
		properties.setProperty("tool.verboseAgent", String.valueOf(verboseAgent));
		properties.setProperty("tool.dumpPatchedClasses", String.valueOf(dumpPatchedClasses));

		properties.setProperty("tool.popUpConfirmExit", String.valueOf(popUpConfirmExit));
		properties.setProperty("tool.popUpConfirmDisconnect", String.valueOf(popUpConfirmDisconnect));
		properties.setProperty("tool.popUpConfirmReset", String.valueOf(popUpConfirmReset));
		properties.setProperty("tool.highlightContainersInstantiatedByOwnCode", String.valueOf(highlightContainersInstantiatedByOwnCode));
		properties.setProperty("tool.highlightColorForContainersInstantiatedByOwnCode", String.valueOf(highlightColorForContainersInstantiatedByOwnCode.getRGB()));
		properties.setProperty("tool.highlightStacktraceLinesReferringToOwnCode", String.valueOf(highlightStacktraceLinesReferringToOwnCode));
		properties.setProperty("tool.highlightColorForStacktraceLinesReferringToOwnCode", String.valueOf(highlightColorForStacktraceLinesReferringToOwnCode.getRGB()));
		properties.setProperty("tool.mapDensityThreshold", String.valueOf(mapDensityThreshold));
		properties.setProperty("tool.setDensityThreshold", String.valueOf(setDensityThreshold));
		properties.setProperty("tool.deadContainerScrubbingDelay", String.valueOf(deadContainerScrubbingDelay));
		properties.setProperty("tool.automaticallyRemoveDeadContainers", String.valueOf(automaticallyRemoveDeadContainers));
		properties.setProperty("tool.deadContainerScrubbingFrequency", String.valueOf(deadContainerScrubbingFrequency));
		properties.setProperty("tool.apiCounterColorFadeTime", String.valueOf(apiCounterColorFadeTime));
		properties.setProperty("tool.chartClassLoading", String.valueOf(chartClassLoading));
		properties.setProperty("tool.chartCollectionPopulation", String.valueOf(chartCollectionPopulation));
		properties.setProperty("tool.containerClassColors", colorMapToString(getContainerClassColors()));
		properties.setProperty("tool.elementClassColors", colorMapToString(getElementClassColors()));
		// String.valueOf writes the enum constant's name, which IDE.valueOf in restore reads back.
		properties.setProperty("tool.sourceViewerIde", String.valueOf(sourceViewerIde));
		properties.setProperty("tool.svsPluginPortNumber", String.valueOf(svsPluginPortNumber));
	}
	
	/**
	 * Makes sure the singleton's agent configuration exists before anything is delegated to it. It
	 * then loads the shared file into the tool fields and then the agent fields.
	 */
	public synchronized void restore() {
		if (instance.agentConfiguration == null) { instance.agentConfiguration = new AgentConfiguration(); }

		// FileNotFoundException is caught before IOException because it is a subclass. A missing
		// file, such as on first run, keeps the constructor defaults without a dialog, while other
		// read errors are shown in a dialog.
		try {
			final Properties properties = getPropertiesFromFile(getPropertiesFilePath());
			restoreToolConfigurationFrom(properties);
			agentConfiguration.restoreAgentConfigurationFrom(properties);
		} catch (FileNotFoundException fileNotFound) { /* Keep defaults */ }
		catch (IOException exception) { showThreadAndExceptionInDialog("Failed to restore configuration.", currentThread(), exception); }
	}

	/**
	 * Each parse call passes the field's current value as its last argument. That makes this the
	 * fallback when a key is absent, so restoring from a partial file leaves the other fields
	 * unchanged.
	 */
	private void restoreToolConfigurationFrom(Properties properties) {
		organizationRootJavaPackage = parseString(properties, "tool.organizationRootJavaPackage", organizationRootJavaPackage);
		toolTCPPort = parseInt(properties, "tool.toolTCPPort", toolTCPPort);
		rendezVousTimeout = parseInt(properties, "tool.rendezVousTimeout", rendezVousTimeout);
		verbose = parseBoolean(properties, "tool.verbose", verbose);
		verboseAgent = parseBoolean(properties, "tool.verboseAgent", verboseAgent);
		dumpPatchedClasses = parseBoolean(properties, "tool.dumpPatchedClasses", dumpPatchedClasses);

		popUpConfirmExit = parseBoolean(properties, "tool.popUpConfirmExit", popUpConfirmExit);
		popUpConfirmDisconnect = parseBoolean(properties, "tool.popUpConfirmDisconnect", popUpConfirmDisconnect);
		popUpConfirmReset = parseBoolean(properties, "tool.popUpConfirmReset", popUpConfirmReset);
		highlightContainersInstantiatedByOwnCode = parseBoolean(properties, "tool.highlightContainersInstantiatedByOwnCode", highlightContainersInstantiatedByOwnCode);
		highlightColorForContainersInstantiatedByOwnCode = parseColor(properties, "tool.highlightColorForContainersInstantiatedByOwnCode", highlightColorForContainersInstantiatedByOwnCode);
		highlightStacktraceLinesReferringToOwnCode = parseBoolean(properties, "tool.highlightStacktraceLinesReferringToOwnCode", highlightStacktraceLinesReferringToOwnCode);
		highlightColorForStacktraceLinesReferringToOwnCode = parseColor(properties, "tool.highlightColorForStacktraceLinesReferringToOwnCode", highlightColorForStacktraceLinesReferringToOwnCode);
		mapDensityThreshold = parseInt(properties, "tool.mapDensityThreshold", mapDensityThreshold);
		setDensityThreshold = parseInt(properties, "tool.setDensityThreshold", setDensityThreshold);
		deadContainerScrubbingDelay = parseInt(properties, "tool.deadContainerScrubbingDelay", deadContainerScrubbingDelay);
		automaticallyRemoveDeadContainers = parseBoolean(properties, "tool.automaticallyRemoveDeadContainers", automaticallyRemoveDeadContainers);
		deadContainerScrubbingFrequency = parseInt(properties, "tool.deadContainerScrubbingFrequency", deadContainerScrubbingFrequency);
		apiCounterColorFadeTime = parseInt(properties, "tool.apiCounterColorFadeTime", apiCounterColorFadeTime);
		chartClassLoading = parseBoolean(properties, "tool.chartClassLoading", chartClassLoading);
		chartCollectionPopulation = parseBoolean(properties, "tool.chartCollectionPopulation", chartCollectionPopulation);

		// An absent key yields "". The parsed entries are written into the existing map from the
		// getter, which is created first if it is null.
		String containerClassColorsString = parseString(properties, "tool.containerClassColors", "");
		stringToColorMap(containerClassColorsString, getContainerClassColors());

		// Same handling as the container colours, filling the element colour map.
		String elementClassColorsString = parseString(properties, "tool.elementClassColors", "");
		stringToColorMap(elementClassColorsString, getElementClassColors());

		// An absent key is skipped before IDE.valueOf, which throws on null. A name that is no IDE
		// constant throws IllegalArgumentException, which is caught so the current choice stays.
		try {
			String ideNameString = properties.getProperty("tool.sourceViewerIde");
			if (ideNameString != null) { sourceViewerIde = IDE.valueOf(ideNameString); }
		} catch (IllegalArgumentException illegal) { /* Keep old value */ }

		// Falls back to the current port, 5000 by default, when the key is absent.
		svsPluginPortNumber = parseInt(properties, "tool.svsPluginPortNumber", svsPluginPortNumber);
	}

	/** Singleton */
	private static CollectionSpyConfiguration instance;

	/**
	 * Synchronized so concurrent first calls create only one instance. assertRunningOnTool runs on
	 * every call, before the instance is created or returned.
	 */
	public static synchronized CollectionSpyConfiguration getInstance() {
		ToolSide.assertRunningOnTool();

		// The constructor only sets defaults. restore has to be called separately to load the
		// saved file.
		if (instance == null) {	instance = new CollectionSpyConfiguration(); }
		return instance;
	}
}
