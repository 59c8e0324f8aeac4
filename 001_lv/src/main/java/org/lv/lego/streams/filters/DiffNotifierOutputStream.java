/*
 * Forwards written bytes to a wrapped stream while reading one byte of a comparison stream per
 * written byte. compare counts the offset and, on the first mismatch, notifyDifference sets a flag
 * that ends all further comparing and tells each listener once.
 */
package org.lv.lego.streams.filters;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.lv.lego.streams.event.StreamDifferenceEvent;
import org.lv.lego.streams.event.StreamDifferenceListener;

/**
 * Passes the written bytes on, comparing each with the next byte of a comparison stream;
 * the first difference (including either stream ending first, checked on close) is
 * reported once to the listeners.
 */
public class DiffNotifierOutputStream extends FilterOutputStream {

	private final InputStream comparisonStream;
	/**
	 * A copy-on-write list lets listeners be added or removed while an event is being delivered.
	 */
	private final List<StreamDifferenceListener> listeners = new CopyOnWriteArrayList<StreamDifferenceListener>();
	/**
	 * Number of bytes compared so far, which becomes the offset of a reported difference.
	 */
	private long offset;
	private boolean differenceFound;

	public DiffNotifierOutputStream(OutputStream out, InputStream comparisonStream) {
		super(out);
		this.comparisonStream = comparisonStream;
	}

	public void addStreamDifferenceListener(StreamDifferenceListener listener) {
		listeners.add(listener);
	}

	public void removeStreamDifferenceListener(StreamDifferenceListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
		// Masking to 0..255 matches read(), so a written -1 counts as byte 0xFF and not as end of
		// stream.
		compare(b & 0xFF);
	}

	@Override
	public void write(byte[] bytes, int offset, int length) throws IOException {
		out.write(bytes, offset, length);
		for (int i = 0; i < length; i++) {
			compare(bytes[offset + i] & 0xFF);
		}
	}

	@Override
	public void close() throws IOException {
		super.close();
		if (!differenceFound) {
			// Runs only when no difference was seen: a byte still available means the comparison
			// stream is longer, reported with written -1 at the current offset.
			int expected = comparisonStream.read();
			if (expected != -1) {
				notifyDifference(-1, expected);
			}
		}
	}

	private void compare(int written) throws IOException {
		if (differenceFound) {
			return;
		}
		int expected = comparisonStream.read();
		if (expected != written) {
			notifyDifference(written, expected);
		}
		offset++;
	}

	private void notifyDifference(int written, int expected) {
		differenceFound = true;
		StreamDifferenceEvent event = new StreamDifferenceEvent(this, offset, written, expected);
		for (StreamDifferenceListener listener : listeners) {
			listener.streamDifference(event);
		}
	}

}
