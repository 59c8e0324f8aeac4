/*
 * Formats a millisecond count as a number in the largest time unit that fits. The long and double
 * overloads box their argument and hand it to the Number overload. That overload scans a boundary
 * table, divides by the previous boundary, and appends the text to the caller's buffer. Parsing is
 * not implemented, and a self-test run lists sample outputs.
 */
package org.lv.lego.text.format;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;

/**
 * TimeFormat.
 * 
 * Displays millisecond values in the largest fitting time unit.
 *
 *
 * @see java.text.NumberFormat
 **/

public class TimeFormat extends NumberFormat implements Testable {
	
	/**
     * Identifies the units field in the output string.
     */
    public static final int UNITS_FIELD = 0;
    

    /**
     * Kept aligned index for index with BOUNDARIES. The unit at index i is chosen when the value
     * falls below BOUNDARIES[i], and its size is BOUNDARIES[i-1], so "sec" pairs with a divisor of
     * 1000.
     */
    private final String UNITS[] = { 
        "!?",
        "ms",
        "sec",
        "minute",
        "hour",
        "day",
        "week",
        "month",
        "year",
        "century",
        "millenium"
    };
    /**
     * Each entry is the size of the next larger unit in milliseconds. A month counts as 30 days, a
     * year as 365 days, and the last two as 100 and 1000 such years.
     */
    private final long BOUNDARIES[] = {
        0,
        1000,
        60000,
        3600000,
        86400000,
        604800000,
        2592000000l,
        31536000000l,
        3153600000000l,
        31536000000000l,
        Long.MAX_VALUE
    };

    
    /**
     * Shared by every call, so replacing its pattern changes the digits of every non-millisecond
     * result.
     */
    private DecimalFormat decimalFormat;
    

    //--------------------------------------------------------------------------
    // Public Instance Methods --- Standard NumberFormat interface plus extra.


	/**
     * Creates a new TimeFormat.
	 */
	public TimeFormat () {
		decimalFormat= new DecimalFormat( "0.00" );
	}

	
    /**
     * Return a printable string for some double.
     */
    public StringBuffer format ( double d, StringBuffer toAppendTo,
                                 FieldPosition pos ) {
        // The value is later truncated by longValue, so 1500.9 is formatted like 1500.
        return format( new Double(d), toAppendTo, pos );
    }
    

    /**
     * Return a printable string for some long.
     */
    public StringBuffer format ( long l, StringBuffer toAppendTo,
                                 FieldPosition pos ) {
        return format( new Long( l ), toAppendTo, pos );
    }
    

    /**
     * Return a printable string for some non-negative numbers.
     */
    public StringBuffer format ( Number n, StringBuffer toAppendTo,
                                 FieldPosition pos ) {
        // Survives only when no boundary exceeds the value, which happens when time equals
        // Long.MAX_VALUE.
        String output= "WEIRD TIME **!!";
        // Any fraction is dropped here, and the negative check below runs on the truncated value.
        long time= n.longValue();

        // [0] Negative values are rejected.
        
        if (time < 0)
            throw new IllegalArgumentException( "TimeFormat.format() "
                + "needs a positive number." );
        
        // [1] Find the first boundary above the value.
               
        for (int i= 0; i < BOUNDARIES.length; i++)
            if (time < BOUNDARIES[ i ]) {
                // Values under one second print as whole milliseconds, so 999 gives "999 ms" and 0
                // gives "0 ms".
                if (time < 1000) output= time + " " + UNITS[i];
                else {
                    //
                    // Express the value in multiples of the previous
                    // boundary, which is the size of the chosen unit.
                    //
                    double mantissa = (double)time  / BOUNDARIES[i - 1];
                    output= decimalFormat.format( mantissa )
                        + " " + UNITS[i];

                    
                    // The plural helper receives the truncated mantissa as its count. 259200000
                    // gives 3.00 against a day, so count 3 is passed. A mantissa of exactly 2.00
                    // or less keeps the plain unit.
                    if (mantissa > 2) output= 
                        decimalFormat.format( mantissa ) 
                        + " " + StringKit.plural( (int)mantissa, UNITS[i] );
                    else output= 
                        decimalFormat.format( mantissa ) + " " + UNITS[i];
                    
                }
                // Stops at the first boundary above the value, which is the smallest fitting unit.
                // For 1500, the match is at "sec", giving 1500/1000 = "1.50 sec".
                break;
            }
        
        toAppendTo.append( output );
        return toAppendTo;        

    }
    

    public Number parse( String s, ParsePosition p ) {
        // Always returns null, without touching the parse position.
        return null;
    }


    //--------------------------------------------------------------------------
    // Testing

    public void z_generateSelfTestReport(
        SelfTestPrintStream out,
        boolean interactiveTest ) {
        
        Class params[]= { long.class };
        // Values sit on both sides of each boundary. The final -1 exercises the rejection of
        // negatives.
        Object vals[]= {
            new Long( 0 ),
            new Long( 1 ),
            new Long( 59 ),
            new Long( 999 ),
            new Long( 1000 ),
            new Long( 10000 ),
            new Long( 59999 ),
            new Long( 60000 ),
            new Long( 20 * 60000 ),
            new Long( 59 * 60000 ),
            new Long( 60 * 60000 ),
            new Long( 23 * 3600000 ),
            new Long( 24 * 3600000 ),
            
            new Long( 4 * 24 * 3600000 ),
            new Long( 22 * 24 * 3600000 ),
            new Long( 61l * 24 * 3600000 ),
            new Long( 100l * 24 * 3600000 ),

            new Long( 364l * 24 * 3600000 ),
            new Long( 365l * 24 * 3600000 ),
            new Long( 366l * 24 * 3600000 ),
            
            new Long( 10l * 365 * 24 * 3600000 ),
            new Long( 100l * 365 * 24 * 3600000 ),
            new Long( 500l * 365 * 24 * 3600000 ),
            new Long( 1000l * 365 * 24 * 3600000 ),
            new Long( 10000l * 365 * 24 * 3600000 ),
            
            new Long( -1 )
        };

        
        // Passes the method name, the long parameter type and the sample values to the report
        // stream.
        out.testInstanceMethod( this, "format", params, vals );
    }


	public static void main ( String argv[] ) {
		// Runs the self-test report for a default instance in interactive mode.
		TimeFormat tf= new TimeFormat();
		tf.z_generateSelfTestReport( new SelfTestPrintStream(
            TimeFormat.class ), true );
	}

}
