/*
 * Parses one field_info structure of a class file (access flags, name and descriptor indices,
 * attributes) and writes it back in the same layout. A ConstantValue attribute is parsed into a
 * ConstantValueAttribute and kept for getLongConstant; every other attribute is kept as raw
 * AttributeInfo. Names and descriptors are resolved through the shared ConstantPool, and the
 * field's name, Class type, declaring Class, reflected Field and matching FieldRefCPE are each
 * looked up once and cached. Type and reflection lookups load classes by name, so the declaring
 * class and field types must be loadable.
 */
package org.lv.lego.java.classfile.infos;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.lv.lego.java.classfile.attributes.ConstantValueAttribute;
import org.lv.lego.java.classfile.constants.references.FieldRefCPE;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;
import org.lv.lego.java.classfile.predicates.field.FieldInfoPredicate;
import org.lv.lego.java.jvm.JVMKit;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ParamKit;

public final class FieldInfo implements Serializable{
	private static final long serialVersionUID = 0L;
	private static final String SERIAL_VERSION_UID_FIELD_NAME = "serialVersionUID";
	
	private int access_flags;
	private int name_index;
	private int descriptor_index;
	private int attributes_count;
	private AttributeInfo[] attributes;
	
	/*
	 * Several of the following fields are lazily
	 * computed and cached for performance.
	 */
	private ConstantPool constantPool;
	private String fieldName;
	private Class<?> fieldType;
	private Class<?> declaringClass;
	private String declaringClassName;
	private java.lang.reflect.Field reflectedField;
	private ConstantValueAttribute constantValueAttribute;
	
	private FieldRefCPE fieldRefCPE;
	/**
	 * Kept separate from fieldRefCPE so that a search which found nothing is also remembered and
	 * the pool is not rescanned.
	 */
	private boolean searchedFieldRefCPE;


	public FieldInfo(final DataInputStream classStream, final BufferedInputStream bufferedClassStream, final ConstantPool constantPool, final String declaringClassName) throws IOException {
		// The declaring class name is checked for null here because areEquivalent,
		// getDeclaringClass and the reflection error message all use it.
		this.declaringClassName = ParamKit.checkNonNull(declaringClassName, "declaringClassName");
		this.constantPool = constantPool;
		access_flags = classStream.readUnsignedShort();
		name_index = classStream.readUnsignedShort();
		descriptor_index = classStream.readUnsignedShort();
		readFieldAttributes(classStream, bufferedClassStream, constantPool);
	}

	private void readFieldAttributes(
		final DataInputStream classStream,
		final BufferedInputStream bufferedClassStream,
		final ConstantPool constantPool)
			throws IOException {
		attributes_count = classStream.readUnsignedShort();
		attributes = new AttributeInfo[attributes_count];
		for (int i = 0; i < attributes_count; i++) {
			AttributeInfo attribute;
			// Peeks at the two-byte name index and rewinds, so the chosen attribute constructor
			// can read its full header itself; this works only when classStream reads straight
			// from bufferedClassStream.
			bufferedClassStream.mark(2);
			final int attribute_name_index = classStream.readUnsignedShort();
			bufferedClassStream.reset();
			final String attributeName = constantPool.getString(attribute_name_index);
			// If several ConstantValue attributes appear, constantValueAttribute keeps the last
			// one, but all of them stay in attributes for write.
			if (attributeName.equals("ConstantValue")) {
				constantValueAttribute = new ConstantValueAttribute(classStream, constantPool);
				attribute = constantValueAttribute;
			} else {
				attribute = new AttributeInfo(classStream, constantPool);
			}
			attributes[i] = attribute;
		}
	}
	
	
	public void write(DataOutputStream out) throws IOException {
		out.writeShort(access_flags);
		out.writeShort(name_index);
		out.writeShort(descriptor_index);
		out.writeShort(attributes_count);
		for (int i = 0; i < attributes_count; i++) {
			attributes[i].write(out);
		}
	}
	
	public ConstantValueAttribute getConstantValueAttribute() {
		return constantValueAttribute;
	}
	
	/**
	 * If this field has a ConstantValue attribute with long value, return that value.
	 * 
	 * @throws IllegalArgumentException 
	 * 			if this field has no such constant. 
	 */
	public long getLongConstant() {
		final ConstantValueAttribute constantValueAttribute = getConstantValueAttribute();
		// getConstantClass must be the primitive long type; a boxed Long class or any other
		// constant type is rejected.
		if (constantValueAttribute == null || constantValueAttribute.getConstantClass() != Long.TYPE) {
			throw new IllegalArgumentException(this + " doesn't stand for a long constant.");
		}
		return constantValueAttribute.getLong();
	}
	
	public String getFieldName() {
		if (fieldName == null) {
			fieldName = constantPool.getString(name_index);
		}
		return fieldName;
	}	
	
	public String getFieldDescriptor() {
		return constantPool.getString(descriptor_index);
	}
	
	public String getFieldTypeName() {
		final String fieldDescriptor = constantPool.getString(descriptor_index);
		return JVMKit.mapJVMTypeDescriptorToJavaTypeName(fieldDescriptor);
	}
	
	public Class<?> getFieldType() {
		// The cache holds only once classForName returns non-null; a null result is looked up
		// again on the next call.
		if (fieldType == null) {
			final String typeName = getFieldTypeName();
			fieldType = JavaKit.classForName(typeName);
		}
		return fieldType;
	}
	
	public Class<?> getDeclaringClass() {
		if (declaringClass == null) {
			declaringClass = JavaKit.classForName(declaringClassName);
		}
		return declaringClass;
	}
	
	public String getDeclaringClassName() {
		return declaringClassName;
	}
	
	public Field getReflectedField() {
		if (reflectedField == null) {
			final String fieldName = getFieldName();
			try {
				// getDeclaredField finds fields of any access, but only those declared by this
				// class, not inherited ones.
				reflectedField = getDeclaringClass().getDeclaredField(fieldName);
			} catch (NoSuchFieldException nsfe) {
				throw new IllegalStateException("Field " + fieldName + " not found in " + declaringClassName, nsfe);
			}
		}
		return reflectedField;
	}
	
	
	public FieldRefCPE getFieldRefCPE() {
		
		// Only the first call scans the pool; the first FieldRefCPE equivalent to this field wins,
		// and later calls return it, or null if none matched.
		if (searchedFieldRefCPE) {
			return fieldRefCPE;
		}
		
		searchedFieldRefCPE = true;
		
		for (final ConstantPoolEntry constantPoolEntry : constantPool) {
			
			if (!(constantPoolEntry instanceof FieldRefCPE)) {
				continue;
			}
			
			final FieldRefCPE someFieldRefCPE = (FieldRefCPE) constantPoolEntry;
			final boolean referenceRefersToUs = areEquivalent(this, someFieldRefCPE);
			if (referenceRefersToUs) {
				fieldRefCPE = someFieldRefCPE;
				break;
			}

		}
		
		return fieldRefCPE;
	}

	public static boolean areEquivalent(final FieldInfo fieldInfo, final FieldRefCPE fieldRefCPE) {
		
		final String fieldInfoFieldName = fieldInfo.getFieldName();
		final String fieldRefFieldName = fieldRefCPE.getFieldName();
		// The name and declaring-class checks come first because they are plain string compares,
		// while the type check resolves both types to Class objects.
		final boolean fieldsHaveSameNames = fieldInfoFieldName.equals(fieldRefFieldName);
		if (!fieldsHaveSameNames) {
			return false;
		}
		
		final String fieldInfoDeclaringClassName = fieldInfo.getDeclaringClassName();
		final String fieldRefDeclaringClassName = fieldRefCPE.getDeclaringClassName();
		final boolean fieldsAreFromSameDeclaringClass = fieldInfoDeclaringClassName.equals(fieldRefDeclaringClassName);
		if (!fieldsAreFromSameDeclaringClass) {
			return false;
		}
		
		final Class<?> fieldInfoFieldType = fieldInfo.getFieldType();
		final Class fieldRefFieldType = fieldRefCPE.getFieldType();
		// Comparing resolved Class objects means both descriptors must name the same loadable
		// type; an int field against a long reference fails here.
		final boolean fieldsHaveSameType = fieldInfoFieldType.equals(fieldRefFieldType);
		if (!fieldsHaveSameType) {
			return false;
		}
		
		return true;
		
	}
	
	/**
	 * Returns field modifiers as an integer. 
	 * Should be used with java.lang.reflect.Modifier.
	 */
	public int getFieldModifiers() {
		return access_flags;
	}
	
	public boolean isConstant() {
		// All three flags are required, so a private static final field is not treated as a
		// constant.
		if (isPublic() && isFinal() && isStatic()) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isPublic() {
		return Modifier.isPublic(access_flags);
	}
	
	public boolean isProtected() {
		return Modifier.isProtected(access_flags);
	}
	
	public boolean isPackageScope() {
		// public | private | protected
		final int packageMask = 7;
		// Mask 7 covers ACC_PUBLIC 0x1, ACC_PRIVATE 0x2 and ACC_PROTECTED 0x4: flags 0x0018
		// (static final) give 0 and so count as package scope, while 0x0019 gives 1.
		if ((access_flags & packageMask) == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isPrivate() {
		return Modifier.isPrivate(access_flags);
	}
	
	public boolean isFinal() {
		return Modifier.isFinal(access_flags);
	}
	
	public boolean isStatic() {
		return Modifier.isStatic(access_flags);
	}
	
	public boolean isTransient() {
		return Modifier.isTransient(access_flags);
	}
	
	public boolean isInstance() {
		return !isStatic();
	}
	
	public boolean isPrimitiveType() {
		final String fieldTypeDescriptor = getFieldDescriptor();
		// Only the first descriptor character decides, so an array descriptor such as "[I" is
		// judged by '[' and not by its element type.
		final char firstChar = fieldTypeDescriptor.charAt(0);
		return JVMKit.isPrimitiveTypeChar(firstChar);
	}
	
	public boolean isReferenceType() {
		return !isPrimitiveType();
	}
	

	
	public boolean isSerialVersionUIDField() {
		// Requires static, the primitive long type and the exact name serialVersionUID; the final
		// flag and access flags are not checked.
		if (isInstance()) {
			return false;
		}
		if (!getFieldType().equals(java.lang.Long.TYPE)) {
			return false;
		}
		if (!getFieldName().equals(SERIAL_VERSION_UID_FIELD_NAME)) {
			return false;
		}
		return true;
	}
	
	
	public boolean matches(FieldInfoPredicate fieldInfoPredicate) {
		return fieldInfoPredicate.matches(this);
	}
	
	public String asText() {
		final StringBuilder sb = new StringBuilder();
		// Modifier.toString spells out the flag bits, e.g. 0x0019 gives "public static final", and
		// the type name and field name follow.
		sb.append(java.lang.reflect.Modifier.toString(access_flags));
		sb.append(' ');
		sb.append(getFieldTypeName());
		sb.append(' ');
		sb.append(getFieldName());
		return sb.toString();
	}

	@Override
	public int hashCode() {
		// Hash and equality use only the flag bits and the name and descriptor indices, not the
		// resolved strings, so they compare fields meaningfully only within the same constant
		// pool.
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + access_flags;
		result = PRIME * result + descriptor_index;
		result = PRIME * result + name_index;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Agrees with hashCode: the same three values are compared, and the declaring class and
		// attributes are ignored.
		final FieldInfo other = (FieldInfo) obj;
		if (access_flags != other.access_flags)
			return false;
		if (descriptor_index != other.descriptor_index)
			return false;
		if (name_index != other.name_index)
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("FieldInfo[");
		sb.append(asText());
		sb.append(']');
		return sb.toString();
	}
}
