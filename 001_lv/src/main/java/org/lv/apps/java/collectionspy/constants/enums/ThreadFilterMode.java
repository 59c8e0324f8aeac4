/*
 * Thread filtering scope: a single thread, a thread group, or all threads.
 */
package org.lv.apps.java.collectionspy.constants.enums;

public enum ThreadFilterMode {
   THREAD,
   THREADGROUP,
   ALL;
}
