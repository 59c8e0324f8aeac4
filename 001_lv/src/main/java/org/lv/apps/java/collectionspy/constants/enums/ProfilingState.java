/*
 * Profiling lifecycle states: profiling, paused or stopped.
 */
package org.lv.apps.java.collectionspy.constants.enums;

public enum ProfilingState {
   PROFILING,
   PAUSED,
   STOPPED;
}
