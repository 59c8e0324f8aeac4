/*
 * Encodes or decodes a stream byte by byte with a reversible transform. ENCRYPT swaps each byte's
 * two 4-bit halves and then inverts all bits; DECRYPT undoes the two steps in reverse order. The
 * mode is fixed at construction and defaults to ENCRYPT. The self-test writes the encoded test
 * data file to the report stream.
 */
package org.lv.lego.streams.processors;

import java.io.FileInputStream;
import java.io.IOException;

import org.lv.lego.streams.StreamProcessor;
import org.lv.lego.test.self.SelfTestPrintStream;

/**
 * A silly, symmetrical encoding/encryption algorithm.  Demo purposes only.
 */

public class XorProcessor extends StreamProcessor {

	public static final int ENCRYPT = 0;
	public static final int DECRYPT = 1;

	private int encryptOrDecrypt;

	public XorProcessor() { this(XorProcessor.ENCRYPT); }

	public XorProcessor(final int encryptOrDecrypt) {
		this.encryptOrDecrypt = encryptOrDecrypt;
	}

	protected void process() throws IOException {
		// do the work
		if (encryptOrDecrypt==ENCRYPT) {
			for (int b; (b = inputStream.read()) != -1;) {
				// Nibble swap masked to 8 bits: 0x3A becomes 0xA3, which the inversion below turns
				// into 0x5C.
				b = ((b<<4) & 0xf0) | ((b>>4) & 0x0f);
				b ^= 0xffffffff;  // invert the bits
				outputStream.write(b);
			}
		} else {
			for (int b; (b = inputStream.read()) != -1;) {
				b ^= 0xffffffff;  // invert the bits
				// Decoding 0x5C: the inversion gives low byte 0xA3 and the swap restores 0x3A; the
				// masks discard the high bits that the inversion set.
				b = ((b<<4) & 0xf0) | ((b>>4) & 0x0f);
				outputStream.write(b);
			}
		}
		outputStream.close();
	}


	public String toString() {
		StringBuffer sb = new StringBuffer("XorProcessor[");
		final String mode = (encryptOrDecrypt==ENCRYPT)?"ENCRYPT":"DECRYPT";
		sb.append(mode);
		sb.append(']');
		return sb.toString();
	}

	/*----------------------------------------------------------------------------
	Self-test
	-----------------------------------------------------------------------------*/
	public void z_generateSelfTestReport(final SelfTestPrintStream out, final boolean interactiveTest) {
		final String testDataFilename = out.getTestDataFilename();
		try {
			final FileInputStream fis = new FileInputStream(testDataFilename);
			this.connectInput(fis);
			this.connectOutput(out);
			this.startProcessing();
		} catch (IOException ioException) {
			System.out.println("ERROR IN SELF-TEST");
			System.out.println(ioException);
		}
	}



	/** Self-test helper */
	public static void main(final String[] args) {

		new XorProcessor().z_generateSelfTestReport(new SelfTestPrintStream(XorProcessor.class), true);
	}



}
