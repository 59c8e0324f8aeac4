/*
 * Adapts a Swing text component to an OutputStream, turning each write into text appended at the
 * end of the component's document and moving the caret to where that text begins.
 */
package org.lv.lego.streams.ui;

import java.io.OutputStream;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class JTextComponentOutputStream extends OutputStream {

	protected JTextComponent jTextComponent;
	protected Document document;

	public JTextComponentOutputStream(JTextComponent jTextComponent) {
		this.jTextComponent = jTextComponent;
		this.document = jTextComponent.getDocument();
	}

	public void write(final byte[] b, final int off, final int len) {
		// Bytes are decoded with the platform default charset, while write(int) casts a single
		// byte straight to a char.
		String textToWrite = new String(b, off, len);
		append(textToWrite);
	}

	public void write(final int b) {
		append(String.valueOf((char) b));
	}


	private void append(final String textToWrite) {
		int docLength = document.getLength();
		try {
			document.insertString(docLength, textToWrite, null);
		} catch (BadLocationException badLocationException) {
			System.out.println("couldn't insert '"+textToWrite+"' into Document.");
		}
		jTextComponent.setCaretPosition(docLength);
	}
}
