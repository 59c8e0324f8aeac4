package org.lv.lego.threads;

import org.lv.lego.gui.swing.util.SwingDialogKit;

/**
 * Reports an uncaught exception to the user in an error dialog showing its stack trace.
 */
public class DialogUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	public void uncaughtException(Thread thread, Throwable throwable) {
		// The trace goes to standard error first, so it is kept even if showing the dialog fails.
		throwable.printStackTrace();
		SwingDialogKit.exception(null, "Uncaught exception in " + thread.getName(), String.valueOf(throwable), throwable);
	}

} // end class
