/*
 * Copies every write, flush and close to two output streams, first one then the other.
 */
package org.lv.lego.streams;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes every byte to two streams (like the Unix "tee").
 */
public class ForkOutputStream extends OutputStream {

	private final OutputStream out1;
	private final OutputStream out2;

	public ForkOutputStream(OutputStream out1, OutputStream out2) {
		this.out1 = out1;
		this.out2 = out2;
	}

	@Override
	public void write(int b) throws IOException {
		out1.write(b);
		out2.write(b);
	}

	@Override
	public void write(byte[] bytes, int offset, int length) throws IOException {
		// Forwarding the whole range avoids OutputStream's default of one write(int) call per
		// byte.
		out1.write(bytes, offset, length);
		out2.write(bytes, offset, length);
	}

	@Override
	public void flush() throws IOException {
		out1.flush();
		out2.flush();
	}

	@Override
	public void close() throws IOException {
		// The finally still closes the second stream when closing the first throws.
		try {
			out1.close();
		} finally {
			out2.close();
		}
	}

}
