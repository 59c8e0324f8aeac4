/*
 * Lets an And over MethodInfo predicates be used wherever a MethodInfoPredicate is expected.
 */
package org.lv.lego.java.classfile.predicates.method;

import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.predicate.logic.And;

public class AndMethodInfoPredicate extends And<MethodInfo> implements MethodInfoPredicate {

	public AndMethodInfoPredicate(MethodInfoPredicate... predicates) {
		super(predicates);
	}
}
