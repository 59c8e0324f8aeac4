/*
 * Models the fload instruction, either built with opcode 0x17 or read from method code bytes at an
 * offset.
 */
package org.lv.lego.java.jvm.instructions.loadstore.load;

import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;

public class FLoad extends LocalVariableAccessor {
	/* ******************************************************
	 * CONSTANTS
	 * ******************************************************
	 */
	private static final int THIS_INSTRUCTION = 0x17;

	
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public FLoad() {
		super(THIS_INSTRUCTION);
	}


	public FLoad(byte[] methodCode, int offset, boolean wide) {
		super(methodCode, offset, wide);
		// Accepts 0x17 and the compact forms 0x22 to 0x25, so one class covers every fload variant
		// read from code.
		assertOpcodeIsAnyOf(THIS_INSTRUCTION, 0x22, 0x23, 0x24, 0x25); 
	}
}
