package org.lv.lego.jgl.predicates.unary.math;

import java.nio.channels.NotYetConnectedException;

import org.lv.lego.jgl.UnaryPredicate;
import org.lv.lego.test.self.SelfTestPrintStream;

/**
 * True if the numeric argument object represents an odd integral number.
 * <p>
 * Throws IllegalArgumentException with descriptive message if anObject is 
 * not a java.lang.Number, or is a java.lang.Float or java.lang.Double.
 */
public class UPIsOddNumber implements UnaryPredicate
{
	//#########################################################################
	//# Constructor
	//#########################################################################
	public UPIsOddNumber()
	{ } 

	//#########################################################################
	//# Operations
	//#########################################################################
	/** Returns true if the whole number argument is odd */
	public boolean execute (Object anObject)
	{
		// Float and Double are rejected because they can hold fractions, and null is rejected
		// because instanceof fails. Other Number types such as BigDecimal pass and are truncated
		// by longValue.
		if ((anObject instanceof Number) &&
		    (!(anObject instanceof Float)) &&
		    (!(anObject instanceof Double)))
		{
			Number n = (Number) anObject; 
			// Testing the lowest bit works for negative values in two's complement, for example -3
			// is ...1101 and therefore odd.
			if ((n.longValue() & 0x0000_0001L) == 0x0000_0001L) return true;
		}
		else
		{
			throw new IllegalArgumentException ("UPIsOddNumber requires whole numbers.");
		}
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
