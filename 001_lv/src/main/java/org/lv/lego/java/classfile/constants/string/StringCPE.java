/*
 * Models a CONSTANT_String constant-pool entry, which holds only a two-byte index to the entry
 * carrying its text. The text is looked up through the ConstantPool each time getString, getValue
 * or toString asks for it. read consumes just the index, so the tag byte must already have been
 * taken from the stream, while write emits both the tag and the index.
 */
package org.lv.lego.java.classfile.constants.string;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.AbstractValueCPE;
import org.lv.lego.java.classfile.constants.CPEType;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.test.self.SelfTestPrintStream;

public class StringCPE extends AbstractValueCPE {
	
	/**
	 * Unsigned 16-bit pool index of the text entry; readUnsignedShort keeps it in 0..65535.
	 */
	private int string_index;
	private ConstantPool constantPool;

	public StringCPE() {
	}
	
	public StringCPE(final DataInputStream classStream,
			ConstantPool constantPool) throws IOException {
		this.constantPool = constantPool;
		read(classStream);
	}

	@Override
	public void read(DataInputStream classStream) throws IOException {
		string_index = classStream.readUnsignedShort();
	}
	
	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeByte(CPEType.STRING.ordinal());
		// writeShort keeps the low 16 bits, so any index obtained by read round-trips unchanged.
		out.writeShort(string_index);
	}
	
	public String getString() {
		return constantPool.getString(string_index);
	}
	
	
	@Override
	public Class getType() {
		return String.class;
	}
	
	@Override
	public Object getValue() {
		return getString();
	}

	@Override
	public String toString() {
		
		String stringConstantValue;
		
		// The no-argument constructor leaves the pool null, so that case is reported here instead
		// of calling getString, which would need the pool.
		if (constantPool != null) {
			stringConstantValue = getString();
			if (stringConstantValue == null) {
				stringConstantValue = " << UNKNOWN: CPE NOT PARSED YET >> ";
			} else {
				stringConstantValue = new StringBuilder()
					.append('"')
					.append(stringConstantValue)
					.append('"')
					.toString();
			}
		} else {
			stringConstantValue = " << UNKNOWN: NO CONSTANTPOOL >> ";
		}
		
		
		return new StringBuilder()
			.append("StringCPE[")
			.append(stringConstantValue)
			.append("]")
			.toString();
	}
	
	public static void main(String[] args) {
		new StringCPE().z_generateSelfTestReport(new SelfTestPrintStream(StringCPE.class), true);
	}

}
