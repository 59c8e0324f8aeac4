/*
 * Defines the names given to the program's worker, user interface and miscellaneous threads. Each
 * name is one shared prefix joined to a short label, for example the prefix followed by Gateway.
 */
package org.lv.apps.java.collectionspy.constants.names;

public final class ThreadNames {

    /**
     * SelfTriggered.registerAsCollectionSpyThread shows an error dialog for any thread whose name
     * does not start with this prefix, so every thread registered there should be named from these
     * constants.
     */
    public static final String PROGRAM_THREADS_NAME_PREFIX = "CS-";

    // Worker Threads:
    public static final String THREAD_NAME_GATEWAY                      = PROGRAM_THREADS_NAME_PREFIX + "Gateway";
    public static final String THREAD_NAME_VALIDATOR                    = PROGRAM_THREADS_NAME_PREFIX + "Validator";
    public static final String THREAD_NAME_USER_CLASS_PATCHER           = PROGRAM_THREADS_NAME_PREFIX + "ClassPatcher";
    public static final String THREAD_NAME_AGENTSERVER                  = PROGRAM_THREADS_NAME_PREFIX + "Agent server";
    public static final String THREAD_NAME_USER_ELEMENT_STATS           = PROGRAM_THREADS_NAME_PREFIX + "User Element Stats";
    public static final String THREAD_NAME_THREAD_HIERARCHY             = PROGRAM_THREADS_NAME_PREFIX + "Thread Hierarchy";
    public static final String THREAD_NAME_GC_REF_HANDLER               = PROGRAM_THREADS_NAME_PREFIX + "GC Refs";
    public static final String THREAD_NAME_HEALTH_BROADCASTER           = PROGRAM_THREADS_NAME_PREFIX + "Health";
    public static final String THREAD_NAME_HEALTH_MONITOR               = PROGRAM_THREADS_NAME_PREFIX + "Agent Health Monitor";

    // UI Threads:
    public static final String THREAD_NAME_COLOR_FADER                  = PROGRAM_THREADS_NAME_PREFIX + "ColorFader";
    public static final String THREAD_NAME_CORPSE_SWEEPER               = PROGRAM_THREADS_NAME_PREFIX + "CorpseSweeper";
    public static final String THREAD_NAME_COUNTS_SAMPLER               = PROGRAM_THREADS_NAME_PREFIX + "CountsSampler";
    public static final String THREAD_NAME_STREAM_SUCKER                = PROGRAM_THREADS_NAME_PREFIX + "StreamSucker";
    public static final String THREAD_NAME_AUTO_REPAINTABLES_REPAINTER  = PROGRAM_THREADS_NAME_PREFIX + "AutoRepainter";

    // Miscellaneous Threads:
    public static final String AGENT_HALT_WATCHDOG_THREAD_NAME          = PROGRAM_THREADS_NAME_PREFIX + "AgentHaltWatchdog";
    public static final String AGENT_SHUTDOWN_HOOK_THREAD_NAME          = PROGRAM_THREADS_NAME_PREFIX + "AgentShutdownHook";
    public static final String TOOL_SHUTDOWN_HOOK_THREAD_NAME           = PROGRAM_THREADS_NAME_PREFIX + "ToolShutdownHook";
    public static final String THREAD_NAME_TARGET_LAUNCHER              = PROGRAM_THREADS_NAME_PREFIX + "TargetLauncher";

}
