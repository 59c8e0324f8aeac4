package org.lv.lego.streams.filters;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes every end of line (CR LF, CR or LF) as the platform's line separator.
 */
public class EOLNormalizerOutputStream extends FilterOutputStream {

	private static final byte[] LINE_SEPARATOR = System.lineSeparator().getBytes();

	private boolean lastWasCR;

	public EOLNormalizerOutputStream(OutputStream out) {
		super(out);
	}

	@Override
	public void write(int b) throws IOException {
		if (b == '\r') {
			out.write(LINE_SEPARATOR);
		} else if (b == '\n') {
			if (!lastWasCR) {
				out.write(LINE_SEPARATOR);
			}
		} else {
			out.write(b);
		}
		// Remembered across calls, so the LF of a CR LF pair gives no second separator even when
		// CR and LF come in separate writes.
		lastWasCR = (b == '\r');
	}

}
