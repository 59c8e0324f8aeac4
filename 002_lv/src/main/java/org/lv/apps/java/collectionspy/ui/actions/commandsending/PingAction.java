/*
 * Offers one shared action for checking the connection: everything but the command comes from the
 * base command-sending action.
 */
package org.lv.apps.java.collectionspy.ui.actions.commandsending;

import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.commands.special.BeepCommand;
import org.lv.apps.java.collectionspy.ui.actions.AbstractCommandSendingAction;

/**
 * Checks the connection: the agent beeps.
 */
public final class PingAction extends AbstractCommandSendingAction {

    private static final String ACTION_NAME = "Ping Agent";

    private PingAction() {
        super(ACTION_NAME);
        putValue(SHORT_DESCRIPTION, "Ping the agent (it beeps)");
    }

    @Override
    protected Command getCommandToSend() {
        // A new command object on each call, so none is reused between firings.
        return new BeepCommand();
    }

    //  Singleton stuff  //

    private static PingAction instance;

    /**
     * Lazily creates the single instance; synchronized so that two first callers cannot build two.
     */
    public static synchronized PingAction getInstance() {
        if (instance == null) {
            instance = new PingAction();
        }
        return instance;
    }
}
