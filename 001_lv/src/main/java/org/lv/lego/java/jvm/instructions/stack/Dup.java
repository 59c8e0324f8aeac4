/*
 * Models dup, either built directly with opcode 0x59 or read from method code at an offset.
 */
package org.lv.lego.java.jvm.instructions.stack;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

public class Dup extends JVMInstruction {
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public Dup() {
		super(0x59);
	}


	public Dup(byte[] methodCode, int offset, ClassFile constantPool) {
		super(methodCode, offset, constantPool);
		
		// Checks that the decoded opcode is 0x59.
		assertOpcodeIs(0x59);
	}

}
