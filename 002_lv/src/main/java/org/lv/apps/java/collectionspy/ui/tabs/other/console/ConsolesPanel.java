/*
 * Lazily builds a single vertical split pane that shows a standard output console above a standard
 * error console. Callers fetch each console's PrintWriter to send text into it, and clear()
 * empties both consoles together.
 */
package org.lv.apps.java.collectionspy.ui.tabs.other.console;

import java.io.PrintWriter;

import javax.swing.JSplitPane;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.streams.StandardStream;

public final class ConsolesPanel extends JSplitPane {

    private StandardStreamConsolePanel stdoutConsole;
    private StandardStreamConsolePanel stderrConsole;

    private ConsolesPanel() {
        super(JSplitPane.VERTICAL_SPLIT);
        initSplitPane();
    }

    private void initSplitPane() {
        stdoutConsole = new StandardStreamConsolePanel(StandardStream.STDOUT, CollectionSpyPaints.STDOUT_CONSOLE_BACKGROUND_COLOR);
        stderrConsole = new StandardStreamConsolePanel(StandardStream.STDERR, CollectionSpyPaints.STDERR_CONSOLE_BACKGROUND_COLOR);
        setTopComponent(stdoutConsole);
        setBottomComponent(stderrConsole);
        // The divider starts 600 pixels from the top, and the 0.75 resize weight gives the top
        // console three quarters of any size change; for example, growing the pane by 100 pixels
        // adds 75 to stdout and 25 to stderr.
        setDividerLocation(600);
        setResizeWeight(0.75D);
        setOneTouchExpandable(true);
    }

    public PrintWriter getStdOutPrintWriter() {
        return stdoutConsole.getPrintWriter();
    }

    public PrintWriter getStdErrPrintWriter() {
        return stderrConsole.getPrintWriter();
    }

    public void clear() {
        stdoutConsole.clear();
        stderrConsole.clear();
    }

    /**
     * The method is synchronized so that concurrent first calls still create only one panel, since
     * the constructor is private and this is the only place it runs.
     */
    public static synchronized ConsolesPanel getInstance() {
        if (instance == null) {
            instance = new ConsolesPanel();
        }
        return instance;
    }

    public static void main(String[] args) {
        GUIKit.showComponentInCenteredFrameFromNonEDT(ConsolesPanel.getInstance());
    }

    private static ConsolesPanel instance;
}
