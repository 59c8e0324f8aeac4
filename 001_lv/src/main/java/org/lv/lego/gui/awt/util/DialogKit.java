/*
 * Shows modal AWT dialogs, each with a message label at the top, optional read-only details in the
 * middle and an OK button at the bottom. ok and error both build their contents and hand them to
 * showModal, which blocks the caller until the user closes the dialog.
 */
package org.lv.lego.gui.awt.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.lv.lego.gui.util.GUIKit;

/**
 * Plain AWT message dialogs (for AWT programs, no Swing needed).
 */
public final class DialogKit {

	/**
	 * The text area shows this many rows and columns of the stack trace; anything longer scrolls.
	 */
	private static final int TRACE_ROWS = 12;
	private static final int TRACE_COLUMNS = 80;

	private DialogKit() {
	}

	/**
	 * Shows a message, until the user presses OK.
	 */
	public static void ok(String message) {
		// With null details, the dialog holds only the label and the OK button.
		showModal("Message", new Label(message), null);
	}

	/**
	 * Shows an error message with the stack trace of its cause, until the user presses OK.
	 */
	public static void error(String message, Throwable cause) {
		StringWriter stackTrace = new StringWriter();
		// The stack trace is written into a string so it can be shown as the text area's content.
		cause.printStackTrace(new PrintWriter(stackTrace));
		TextArea traceArea = new TextArea(stackTrace.toString(), TRACE_ROWS, TRACE_COLUMNS);
		traceArea.setEditable(false);
		showModal("Error", new Label(message), traceArea);
	}

	private static void showModal(String title, Label messageLabel, TextArea details) {
		// The dialog is modal and has no owner frame, so the setVisible(true) call at the end does
		// not return until the dialog is disposed.
		final Dialog dialog = new Dialog((Frame) null, title, true);
		dialog.setLayout(new BorderLayout());
		dialog.add(messageLabel, BorderLayout.NORTH);
		if (details != null) {
			dialog.add(details, BorderLayout.CENTER);
		}
		Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER));
		Button okButton = new Button("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ignored) {
				// Disposing the dialog ends the modal wait, so showModal returns.
				dialog.dispose();
			}
		});
		buttonPanel.add(okButton);
		dialog.add(buttonPanel, BorderLayout.SOUTH);
		// An AWT dialog ignores its close box unless a listener handles it; without this, only OK
		// would close the dialog.
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent ignored) {
				dialog.dispose();
			}
		});
		// The dialog is packed first so its size is known when it is centered.
		dialog.pack();
		GUIKit.centerOnDesktop(dialog);
		dialog.setVisible(true);
	}
}
