package org.lv.lego.text.format;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * IntegerFormat.
 * 
 * Formats numbers by their plain string form and parses integers,
 * validating them against a range.
 *
 *
 * @see java.text.NumberFormat
 **/

public class IntegerFormat extends NumberFormat {
	
    //--------------------------------------------------------------------------
    // Public Instance Methods --- Standard NumberFormat interface plus extra.


	/**
     * Creates a new IntegerFormat.
	 */
	public IntegerFormat () {
		// The default range is 0 to Integer.MAX_VALUE, so negative numbers parse but leave the
		// position where it was.
		this( 0, Integer.MAX_VALUE );
	}

	
	/**
	 * Create an IntegerFormat that validates integers against the specified
	 * range.
	 */
	public IntegerFormat ( int min, int max ) {
		this.min = min;
		this.max = max;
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
     * Return a printable string for some Number.
     *
     * This format handler recognizes java.lang.Number as an input.
     */
    public StringBuffer format ( Number n, StringBuffer toAppendTo,
                                 FieldPosition pos ) {
        // Any Number is printed by its toString, so a double keeps its fraction, e.g. "3.0". The
        // range is not checked when formatting.
        toAppendTo.append( n.toString() );
        return toAppendTo;
    }


    /**
     * Parses an integer; the parse position is only advanced when the
     * value lies within the range.
     */
    public Number parse( String s, ParsePosition p ) {
    	// Scans an optional sign, then digits, from the current index; "12ab" yields 12 and stops
    	// before "a".
    	int start = p.getIndex();
    	int end = start;
    	if (end < s.length() && (s.charAt( end ) == '-' || s.charAt( end ) == '+'))
    		end++;
    	while (end < s.length() && Character.isDigit( s.charAt( end ) ))
    		end++;
    	int i;
    	// An empty run, a lone sign, or a value beyond int range makes parseInt throw. The error
    	// index then marks the start, and null is returned.
    	try {
    		i = Integer.parseInt( s.substring( start, end ) );
    	} catch (NumberFormatException e) {
    		p.setErrorIndex( start );
    		return null;
    	}
    	// Values outside the range are still returned, but the index stays unchanged. Callers must
    	// check the index to tell them apart from a match.
    	if (i >= min && i <= max)
    		p.setIndex( end );
    	return i;
    }
    

    //--------------------------------------------------------------------------
    // Private Data Members
    
    private final int min;
    private final int max;

}
