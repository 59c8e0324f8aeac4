/*
 * Predicate that wraps another predicate and returns the opposite of its answer for the same
 * argument. The wrapped predicate is fixed at construction; the no-argument constructor leaves it
 * null, and execute then fails with a NullPointerException. The self-test report does nothing, so
 * main only constructs objects.
 */
package org.lv.lego.jgl.predicates.unary;

import org.lv.lego.jgl.UnaryPredicate;
import org.lv.lego.test.self.SelfTestPrintStream;

/**
 * Negates a unary predicate 
 */
public class UnaryNot implements UnaryPredicate
{
	//#########################################################################
	//# State
	//#########################################################################
	private UnaryPredicate predicate; 

	//#########################################################################
	//# Constructor
	//#########################################################################
	public UnaryNot()
	{
		predicate = null;
	} 

	public UnaryNot (UnaryPredicate predicate)
	{
		this.predicate = predicate;
	} 

	//#########################################################################
	//# Operations
	//#########################################################################
	/** Creates a negation of the unary predicate specified at construction time */
	public boolean execute (Object anObject)
	{
		// Exceptions from the wrapped predicate pass through unchanged; for example, wrapping a
		// UPConstant(true) gives false for any argument.
		return !this.predicate.execute (anObject);
	} 

	//#########################################################################
	//# INNER TESTING METHODS
	//#########################################################################
	public void z_generateSelfTestReport (SelfTestPrintStream out, boolean interactiveTest)
	{
	} 

	//#########################################################################
	//# Test Stub
	//#########################################################################
	public static void main (String [] argV)
	{
		UnaryNot testObject = new UnaryNot();
		testObject.z_generateSelfTestReport (new SelfTestPrintStream (UnaryNot.class), true);
	} 

}
