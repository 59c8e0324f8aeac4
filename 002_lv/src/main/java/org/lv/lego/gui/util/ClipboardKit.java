/*
 * Puts a string on the system clipboard through AWT; main copies a fixed greeting to exercise it.
 */
package org.lv.lego.gui.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

public final class ClipboardKit {
	/**
	 * Copy a string to the platform's clipboard
	 */
	public static void copyToSystemClipboard(final String s) {
		Clipboard systemClipBoard;
		systemClipBoard = Toolkit.getDefaultToolkit().getSystemClipboard();
		final StringSelection stringSelection = new StringSelection(s);
		// The selection also acts as owner, so it is the one told when other content later
		// replaces it.
		systemClipBoard.setContents(stringSelection, stringSelection);
	}
	
	public static void main(String[] args) {
		copyToSystemClipboard("Hello Clippy");
	}
}
