package org.lv.lego.streams.ui;

import java.io.IOException;
import java.io.Writer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Provides a java.io.Writer backed up by a javax.swing.text.JTextComponent.
 * This class can be used meaningfully together with PrintWriter.
 *
 * This implementation inefficiently inserts into the Swing document on *each* and *every* text
 * output, even on single characters.  For a more efficient implementation, consider updating
 * the document, let's say, on each newline, and only if there is something in the buffer.
 * In order to implement buffered text output, You need to have a way to capture
 * the "end of line" condition of your print driver.
 *
 */

public class JTextComponentWriter extends Writer {

	protected JTextComponent jTextComponent;
	protected Document document;

	public JTextComponentWriter(JTextComponent jTextComponent) {
		this.jTextComponent = jTextComponent;
		document = jTextComponent.getDocument();
	}


	public void write(final char[] chars, final int offset, final int length) {
		String textToWrite = new String(chars, offset, length);
		append(textToWrite);
	}

	/**
	 * The cast keeps the low 16 bits, as the Writer contract for write(int) requires.
	 */
	public void write(final int ch) {
		append(String.valueOf((char) ch));
	}

	/**
	 * Each call inserts at the end of the document; after writing "ab" to an empty component the
	 * caret sits at 1, on the last character.
	 */
	private void append(final String textToWrite) {
		int docLength = document.getLength();
		try {
			// Null attributes insert the text with no attributes of its own.
			document.insertString(docLength, textToWrite, null);
		} catch (BadLocationException badLocationException) {
			System.out.println("couldn't insert '"+textToWrite+"' into Document.");
		}
		// keep the caret valid when the component is still empty
		jTextComponent.setCaretPosition(Math.max(0, jTextComponent.getText().length() - 1));
	}

	/** this is a nop */
	public void flush() throws IOException {
	}

	/** this is a nop */
	public void close() throws IOException {
	}


}
