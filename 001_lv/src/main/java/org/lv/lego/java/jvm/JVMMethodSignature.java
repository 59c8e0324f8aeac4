/*
 * Represents a method as a name plus a JVM descriptor such as "(IZ)V", checking the descriptor's
 * shape and parsing its return type at construction. Argument types are derived lazily through
 * JVMKit, either as Class objects for reflective constructor lookup or as JVMTypeDescriptor
 * objects for counting argument words. Equality and hashing use only the name and the descriptor,
 * so each ready-made constant equals any signature built from the same string.
 */
package org.lv.lego.java.jvm;

import java.lang.reflect.Constructor;
import java.util.List;

import org.lv.lego.java.util.ParamKit;

/**
 * A JVM-style method signature: method name followed by the arguments and return type descriptor.
 */
public class JVMMethodSignature {
	/**
	 * Each is built from one combined string, which the one-argument constructor splits at the
	 * first '('.
	 */
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_OBJECT_EQUALS = new JVMMethodSignature(
			"equals(Ljava/lang/Object;)Z");
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_OBJECT_HASH_CODE = new JVMMethodSignature(
			"hashCode()I");
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_OBJECT_TO_STRING = new JVMMethodSignature(
			"toString()Ljava/lang/String;");
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_OBJECT_CLONE = new JVMMethodSignature(
			"clone()Ljava/lang/Object;");
	
	
	
	
	public static final String CONSTRUCTOR_PREFIX = "<init>";
	
//  <init> constructors
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "()V" );
	
	/**
	 * For example "<init>" + "(IF)V" gives the name "<init>" and the descriptor "(IF)V": an int
	 * and a float argument with a void return.
	 */
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(I)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_INT =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(II)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(IF)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT_INT =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(IFI)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT_BOOLEAN =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(IFZ)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_BOOLEAN =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(IZ)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_BOOLEAN_COLLECTION =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(IZLjava/util/Collection;)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_BOOLEAN =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(Z)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_OBJECT_ARRAY =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "([Ljava/lang/Object;)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(Ljava/util/Collection;)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_COMPARATOR =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(Ljava/util/Comparator;)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_COMPARATOR =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(ILjava/util/Comparator;)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_MAP =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(Ljava/util/Map;)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_NAVIGABLE_MAP =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(Ljava/util/NavigableMap;)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_SORTED_MAP =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(Ljava/util/SortedMap;)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_SORTED_SET =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(Ljava/util/SortedSet;)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_PRIORITY_QUEUE =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(Ljava/util/PriorityQueue;)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_PROPERTIES =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(Ljava/util/Properties;)V" );
	
	public static final JVMMethodSignature JVM_METHOD_SIGNATURE_CONSTRUCTOR_CLASS_ENUM_ARRAY =
			new JVMMethodSignature( CONSTRUCTOR_PREFIX + "(Ljava/lang/Class;[Ljava/lang/Enum;)V" );
	
	
	
	
	/**
	 * Set once in the constructor; methodJVMSignature holds the parenthesised arguments and the
	 * return type without the name, and these two fields alone drive equals, hashCode and
	 * toString.
	 */
	protected String methodName;
	protected String methodJVMSignature;
	
	// Argument classes, resolved lazily from methodJVMSignature.
	private Class[] argumentTypes;
	
	/**
	 * Null until getArgumentJVMTypeDescriptors first parses methodJVMSignature, then reused.
	 */
	private List<JVMTypeDescriptor> argumentJVMTypeDescriptors;
	
	/**
	 * Filled by validSignatureFormat while the constructor runs, from the text after the last ')'.
	 */
	private JVMTypeDescriptor returnType;
	
	/**
	 * "hashCode()I" splits into "hashCode" and "()I"; with no '(' indexOf gives -1 and substring
	 * throws StringIndexOutOfBoundsException.
	 */
	public JVMMethodSignature(final String signature) {
		this(signature.substring(0, signature.indexOf('(')),
				signature.substring(signature.indexOf('(')));
	}

	public JVMMethodSignature(final String methodName, final String argumentsAndReturnTypeSignature) {
		this.methodName = ParamKit.checkNonEmpty(methodName, "methodName");
		this.methodJVMSignature = ParamKit.checkNonEmpty(argumentsAndReturnTypeSignature, "methodJVMSignature");
		// Only the outer shape and the return type are checked here; the argument descriptors are
		// first parsed by the lazy getters.
		if (!validSignatureFormat(argumentsAndReturnTypeSignature)) {
			throw new IllegalArgumentException("Method signature should be JVM-style: " + argumentsAndReturnTypeSignature);
		}
	}

	public String getMethodName() {
		return methodName;
	}

	public String getArgumentsAndReturnTypeSignature() {
		return methodJVMSignature;
	}

	/**
	 * Resolved on the first call, after which the cached array itself is returned, so element
	 * changes by a caller show in later calls.
	 */
	public Class[] getArgumentTypes() {
		if (argumentTypes ==null) {
			argumentTypes = JVMKit.mapJVMArgsDescriptorToClassArray(methodJVMSignature);
		}
		return argumentTypes;
	}
	
	public List<JVMTypeDescriptor> getArgumentJVMTypeDescriptors() {
		if (argumentJVMTypeDescriptors ==null) {
			argumentJVMTypeDescriptors = JVMKit.mapJVMArgsDescriptorToJVMTypeDescriptors(methodJVMSignature);
		}
		return argumentJVMTypeDescriptors;
	}
	
	/**
	 * One word per argument plus one more for each plain long or double:
	 * "(IJLjava/lang/String;D)V" gives 4 + 2 = 6, while "[J" counts once as an array reference.
	 */
	public int getNumberOfWordsForArgSignature() {
		List<JVMTypeDescriptor> argumentDescriptors = getArgumentJVMTypeDescriptors();
		int numArgsInWords = argumentDescriptors.size();
		for (JVMTypeDescriptor argDescriptor : argumentDescriptors) {
			if (argDescriptor.isPrimitiveLongOrDouble()) {
				numArgsInWords++;
			}
		}
		return numArgsInWords;
	}
	
	public JVMTypeDescriptor getReturnType() {
		return returnType;
	}
	
	public boolean isForConstructor() {
		return methodName.startsWith(CONSTRUCTOR_PREFIX);
	}
	
	/**
	 * Needs at least three chars as in "()V", a leading '(' and a last ')' that is not the final
	 * char; for "(I)Ljava/lang/String;" the return part is "Ljava/lang/String;". A malformed
	 * return part makes the JVMTypeDescriptor constructor throw IllegalArgumentException rather
	 * than return false.
	 */
	private boolean validSignatureFormat(String signature) {
		final int signatureLength = signature.length();
		if (signatureLength < 3) {  
			return false;  // "()V" is the shortest possible method signature, 3 chars.
		}
		if (signature.charAt(0) != '(') {
			return false;  // bad JVM arguments part.
		}
		int indexOfClosingParen = signature.lastIndexOf(')');
		if (indexOfClosingParen == -1) {
			return false;  // bad JVM arguments part.
		}
		if (indexOfClosingParen < 1  ||  indexOfClosingParen == signatureLength - 1) {
			return false;  // No return type.
		}
		String returnTypePart = signature.substring(indexOfClosingParen + 1);
		returnType = new JVMTypeDescriptor(returnTypePart);
		return true;
	}
	
	/**
	 * Finds a declared constructor of clazz whose parameter classes come from getArgumentTypes();
	 * NoSuchMethodException or SecurityException is printed and null is returned. The method name
	 * is not consulted.
	 */
	public Constructor getConstructorFor(final Class clazz) {
		try {
			return clazz.getDeclaredConstructor(getArgumentTypes());
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the same two fields as equals; the caches and returnType follow from the descriptor and
	 * are left out.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((methodJVMSignature == null) ? 0 : methodJVMSignature.hashCode());
		result = PRIME * result + ((methodName == null) ? 0 : methodName.hashCode());
		return result;
	}

	/**
	 * The instanceof test lets a subclass instance equal a JVMMethodSignature with the same name
	 * and descriptor.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof JVMMethodSignature))
			return false;
		JVMMethodSignature other = (JVMMethodSignature) obj;
		if (methodJVMSignature == null) {
			if (other.methodJVMSignature != null)
				return false;
		} else if (!methodJVMSignature.equals(other.methodJVMSignature))
			return false;
		if (methodName == null) {
			if (other.methodName != null)
				return false;
		} else if (!methodName.equals(other.methodName))
			return false;
		return true;
	}

	/**
	 * No separator between name and descriptor, giving "JVMMethodSignature[hashCode()I]".
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("JVMMethodSignature[");
		sb.append(methodName);
		sb.append(methodJVMSignature);
		sb.append(']');
		return sb.toString();
	}
	
	/**
	 * Prints the hashCode constant, then true, because an equal signature is built from the same
	 * string.
	 */
	public static void main(final String[] args) {
		System.out.println(JVM_METHOD_SIGNATURE_OBJECT_HASH_CODE);
		System.out.println(JVM_METHOD_SIGNATURE_OBJECT_HASH_CODE.equals(new JVMMethodSignature("hashCode()I")));
	}
}
