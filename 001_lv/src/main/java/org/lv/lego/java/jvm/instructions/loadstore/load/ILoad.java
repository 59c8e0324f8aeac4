/*
 * Models the iload instruction, either built with opcode 0x15 or read from method code bytes at an
 * offset.
 */
package org.lv.lego.java.jvm.instructions.loadstore.load;

import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;

public class ILoad extends LocalVariableAccessor {
	/* ******************************************************
	 * CONSTANTS
	 * ******************************************************
	 */
	private static final int THIS_INSTRUCTION = 0x15;

	
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */

	public ILoad() {
		super(THIS_INSTRUCTION);
	}


	public ILoad(byte[] methodCode, int offset, boolean wide) {
		super(methodCode, offset, wide);
		// Accepts 0x15 and the compact forms 0x1a to 0x1d, so one class covers every iload variant
		// read from code.
		assertOpcodeIsAnyOf(THIS_INSTRUCTION, 0x1a, 0x1b, 0x1c, 0x1d); 
	}

}
