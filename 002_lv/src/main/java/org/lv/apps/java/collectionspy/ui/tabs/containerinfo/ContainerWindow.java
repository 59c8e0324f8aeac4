/*
 * Builds a window title from a container class name, its identity hash code in hex, and the
 * current local time down to milliseconds; main prints one such title.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lv.lego.lowlevel.BinHexKit;

public class ContainerWindow {

    public static String createVariableContainerWindowTitle(final String containerClassName, int identityHashCode){
        // A new SimpleDateFormat is created on every call, so no formatter instance is shared
        // between callers.
        return String.format("%s 0x%s on [%s]",
                containerClassName,
                BinHexKit.intToHex(identityHashCode),
                new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss,SSS").format(new Date()));
    }

    public static void main(String[] args) {
        System.out.println(createVariableContainerWindowTitle("String", 890023));
    }
}
