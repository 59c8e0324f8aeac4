/*
 * Models nop, either built directly with opcode 0x00 or read from method code at an offset.
 */
package org.lv.lego.java.jvm.instructions.special;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

/** This opcode represents an instruction that does nothing.
 */
public class Nop extends JVMInstruction {
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public Nop() {
		super(0x00);
	}


	public Nop(byte[] methodCode, int offset, ClassFile classFile) {
		super(methodCode, offset, classFile);
		// Checks that the decoded opcode is 0x00 before the instruction is used.
		assertOpcodeIs(0x00); 
	}

}
