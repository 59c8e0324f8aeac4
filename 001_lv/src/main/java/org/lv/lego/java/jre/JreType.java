package org.lv.lego.java.jre;

/**
 * Is this a JDK or a JRE?
 */
public enum JreType 
{
	/**
	 * A JDK is a JRE with a compiler.
	 */
	JDK,
	
	/**
	 * Represents a real Java runtime.
	 */
	JRE;
	
}
