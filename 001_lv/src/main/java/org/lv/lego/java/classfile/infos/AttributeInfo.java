/*
 * Stores a class-file attribute generically as its name index, declared length and uninterpreted
 * body bytes, and writes them back in the same order. The name is resolved through the
 * ConstantPool on demand. Subclasses can override writeBody to emit a structured body.
 */
package org.lv.lego.java.classfile.infos;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;

import org.lv.lego.java.classfile.pool.ConstantPool;

public class AttributeInfo implements Serializable {
	private static final long serialVersionUID = 0L;
	
	protected int attributeNameIndex;
	protected int attribute_length;
	protected byte[] info;
	protected ConstantPool constantPool;
	
	/**
	 * Sets only the name index: length stays 0 and info and constantPool stay null.
	 */
	public AttributeInfo(int attributeNameIndex) {
		this.attributeNameIndex = attributeNameIndex;
	}
	
	public AttributeInfo(DataInputStream classStream, ConstantPool constantPool)
			throws IOException {
		attributeNameIndex = (short) classStream.readUnsignedShort();
		attribute_length = classStream.readInt();
		info = readInfo(classStream, attribute_length);
		this.constantPool = constantPool;
	}
	
	private static byte[] readInfo(DataInputStream classStream, int length) throws IOException {
		// readInt is signed, so a declared u4 length above 2147483647 shows up negative; masking
		// to long reports it unsigned, e.g. bytes FF FF FF FE give -2 and are reported as
		// 4294967294.
		if (length < 0) {
			throw new ClassFormatError("Invalid attribute length: " + (length & 0xFFFFFFFFL));
		}
		final int chunkSize = 8192;
		if (length <= chunkSize) {
			final byte[] bytes = new byte[length];
			classStream.readFully(bytes);
			return bytes;
		}
		// Longer bodies are read in 8192-byte chunks, so the buffer grows only as data arrives; a
		// stream that ends early raises EOFException instead of looping.
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
		final byte[] chunk = new byte[chunkSize];
		int remaining = length;
		while (remaining > 0) {
			final int n = classStream.read(chunk, 0, Math.min(chunkSize, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			buffer.write(chunk, 0, n);
			remaining -= n;
		}
		return buffer.toByteArray();
	}
	
	
	public void write(DataOutputStream out) throws IOException {
		out.writeShort(attributeNameIndex);
		// The stored declared length is written, not info.length, so it must match what writeBody
		// emits.
		out.writeInt(attribute_length);
		writeBody(out);
	}
	
	public void writeBody(DataOutputStream out) throws IOException {
		out.write(info);
	}

	public String getAttributeName() {
		return constantPool.getString(attributeNameIndex);
	}
	
	public ConstantPool getConstantPool() {
		return constantPool;
	}
	
	@Override
	public String toString() {
		return new StringBuilder()
			.append("AttributeInfo[")
			.append(getAttributeName())
			.append("]")
			.toString();
	}
}
