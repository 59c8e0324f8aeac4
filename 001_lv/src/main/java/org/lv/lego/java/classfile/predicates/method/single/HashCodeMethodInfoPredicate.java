/*
 * Recognizes a public instance method named hashCode that returns int and takes no parameters.
 * Callers share one instance through SINGLETON.
 */
package org.lv.lego.java.classfile.predicates.method.single;

import org.lv.lego.java.classfile.predicates.method.HasArgsMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.MethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.NamedMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.ReturnTypeMethodInfoPredicate;

@SuppressWarnings("unchecked")
public class HashCodeMethodInfoPredicate extends ApiMethodInfoPredicate {
	private static final MethodInfoPredicate INT_PREDICATE = new ReturnTypeMethodInfoPredicate("int");
	private static final MethodInfoPredicate NAME_PREDICATE = new NamedMethodInfoPredicate("hashCode");
	/**
	 * The no-argument constructor compares against an empty set, so only methods without
	 * parameters match.
	 */
	private static final MethodInfoPredicate ARGS_PREDICATE = new HasArgsMethodInfoPredicate();
	
	/**
	 * This must follow the predicates above, because static fields are set in textual order.
	 */
	public static final HashCodeMethodInfoPredicate SINGLETON = new HashCodeMethodInfoPredicate();
	
	private HashCodeMethodInfoPredicate() {
		super(NAME_PREDICATE, INT_PREDICATE, ARGS_PREDICATE);
	}
}
