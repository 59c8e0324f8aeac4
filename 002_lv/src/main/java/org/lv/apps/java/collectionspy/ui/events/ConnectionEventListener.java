package org.lv.apps.java.collectionspy.ui.events;

/**
 * Event listener that listens for ConnectionEvents.
 */
public interface ConnectionEventListener {

    /**
     * Receives the event; isDisconnected() on it tells whether the JVM connection is gone.
     */
    public void connectionChanged(ConnectionEvent connectionEvent);

}
