package org.lv.lego.jgl.predicates.unary.java;

import java.nio.channels.NotYetConnectedException;

import org.lv.lego.jgl.UnaryPredicate;
import org.lv.lego.test.self.SelfTestPrintStream;

/**
 * True if the argument object is an instance of the class given at construction time.
 */
public class UPIsInstanceOf implements UnaryPredicate
{
	//#########################################################################
	//# State
	//#########################################################################
	private Class instanceClass;

	//#########################################################################
	//# Constructor
	//#########################################################################
	public UPIsInstanceOf (Class instanceClass)
	{ 
		// instanceClass must be non-null before execute is called.
		this.instanceClass = instanceClass;
	}

	//#########################################################################
	//# Operations
	//#########################################################################
	/** Returns true if the argument is an instance of the class specified at construction time */
	public boolean execute (Object anObject)
	{
		// Matches subclasses and implementers as well, and is false for a null argument. For
		// primitive classes such as Integer.TYPE it is always false.
		return instanceClass.isInstance (anObject);
	}

	//#########################################################################
	//# Inner Testing
	//#########################################################################
	public void z_generateSelfTestReport (SelfTestPrintStream out, boolean interactiveTest)
	{
		throw new NotYetConnectedException();
	}

}
