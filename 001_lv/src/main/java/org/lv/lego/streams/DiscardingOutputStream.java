package org.lv.lego.streams;

import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * A stream that discards all of the bytes written to it. The size of the "stream" can be queried
 * via length() of course.
 * <dl>
 * <dt>Purpose:
 * <dd> 1) Quickly get the byte-size of a binary object, essentially for very low resource cost. 
 *      2) To sink any given byte stream.
 * </dl>
 */
public class DiscardingOutputStream extends OutputStream implements Testable {

	/**
	 * A long, so counts past the int range don't wrap.
	 */
	private long bytesWritten;


	public DiscardingOutputStream(){
		bytesWritten = 0L;
	}

	/**
	 * Only the count changes; the byte value is ignored.
	 */
	public void write(int b){ bytesWritten += 1L; }

	public void write(byte[] byteArray)throws IOException {
		bytesWritten += byteArray.length;
	}

	/**
	 * Adds len as given; the array contents are never read.
	 */
	public void write(byte[] byteArray, int off, int len) {
		bytesWritten += len;
	}

	public long length(){ return bytesWritten; }

	public void reset() { bytesWritten = 0L; }

	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
		// Expected output: 0, then 3, then 100000 after reset().
		out.println( length() ); write(1); write(2); write(3);
		out.println( length() ); reset();
		for(int i=0; i<100000; i++) write(1);
		out.println( length() );
	}

	public static void main(String[] args) {
		new DiscardingOutputStream().z_generateSelfTestReport( 
			new SelfTestPrintStream(DiscardingOutputStream.class), true );
	}

}
