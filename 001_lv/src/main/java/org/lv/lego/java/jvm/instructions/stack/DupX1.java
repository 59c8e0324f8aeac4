/*
 * Models dup_x1, either built directly with opcode 0x5A or read from method code at an offset.
 */
package org.lv.lego.java.jvm.instructions.stack;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

/** dup_x1.
 */
public class DupX1 extends JVMInstruction {
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */

	public DupX1() {
		super(0x5A);
	}


	public DupX1(byte[] methodCode, int offset, ClassFile constantPool) {
		super(methodCode, offset, constantPool);
		// Checks that the decoded opcode is 0x5A.
		assertOpcodeIs(0x5A); 
	}

}
