/*
 * Maps a boolean connection flag to CONNECTED or DISCONNECTED and back. valueOf(boolean) overloads
 * the generated valueOf(String), and isConnected() returns the same flag the constant was built
 * from.
 */
package org.lv.apps.java.collectionspy.constants.enums;

public enum ConnectionState {

    CONNECTED(true),
    DISCONNECTED(false);

    private final boolean boolState;

    ConnectionState(boolean boolState) {
        this.boolState = boolState;
    }

    public boolean isConnected() {
        return boolState;
    }

    public static ConnectionState valueOf(boolean bool) {
        if (bool) {
            return CONNECTED;
        } else {
            return DISCONNECTED;
        }
    }






}
