/*
 * Matches methods whose name equals a fixed string exactly, so every overload with that name
 * matches.
 */
package org.lv.lego.java.classfile.predicates.method;

import org.lv.lego.java.classfile.infos.MethodInfo;

public class NamedMethodInfoPredicate implements MethodInfoPredicate {

	private String methodName;
	public NamedMethodInfoPredicate(String methodName) {
		this.methodName = methodName;
	}
	
	@Override
	public boolean matches(MethodInfo method) {
		return method.getMethodName().equals(methodName);
	}
}
