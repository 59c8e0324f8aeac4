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
 *   Floating-point literals are represented in the class
 *   file by the CONSTANT_Float_info, CONSTANT_Double_info (§4.4.4), and CONSTANT_String_info
 *   structures. 
 *   
 *   All eight-byte constants take up two entries in the constant_pool table of the class file. 
 *   If a CONSTANT_Long_info or CONSTANT_Double_info structure is the item in the constant_pool
 *   table at index n, then the next usable item in the pool 
 *   is located at index n+2. 
 *   The constant_pool index n+1 must be valid but is considered unusable.
 *
 */
public class DoubleCPE extends ConstantPoolEntry {
	
	/**
	 * Only the 8-byte payload is held here. write() emits the tag byte, but read() never consumes
	 * one.
	 */
	private double doubleValue;
	
	public DoubleCPE() {
	}

	public DoubleCPE(final DataInputStream classStream) throws IOException {
		read(classStream);
	}
	
	/**
	 * Reads just the big-endian IEEE 754 payload, so the caller must already have consumed the tag
	 * byte.
	 */
	@Override
	public void read(final DataInputStream classStream) throws IOException {
		doubleValue = classStream.readDouble();
	}

	@Override
	public void write(final DataOutputStream out) throws IOException{
		// The tag byte is the CPEType ordinal, so the order of the CPEType constants fixes the
		// byte written.
		out.writeByte(CPEType.DOUBLE.ordinal());
		
		out.writeDouble(doubleValue);
	}

	public double getDouble() {
		return doubleValue;
	}
	
	@Override
	public String toString() {
		return	new StringBuilder("DoubleCPE[").append(doubleValue)
					.append("]").toString();
	}
	
}
