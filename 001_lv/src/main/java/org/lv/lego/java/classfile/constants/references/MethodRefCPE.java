package org.lv.lego.java.classfile.constants.references;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import org.lv.lego.java.classfile.constants.CPEType;
import org.lv.lego.java.classfile.constants.ClassCPE;
import org.lv.lego.java.classfile.constants.NameAndTypeCPE;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.jvm.JVMKit;
import org.lv.lego.java.jvm.JVMMethodSignature;
import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.MethodKit;

/**
 * <p>
 * CONSTANT_Methodref_info {
 *   u1 tag;
 *   u2 class_index;
 *   u2 name_and_type_index;
 *  }
 * </p>
 * 
 * <p>
 * class_index: 
 *  Can be either a class type or an interface type.
 *  For a field reference, class_index must be a class type for example.
 *  
 * </p>
 */
public class MethodRefCPE extends RefCPE {
	
	// lazily resolved names
	private String methodName;
	/**
	 * Unlike the transient fields below, cached names survive serialization. Transient ones are
	 * null afterwards and are recomputed on demand.
	 */
	private String returnTypeName;
	
	private transient MethodSignature methodSignature;
	private transient JVMMethodSignature jvmMethodSignature;

	private transient Class returnType;
	private transient Class[] argumentTypes;
	
	public MethodRefCPE() {
	}

	public MethodRefCPE(final int class_index,
	                    final int name_and_type_index,
	                    final ConstantPool constantPool) {
		super(class_index, name_and_type_index, constantPool);
	}

	public MethodRefCPE(final DataInputStream classStream,
			final ConstantPool constantPool) throws IOException {
		super(classStream, constantPool);
	}

	@Override
	public void write(final DataOutputStream out) throws IOException {
		final int constantPoolEntryType = getConstantPoolEntryType();
		// The tag comes from an overridable hook so InterfaceMethodRefCPE can reuse this write
		// path. The index bytes follow via RefCPE.write().
		out.writeByte(constantPoolEntryType);
		
		super.write(out);
	}

	protected int getConstantPoolEntryType() {
		return CPEType.METHOD_REF.ordinal();
	}

	public String getMethodName() {
		if (methodName == null) {
			// Cached after the first lookup; a null name is looked up again on each call.
			NameAndTypeCPE nameAndTypeCPE = constantPool.getNameAndTypeCPE(name_and_type_index);
			methodName = nameAndTypeCPE.getName();
		}
		return methodName;
	}
	
	/**
	 * try best to return an identified Java class
	 * @return the Java class named by this method ref, or null if it can't be resolved
	 */
	public Class getTargetType() {
		final String typeName = getTargetTypeName();
		// Returns null if the class can't be resolved, and getMethod() turns that null into an
		// IllegalStateException.
		final Class type = JavaKit.classForName(typeName);
		return type;
	}

	/**
	 * get the class referred by this method ref
	 * @return class name or null if it can't be found
	 */
	public String getTargetTypeName() {
		// Returns null when the pool has no class entry at class_index.
		// RefCPE.getDeclaringClassName() has no such check.
		ClassCPE classCPE = constantPool.getClassCPE(class_index);
		final String className;
		if (classCPE != null) {
			className = classCPE.getTypeName();
		} else {
			className = null;
		}
		return className;
	}
	
	/**
	 * get argument types for the method referred by this MethodRefCPE
	 */
	public Class[] getArgumentTypes() {
		// The cached array itself is returned, so a caller that modifies it changes what later
		// calls and getMethod() see.
		if (argumentTypes != null)
			return argumentTypes;
		
		NameAndTypeCPE nameAndTypeCPE = constantPool.getNameAndTypeCPE(name_and_type_index);
		final String methodDescriptor = nameAndTypeCPE.getTypeDescriptor();
		
		final String jvmArgsDescriptor = JVMKit.extractArgListDescriptor(methodDescriptor);
		argumentTypes = JVMKit.mapJVMArgsDescriptorToClassArray(jvmArgsDescriptor);
		
		assert argumentTypes != null;
		
		return argumentTypes;
	}
	
	/**
	 * get Java argument type names for the method referred by this MethodRefCPE
	 */
	public List<String> getArgumentTypeNames() {
		// Not cached; each call re-parses the descriptor.
		NameAndTypeCPE nameAndTypeCPE = constantPool.getNameAndTypeCPE(name_and_type_index);
		final String methodDescriptor = nameAndTypeCPE.getTypeDescriptor();
		
		final String jvmArgsDescriptor = JVMKit.extractArgListDescriptor(methodDescriptor);
		List<String> argTypeNames = JVMKit.mapJVMArgsDescriptorToJavaTypeNames(jvmArgsDescriptor);
		return argTypeNames;
	}

	/**
	 * how many arguments listed in the method signature
	 */
	public int getNumberOfArguments() {
		// Counts the parsed names on every call. For example, (IJLjava/lang/String;)V gives 3 if
		// each parameter maps to one name.
		List<String> argumentTypeNames = getArgumentTypeNames();
		return argumentTypeNames.size();
	}

	/**
	 * get return class type for the method referred by this MethodRefCPE
	 */
	public Class getReturnType() {
		// A null field means unresolved, so a descriptor that maps to null is resolved again on
		// every call.
		if (returnType != null)
			return returnType;
		
		NameAndTypeCPE nameAndTypeCPE = constantPool.getNameAndTypeCPE(name_and_type_index);
		final String methodDescriptor = nameAndTypeCPE.getTypeDescriptor();
		
		final String jvmReturnTypeDescriptor = JVMKit.extractReturnTypeDescriptor(methodDescriptor);
		returnType = JVMKit.mapJVMTypeDescriptorToJavaType(jvmReturnTypeDescriptor);
		return returnType;
	}

	/**
	 * get return type name for the method referred by this MethodRefCPE
	 */
	public String getReturnTypeName() {
		if (returnTypeName != null)
			return returnTypeName;
		
		NameAndTypeCPE nameAndTypeCPE = constantPool.getNameAndTypeCPE(name_and_type_index);
		final String methodDescriptor = nameAndTypeCPE.getTypeDescriptor();
		
		final String jvmReturnTypeDescriptor = JVMKit.extractReturnTypeDescriptor(methodDescriptor);
		returnTypeName = JVMKit.mapJVMTypeDescriptorToJavaTypeName(jvmReturnTypeDescriptor);
		return returnTypeName;
	}

	/**
	 * semantic requirement for MethodRefCPE
	 *  - for a method ref: a class must match with a class entry in the same constant pool
	 *  to make sense.
	 *  - for a method ref: there must be a method with the method signature represented by 
	 *  this MethodRefCPE entry
	 * 
	 * The method is looked up in the target class and then its super classes;
	 * private methods of super classes are skipped.
	 * Returns null for constructors and static initializers.
	 */
	public Method getMethod() {
		// The class must be resolvable even for <init> and <clinit>, because this check runs
		// before the special-name test.
		Class targetClass = getTargetType();
		if (targetClass == null)
			throw new IllegalStateException(this + "MethodRefCPE.getMethod(): can't find target class for method ref!");

		final String methodName = getMethodName();
		// getDeclaredMethod matches parameter classes exactly, so these must be the resolved
		// descriptor types.
		final Class[] argTypes = getArgumentTypes();
		
		// special methods such as <init> and <clinit> are not handled
		if (methodName.charAt(0) == '<')
			return null;
		
		int levelsAboveCurrentClass = 0;
		Method method = null;

		while (true) {
			try {
				method = targetClass.getDeclaredMethod(methodName, argTypes);
				// In the referenced class itself any declared method counts, private ones
				// included. In superclasses private methods are skipped, since they are not
				// inherited.
				if (levelsAboveCurrentClass == 0)
					break;
				if (! MethodKit.isPrivateMethod(method))
					break;
			} catch (NoSuchMethodException e) { // skip
			}
			
			// A NoSuchMethodException also lands here and moves the search up one level.
			levelsAboveCurrentClass++;

			// if not found, continue looking up in super class
			// until there is none left
			targetClass = targetClass.getSuperclass();
			if (targetClass == null)
				break;
		}

		// With assertions disabled this check is skipped, and null is returned when no class in
		// the chain declares the method.
		assert method != null : "MethodRefCPE refers to a method that is nowhere to be found in actual class(es)";

		return method;
	}
	
	/** Return a MethodSignature instance from JVM signature */
	public MethodSignature getMethodSignature() {
		if (methodSignature == null) {
			// Built from resolved Class objects, so the return and argument types must resolve.
			// The result is cached in a transient field.
			methodSignature = new MethodSignature(getMethodName(), getReturnType(), getArgumentTypes());
		}
		return methodSignature;
	}
	
	/** Return a JVMMethodSignature instance */
	public JVMMethodSignature getJvmMethodSignature() {
		if (jvmMethodSignature == null) {
			NameAndTypeCPE nameAndTypeCPE = constantPool.getNameAndTypeCPE(name_and_type_index);
			// Uses the raw descriptor string as it stands, without mapping types to classes.
			final String methodTypeDescriptor = nameAndTypeCPE.getTypeDescriptor();
			jvmMethodSignature = new JVMMethodSignature(getMethodName(), methodTypeDescriptor);
		}
		return jvmMethodSignature;
	}
	
	@Override
	public String toString() {
		// getTargetTypeName() tolerates a missing class entry, so the output shows null in that
		// case.
		StringBuffer sb = new StringBuffer();
		String thisClassName = JavaKit.shortClassName(this.getClass());
		sb.append(thisClassName).append("[");
		sb.append(getTargetTypeName()).append(", ");
		NameAndTypeCPE nameAndTypeCPE = constantPool.getNameAndTypeCPE(name_and_type_index);
		sb.append(nameAndTypeCPE);
		sb.append(" ]");
		return sb.toString();
	}
	
}
