package org.lv.lego.gui.swing.actions;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.gui.swing.util.SwingDialogKit;

/**
 * This class creates an Action that can open a file that is associated with a
 * GUI component in the user's default application.
 */

public final class DesktopOpenFileAction extends AbstractAction {
    private static final String DEFAULT_ACTION_NAME = "Open";

    private final File fileToOpen;

    public DesktopOpenFileAction(File fileToOpen) {
        this(fileToOpen, DEFAULT_ACTION_NAME);
    }// end (File) constructor

    public DesktopOpenFileAction(File fileToOpen, String actionName) {
        this(fileToOpen, actionName, null);
    }// end (File, String) constructor

    /**
     * @param fileToOpen The file object which represents the file that should
     *        be opened.
     */
    public DesktopOpenFileAction(File fileToOpen, String actionName, Icon icon) {
        super(actionName, icon);
        this.fileToOpen = fileToOpen;
    }// end (File,String,Icon) constructor

    public DesktopOpenFileAction(Class class_, String filename,
            String actionName, Icon icon) {
        super(actionName, icon);
        // A null result is not thrown here. It is reported as an error dialog when the action
        // fires.
        this.fileToOpen = FileKit.copyResourceToTempFile(class_, filename);
    }// end (Class,String,String,Icon) constructor

    /**
     * Do the action: open the file in the default application for its type.
     * 
     * @param e The event.
     */
    public void actionPerformed(ActionEvent e) {
        // Checked first so that Desktop.open never receives null, which would throw
        // NullPointerException.
        if(fileToOpen == null) {
            SwingDialogKit
                    .error(
                            "Could not create temporary file. Can we have write permission to your temp dir?");
            return;
        }// end case error: we couldn't create the temporary file

        // getDesktop throws UnsupportedOperationException where desktop support is missing. Only
        // IOException is caught below.
        Desktop desktop = Desktop.getDesktop();
        try {
            desktop.open(fileToOpen);
        }// end try
        catch(IOException NoYouMayNot) {
            NoYouMayNot.printStackTrace();
        }// end catch
    }// end method actionPerformed

    public static void main(String[] argv) {
        File f = new File(
                "C:\\Documents and Settings\\jdoe\\eclipse_workspace\\Software Pearls\\org\\lv\\apps\\java\\hashguard\\resources\\EULA.pdf");
        Action a = new DesktopOpenFileAction(f);
        a.actionPerformed(null);
    }// end method main

}
