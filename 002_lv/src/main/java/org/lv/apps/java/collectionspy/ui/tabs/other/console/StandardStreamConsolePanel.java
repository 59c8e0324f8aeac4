/*
 * A console panel for one standard stream, titled with the stream's enum name in lower case; for
 * example, STDOUT gives "stdout".
 */
package org.lv.apps.java.collectionspy.ui.tabs.other.console;

import java.awt.Color;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.lego.gui.swing.components.ConsolePanel;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.streams.StandardStream;

public class StandardStreamConsolePanel extends ConsolePanel {

    public StandardStreamConsolePanel(StandardStream standardStream, Color backgroundColor) {
        // Every instance uses the stdout foreground color, including stderr consoles, so only the
        // background passed in tells the two consoles apart.
        super(standardStream.name().toLowerCase(), CollectionSpyPaints.STDOUT_CONSOLE_FOREGROUND_COLOR, backgroundColor);
    }

    public static void main(String[] args) {
        GUIKit.showComponentInCenteredFrameFromNonEDT(new StandardStreamConsolePanel(StandardStream.STDOUT, Color.GRAY));
    }

}
