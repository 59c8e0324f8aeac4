package org.lv.lego.constants;

/**
 * These are int constants. A product such as MILLION * THOUSAND overflows int unless it is widened
 * to long first.
 */
public final class NumericConstants {
	
	/**
	 * One thousand.
	 */
	public static final int THOUSAND = 1000;
	
	
	/**
	 * One million.
	 */
	public static final int MILLION = 1000000;
	

} // end class
