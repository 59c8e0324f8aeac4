package org.lv.apps.java.collectionspy.ui.events;

/**
 * Event listener that listens for ProfilingStateEvents.
 */
public interface ProfilingStateEventListener {

    /**
     * Invoked with an event whose getProfilingState() gives the new state.
     */
    public void profilingStateChanged(ProfilingStateEvent profilingStateEvent);

}
