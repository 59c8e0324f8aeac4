/*
 * Time display mode, absolute or relative. toggle returns the other mode.
 */
package org.lv.apps.java.collectionspy.constants.enums;

public enum TimeRenderingMode {
   ABSOLUTE,
   RELATIVE;
   
   
   public TimeRenderingMode toggle() {
      if (this == ABSOLUTE) {
         return RELATIVE;
      }
      return ABSOLUTE;
   }

}
