/*
 * Predicate that ignores its argument and answers with a boolean fixed at construction, false
 * unless given otherwise. execute reads only the stored flag, so every argument, null included,
 * gets the same answer. The self-test feeds both boolean values to the constructor and calls
 * execute on one false and one true instance; main runs that test on a default instance.
 */
package org.lv.lego.jgl.predicates.unary;

import org.lv.lego.jgl.UnaryPredicate;
import org.lv.lego.test.self.SelfTestPrintStream;

/**
 * Constant predicate that always returns true or always returns false.
 */
public class UPConstant implements UnaryPredicate 
{
	//#########################################################################
	//# State
	//#########################################################################
	private boolean state;
	
	//#########################################################################
	//# Constructor
	//#########################################################################
	/** Default constructor creates a constant predicate that always returns false */
	public UPConstant()
	{
		this (false);
	}
	
	/** Creates a constant predicate that always returns a given default value */
	public UPConstant(boolean state)
	{
		this.state = state; 
	}
	
	//#########################################################################
	//# Operations
	//#########################################################################
	/** Returns the predefined state */
	public boolean execute (Object anObject)
	{
		return state;
	}
	
	@Override
	public String toString()
	{
		return "UPConstant[" + 
			state + 
			"]";
	}
	
	//#########################################################################
	//# INNER TESTING METHODS
	//#########################################################################
	public void z_generateSelfTestReport (SelfTestPrintStream out, boolean interactiveTest)
	{
		Object[] interestingArguments = { Boolean.FALSE,
		                                  Boolean.TRUE };
		// Boolean.TYPE is the primitive boolean class, which matches the UPConstant(boolean)
		// parameter rather than a Boolean object parameter.
		Class [] argumentTypes = { Boolean.TYPE };
		
		out.testConstructor (argumentTypes, interestingArguments);
		
		Object[] targetObjects = { new UPConstant (false),
								   new UPConstant (true ) };
		// Two null entries: execute ignores its argument, so null exercises it as well as any
		// object would.
		interestingArguments = new Object [2];
		argumentTypes = new Class [] { Object.class };
		out.testInstanceMethod (targetObjects, "execute", argumentTypes, interestingArguments);
		// Leaves this instance's flag at false after the report, whatever value it was constructed
		// with.
		state = false;
	} 
	
	//#########################################################################
	//# Test Stub
	//#########################################################################
	public static void main (String [] argV)
	{
		UPConstant testObject = new UPConstant();
		testObject.z_generateSelfTestReport (new SelfTestPrintStream (UPConstant.class), true);
	} 
	
}
