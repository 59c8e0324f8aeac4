/*
 * Models the dload instruction, either built with opcode 0x18 or read from method code bytes at an
 * offset.
 */
package org.lv.lego.java.jvm.instructions.loadstore.load;

import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;

public class DLoad extends LocalVariableAccessor {
	/* ******************************************************
	 * CONSTANTS
	 * ******************************************************
	 */
	private static final int THIS_INSTRUCTION = 0x18;

	
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public DLoad() {
		super(THIS_INSTRUCTION);
	}


	public DLoad(byte[] methodCode, int offset, boolean wide) {
		super(methodCode, offset, wide);
		// Accepts 0x18 and the compact forms 0x26 to 0x29, so one class covers every dload
		// variant.
		assertOpcodeIsAnyOf(THIS_INSTRUCTION, 0x26, 0x27, 0x28, 0x29); 
	}
	
	
	/**
	 * A double fills two local variable slots, so this load reports itself as a double-word
	 * accessor.
	 */
	@Override
	public boolean isDoubleWordAccessor() {
		return true;
	}
}
