/*
 * Predicate over reflected methods that tests a method's modifier bits against a mask fixed at
 * construction. execute casts its argument to Method and answers true when the method's modifiers
 * and the mask share at least one set bit.
 */
package org.lv.lego.jgl.predicates.unary.java;

import java.lang.reflect.Method;
import java.nio.channels.NotYetConnectedException;

import org.lv.lego.jgl.UnaryPredicate;
import org.lv.lego.test.self.SelfTestPrintStream;

/**
 * Determines whether a given java.lang.reflect.Method is of a
 * desired (binary OR-mixed) type, e.g. Modifier.PUBLIC  
 */
public class UPMethodHasModifiers implements UnaryPredicate
{
	//#########################################################################
	//# State
	//#########################################################################
	private int modifier;
	
	//#########################################################################
	//# Constructor
	//#########################################################################
	public UPMethodHasModifiers (int modifier)
	{ 
		this.modifier = modifier;
	}
	
	//#########################################################################
	//# Operations
	//#########################################################################
	public boolean execute (Object anObject)
	{
		// A non-Method argument throws ClassCastException; null passes the cast and then fails on
		// getModifiers.
		Method method = (Method) anObject;
		int methodModifiers = method.getModifiers();
		// Any shared bit suffices, not all of them: with PUBLIC|STATIC (0x9), a public instance
		// method (0x1) gives 0x1 and so true; a mask of 0 never matches.
		if ((methodModifiers & modifier) != 0) return true;
		return false; 
	} 

	//#########################################################################
	//# Inner Testing
	//#########################################################################
	public void z_generateSelfTestReport (SelfTestPrintStream out, boolean interactiveTest)
	{
		throw new NotYetConnectedException();
	} 

}
