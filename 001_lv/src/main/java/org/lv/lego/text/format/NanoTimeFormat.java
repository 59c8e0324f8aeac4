package org.lv.lego.text.format;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * NanoTimeFormat.
 * 
 * Uses the rules of {@link TimeFormat} to display values in nanoseconds.
 * The main difference is that only the largest unit is displayed, up to
 * two decimal digits after the decimal points.
 *
 * @see org.lv.lego.text.format.TimeFormat
 **/

public class NanoTimeFormat extends NumberFormat implements Testable {
	
	/**
     * Identifies the units field in the output string.
     */
    public static final int UNITS_FIELD = 0;
    

    /**
     * Indexed by the boundary a value lies below: UNITS[i] names values under BOUNDARIES[i],
     * counted in multiples of BOUNDARIES[i-1].
     */
    private final String UNITS[] = { 
        "@!",
        "ns",
        "µs",
        "ms",
        "s",
        "minute",
        "hour",
        "day",
        "week",
        "month"
    };
    /**
     * Nanoseconds per second.
     */
    private static final long SEC = 1000000000;
    private final long BOUNDARIES[] = {
        0,
        1000,
        1000000,
        SEC,
        SEC * 60,
        SEC * 60 * 60,
        SEC * 60 * 60 * 24,
        Long.MAX_VALUE
    };

    
    private DecimalFormat decimalFormat;

    
    //--------------------------------------------------------------------------
    // Public Instance Methods --- Standard NumberFormat interface plus extra.


	/**
     * Creates a new NanoTimeFormat.
	 */
	public NanoTimeFormat () {
		decimalFormat= new DecimalFormat( "0.00" );
	}

	
    /**
     * Return a printable string for some double.
     */
    public StringBuffer format ( double d, StringBuffer toAppendTo,
                                 FieldPosition pos ) {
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
        // This text remains only if no boundary lies above the value, i.e. for Long.MAX_VALUE.
        String output= "WEIRD TIME **!!";
        // Fractions are cut off here, so 1.9 formats as "1 ns".
        long time= n.longValue();

        // [0] Negative values are rejected.
        
        if (time < 0)
            throw new IllegalArgumentException( "TimeFormat.format() "
                + "needs a positive number." );
        
        // [1] Find the first boundary above the value.
               
        for (int i= 0; i < BOUNDARIES.length; i++)
            if (time < BOUNDARIES[ i ]) {
                // Only true at i = 1, where the unit is ns and the value is printed as a whole
                // number.
                if (time < 1000) output= time + " " + UNITS[i];
                else {
                    //
                    // Express the value in multiples of the previous
                    // boundary, which is the size of the chosen unit.
                    //
                    double mantissa = (double)time  / BOUNDARIES[i - 1];
                    // E.g. 999000000 / 1000000 gives "999.00 ms", and 60000000000 / (SEC * 60)
                    // gives "1.00 minute".
                    output= decimalFormat.format( mantissa )
                        + " " + UNITS[i];
                }
                break;
            }
        
        toAppendTo.append( output );
        return toAppendTo;        

    }
    

    /**
     * No parsing is done: null is returned and the position is left untouched.
     */
    public Number parse( String s, ParsePosition p ) {
        return null;
    }
    

    //--------------------------------------------------------------------------
    // Testing

    public void z_generateSelfTestReport(
        SelfTestPrintStream out,
        boolean interactiveTest ) {
        
        Class params[]= { long.class };
        Object vals[]= {
            new Long( 0 ),
            new Long( 1 ),
            new Long( 999 ),
            new Long( 1000 ),
            
            new Long( 999999 ),
            new Long( 1000000 ),
            new Long( 999000000 ),
            new Long( 1000000000 ),
            new Long( 10000000000l ),
            new Long( 60000000000l ),            
            
            new Long( -1 )
        };
        
        // The trailing -1 runs the IllegalArgumentException path.
        out.testInstanceMethod( this, "format", params, vals );
    }


	public static void main ( String argv[] ) {
		NanoTimeFormat tf= new NanoTimeFormat();
		tf.z_generateSelfTestReport( new SelfTestPrintStream(
            NanoTimeFormat.class ), true );
	}

}
