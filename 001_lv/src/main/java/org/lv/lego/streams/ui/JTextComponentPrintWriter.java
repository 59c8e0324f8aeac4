/*
 * Routes PrintWriter output into a Swing text component through a JTextComponentWriter, so
 * characters reach the component's document without being encoded to bytes. The no-argument
 * constructor uses a fresh JTextArea. The self-test prints the same values as
 * JTextComponentPrintStream into a JTextArea and then a JTextPane, each placed in a frame from the
 * report stream.
 */
package org.lv.lego.streams.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.PrintWriter;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.time.TimeAndDateKit;

public class JTextComponentPrintWriter extends PrintWriter implements Testable {

	protected final JTextComponent textComponent;

	public JTextComponentPrintWriter() {
		this(new JTextArea());
	}

	public JTextComponentPrintWriter(JTextComponent jTextComponent) {
		// The writer and the getter share this one component, so text printed here is what
		// getJTextComponent shows.
		super(new JTextComponentWriter(jTextComponent));
		textComponent = jTextComponent;
	}

	public JTextComponent getJTextComponent() {
		return textComponent;
	}


	public void z_generateSelfTestReport(final SelfTestPrintStream out, final boolean interactiveTest) {
		testWith(new JTextArea(), out);
		testWith(new JTextPane(), out);
	}


	private void testWith(JTextComponent jTextComponent, SelfTestPrintStream out) {

		JFrame jFrame = out.newJFrame(500,500);
		jFrame.getContentPane().add(jTextComponent, BorderLayout.CENTER);

		JTextComponentPrintWriter writer = new JTextComponentPrintWriter(jTextComponent);
		writer.println("HellO!");
		writer.println(false);
		writer.println(true);
		writer.println(new Dimension(10,20));
		writer.println();
		writer.print('\u00A9');
		writer.print(' ');
		writer.print("Copyright");
		writer.print(' ');
		writer.print("Andr");
		writer.print('\u00E9');
		writer.print(' ');

		// Waits one second before the next component is tested.
		TimeAndDateKit.delay(1000);
	}


	/** Self-test helper */
	public static void main(final String[] args) {
		new JTextComponentPrintWriter().z_generateSelfTestReport(new SelfTestPrintStream(JTextComponentPrintWriter.class), true);
	}


}
