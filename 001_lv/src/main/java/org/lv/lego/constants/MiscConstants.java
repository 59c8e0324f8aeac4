package org.lv.lego.constants;

/**
 * NOT_FOUND is -1, which matches the value indexOf-style lookups return when nothing is found.
 */
public class MiscConstants {

	/**
	 * Convention-adhering way to say that something wasn't found.
	 */
	public static final int NOT_FOUND = -1;
	
	
} // end class
