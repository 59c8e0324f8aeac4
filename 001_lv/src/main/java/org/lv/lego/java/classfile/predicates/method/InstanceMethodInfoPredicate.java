/*
 * Accepts a method whenever its MethodInfo does not report it as static.
 */
package org.lv.lego.java.classfile.predicates.method;

import org.lv.lego.java.classfile.infos.MethodInfo;

public class InstanceMethodInfoPredicate implements MethodInfoPredicate {

	@Override
	public boolean matches(MethodInfo method) {
		return !method.isStatic();
	}
}
