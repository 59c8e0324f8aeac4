/*
 * Returns the stack trace call depth for the running JRE: 4 when it is exactly Java 1.5, otherwise
 * 3.
 */
package org.lv.apps.java.collectionspy.constants;

import org.lv.lego.java.constants.versions.JavaVersion;

public final class JavaPlatformDifferences {

    public static int numberOfStackTraceCallLevels() {

        int result ;

        if (JavaVersion.getCurrentlyRunningVersion() == JavaVersion.JAVA_1_5) {
            result = 4;
        } else {
            result = 3;
        }

        return result;

    }

}
