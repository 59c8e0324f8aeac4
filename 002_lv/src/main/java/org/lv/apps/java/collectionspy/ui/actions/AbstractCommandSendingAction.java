/*
 * Base for Swing actions whose whole job is to send one command to the tool's command server. When
 * triggered, it records the event, asks the subclass for the command and hands it to the shared
 * ToolCommandServer instance, so a subclass supplies only getCommandToSend.
 */
package org.lv.apps.java.collectionspy.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.tool.ToolCommandServer;

public abstract class AbstractCommandSendingAction extends AbstractUIAction {

    /**
     * Event of the most recent trigger; it is set just before getCommandToSend runs, so subclasses
     * may read it while building the command.
     */
    protected ActionEvent actionEvent;


    public
    AbstractCommandSendingAction(final String actionName) {
        super(actionName);
    }

    public
    AbstractCommandSendingAction(final String actionName, final Icon icon) {
        super(actionName, icon);
    }

    public
    AbstractCommandSendingAction(final String actionName, final Icon icon, final KeyStroke keyStroke) {
        super(actionName, icon, keyStroke);
    }

    public
    AbstractCommandSendingAction(final String actionName, final KeyStroke keyStroke) {
        super(actionName, keyStroke);
    }


    /**
     * Override allowed.
     */
    @Override
    public void
    action(final ActionEvent actionEvent) {
        // Stored first so that getCommandToSend, called two lines later, sees the event that
        // triggered this send.
        this.actionEvent = actionEvent;
        ToolCommandServer toolServer = ToolCommandServer.getInstance();
        Command aCommand = getCommandToSend();
        toolServer.send(aCommand);
    }

    protected abstract Command
    getCommandToSend();

}
