/*
 * Defines the string keys under which CollectionSpy settings are stored. Each key joins one of two
 * prefixes to a setting name, so a key reads like "tool.verbose" or "agent.profileMaps". Keys with
 * the tool prefix name settings of the tool itself, and keys with the agent prefix name settings
 * marked as passed to the agent. Every member is a compile-time constant, so its text is copied
 * into the classes that use it, and those classes must be recompiled after a change.
 */
package org.lv.apps.java.collectionspy.constants.ui;

/**
 * CollectionSpy configuration keys, used to save
 * the configuration of the CollectionSpy tool.
 *
 */
public final class CollectionSpyConfigurationConstants {

    /**
     * The trailing dot separates the prefix from the setting name, so TOOL + "verbose" yields
     * "tool.verbose".
     */
    private static final String TOOL = "tool.";
    /**
     * A second namespace: the same setting name under each prefix gives two distinct keys, as with
     * "tool.dumpPatchedClasses" and "agent.dumpPatchedClasses" below.
     */
    private static final String AGENT = "agent.";

    /**
     * The key text itself is what gets stored, so changing any suffix means a value saved under
     * the old text is no longer found through the new key.
     */
    public static final String TOOL_SVS_PLUGIN_PORT_NUMBER = TOOL + "svsPluginPortNumber";

    public static final String TOOL_SOURCE_VIEWER_IDE = TOOL + "sourceViewerIde";
    public static final String TOOL_CHART_COLLECTION_POPULATION = TOOL + "chartCollectionPopulation";
    public static final String TOOL_CHART_CLASS_LOADING = TOOL + "chartClassLoading";
    public static final String TOOL_API_COUNTER_COLOR_FADE_TIME = TOOL + "apiCounterColorFadeTime";

    // Dead container scrubbing
    public static final String TOOL_DEAD_CONTAINER_SCRUBBING_FREQUENCY = TOOL + "deadContainerScrubbingFrequency";
    public static final String TOOL_AUTOMATICALLY_REMOVE_DEAD_CONTAINERS = TOOL + "automaticallyRemoveDeadContainers";
    public static final String TOOL_DEAD_CONTAINER_SCRUBBING_DELAY = TOOL + "deadContainerScrubbingDelay";
    public static final String TOOL_SET_DENSITY_THRESHOLD = TOOL + "setDensityThreshold";
    public static final String TOOL_MAP_DENSITY_THRESHOLD = TOOL + "mapDensityThreshold";

    public static final String TOOL_HIGHLIGHT_COLOR_FOR_STACKTRACE_LINES_REFERRING_TO_OWN_CODE = TOOL + "highlightColorForStacktraceLinesReferringToOwnCode";
    public static final String TOOL_HIGHLIGHT_STACKTRACE_LINES_REFERRING_TO_OWN_CODE = TOOL + "highlightStacktraceLinesReferringToOwnCode";
    public static final String TOOL_HIGHLIGHT_COLOR_FOR_CONTAINERS_INSTANTIATED_BY_OWN_CODE = TOOL + "highlightColorForContainersInstantiatedByOwnCode";
    public static final String TOOL_HIGHLIGHT_CONTAINERS_INSTANTIATED_BY_OWN_CODE = TOOL + "highlightContainersInstantiatedByOwnCode";

    public static final String TOOL_CONTAINER_CLASS_COLORS = TOOL + "containerClassColors";
    public static final String TOOL_ELEMENT_CLASS_COLORS = TOOL + "elementClassColors";

    /**
     * Each confirmation pop-up has its own key, so one can be switched off without affecting the
     * others.
     */
    public static final String TOOL_POP_UP_CONFIRM_RESET = TOOL + "popUpConfirmReset";
    public static final String TOOL_POP_UP_CONFIRM_DISCONNECT = TOOL + "popUpConfirmDisconnect";
    public static final String TOOL_POP_UP_CONFIRM_EXIT = TOOL + "popUpConfirmExit";

    public static final String TOOL_DUMP_PATCHED_CLASSES = TOOL + "dumpPatchedClasses";
    public static final String TOOL_VERBOSE_AGENT = TOOL + "verboseAgent";
    public static final String TOOL_VERBOSE = TOOL + "verbose";

    /**
     * The suffix repeats "tool", giving the full key "tool.toolTCPPort"; it has to stay exactly as
     * written to match values already stored.
     */
    public static final String TOOL_TCP_PORT = TOOL + "toolTCPPort";
    public static final String TOOL_RENDEZVOUS_TIMEOUT = TOOL + "rendezVousTimeout";

    public static final String TOOL_ORGANIZATION_ROOT_JAVA_PACKAGE = TOOL + "organizationRootJavaPackage";

    // passed to the agent
    public static final String AGENT_VERBOSE_AGENT = AGENT + "verboseAgent";
    public static final String AGENT_TRACK_ELEMENT_EQUALS_USAGE = AGENT + "trackElementEqualsUsage";
    public static final String AGENT_TRACK_ELEMENT_HASH_CODE_USAGE = AGENT + "trackElementHashCodeUsage";
    public static final String AGENT_DUMP_PATCHED_CLASSES = AGENT + "dumpPatchedClasses";
    public static final String AGENT_ENABLE_MTC_LOGGING = AGENT + "enableMtcLogging";

    /**
     * Same suffix as TOOL_ORGANIZATION_ROOT_JAVA_PACKAGE; only the prefix tells the two keys
     * apart.
     */
    public static final String AGENT_ORGANIZATION_ROOT_JAVA_PACKAGE = AGENT + "organizationRootJavaPackage";
    public static final String AGENT_EVENT_QUEUE_CAPACITY = AGENT + "eventQueueCapacity";

    // Collection classes to profile
    public static final String AGENT_PROFILE_MAPS = AGENT + "profileMaps";
    /**
     * One key per kind of collection, so each kind can be set on its own.
     */
    public static final String AGENT_PROFILE_LISTS = AGENT + "profileLists";
    public static final String AGENT_PROFILE_STACKS = AGENT + "profileStacks";
    public static final String AGENT_PROFILE_SETS = AGENT + "profileSets";
    public static final String AGENT_PROFILE_QUEUES = AGENT + "profileQueues";
    public static final String AGENT_PROFILE_SORTED_SETS = AGENT + "profileSortedSets";
    public static final String AGENT_PROFILE_SORTED_MAPS = AGENT + "profileSortedMaps";
    public static final String AGENT_PROFILE_NAVIGABLE_SETS = AGENT + "profileNavigableSets";
    public static final String AGENT_PROFILE_NAVIGABLE_MAPS = AGENT + "profileNavigableMaps";
    public static final String AGENT_PROFILE_BLOCKING_QUEUES = AGENT + "profileBlockingQueues";
    public static final String AGENT_PROFILE_BLOCKING_DEQUES = AGENT + "profileBlockingDeques";
    public static final String AGENT_PROFILE_PLAIN_COLLECTIONS = AGENT + "profilePlainCollections";
    public static final String AGENT_PROFILE_ARRAYS_ARRAY_LIST = AGENT + "profileArraysArrayList";


    public static final String AGENT_SHOW_CLASS_LOADING_ACTIVITY = AGENT + "showClassLoadingActivity";
    public static final String AGENT_ANALYSE_HASHING_COLLECTION_PARTICIPANTS = AGENT + "analyseHashingCollectionParticipants";
    public static final String AGENT_TRACK_HASHABLE_CONTAINMENT = AGENT + "trackHashableContainment";

    public static final String AGENT_IGNORE_LOCAL_SCOPED_CONTAINERS = AGENT + "ignoreLocalScopedContainers";
    public static final String AGENT_HIDE_HASH_MAPS_BELONGING_TO_HASH_SETS = AGENT + "hideHashMapsBelongingToHashSets";
    public static final String AGENT_COLLECT_STACK_TRACES = AGENT + "collectStackTraces";

    public static final String AGENT_COLLECT_CONTAINER_API_ACTIVITY = AGENT + "collectContainerApiActivity";


    /**
     * Utility class, cannot be instantiated.
     */
    private CollectionSpyConfigurationConstants() {
        // Throwing here stops even reflective construction from producing an instance; the private
        // modifier alone only blocks ordinary calls from outside.
        throw new AssertionError();
    }
}
