/*
 * Recognizes a public static method named main that returns void and whose argument type set is
 * exactly {java.lang.String[]}. It is built on the plain And rather than on
 * ApiMethodInfoPredicate, because that base always adds the instance test, which a static method
 * cannot pass.
 */
package org.lv.lego.java.classfile.predicates.method.single;

import org.lv.lego.java.classfile.predicates.method.AndMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.HasArgsMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.MethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.NamedMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.ReturnTypeMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.modifiers.PublicMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.modifiers.StaticMethodInfoPredicate;

/**
 * Denotes the main(String[]) method (that a class might have)
 * Very similar to the EqualsMethodInfoPredicate 
 *
 */
@SuppressWarnings("unchecked")
public class MainMethodInfoPredicate extends AndMethodInfoPredicate {

	private static final MethodInfoPredicate PUBLIC_PREDICATE = new PublicMethodInfoPredicate();
	private static final MethodInfoPredicate STATIC_PREDICATE = new StaticMethodInfoPredicate();
	private static final MethodInfoPredicate VOID_PREDICATE = new ReturnTypeMethodInfoPredicate("void");
	private static final MethodInfoPredicate NAME_PREDICATE = new NamedMethodInfoPredicate("main");
	/**
	 * An array parameter matches only if getArgumentTypeNames reports it in the
	 * "java.lang.String[]" form.
	 */
	private static final MethodInfoPredicate ARGS_PREDICATE = new HasArgsMethodInfoPredicate(new String[]{"java.lang.String[]"});
	
	/**
	 * Every MainMethodInfoPredicate created here reuses the same five static component predicates,
	 * and all of them must hold.
	 */
	public MainMethodInfoPredicate() {
		super(PUBLIC_PREDICATE, STATIC_PREDICATE, VOID_PREDICATE, NAME_PREDICATE, ARGS_PREDICATE);
	}
}
