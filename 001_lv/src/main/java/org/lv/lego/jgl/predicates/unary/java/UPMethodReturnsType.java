/*
 * Predicate over reflected methods that compares a method's declared return type with a class
 * fixed at construction. execute casts its argument to Method and answers with exact class
 * equality.
 */
package org.lv.lego.jgl.predicates.unary.java;

import java.lang.reflect.Method;
import java.nio.channels.NotYetConnectedException;

import org.lv.lego.jgl.UnaryPredicate;
import org.lv.lego.test.self.SelfTestPrintStream;

/**
 * Determines whether a given java.lang.reflect.Method returns a given class
 */
public class UPMethodReturnsType implements UnaryPredicate
{
	//#########################################################################
	//# State
	//#########################################################################
	private Class type;
	
	//#########################################################################
	//# Constructor
	//#########################################################################
	public UPMethodReturnsType (Class type)
	{ 
		this.type = type;
	}
	
	//#########################################################################
	//# Operations
	//#########################################################################
	public boolean execute (Object anObject)
	{
		// Non-Method arguments throw ClassCastException here.
		Method method = (Method) anObject;
		// Equality, not assignability: a method returning String fails against Object.class, int
		// matches int.class but not Integer.class, and void methods match only void.class.
		return method.getReturnType().equals (type); 
	} 

	//#########################################################################
	//# Inner Testing
	//#########################################################################
	public void z_generateSelfTestReport (SelfTestPrintStream out, boolean interactiveTest)
	{
		throw new NotYetConnectedException();
	} 

}
