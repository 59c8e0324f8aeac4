package org.lv.lego.jgl.predicates.unary;

import java.nio.channels.NotYetConnectedException;

import org.lv.lego.iterator.Iterate;
import org.lv.lego.jgl.UnaryPredicate;
import org.lv.lego.test.self.SelfTestPrintStream;

/**
 * Returns true if the argument object is a character mentioned in a given string
 * that is it also allows filtering a set of characters
 * <p>
 * Implemented with a lookup table covering all 65536 char values per instance.
 */
public class UPMatchesChars implements UnaryPredicate
{
	//#########################################################################
	//# State
	//#########################################################################
	private final boolean[] matchLUT = new boolean [0x10_000];
	
	//#########################################################################
	//# Constructor
	//#########################################################################
	public UPMatchesChars (String charSet)
	{ 
		// Each char of charSet marks its slot. Duplicates are harmless, and an empty string gives
		// a predicate that matches nothing.
		for (Character character : Iterate.over (charSet))
		{	
			char ch = character;
			// A char is unsigned in 0...0xFFFF, so every char is a valid index into the
			// 65536-entry table.
			matchLUT [ch] = true;
		}
	}
	
	//#########################################################################
	//# Operations
	//#########################################################################
	/** Returns true if (character) argument is part of original charSet specified at construction time */
	public boolean execute (Object anObject)
	{
		char ch;
		if (anObject instanceof Character)
		{
			ch = (Character) anObject;
		}
		else if (anObject instanceof String) 
		{
			// Only the first char of a String is tested, so "abc" behaves like 'a'. An empty
			// String throws StringIndexOutOfBoundsException.
			ch = ((String) anObject).charAt (0);
		}
		else
		{
			// null also ends up here, because instanceof is false for null.
			throw new IllegalArgumentException ("UPMatchesChars takes Character or String arguments only");
		}
		return matchLUT [ch];
	} 
	
	//#########################################################################
	//# Inner Testing
	//#########################################################################
	public void z_generateSelfTestReport (SelfTestPrintStream out, boolean interactiveTest)
	{
		throw new NotYetConnectedException();
	} 
	
}
