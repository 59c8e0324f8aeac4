/*
 * Two connection states, connected and disconnected, carrying no other data.
 */
package org.lv.apps.java.collectionspy.constants.enums;

public enum ToolStatus {

    CONNECTED, DISCONNECTED;

}
