/*
 * Holds the text of a CONSTANT_Utf8 constant-pool entry, either given directly or read from a
 * class stream, and writes it back preceded by the UTF8 tag byte.
 */
package org.lv.lego.java.classfile.constants.string;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.CPEType;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;

public final class UTF8CPE extends ConstantPoolEntry{

	private String string;

	public UTF8CPE(final String string) {
		this.string = string;
	}
	
	public UTF8CPE(final DataInputStream classStream) throws IOException {
		read(classStream);
	}
	
	
	@Override
	public void read(DataInputStream classStream) throws IOException {
		// readUTF reads a two-byte length followed by that many bytes of modified UTF-8, which is
		// the class-file layout of this entry.
		string = classStream.readUTF();
		
	}
	
	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeByte(CPEType.UTF8.ordinal());
		out.writeUTF(string);
	}
	
	public final String getString() {
		return string;
	}
	
	
	@Override
	public String toString() {
		return new StringBuilder()
			.append("UTF8CPE[\"")
			.append(string)
			.append("\"]").toString();
	}
	
}
