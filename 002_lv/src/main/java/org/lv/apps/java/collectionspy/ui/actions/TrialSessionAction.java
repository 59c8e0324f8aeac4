/*
 * Timer listener for trial sessions. When fired, it asks a connected profiled program to quit by
 * sending SoftQuitCommand, then shows a dialog saying the trial time limit was reached, and
 * finally quits the tool without asking for confirmation.
 */
package org.lv.apps.java.collectionspy.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.lv.apps.java.collectionspy.CollectionSpyMain;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.SoftQuitCommand;
import org.lv.apps.java.collectionspy.ipc.tool.ToolCommandServer;

public
class TrialSessionAction implements ActionListener {

    public void
    actionPerformed(final ActionEvent e) {
        ToolCommandServer toolCommandServer = ToolCommandServer.getInstance();
        // The quit command is sent only while connected; with no connection the dialog and the
        // quit still follow.
        if (toolCommandServer.isConnected()) {
            SoftQuitCommand softQuitCommand = new SoftQuitCommand();
            softQuitCommand.send();
        }

        ToolDialogs.customDialog("CollectionSpy Notification",
                "Your Trial License profiling time limit has been reached.\n" +
                "To experiment with more profiling, you will need to restart CollectionSpy.\n" +
                "Thank you for trialing our product.",
                "Quit CollectionSpy");

        // Runs after the dialog call returns and exits the tool with no confirmation step.
        CollectionSpyMain collectionSpyMain = CollectionSpyMain.getInstance();
        collectionSpyMain.quitWithoutConfirmation();
    }
}
