/*
 * Classifies an access as either a read or a write.
 */
package org.lv.apps.java.collectionspy.constants.enums;

public enum ReadOrWrite {
   READ,
   WRITE;
}
