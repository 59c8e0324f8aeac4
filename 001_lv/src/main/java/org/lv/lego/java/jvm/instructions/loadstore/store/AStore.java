/*
 * Models astore; the no-argument constructor sets opcode 0x3A, while the other hands method code
 * reading to the superclass.
 */
package org.lv.lego.java.jvm.instructions.loadstore.store;

import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;

public class AStore extends LocalVariableAccessor {
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public AStore() {
		super(0x3A);
	}


	public AStore(byte[] methodCode, int offset, boolean wide) {
		super(methodCode, offset, wide);
	}

}
