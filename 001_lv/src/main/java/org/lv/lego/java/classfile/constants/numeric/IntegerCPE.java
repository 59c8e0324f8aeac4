/*
 * Holds a four-byte int constant, built either from a value or from a stream that sits just past
 * the tag byte; write emits the INTEGER tag and then the big-endian int.
 */
package org.lv.lego.java.classfile.constants.numeric;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.AbstractValueCPE;
import org.lv.lego.java.classfile.constants.CPEType;

public class IntegerCPE extends AbstractValueCPE {

	private int intValue;

	/**
	 * Builds an entry in memory with no stream, for writing out later.
	 */
	public IntegerCPE(int intValue) {
		this.intValue = intValue;
	}

	public IntegerCPE(final DataInputStream classStream) throws IOException {
		read(classStream);
	}
	
	@Override
	public void read(final DataInputStream classStream) throws IOException {
		intValue = classStream.readInt();
	}

	@Override
	public void write(final DataOutputStream out) throws IOException {
		// The ordinal doubles as the tag byte, so CPEType order must follow the tag numbering.
		out.writeByte(CPEType.INTEGER.ordinal());
		out.writeInt(intValue);
	}

	public int getInteger() {
		return intValue;
	}

	@Override
	public Class getType() {
		return int.class;
	}

	@Override
	public Object getValue() {
		Integer integerValue = new Integer(intValue);
		return integerValue;
	}

	@Override
	public String toString() {
		return	new StringBuilder("IntegerCPE[").append(intValue)
				.append("]").toString();
	}
	
}
