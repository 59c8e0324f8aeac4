/*
 * Models swap, either built directly with opcode 0x5F or read from method code at an offset.
 */
package org.lv.lego.java.jvm.instructions.stack;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

public class Swap extends JVMInstruction {
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public Swap() {
		super(0x5F);
	}


	public Swap(byte[] methodCode, int offset, ClassFile constantPool) {
		super(methodCode, offset, constantPool);
		
		// Checks that the decoded opcode is 0x5F.
		assertOpcodeIs(0x5F);
	}

}
