/*
 * Shows an information or error message to the user from agent code. When the agent configuration
 * reports a remote machine, the message goes to the other side as a ShowMessageDialogCommand.
 * Otherwise a Swing dialog opens in this process, titled with the string form of the message type.
 */
package org.lv.apps.java.collectionspy.engine;

import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.ui.ShowMessageDialogCommand;
import org.lv.lego.gui.swing.util.DialogMessageType;
import org.lv.lego.gui.swing.util.SwingDialogKit;

public final class AgentDialogs {

    public static void message( final String message ) {
        popup( DialogMessageType.INFORMATION, message );
    }

    public static void error( final String message ) {
        popup( DialogMessageType.ERROR, message );
    }

    public static void popup( final DialogMessageType dialogMessageType,
                              final String            message
                            ) {
        // The configuration is read again on every call, so the route depends on the setting at
        // the moment of the call rather than when the class was loaded.
        boolean runningOnRemoteMachine = AgentConfiguration.getInstance().isRunningOnRemoteMachine();
        if( runningOnRemoteMachine ) {
            ShowMessageDialogCommand showMessageDialogCommand = new ShowMessageDialogCommand( dialogMessageType,
                                                                                              message
                                                                                            );
            // In the remote case nothing is shown locally; whether the message appears depends on
            // the command being delivered.
            showMessageDialogCommand.send();
        } else {
            SwingDialogKit.message( dialogMessageType,
                                    dialogMessageType.toString(),
                                    message,
                                    null
                                  );
        }
    }
}
