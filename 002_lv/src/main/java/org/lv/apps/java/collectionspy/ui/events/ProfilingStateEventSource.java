package org.lv.apps.java.collectionspy.ui.events;

/**
 * Object that is a source for ProfilingStateEvents.
 */
public interface ProfilingStateEventSource {

    /**
     * Registers a listener for the ProfilingStateEvents this source fires.
     */
    public void addProfilingStateListener(ProfilingStateEventListener profilingStateListener);
}
