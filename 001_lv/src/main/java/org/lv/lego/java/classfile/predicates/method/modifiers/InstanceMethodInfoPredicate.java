/*
 * Accepts methods that MethodInfo reports as instance methods, asking isInstance directly rather
 * than negating isStatic.
 */
package org.lv.lego.java.classfile.predicates.method.modifiers;

import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.predicates.method.MethodInfoPredicate;

public class InstanceMethodInfoPredicate implements MethodInfoPredicate {

	@Override
	public boolean matches(MethodInfo method) {
		return method.isInstance();
	}
}
