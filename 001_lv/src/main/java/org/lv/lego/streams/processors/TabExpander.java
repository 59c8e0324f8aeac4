package org.lv.lego.streams.processors;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

import org.lv.lego.streams.StreamProcessor;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.text.StringKit;

/**
 * Changes the tab character into space character(s).
 */

public class TabExpander extends StreamProcessor {

	public static final int DEFAULT_TAB_SIZE = 4;

	// by default expand to 4 spaces
	private int tabSize;
	private BufferedReader input;
	private PrintStream out;

	public TabExpander() {
		this(DEFAULT_TAB_SIZE);
	}

	public TabExpander(final int tabSize) {
		this.tabSize = tabSize;
	}

	/**
	 * Set the tab expansion size.
	 * @param value how many spaces per TAB
	 */
	public void setTabSize(final int value) {
		tabSize = value;
	}

	/**
	 * Getter set the tab expansion size.
	 * @return how many spaces per TAB
	 */
	public int getTabSize() {
		return tabSize;
	}

	public void connectInput(final InputStream in) {
		super.connectInput(in);
		// These readers are what process() uses, so input must be connected through this method.
		// Both wrappers use the default charset.
		input = new BufferedReader(new InputStreamReader(in));
	}

	public void connectOutput(final OutputStream os) {
		super.connectOutput(os);
		out = new PrintStream(os);
	}

	@Override protected void process() throws IOException {
		String line;
		// readLine drops line terminators and println writes the platform separator, so line
		// endings are normalized and the last line always ends with one.
		while ((line = input.readLine()) != null) {
			line = StringKit.expandTabs(line, tabSize);
			out.println(line);
		}
		out.close();
	}


	/*----------------------------------------------------------------------------
	 Self-test
	----------------------------------------------------------------------------*/

	public static void main(String[] args) {
		new TabExpander().z_generateSelfTestReport(new SelfTestPrintStream(TabExpander.class), true);
	}

}
