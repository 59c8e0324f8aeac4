/*
 * Holds a four-byte float constant: read consumes only the value, so the caller must already have
 * taken the tag byte, while write emits the tag and then the value, and the value is also exposed
 * as a boxed Float typed float.class.
 */
package org.lv.lego.java.classfile.constants.numeric;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.AbstractValueCPE;
import org.lv.lego.java.classfile.constants.CPEType;

public class FloatCPE extends AbstractValueCPE {

	private float floatValue;
	
	public FloatCPE() {
	}

	/**
	 * Reads at once, so the stream must sit just past this entry's tag byte.
	 */
	public FloatCPE(final DataInputStream classStream) throws IOException {
		read(classStream);
	}
	
	@Override
	public void read(final DataInputStream classStream) throws IOException {
		floatValue = classStream.readFloat();
	}
	
	@Override
	public void write(final DataOutputStream out) throws IOException {
		// The tag is the enum ordinal, so the order of CPEType constants must match the class-file
		// tag numbers.
		out.writeByte(CPEType.FLOAT.ordinal());
		
		out.writeFloat(floatValue);
	}


	public float getFloat() {
		return floatValue;
	}
	
	@Override
	public String toString() {
		return	new StringBuilder("FloatCPE[").append(floatValue)
					.append("]").toString();
	}

	/**
	 * represent the Java target type of the wrapped value  
	 */
	@Override
	public Class getType() {
		return float.class;
	}
	
	@Override
	public Object getValue() {
		Float wrapperValue = new Float(floatValue);
		return wrapperValue;
	}
	
}
