/*
 * Centralizes timing values for agent communication, shutdown, tooltips, color fading, sampling
 * and repainting. Most carry no unit in their names and only numbers appear here, so the caller
 * decides how each is interpreted.
 */
package org.lv.apps.java.collectionspy.constants.ui;

/**
 * Delays, frequencies and timeouts. A good place to globally tweak such behavior.
 */
public final class CollectionSpyTimesAndDelays {

    public static final long AGENT_HALT_SLEEP_WAKEUP_DELAY = 1000L;

    public static final int INITIAL_AGENT_CONFIG_TIMEOUT = 3000;
    public static final int INITIAL_HELLO_TIMEOUT = 3000;

    public static final int DEFAULT_HEALTH_BROADCAST_FREQUENCY = 1000;
    public static final int DEFAULT_THREAD_HIERARCHY_FREQUENCY = 2000;
    public static final long DELAY_BETWEEN_KILL_COMMAND_AND_STOPPING_SERVER = 250L;
    public static final long PRE_SHUTDOWN_DELAY = 500L;
    public static final long TOTAL_SHUTDOWN_DELAY = 150L;

    public static final int DEFAULT_TOOLTIP_DISMISS_DELAY = 10000;

    public static final long COLOR_FADE_STEP_DELAY = 1000L;
    public static final long COUNTS_SAMPLER_DELAY = 400L;
    public static final long AUTO_REPAINT_DELAY = 300L;

    public static final int TOOL_SERVER_SOCKET_ACCEPT_TIMEOUT = 30000;
    public static final long AGENT_SUICIDE_REPRIEVE = 10L;

    /**
     * This is the only value whose name states its unit, minutes, unlike the bare numbers above.
     */
    public static final int MAX_MINUTES_BEFORE_REMOVAL = 5;

}
