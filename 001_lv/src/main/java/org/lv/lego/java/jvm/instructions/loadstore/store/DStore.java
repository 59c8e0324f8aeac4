/*
 * Models dstore, built only from method code bytes, offset and wide flag passed to the superclass.
 */
package org.lv.lego.java.jvm.instructions.loadstore.store;

import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;

public class DStore extends LocalVariableAccessor {
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public DStore(byte[] methodCode, int offset, boolean wide) {
		super(methodCode, offset, wide);
	}
	
	
	/**
	 * A double fills two local variable slots, so this store is a double-word accessor.
	 */
	@Override
	public boolean isDoubleWordAccessor() {
		return true;
	}

}
