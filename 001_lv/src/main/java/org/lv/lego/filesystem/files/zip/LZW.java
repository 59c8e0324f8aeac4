/*
 * Compresses a byte stream with LZW and expands it again. Every code is written as two bytes. Both
 * sides start from the 256 single-byte entries and add one entry per code they handle, until code
 * 65535. Because the rules are the same on each side, the decoder rebuilds the encoder's
 * dictionary without it ever being stored.
 */
package org.lv.lego.filesystem.files.zip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Lempel-Ziv-Welch compression with fixed 16-bit codes (big-endian); the dictionary
 * grows to 65536 entries and then stays as it is.
 * I/O errors are thrown as UncheckedIOException.
 */
public class LZW {

	private static final int MAX_CODES = 1 << 16;

	/**
	 * Compresses all of in onto out.
	 */
	public void compress(InputStream in, OutputStream out) {
		try {
			// An int key is enough: a code fits in 16 bits and the byte in 8.
			Map<Integer, Integer> dictionary = new HashMap<Integer, Integer>(); // (prefix code << 8 | byte) -> code
			int nextCode = 256;
			// Empty input writes nothing at all, and decompress turns empty input back into empty
			// output.
			int prefix = in.read();
			if (prefix == -1) {
				return;
			}
			int b;
			while ((b = in.read()) != -1) {
				// For example, prefix 'A' (65) followed by 'B' (66) gives the key 65 << 8 | 66 =
				// 16706.
				int key = (prefix << 8) | b;
				Integer code = dictionary.get(key);
				if (code != null) {
					prefix = code;
				} else {
					writeCode(out, prefix);
					// Once the dictionary is full, codes are still written, but no new ones are
					// learned.
					if (nextCode < MAX_CODES) {
						dictionary.put(key, nextCode++);
					}
					prefix = b;
				}
			}
			// The last prefix is always still pending when input ends, so it is written here.
			writeCode(out, prefix);
			out.flush();
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	/**
	 * Decompresses all of in (as written by {@link #compress(InputStream, OutputStream)}) onto out.
	 */
	public void decompress(InputStream in, OutputStream out) {
		try {
			byte[][] dictionary = new byte[MAX_CODES][];
			for (int i = 0; i < 256; i++) {
				dictionary[i] = new byte[] { (byte) i };
			}
			int nextCode = 256;
			byte[] previous = null;
			int code;
			while ((code = readCode(in)) != -1) {
				byte[] entry;
				if (code < nextCode && dictionary[code] != null) {
					entry = dictionary[code];
				} else if (code == nextCode && previous != null) {
					entry = append(previous, previous[0]);
				} else {
					throw new IOException("Corrupt LZW data: code " + code);
				}
				out.write(entry);
				// The decoder adds each entry one code later than the encoder does, so the same
				// size limit keeps the two dictionaries matched.
				if (previous != null && nextCode < MAX_CODES) {
					dictionary[nextCode++] = append(previous, entry[0]);
				}
				previous = entry;
			}
			out.flush();
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	private static byte[] append(byte[] bytes, byte b) {
		ByteArrayOutputStream joined = new ByteArrayOutputStream(bytes.length + 1);
		joined.write(bytes, 0, bytes.length);
		joined.write(b);
		return joined.toByteArray();
	}

	private static void writeCode(OutputStream out, int code) throws IOException {
		// High byte first (big-endian), which is the order readCode expects.
		out.write(code >>> 8);
		out.write(code & 0xFF);
	}

	private static int readCode(InputStream in) throws IOException {
		int high = in.read();
		if (high == -1) {
			return -1;
		}
		int low = in.read();
		if (low == -1) {
			throw new IOException("Corrupt LZW data: odd length");
		}
		return (high << 8) | low;
	}

}
