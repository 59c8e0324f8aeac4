/*
 * Routes PrintStream output into a Swing text component by wrapping it in a
 * JTextComponentOutputStream, so printed values are encoded to bytes and then appended to the
 * component's document. The no-argument constructor uses a fresh JTextArea. The self-test repeats
 * one print sequence in a JTextArea and then in a JTextPane, each placed in a frame from the
 * report stream.
 */
package org.lv.lego.streams.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.time.TimeAndDateKit;

/**
 * basically, any print operations to this stream
 * will actually be printed inside the text component
 */
public class JTextComponentPrintStream extends PrintStream implements Testable {

	protected final JTextComponent textComponent;

	public JTextComponentPrintStream() {
		this(new JTextArea());
	}

	public JTextComponentPrintStream(JTextComponent jTextComponent) {
		super(new JTextComponentOutputStream(jTextComponent));
		textComponent = jTextComponent;
	}

	public JTextComponent getJTextComponent() {
		return textComponent;
	}

	public void z_generateSelfTestReport(final SelfTestPrintStream out, final boolean interactiveTest) {
		testWith(new JTextArea(), out);
		testWith(new JTextPane(), out);
	}

	private void testWith(final JTextComponent jTextComponent, final SelfTestPrintStream out) {

		JFrame jFrame = out.newJFrame(500,500);
		jFrame.getContentPane().add(jTextComponent, BorderLayout.CENTER);

		JTextComponentPrintStream stream = new JTextComponentPrintStream(jTextComponent);
		stream.println("HellO!");
		stream.println(false);
		stream.println(true);
		stream.println(new Dimension(10,20));
		stream.println();
		stream.print('\u00A9');
		stream.print(' ');
		stream.print("Copyright");
		stream.print(' ');
		stream.print("Andr");
		stream.print('\u00E9');
		stream.print(' ');

		// Waits one second before the next component is tested.
		TimeAndDateKit.delay(1000);
	}

	/** Self-test helper */
	public static void main(final String[] args) {
		new JTextComponentPrintStream().z_generateSelfTestReport(new SelfTestPrintStream(JTextComponentPrintStream.class), true);
	}
}
