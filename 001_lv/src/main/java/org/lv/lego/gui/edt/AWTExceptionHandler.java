package org.lv.lego.gui.edt;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;

import org.lv.lego.gui.swing.util.SwingDialogKit;

/**
 * Handles exceptions thrown, and not caught, by code running on the AWT event dispatch thread:
 * prints them and shows them in an error dialog.
 * <p>
 * (The "sun.awt.exception.handler" property of old JDKs is gone; the event dispatch thread now
 * hands such exceptions to its uncaught exception handler, which {@link #register()} sets.)
 */
public final class AWTExceptionHandler implements Thread.UncaughtExceptionHandler {

	/** Set while the dialog of an exception shows, so that exceptions it causes don't open more. */
	private boolean showingDialog;

	/**
	 * Makes an AWTExceptionHandler handle the uncaught exceptions of the event dispatch thread.
	 */
	public static void register() {
		// invokeLater runs this on the event dispatch thread, so currentThread() is that thread
		// and not the caller's.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				Thread.currentThread().setUncaughtExceptionHandler(new AWTExceptionHandler());
			}
		});
	}

	public void uncaughtException(Thread thread, Throwable throwable) {
		handle(throwable);
	}

	/**
	 * Prints the exception's stack trace and shows it in an error dialog.
	 */
	public void handle(Throwable throwable) {
		// Always printed, even when no dialog can be shown.
		throwable.printStackTrace();
		// An exception raised while the dialog is up is only printed. Headless environments can't
		// show a dialog at all.
		if (showingDialog || GraphicsEnvironment.isHeadless()) {
			return;
		}
		showingDialog = true;
		try {
			SwingDialogKit.exception(null, "Unexpected error", String.valueOf(throwable), throwable);
		} finally {
			// Reset in finally, so later exceptions get a dialog again even if showing this one
			// failed.
			showingDialog = false;
		}
	}
}
