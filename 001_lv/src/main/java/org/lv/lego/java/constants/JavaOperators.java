package org.lv.lego.java.constants;

public interface JavaOperators {
	public static final String[] javaOperators = {
		"=", ">", "<", "!", "~", "?", ":",
		"==", "<=", ">=", "!=", "&&", "||", "++", "--",
		"+", "-", "*", "/", "&", "|", "^", "%", "<<", ">>", ">>>",
		"+=", "-=", "*=", "/=", "&=", "|=", "^=", "%=", "<<=", ">>=", ">>>=",
		"instanceof", "new"
	};
}
