/*
 * Opens the source of one stack frame in an external source viewer and jumps to its line. The
 * frame is given directly or parsed from a stack-trace line by StackTrace.fromString. On trigger
 * it first checks that the viewer is ready, showing an error dialog with the IDE name and port if
 * not. It then views the outer class and moves to the line only if viewing succeeded.
 */
package org.lv.apps.java.collectionspy.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.lego.java.source.viewing.SourceViewer;
import org.lv.lego.java.tools.IDE;
import org.lv.lego.threads.StackTrace;

public final class NavigateToSourceAndLineAction extends AbstractAction {

    private SourceViewer sourceViewer;
    /**
     * Fixed at construction, so each action instance always targets the same frame.
     */
    private final StackTraceElement stackTraceElement;


    public
    NavigateToSourceAndLineAction(final SourceViewer sourceViewer,
                                  final String stacktraceLine) {
        this(sourceViewer, StackTrace.fromString(stacktraceLine));
    }

    public
    NavigateToSourceAndLineAction(final SourceViewer sourceViewer,
                                  final StackTraceElement stackTraceElement) {
        this.sourceViewer = sourceViewer;
        this.stackTraceElement = stackTraceElement;
    }

    public void
    actionPerformed(final ActionEvent ignored) {
        viewSourceFor(stackTraceElement);
    }

    private void
    viewSourceFor(final StackTraceElement stackTraceElement) {
        if (!sourceViewerPluginIsAvailable()) return;

        int lineNumber = stackTraceElement.getLineNumber();
        // StackTraceElement reports line numbers below 1 when the line is unknown; these become 1
        // so the viewer opens at the top of the file.
        if (lineNumber < 1) lineNumber = 1;

        String fullyQualifiedTypeName = stackTraceElement.getClassName();
        // Source files are looked up by the outer class name, since inner and anonymous classes
        // share their outer class's file.
        String noInnerClassTypeName = stripInnerClassName(fullyQualifiedTypeName);

        // gotoLine runs only when view reports the type was opened, so a missing source never
        // moves the cursor.
        if (sourceViewer.view(noInnerClassTypeName)) {
            sourceViewer.gotoLine(lineNumber);
        }
    }

    /**
     * Cuts at the first '$', so "a.b.Outer$Inner$1" becomes "a.b.Outer"; names without '$' are
     * returned unchanged.
     */
    private String
    stripInnerClassName(final String className) {
        int indexOf = className.indexOf("$");
        if (indexOf > -1) {
            return className.substring(0, indexOf);
        } else return className;
    }

    /**
     * Returns true with no side effect when the viewer is ready. Otherwise it shows an error
     * dialog naming the configured IDE (or just "IDE" when none is set) and the SVS plugin port,
     * and returns false.
     */
    private boolean
    sourceViewerPluginIsAvailable() {
        if (sourceViewer.ready()) {
            return true;
        } else {
            CollectionSpyConfiguration configuration = CollectionSpyConfiguration.getInstance();
            int portNumber = configuration.getSVSPluginPortNumber();
            IDE ide = configuration.getDelegateSourceViewingIDE();

            String ideName = "IDE";
            if (ide != null) ideName = ide.getName();

            String dialogMessage = "Your " + ideName + " doesn't appear to " +
                    "have a Source Viewer Service (SVS) plugin active,\n" +
                    "or there is a port config mismatch " +
                    "(trying to connect to TCP port " +
                    portNumber + ").";
            ToolDialogs.error("Problem...", dialogMessage);
            return false;
        }
    }
}
