package org.lv.apps.java.collectionspy.ui.events;

import java.util.EventObject;

import org.lv.apps.java.collectionspy.constants.enums.ConnectionState;

/**
 * Event that is fired
 * when CollectionSpy's connection state with a JVM changes.
 */
public class ConnectionEvent extends EventObject {

    private ConnectionState connectionState;

    public ConnectionEvent(ConnectionState connectionState) {
        // EventObject rejects a null source, so a fresh Object is passed; getSource() therefore
        // identifies no real sender.
        super(new Object());
        this.connectionState = connectionState;
    }

    public boolean isDisconnected() {
        // The state must not be null, or this throws NullPointerException.
        return !connectionState.isConnected();
    }

}
