/*
 * Reads and resolves exactly like a method reference; only the tag byte written before the two
 * indexes differs, taken from INTERFACE_METHOD_REF.
 */
package org.lv.lego.java.classfile.constants.references;

import java.io.DataInputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.CPEType;
import org.lv.lego.java.classfile.pool.ConstantPool;

public class InterfaceMethodRefCPE extends MethodRefCPE {

	public InterfaceMethodRefCPE(final DataInputStream classStream,
			final ConstantPool constantPool) throws IOException {
		super(classStream, constantPool);
	}

	@Override
	protected int getConstantPoolEntryType() {
		return CPEType.INTERFACE_METHOD_REF.ordinal();
	}
	
}
