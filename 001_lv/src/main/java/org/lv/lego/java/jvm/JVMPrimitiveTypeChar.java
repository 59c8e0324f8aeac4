/*
 * Maps each JVM descriptor letter, such as 'J' for long, to its primitive Class and flags long and
 * double; forChar scans the constants in order and returns null for any other char.
 */
package org.lv.lego.java.jvm;

public enum JVMPrimitiveTypeChar {
	BYTE('B', byte.class),
	SHORT('S', short.class),
	INT('I', int.class),
	LONG('J', long.class),
	BOOLEAN('Z', boolean.class),
	CHAR('C', char.class),
	FLOAT('F', float.class),
	DOUBLE('D', double.class),
	VOID('V', void.class),
	;
	private final char typeChar;
	private final Class typeClass;
	private boolean doubleWidth;
	
	private JVMPrimitiveTypeChar(char typeChar, Class typeClass) {
		this.typeChar = typeChar;
		this.typeClass = typeClass;
		// Only long and double set the flag; every other constant keeps the default false.
		if (typeClass == double.class  ||  typeClass == long.class) {
			doubleWidth =true;
		}
	}

	public char getTypeChar() {
		return typeChar;
	}

	public Class getTypeClass() {
		return typeClass;
	}
	
	public boolean isDoubleWidth() {
		return doubleWidth;
	}

	public static JVMPrimitiveTypeChar forChar(final char ch) {
		for (final JVMPrimitiveTypeChar primitiveTypeChar : values()) {
			if (primitiveTypeChar.typeChar == ch) {
				return primitiveTypeChar;
			}
		}
		return null;
	}
}
