/*
 * Provides the shared action that ends a session. Unless cancelled at a confirmation prompt, it
 * runs the base command-sending action with a SoftQuitCommand and then stops the tool's command
 * server. Passing a null event marks a programmatic stop, which never prompts.
 */
package org.lv.apps.java.collectionspy.ui.actions.commandsending;

import java.awt.event.ActionEvent;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.SoftQuitCommand;
import org.lv.apps.java.collectionspy.ipc.tool.ToolCommandServer;
import org.lv.apps.java.collectionspy.ui.actions.AbstractCommandSendingAction;

/**
 * Ends the profiling session: the profiled program is told to quit and the tool disconnects.
 */
public final class StopAction extends AbstractCommandSendingAction {

    private static final String ACTION_NAME = "Stop Profiling";

    private StopAction() {
        super(ACTION_NAME);
        putValue(LARGE_ICON_KEY, CollectionSpyIcons.SESSION_STOP_ICON);
        putValue(SMALL_ICON, CollectionSpyIcons.SESSION_STOP_16_ICON);
        putValue(SHORT_DESCRIPTION, "Stop profiling (ends the profiled program)");
    }

    /**
     * @param nonNullWhenManual <code>null</code> when the program stops the session itself (on quit):
     *                          then the user is not asked to confirm.
     */
    @Override
    public void action(final ActionEvent nonNullWhenManual) {
        // The prompt appears only for a manual stop and only when the preferences ask for
        // disconnect confirmation; a null event, or the option turned off, goes straight on.
        if (nonNullWhenManual != null && CollectionSpyConfiguration.getInstance().shouldPopUpConfirmDisconnect()) {
            final String answer = ToolDialogs.yesNo("Stop profiling? The profiled program will be ended.");
            // Any answer other than exactly "yes" cancels, so the base action is not run and the
            // server keeps running.
            if (!answer.equals("yes")) {
                return;
            }
        }
        super.action(nonNullWhenManual);
        // The server is stopped only after the base action has run with the quit command.
        ToolCommandServer.getInstance().stopServer();
    }

    @Override
    protected Command getCommandToSend() {
        return new SoftQuitCommand();
    }

    //  Singleton stuff  //

    private static StopAction instance;

    public static synchronized StopAction getInstance() {
        if (instance == null) {
            instance = new StopAction();
        }
        return instance;
    }
}
