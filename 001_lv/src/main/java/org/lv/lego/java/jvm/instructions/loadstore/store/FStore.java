/*
 * Models fstore, built only from method code bytes, an offset and the wide flag, all passed to the
 * superclass.
 */
package org.lv.lego.java.jvm.instructions.loadstore.store;

import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;

public class FStore extends LocalVariableAccessor {
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */

	public FStore(byte[] methodCode, int offset, boolean wide) {
		super(methodCode, offset, wide);
	}
}
