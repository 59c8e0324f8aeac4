/*
 * Holds a title, a message and a Throwable, and on execute shows them together in a dialog through
 * ThreadKit. The inherited execute step is not called.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromagent.ui;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.lego.threads.ThreadKit;

/**
 * Show Crash Dialog Command
 */
public class ShowCrashDialogCommand extends AbstractCommandFromAgent {
    private static final long serialVersionUID = 0;

    private final String dialogTitle;
    private final String dialogMessage;
    private final Throwable throwable;

    public ShowCrashDialogCommand(final String dialogTitle, final String dialogMessage, final Throwable throwable) {
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.throwable = throwable;
    }

    /**
     * To execute the command
     */
    @Override
    public void execute() {
        // Arguments go in the order title, throwable, message, which differs from the
        // constructor's order of title, message, throwable.
        ThreadKit.showThreadAndExceptionInDialog(dialogTitle,
                                                 throwable,
                                                 dialogMessage);
    }
}
