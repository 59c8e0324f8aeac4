package org.lv.lego.text.format;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * MemoryFormat -- provides easy printing of Amounts of memory with
 * human-meaningful magnitudes (K, M, G, T, ...).
 *
 * This implementation is not very sophisticated.  It uses a set
 * of principles suited for human-readable numbers.  If you want
 * an accurate format, better write your own class.
 *
 * The generated output strings may have the style 
 * "1023 bytes" for small-sized amounts, or "2.00 MB" when
 * large values are involved.  The unit names (bytes, MB,
 * etc) are built from unit strings that are set as attributes.
 * By default, byte-related unit names are used, but other unit
 * strings can be set e.g. to bits, BW, etc.
 *
 * The following example shows the effect of the K and M magnitudes
 * on the output string:
 *
 * <pre>
 * setUnitStrings( "bytes", "BW" ); --->
 * 4.50 KBW
 * 2.34 MBW
 * ...
 * </pre>
 *
 * @see java.text.NumberFormat
 **/

public class MemoryFormat extends NumberFormat implements Testable {
	
	/**
     * Identifies the units field in the output string.
     */
    public static final int UNITS_FIELD = 0;
    
    
    private static final String DEFAULT_UNIT_STRING_A = "bytes";
    private static final String DEFAULT_UNIT_STRING_B = "B";
    

    // Binary magnitudes (powers of 1024), not exactly SI prefixes.
    //
    private static final char UNIT_PREFIXES[] = { 'K', 'M', 'G', 'T', 'P', 'E' };

    private String smallUnitString;
    private String largeUnitString;
    private String units[]; // the units


	private DecimalFormat decimalFormat;


    //--------------------------------------------------------------------------
    // Public Instance Methods --- Standard NumberFormat interface plus extra.


	/**
     * Creates a new MemoryFormat.  It is set up to use B and bytes as
     * default units.
	 */
	public MemoryFormat () {
		decimalFormat = new DecimalFormat( "0.00" );
		setUnitStrings( DEFAULT_UNIT_STRING_A, DEFAULT_UNIT_STRING_B );
	}

	
	/**
	 * Specify the specific decimal format to be used here.  By default,
	 * we use "0.00".
	 */
	public void setDecimalFormat ( DecimalFormat df ) {
	    // Used only for amounts of 1024 and above; smaller amounts are printed as whole numbers.
	    decimalFormat = df;
	}
	

	/**
	 * Sets the unit string for amounts below 1024 and the unit string
	 * that is prefixed by the magnitudes, and returns the resulting units.
     */
	public String[] setUnitStrings(String smallUnitString, String largeUnitString)
    {
	    this.smallUnitString= smallUnitString;
	    this.largeUnitString= largeUnitString;
        
        int numMagnitudes= UNIT_PREFIXES.length;
        // One slot for each magnitude plus one for the small unit. The defaults give bytes, KB,
        // MB, GB, TB, PB, EB. The slot index equals the number of divisions by 1024 in format().
        units= new String[numMagnitudes+1];
        units[0]= this.smallUnitString;
        for (int i= 0; i < numMagnitudes; i++)
            units[i+1]= UNIT_PREFIXES[i] + this.largeUnitString;
        
        // This is the same array that format() reads, not a copy.
        return units;
    }


	/**
     * Converts double to printable form.
     */
    public StringBuffer format ( double d, StringBuffer toAppendTo,
                                 FieldPosition pos ) {
        return format( new Double(d), toAppendTo, pos );
    }


    /**
     * Converts long to printable form.
     */
    public StringBuffer format ( long l, StringBuffer toAppendTo,
                                 FieldPosition pos ) {
        return format( new Long( l ), toAppendTo, pos );
    }


    /**
     * Return a printable string for some Number.
     *
     * This format handler recognizes java.lang.Number as an input.
     *
     * We use the following algorithm for formatting:
     *
     *    [1] Remember the sign and continue with the absolute value.
     *
     *    [2] Divide the value by 1024, continue this as long as
     *        the amount is at least 2^10.
     *
     *    [3] Use the respective amount and the respective unit descriptor.
     *        Use a simple style (int -> #) for small amounts, and
     *        a more generic scheme (double -> #.##) for large amounts.
     */
    public StringBuffer format ( Number n,
                                 StringBuffer toAppendTo, FieldPosition pos ) {
        // This text is kept when no unit fits: for 1024^7 and above, for infinity, and for NaN,
        // since NaN never compares below 1024.
        String output= "HUGE NUMBER **!!";
        double m= n.doubleValue();

        // [1] Prepare hyphen sign, so we don't forget later.
        
        String prefix= m < 0d ? "-" : "";
        m= Math.abs( m );
        
        final double KILO= 1024;
        
        // [2]
        for (int i= 0; i < units.length; i++)
            if (m < KILO)   // [3]
            {
                // No division has happened here, so the cast only drops a fraction: 15.7 gives "15
                // bytes".
                if (i == 0)
                    output= prefix + (int)m + " " + units[i]; // '15 bytes'
                else
                output= prefix + decimalFormat.format( m ) + " " + units[i];
                break;
            }
            else m/= KILO;

        toAppendTo.append( output );
        return toAppendTo;
    }
    

    public Number parse( String s, ParsePosition p ) {
        // No parsing is done: null is returned and the position is left untouched.
        return null;
    }
    


	//--------------------------------------------------------------------------
	// Testing

	public void z_generateSelfTestReport (
        SelfTestPrintStream out,
        boolean interactiveTest ) {
        
        // The values sit on both sides of each power of 1024, to show where the unit switches.
        Class params[]= { long.class };
        Object vals[]= {
            new Long(         0 ),
            new Long(         1 ),
            new Long(       256 ),
            new Long(       1023 ),
            new Long(       1024 ),
            new Long(       4096 ),
            new Long(       65535 ),
            new Long(       1048575 ),
            new Long(       1048576 ),
            new Long(       5242880 ),
            new Long(       1073741823 ),
            new Long(       1073741824 ),
            new Long(       21474836480l ),
            new Long(       1099511627775l ),
            new Long(       1099511627776l ),
            new Long(       109951162777600l ),
            new Long(       1124800395214848l ),
            new Long(       1125899906842624l ),
            new Long(       -1 )
        };
        
        out.testInstanceMethod( this, "format", params, vals );

        // Try setting different units, then repeat the run.
        
        params= new Class[]{ String.class, String.class };
        Object valsB[]= {
            new Object[]{ "bits", "b" }
        };
        // This changes the units of this same instance, so the next format run uses them. They are
        // not reset afterwards, so the last run's units stay in place.
        out.testInstanceMethod( this, "setUnitStrings", params, valsB );
        
        params= new Class[]{ long.class };
        out.testInstanceMethod( this, "format", params, vals );        

        // And again with per-second units added.
        
        params= new Class[]{ String.class, String.class };
        valsB= new Object[]{
            new Object[]{ "bytes/s", "B/s" }
        };
        out.testInstanceMethod( this, "setUnitStrings", params, valsB );
        
        params= new Class[]{ long.class };
        out.testInstanceMethod( this, "format", params, vals );

    }
    

	public static void main ( String argv[] ) {
		MemoryFormat mf= new MemoryFormat();
		mf.z_generateSelfTestReport( new SelfTestPrintStream( MemoryFormat.class ), true );
	}

}
