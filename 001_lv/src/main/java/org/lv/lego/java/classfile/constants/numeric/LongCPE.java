package org.lv.lego.java.classfile.constants.numeric;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.CPEType;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;

/**
 * 
 * quote from the JVM specification:
 * 
 *    Integer and floating-point literals are represented in the class
 *    file by the CONSTANT_Integer_info, CONSTANT_Float_info, 
 *    CONSTANT_Long_info and CONSTANT_Double_info structures
 * 
 */
public class LongCPE extends ConstantPoolEntry {
	
	/**
	 * This entry occupies slots n and n+1 in the pool, and the second slot holds a LongSecondCPE.
	 */
	private long longValue;
	
	public LongCPE() {
	}

	public LongCPE(final DataInputStream classStream) throws IOException {
		read(classStream);
	}
	
	@Override
	public void read(final DataInputStream classStream) throws IOException {
		// Reads only the 8-byte payload; the caller must already have consumed the tag byte.
		longValue = classStream.readLong();
	}

	@Override
	public void write(final DataOutputStream out)  throws IOException{
		// The tag byte is the CPEType ordinal, so reordering CPEType changes the output.
		out.writeByte(CPEType.LONG.ordinal());
		
		out.writeLong(longValue);
	}

	public long getLong() {
		return longValue;
	}
	
	@Override
	public String toString() {
		return	new StringBuilder("LongCPE[").append(longValue)
					.append("]").toString();
	}
	
}
