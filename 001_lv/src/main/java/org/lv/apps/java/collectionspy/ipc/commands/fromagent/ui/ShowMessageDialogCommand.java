package org.lv.apps.java.collectionspy.ipc.commands.fromagent.ui;

import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.lego.gui.swing.util.DialogMessageType;
import org.lv.lego.java.util.ParamKit;

/**
 * Show Message Dialog Command
 */
public class ShowMessageDialogCommand extends AbstractCommandFromAgent {
    private static final long serialVersionUID = 0;

    private final DialogMessageType dialogMessageType;
    private final String message;

    /**
     * Simplified constructor for information message.
     *
     * @param message Message Dialog's Text.
     */
    public ShowMessageDialogCommand(final String message) {
        // Defaults the dialog type to INFORMATION.
        this(DialogMessageType.INFORMATION, message);
    }

    /**
     * Constructor
     * .
     *
     * @param dialogMessageType Dialog Message Type
     * @param message           Message Dialog's Text.
     */
    public ShowMessageDialogCommand(final DialogMessageType dialogMessageType, final String message) {
        this.dialogMessageType = dialogMessageType;
        // The message is checked at construction, so a rejected message fails where the command is
        // built rather than in execute(). The type is stored unchecked.
        this.message = ParamKit.checkNonEmpty(message, "message");
    }

    @Override
    public void execute() {
        // Echoed to standard output before the popup is shown.
        System.out.println(message);
        ToolDialogs.popup(dialogMessageType, ".. From Instrumentation Agent:", message);
    }
}
