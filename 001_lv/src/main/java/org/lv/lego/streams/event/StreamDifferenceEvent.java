package org.lv.lego.streams.event;

import java.util.EventObject;

/**
 * The first difference between a written stream and its comparison stream:
 * its offset, the byte written and the byte expected (-1 for end of stream).
 */
public class StreamDifferenceEvent extends EventObject {

	private static final long serialVersionUID = 0L;

	/**
	 * Zero-based: the count of bytes that matched before the difference.
	 */
	private final long offset;
	private final int writtenByte;
	private final int expectedByte;

	public StreamDifferenceEvent(Object source, long offset, int writtenByte, int expectedByte) {
		super(source);
		this.offset = offset;
		this.writtenByte = writtenByte;
		this.expectedByte = expectedByte;
	}

	public long getOffset() {
		return offset;
	}

	public int getWrittenByte() {
		return writtenByte;
	}

	public int getExpectedByte() {
		return expectedByte;
	}

	private static String describe(int b) {
		// Negative means end of stream, as read() reports it with -1. Any other value shows as two
		// hex digits, so 10 gives 0x0A.
		return (b < 0) ? "end of stream" : String.format("0x%02X", b);
	}

	@Override
	public String toString() {
		return "Stream differs at offset " + offset + ": written " + describe(writtenByte)
			+ ", expected " + describe(expectedByte);
	}

}
