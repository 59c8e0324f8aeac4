/*
 * Builds an And whose first two terms are always the public and instance tests, and subclasses
 * append their own conditions.
 */
package org.lv.lego.java.classfile.predicates.method.single;

import org.lv.lego.java.classfile.predicates.method.AndMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.MethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.modifiers.InstanceMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.modifiers.PublicMethodInfoPredicate;

public class ApiMethodInfoPredicate extends AndMethodInfoPredicate {

	private static final MethodInfoPredicate PUBLIC_PREDICATE = new PublicMethodInfoPredicate();
	private static final MethodInfoPredicate INSTANCE_PREDICATE = new InstanceMethodInfoPredicate();
	
	public ApiMethodInfoPredicate() {
		// The empty array gives a predicate made of only the public and instance tests.
		this(new MethodInfoPredicate[]{});
	}
	
	protected ApiMethodInfoPredicate(MethodInfoPredicate... predicates) {
		// The two modifier tests go in first, and addAll appends the caller's predicates after
		// them.
		super(PUBLIC_PREDICATE, INSTANCE_PREDICATE);
		
		addAll(predicates);
	}
}
