/*
 * Millisecond counts for standard time spans, each built from the one before; a year counts 365
 * days.
 */
package org.lv.lego.constants;

public class TimeConstants {

	public static final long
	MILLIS_IN_ONE_SECOND = 1000,
	MILLIS_IN_ONE_MINUTE = 60 * MILLIS_IN_ONE_SECOND,
	MILLIS_IN_ONE_HOUR = 60 * (MILLIS_IN_ONE_MINUTE),
	MILLIS_IN_ONE_DAY = 24 * (MILLIS_IN_ONE_HOUR),
	MILLIS_IN_ONE_YEAR = 365 * (MILLIS_IN_ONE_DAY)
	;

} // end class
