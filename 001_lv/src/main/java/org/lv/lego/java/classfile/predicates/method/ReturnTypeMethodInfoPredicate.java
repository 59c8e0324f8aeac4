/*
 * Matches methods whose return type name equals a fixed string exactly, such as "boolean", "int"
 * or "void".
 */
package org.lv.lego.java.classfile.predicates.method;

import org.lv.lego.java.classfile.infos.MethodInfo;

public class ReturnTypeMethodInfoPredicate implements MethodInfoPredicate {

	private final String returnTypeName;
	
	public ReturnTypeMethodInfoPredicate(String returnTypeName) {
		this.returnTypeName = returnTypeName;
	}
	
	@Override
	public boolean matches(MethodInfo method) {
		return method.getReturnTypeName().equals(returnTypeName);
	}
}
