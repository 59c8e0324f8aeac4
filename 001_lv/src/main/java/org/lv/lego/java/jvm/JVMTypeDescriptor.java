package org.lv.lego.java.jvm;

import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.java.jvm.instructions.flow.returns.AReturn;
import org.lv.lego.java.jvm.instructions.flow.returns.DReturn;
import org.lv.lego.java.jvm.instructions.flow.returns.FReturn;
import org.lv.lego.java.jvm.instructions.flow.returns.IReturn;
import org.lv.lego.java.jvm.instructions.flow.returns.LReturn;
import org.lv.lego.java.jvm.instructions.flow.returns.Return;
import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;
import org.lv.lego.java.jvm.instructions.loadstore.load.ALoad;
import org.lv.lego.java.jvm.instructions.loadstore.load.DLoad;
import org.lv.lego.java.jvm.instructions.loadstore.load.FLoad;
import org.lv.lego.java.jvm.instructions.loadstore.load.ILoad;
import org.lv.lego.java.jvm.instructions.loadstore.load.LLoad;
import org.lv.lego.java.util.ParamKit;

public class JVMTypeDescriptor {
	public static final JVMTypeDescriptor INT_JVM_TYPE_DESCRIPTOR = new JVMTypeDescriptor("I");
	public static final JVMTypeDescriptor FLOAT_JVM_TYPE_DESCRIPTOR = new JVMTypeDescriptor("F");
	public static final JVMTypeDescriptor LONG_JVM_TYPE_DESCRIPTOR = new JVMTypeDescriptor("J");
	public static final JVMTypeDescriptor DOUBLE_JVM_TYPE_DESCRIPTOR = new JVMTypeDescriptor("D");
	
	
	private String typeDescriptor;
	private int arrayDimensions;
	/**
	 * True only for exactly "J" or "D"; "[J" is an array and stays false.
	 */
	private boolean primitiveLongOrDouble;
	/**
	 * Set only for a primitive letter with no '[' prefix, so the letter is charAt(0) whenever it
	 * is true; false for void, arrays and references.
	 */
	private boolean primitiveType;
	private boolean voidReturnType;
	
	public JVMTypeDescriptor(String typeDescriptor) {
		super();
		this.typeDescriptor = ParamKit.checkNonEmpty(typeDescriptor, "typeDescriptor");
		
		validateDescriptorFormat(typeDescriptor);
		
		// Compared by text, since the LONG/DOUBLE constants are still null while they are being built.
		if ("J".equals(typeDescriptor)  ||  "D".equals(typeDescriptor)) {
			primitiveLongOrDouble = true;
		}
	}

	public boolean isPrimitiveLongOrDouble() {
		return primitiveLongOrDouble;
	}

	public int getArrayDimensions() {
		return arrayDimensions;
	}

	public String getTypeDescriptor() {
		return typeDescriptor;
	}
	
	/**
	 * Void gives Return, references and arrays give AReturn, and primitives switch on their
	 * letter, with byte, short, int, boolean and char sharing IReturn: "Z" yields IReturn, "[I"
	 * yields AReturn. A 'V' descriptor sets voidReturnType instead, so VOID never reaches the
	 * switch.
	 */
	public JVMInstruction getReturnInstruction() {
		JVMInstruction returnInstruction;

		if (this.voidReturnType) {
			returnInstruction = new Return();
		} else if (primitiveType == false) {
			returnInstruction = new AReturn();
		} else {
			final JVMPrimitiveTypeChar primitiveTypeChar = JVMPrimitiveTypeChar.forChar(typeDescriptor.charAt(0));
			if (primitiveTypeChar == null) {
				throw new IllegalStateException("Unknown primitive type char: " + primitiveTypeChar);
			}
			switch (primitiveTypeChar) {
			case BYTE:
			case SHORT:
			case INT:
			case BOOLEAN:
			case CHAR:
				returnInstruction = new IReturn();
				break;
			case LONG:
				returnInstruction = new LReturn();
				break;
			case FLOAT:
				returnInstruction = new FReturn();
				break;
			case DOUBLE:
				returnInstruction = new DReturn();
				break;
			default:
				throw new UnknownEnumConstantException(primitiveTypeChar);
			}
		}
		return returnInstruction;
	}
	
	/**
	 * Same mapping as getReturnInstruction minus the void branch: ALoad for references and arrays,
	 * ILoad for the five int-like primitives.
	 */
	public LocalVariableAccessor getLoadInstruction() {
		LocalVariableAccessor loadInstruction;

		if (primitiveType == false) {
			loadInstruction = new ALoad();
		} else {
			final JVMPrimitiveTypeChar primitiveTypeChar = JVMPrimitiveTypeChar.forChar(typeDescriptor.charAt(0));
			if (primitiveTypeChar == null) {
				throw new IllegalStateException("Unknown primitive type char: " + primitiveTypeChar);
			}
			switch (primitiveTypeChar) {
			case BYTE:
			case SHORT:
			case INT:
			case BOOLEAN:
			case CHAR:
				loadInstruction = new ILoad();
				break;
			case LONG:
				loadInstruction = new LLoad();
				break;
			case FLOAT:
				loadInstruction = new FLoad();
				break;
			case DOUBLE:
				loadInstruction = new DLoad();
				break;
			default:
				throw new UnknownEnumConstantException(primitiveTypeChar);
			}
		}
		return loadInstruction;
	}
	
	/**
	 * Counts leading '[' chars and stops at the first other char, which decides the kind: "[[I"
	 * ends with arrayDimensions 2 and ch 'I'. A descriptor made only of '[' leaves ch as '[',
	 * which forChar rejects.
	 */
	private void validateDescriptorFormat(String descriptor) {
		final int numChars = descriptor.length();
		if (numChars == 0) {
			rejectDescriptor(descriptor, "descriptor is empty String.");
		}
		arrayDimensions = 0;
		char ch = 0;
		int charIndex;
		for (charIndex = 0; charIndex < numChars; charIndex++) {
			ch = descriptor.charAt(charIndex);
			if (ch == '[') {
				arrayDimensions++;
			} else {
				// Array dimensions are exhausted.
				break;
			}
		}
		
		if (ch == 'L') {
			// next comes fully-qualified reference type, passed on starting at the 'L'.
			validateFullyQualifiedReferenceType(descriptor.substring(charIndex),
					descriptor);
		} else if (ch == 'V') {
			this.voidReturnType = true;
		} else {
			boolean legalSingleLetterType = JVMPrimitiveTypeChar.forChar(ch) != null;
			if (legalSingleLetterType == false) {
				rejectDescriptor(descriptor, "unrecognized single letter type: " + ch);
			}
			// A primitive letter after '[' names an array, which is handled as a reference, so
			// primitiveType is set only at depth 0.
			this.primitiveType = arrayDimensions == 0;
		}
	}
	
	
	/**
	 * The first char must start a Java identifier, the middle chars may be '/' or identifier
	 * parts, and the last must be ';'. Each failure throws through rejectDescriptor, so the loop
	 * returns normally only at the final char.
	 */
	private void validateFullyQualifiedReferenceType(String fullyQualified, final String descriptor) {
		final int numChars = fullyQualified.length();
		if (numChars == 0) {
			rejectDescriptor(descriptor, "reference type part is empty.");
		}
		
		final char firstChar = fullyQualified.charAt(0);
		boolean firstCharIsLegal = Character.isJavaIdentifierStart(firstChar);
		if (firstCharIsLegal == false) {
			rejectDescriptor(descriptor, "first char of reference type isn't legal: " + firstChar);
		}
		final int lastIndex = numChars - 1;

		for (int i = 1; i < numChars; i++) {
			final char ch = fullyQualified.charAt(i);
			if (i == lastIndex) {
				if (ch != ';') {
					rejectDescriptor(descriptor, "last char of reference type isn't a closing ';'");
				}
				return;
			}
			if (ch == '/'  ||  Character.isJavaIdentifierPart(ch)) {
				continue;
			}
			rejectDescriptor(descriptor, "char in reference type isn't legal: '" + ch + "'");
		}
	}
	
	/**
	 * Always throws IllegalArgumentException, so code after each call runs only for accepted
	 * input.
	 */
	private void rejectDescriptor(final String descriptor, final String reason) {
		throw new IllegalArgumentException("Illegal type descriptor : "
				+ descriptor + ", because " + reason);
	}

	/**
	 * Hashes the two fields equals compares; arrayDimensions follows from the text, so equal text
	 * gives equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + arrayDimensions;
		result = prime * result + ((typeDescriptor == null) ? 0 : typeDescriptor.hashCode());
		return result;
	}

	/**
	 * getClass, unlike the instanceof in JVMMethodSignature.equals, keeps subclass instances
	 * unequal to plain ones.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		JVMTypeDescriptor other = (JVMTypeDescriptor) obj;
		if (arrayDimensions != other.arrayDimensions)
			return false;
		if (typeDescriptor == null) {
			if (other.typeDescriptor != null)
				return false;
		} else if (!typeDescriptor.equals(other.typeDescriptor))
			return false;
		return true;
	}
}
