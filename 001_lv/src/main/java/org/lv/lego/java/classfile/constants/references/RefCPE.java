/*
 * Serves as the base for reference entries: it holds a class index and a name-and-type index plus
 * the pool they point into, reads and writes them as two u2 values, and resolves them on request.
 * Subclasses write their own tag byte and then call write here. Equality and hashing use only the
 * two indexes and the runtime class.
 */
package org.lv.lego.java.classfile.constants.references;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.ClassCPE;
import org.lv.lego.java.classfile.constants.NameAndTypeCPE;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;
import org.lv.lego.java.util.ParamKit;

/**
 * <p>
 * The abstract base class for different RefCPEs (MethodRefCPE, FieldRefCPE, etc.)
 * </p>
 * 
 */
public abstract class RefCPE extends ConstantPoolEntry {

	private static final long serialVersionUID = 0L;

	//  JVM spec 4.4.2 The CONSTANT_Fieldref_info, CONSTANT_Methodref_info, 
	//                 and CONSTANT_InterfaceMethodref_info Structures
	// 
	//  both indexes refer to entries in the ConstantPool
	protected int class_index;
	protected int name_and_type_index;
	
	/**
	 * Every lookup resolves an index against this pool; the no-arg constructor leaves it null.
	 */
	protected ConstantPool constantPool;
	
	public RefCPE() {
	}

	public RefCPE(final int class_index,
	              final int name_and_type_index,
	              final ConstantPool constantPool) {
		// Both indexes are stored as u2, so values outside 0..0xffff are rejected here rather than
		// truncated later by writeShort.
		this.class_index = ParamKit.checkWithinRange(class_index, "class_index", 0, 0xffff);
		this.name_and_type_index = ParamKit.checkWithinRange(name_and_type_index, "name_and_type_index", 0, 0xffff);
		this.constantPool = ParamKit.checkNonNull(constantPool, "constantPool");
	}

	public RefCPE(final DataInputStream classStream,
			final ConstantPool constantPool) throws IOException {
		// The pool is set before read runs, so the entry can resolve its indexes as soon as it is
		// constructed.
		this.constantPool = ParamKit.checkNonNull(constantPool, "constantPool");
		read(classStream);
	}

	@Override
	public void read(final DataInputStream classStream) throws IOException {
		// Read consumes exactly four bytes; readUnsignedShort can only yield 0..65535, so the
		// checks below always pass.
		class_index = classStream.readUnsignedShort();
		name_and_type_index = classStream.readUnsignedShort();
		
		// sanity check
		ParamKit.checkWithinRange(class_index, "class_index", 0, 0xffff);
		ParamKit.checkWithinRange(name_and_type_index, "name_and_type_index", 0, 0xffff);
	}

	@Override
	public void write(final DataOutputStream out) throws IOException {
		// writeShort emits the low 16 bits big-endian; for example an index of 300 is written as
		// 0x01 0x2C.
		out.writeShort(class_index);
		out.writeShort(name_and_type_index);
	}

	public int getClassCPEIndex() {
		return class_index;
	}
	
	public int getNameAndTypeCPEIndex() {
		return name_and_type_index;
	}
	
	public NameAndTypeCPE getNameAndTypeCPE() {
		return constantPool.getNameAndTypeCPE(name_and_type_index);
	}

	/**
	 * get Java type as declaring class type of this RefCPE
	 */
	public Class getDeclaringClass() {
		ClassCPE classCPE = constantPool.getClassCPE(class_index);
		return classCPE.getType();
	}

	public String getDeclaringClassName() {
		ClassCPE classCPE = constantPool.getClassCPE(class_index);
		return classCPE.getTypeName();
	}

	/**
	 * Returns the same name as getDeclaringClassName.
	 */
	public String getOwningClassName() {
		ClassCPE classCPE = constantPool.getClassCPE(class_index);
		String className = classCPE.getTypeName();
		return className;
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		// Example: indexes 3 and 7 give 31*1+3 = 34, then 31*34+7 = 1061.
		result = PRIME * result + class_index;
		result = PRIME * result + name_and_type_index;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// A field ref and a method ref with the same indexes are unequal; the pool is not
		// compared, so entries from different pools with equal indexes are equal.
		if (getClass() != obj.getClass())
			return false;
		RefCPE other = (RefCPE) obj;
		if (class_index != other.class_index)
			return false;
		if (name_and_type_index != other.name_and_type_index)
			return false;
		return true;
	}
	
}
