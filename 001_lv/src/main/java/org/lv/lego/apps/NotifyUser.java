package org.lv.lego.apps;

import java.awt.GraphicsEnvironment;

import org.lv.lego.gui.swing.util.SwingDialogKit;

/**
 * Notifies the user about error or other messages like warnings via the most
 * effective notification mechanism available. Currently this is a modal dialog;
 * without a UI an {@link IllegalStateException} carrying the message is thrown.
 */
public final class NotifyUser {

	/**
	 * Evaluated once at class load, so the headless decision holds for the whole process.
	 */
	private static final boolean UI_CAPABLE = !GraphicsEnvironment
			.isHeadless();

	/**
	 * Send out a 'success'/'ok' alert.
	 * 
	 * @param s
	 *            Displayable String(content differs on the UI capabilities))
	 */
	public static void ok(String s) {
		if (UI_CAPABLE) {
			SwingDialogKit.ok(s);
		} else {
			// Without a display every notification throws, even success messages; the prefix keeps
			// the severity in the exception text.
			throwException("OK: " + s);
		}
	}

	/**
	 * Send out an error-oriented alert (errors are not huge, but they need
	 * attention)
	 * 
	 * @param s
	 *            Displayable String(content differs on the UI capabilities))
	 */
	public static void error(String s) {
		if (UI_CAPABLE) {
			SwingDialogKit.error(s);
		} else {
			throwException("ERROR: " + s);
		}
	}

	/**
	 * Send out an warn-oriented alert (warnings are not huge, but they need
	 * attention)
	 * 
	 * @param s
	 *            Displayable String(content differs on the UI capabilities))
	 */
	public static void warning(String s) {
		if (UI_CAPABLE) {
			SwingDialogKit.error(s);
		} else {
			throwException("WARN: " + s);
		}
	}

	// ---------------------------------------------------------
	// Private meths
	// ---------------------------------------------------------
	private static void throwException(String s) {
		// Unchecked, so callers need no throws clause but must expect this in headless runs.
		throw new IllegalStateException(s);
	}
}
