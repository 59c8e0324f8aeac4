/*
 * Models the lload instruction, either built with opcode 0x16 or read from method code bytes at an
 * offset.
 */
package org.lv.lego.java.jvm.instructions.loadstore.load;

import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;

public class LLoad extends LocalVariableAccessor {
	/* ******************************************************
	 * CONSTANTS
	 * ******************************************************
	 */
	private static final int THIS_INSTRUCTION = 0x16;

	
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */

	public LLoad() {
		super(THIS_INSTRUCTION);
	}


	public LLoad(byte[] methodCode, int offset, boolean wide) {
		super(methodCode, offset, wide);
		// Accepts 0x16 and the compact forms 0x1e to 0x21, so one class covers every lload
		// variant.
		assertOpcodeIsAnyOf(THIS_INSTRUCTION, 0x1e, 0x1f, 0x20, 0x21); 
	}
	
	
	/**
	 * A long fills two local variable slots, so this load reports itself as a double-word
	 * accessor.
	 */
	@Override
	public boolean isDoubleWordAccessor() {
		return true;
	}
}
