/*
 * Copies an input stream to an output stream byte for byte and shows progress by setting a Swing
 * progress bar's value to the index of the byte just written. The bar's range runs from zero to
 * the stream size. A bar must be attached through the constructor or setJScrollBar before
 * setStreamSize or process run, because both call it. The self-test builds a small frame holding a
 * bar, sizes the bar to the test data file and then runs the inherited self-test.
 */
package org.lv.lego.streams.processors;

import java.awt.Container;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

import org.lv.lego.streams.StreamProcessor;
import org.lv.lego.test.self.SelfTestPrintStream;

public class VisibleProgressStream extends StreamProcessor {

	private JProgressBar jProgressBar;
	private int streamSize = 0;
	/**
	 * Bit mask tested against the byte index; the default of 1 updates the bar on every even
	 * index.
	 */
	private int updateMask = 1;

	public VisibleProgressStream() {
	}


	public VisibleProgressStream(final int streamSize, JProgressBar jProgressBar) {
		this();
		this.streamSize = streamSize;
		this.jProgressBar = jProgressBar;

		jProgressBar.setMinimum(0);
		jProgressBar.setMaximum(streamSize);
	}

	public void setJScrollBar(JProgressBar jProgressBar) {
		this.jProgressBar = jProgressBar;
		jProgressBar.setMinimum(0);
	}

	public void setStreamSize(final int streamSize) {
		this.streamSize = streamSize;
		jProgressBar.setMaximum(streamSize);
	}

	public void setUpdateMask(int updateMask) {
		this.updateMask = updateMask;
	}

	@Override protected void process() throws IOException {
		int i = 0;
		for (int b; (b = inputStream.read()) != -1;) {
			outputStream.write(b);
			// Updates only when the index shares no set bits with the mask: a mask of 1023 updates
			// at 0, 1024, 2048 and so on.
			if ((i&updateMask)==0) {
				jProgressBar.setValue(i);
			}
			++i;
		}
		outputStream.close();
	}

	@Override public String toString() {
		StringBuffer sb = new StringBuffer("VisibleProgressStream[");
		sb.append("streamSize=");
		sb.append(streamSize);
		sb.append(", updateMask=");
		sb.append(updateMask);
		return sb.toString();
	}

	/*----------------------------------------------------------------------------
	 Self-test
	----------------------------------------------------------------------------*/
	@Override public void z_generateSelfTestReport(final SelfTestPrintStream out, final boolean interactiveTest) {

		// set stuff for the test
		// create GUI for test
		JFrame f = out.newJFrame(200,60);
		// retrieve the content pane
		Container gui = f.getContentPane();
		// set the Layout
		gui.setLayout(new FlowLayout());
		// prepare the progress bar
		jProgressBar = new JProgressBar();
		gui.add(jProgressBar);

		final String testDataFilename = out.getTestDataFilename();
		final int fileSize = (int) new File(testDataFilename).length();
		this.setStreamSize(fileSize);
		this.setJScrollBar(jProgressBar);

		f.pack();
		f.setVisible(true);

		// now run the regular self-test as well
		super.z_generateSelfTestReport(out, interactiveTest);

	}


	/** Self-test helper */
	public static void main(final String[] args) {
		new VisibleProgressStream().z_generateSelfTestReport(new SelfTestPrintStream(VisibleProgressStream.class), true);
	}
}
