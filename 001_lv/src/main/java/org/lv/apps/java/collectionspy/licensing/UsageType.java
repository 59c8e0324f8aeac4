package org.lv.apps.java.collectionspy.licensing;

/**
 * Represents the different types of usage that get logged.
 */
public enum UsageType {

	/**
	 * Constant names are sent as they stand in the log query, so renaming one changes the logged
	 * value.
	 */
	START,
	STOP,
	START_PROFILING,
	STOP_PROFILING;
}
