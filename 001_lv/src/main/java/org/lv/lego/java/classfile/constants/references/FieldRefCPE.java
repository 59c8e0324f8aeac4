/*
 * Represents a field reference whose two indexes are read and written by RefCPE, with the
 * FIELD_REF tag written first. The field's name, type and type name are resolved on first use from
 * the NameAndType entry the pool holds and then kept in fields. getAssociatedFieldInfo loads the
 * class file of the owning class and climbs parent class files until one declares a field with
 * that name.
 */
package org.lv.lego.java.classfile.constants.references;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.constants.CPEType;
import org.lv.lego.java.classfile.constants.NameAndTypeCPE;
import org.lv.lego.java.classfile.infos.FieldInfo;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.jvm.JVMKit;

public class FieldRefCPE extends RefCPE {

	private static final long serialVersionUID = 0L;

	private String fieldName;
	
	/**
	 * Null means not yet resolved, so a descriptor that maps to null is mapped again on every
	 * call.
	 */
	private Class fieldType;
	
	private String fieldTypeName;
	
	public FieldRefCPE() {
	}

	public FieldRefCPE(final DataInputStream classStream,
			final ConstantPool constantPool) throws IOException {
		super(classStream, constantPool);
	}

	@Override
	public void write(final DataOutputStream out) throws IOException{
		out.writeByte(CPEType.FIELD_REF.ordinal());
		
		super.write(out);
	}

	public String getFieldName() {
		// The first call needs the constant pool given at construction; later calls return the
		// cached name.
		if (fieldName == null) {
			NameAndTypeCPE fieldNameAndTypeCPE = getNameAndTypeCPE();
			fieldName = fieldNameAndTypeCPE.getName();
		}
		return fieldName;
	}

	public Class getFieldType() {
		if (fieldType == null) {
			NameAndTypeCPE fieldNameAndTypeCPE = getNameAndTypeCPE();
			String fieldTypeDescriptor = fieldNameAndTypeCPE.getTypeDescriptor();
			fieldType = JVMKit.mapJVMTypeDescriptorToJavaType(fieldTypeDescriptor);
		}
		return fieldType;
	}

	
	public String getFieldTypeName() {
		if (fieldTypeName == null) {
			NameAndTypeCPE fieldNameAndTypeCPE = getNameAndTypeCPE();
			String fieldTypeDescriptor = fieldNameAndTypeCPE.getTypeDescriptor();
			fieldTypeName = JVMKit.mapJVMTypeDescriptorToJavaTypeName(fieldTypeDescriptor);
		}
		return fieldTypeName;
	}

	
	/**
	 * Resolves the field info of the referenced field:
	 *   0) get declaring class (from its class name)
	 *   1) do lookup in fieldsInfo[] of this class
	 *   2) if not found, parent class is used (if any), go step 1)
	 *   3) finally, use null if still not found
	 * 
	 * @return the matching field info, or null if not found or a class file can't be read
	 */
	public FieldInfo getAssociatedFieldInfo() {
		// Starts from the class named by class_index, which may be a subclass of the class that
		// actually declares the field.
		final String fieldDeclaringClassName = getOwningClassName();
		
		ClassFile classFile;
		
		try {
			classFile = ClassFile.forClass(fieldDeclaringClassName);
		} catch (IOException ioex) {
			ioex.printStackTrace();
			return null;
		}
		
		final String fieldName = getFieldName();
		// Stops when a class declares the name, when there is no parent left, or when a parent
		// fails to load. Matching is by name only; the field type is not compared.
		while (true) {
			FieldInfo fieldInfo = classFile.getFieldInfoFor(fieldName);
			if (fieldInfo != null)
				return fieldInfo;
			
			try {
				classFile = classFile.getParentClassFile();
			} catch (IOException ioex) {
				ioex.printStackTrace();
				return null;
			}
			if (classFile == null)
				return null;
		}
	}

	@Override
	public String toString() {
		final String fieldTypeName = getFieldTypeName();
		final String owningClassName = getOwningClassName();
		final String fieldName = getFieldName();
		// Access scope is not resolved here, so a fixed marker is printed in its place.
		final String fieldAccessSymbol = " <scope?> ";
		return	new StringBuilder("FieldRefCPE[").append(fieldAccessSymbol).append(fieldTypeName)
				.append(" ").append(owningClassName)
				.append(".").append(fieldName)
				.append("]").toString();
	}
	
}
