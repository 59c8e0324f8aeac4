/*
 * Models pop, either built directly with opcode 0x57 or read from method code at an offset.
 */
package org.lv.lego.java.jvm.instructions.stack;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

public class Pop extends JVMInstruction {
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public Pop() {
		super(0x57);
	}


	public Pop(byte[] methodCode, int offset, ClassFile constantPool) {
		super(methodCode, offset, constantPool);
		
		// Checks that the decoded opcode is 0x57.
		assertOpcodeIs(0x57);
	}

}
