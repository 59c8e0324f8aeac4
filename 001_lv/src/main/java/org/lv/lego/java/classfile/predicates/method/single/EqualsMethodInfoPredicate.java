/*
 * Recognizes a public instance method named equals that returns boolean and whose argument type
 * set is {java.lang.Object}. Callers share one instance through SINGLETON.
 */
package org.lv.lego.java.classfile.predicates.method.single;

import org.lv.lego.java.classfile.predicates.method.HasArgsMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.MethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.NamedMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.ReturnTypeMethodInfoPredicate;

/**
 * This class denotes the .equals(Object) method, which is a method that lets us compare two Objects
 * 
 *
 */
@SuppressWarnings("unchecked")
public class EqualsMethodInfoPredicate extends ApiMethodInfoPredicate {
	private static final MethodInfoPredicate NAME_PREDICATE = new NamedMethodInfoPredicate("equals");
	private static final MethodInfoPredicate INT_PREDICATE = new ReturnTypeMethodInfoPredicate("boolean");
	private static final MethodInfoPredicate ARGS_PREDICATE = new HasArgsMethodInfoPredicate(new String[]{"java.lang.Object"});
	
	/**
	 * This is declared after the static predicates above because static fields are set in textual
	 * order, and moving it higher would pass nulls to the constructor.
	 */
	public static final EqualsMethodInfoPredicate SINGLETON = new EqualsMethodInfoPredicate();
	
	/**
	 * The constructor is private, so SINGLETON is the only instance.
	 */
	private EqualsMethodInfoPredicate() {
		super(INT_PREDICATE, NAME_PREDICATE, ARGS_PREDICATE);
	}
}
