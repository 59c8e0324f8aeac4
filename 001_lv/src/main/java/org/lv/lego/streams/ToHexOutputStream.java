/*
 * Writes each byte as two hex characters to the wrapped stream, which defaults to System.out, so
 * the output is twice as long as the input.
 */
package org.lv.lego.streams;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.lowlevel.BinHexKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * FilterOutputStream which writes all bytes as two-digit hex.
 */
public class ToHexOutputStream extends FilterOutputStream implements Testable {

	public ToHexOutputStream() {
		this( System.out );
	}

	public ToHexOutputStream(OutputStream out) {
		super(out);
	}

	public void write(int b) throws IOException {
		String hex = BinHexKit.byteToHex( b );
		byte[] hexBytes = hex.getBytes();
		// The two characters are written separately through FilterOutputStream.write(int), which
		// passes each one on to the wrapped stream.
		super.write( hexBytes[0] );
		super.write( hexBytes[1] );
	}

	public void z_generateSelfTestReport(SelfTestPrintStream testPrintstream, boolean interactiveTest) {
		ToHexOutputStream testStream = new ToHexOutputStream( testPrintstream );
		// Tries 0, -1, 0xAA, 0xff and 0x100, including values outside one byte, calling write
		// reflectively with a single int parameter.
		Object[] argValues = { new Integer(0), new Integer(-1), new Integer(0xAA), new Integer(0xff), new Integer(0x100) };
		Class<?>[] argTypes = { int.class };
		testPrintstream.testInstanceMethod( testStream, "write", argTypes, argValues );
	}

	public static void main(String[] args) {
		new ToHexOutputStream().z_generateSelfTestReport(
			new SelfTestPrintStream(ToHexOutputStream.class), true );
	}

}
