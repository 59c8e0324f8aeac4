/*
 * Models the aload instruction, either built directly with opcode 0x19 or read from method code
 * bytes at an offset.
 */
package org.lv.lego.java.jvm.instructions.loadstore.load;

import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;

public class ALoad extends LocalVariableAccessor {
	/* ******************************************************
	 * CONSTANTS
	 * ******************************************************
	 */
	private static final int THIS_INSTRUCTION = 0x19;

	
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public ALoad() {
		super(THIS_INSTRUCTION);
	}


	public ALoad(byte[] methodCode, int offset, boolean wide) {
		super(methodCode, offset, wide);
		// Accepts 0x19 and the compact forms 0x2a to 0x2d, so one class covers every aload variant
		// read from code.
		assertOpcodeIsAnyOf(THIS_INSTRUCTION, 0x2a, 0x2b, 0x2c, 0x2d); 
	}
}
