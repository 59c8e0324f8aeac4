package org.lv.lego.java.jvm.instructions.math;

import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

/** iinc: increments a local int variable by a constant.
 */
public class IInc extends JVMInstruction {
	/* ******************************************************
	 * INSTANCE VARIABLES
	 * ******************************************************
	 */
	/** index into local var table holding an int. */
	private int index;
	/** constant +ve int value up to 255 which is to be added to the int stored at the index. */
	private int constant;

	
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public IInc(byte[] methodCode, int offset, ClassFile classFile) {
		super(methodCode, offset, classFile);
		
		// The operands follow the opcode: byte 1 is the local index and byte 2 the constant.
		// Masking with 0xff reads each one as 0..255 rather than as a signed byte.
		index = (methodCode[offset + 1] & 0xff);
		constant = (methodCode[offset + 2] & 0xff);
	}
	
	
	/* ******************************************************
	 * HELPER METHODS
	 * ******************************************************
	 */
	@Override
	protected void writeArguments(OutputStream out) throws IOException {
		// Written in the order they were read, index then constant. write(int) keeps only the low
		// 8 bits, so each value takes one byte.
		out.write(index);
		out.write(constant);
	}

}
