/*
 * Passes every byte of the input stream unchanged to the output stream, then closes the output;
 * main runs the inherited self-test on a new instance.
 */
package org.lv.lego.streams.processors;

import java.io.IOException;

import org.lv.lego.streams.StreamProcessor;
import org.lv.lego.test.self.SelfTestPrintStream;

/**
 * Null stream processor just connect connectInput and Ooutput
 */
@SuppressWarnings({"ClassReferencesSubclass"})
public class NullProcessor extends StreamProcessor {

	@Override protected void process() throws IOException {
		for (int b; (b = inputStream.read()) != -1;) {
			outputStream.write(b);
		}
		// Only the output is closed when end of input is reached; the input stream is left open.
		outputStream.close();
	}

	@Override public String toString() {
		return "NullProcessor";
	}

	/*----------------------------------------------------------------------------
	 Self-test
	----------------------------------------------------------------------------*/
	/** Self-test helper */
	public static void main(final String[] args) {
		new NullProcessor().z_generateSelfTestReport(new SelfTestPrintStream(NullProcessor.class), true);
	}

}
