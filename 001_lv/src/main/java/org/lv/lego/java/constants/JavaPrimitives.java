package org.lv.lego.java.constants;

public interface JavaPrimitives {
	/** The primitive type names, each at the index of its Class in {@link #javaPrimitiveTypes}. */
	public static final String[] javaPrimitives = {
		"boolean", "byte", "char", "short", "int", "long", "float", "double", "void"
	};

	public static final Class<?>[] javaPrimitiveTypes = {
		boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class, void.class
	};
}
