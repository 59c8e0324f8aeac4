package org.lv.lego.lowlevel;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.streams.StreamsKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Utility class for conversion between primitive types and their hexadecimal String representation
 */
public final class BinHexKit implements Testable
{
	//#########################################################################
	//# CONSTANTS
	//#########################################################################
	/** Min value of an unsigned byte ('00') in range [0...255] */
	public final static int MIN_UNSIGNED_BYTE    = 0x00;
    /** Max value of an unsigned byte ('FF') in range [0...255] */ 
	public final static int MAX_UNSIGNED_BYTE    = 0xff;   
	
	//#########################################################################
	//# LOOKUP TABLES
	//#########################################################################
	/** Number of hexadecimal bytes displayed on each line of the main column */
	private final static int BYTES_PER_LINE = 16;
	
    /** Remaining byte count on a line at which the separating dash '-' is shown */
    private final static int HALF_WAY = (BYTES_PER_LINE / 2) + 1;
    
    /** Width of the main column including the leading memory address */
    private final static int MAIN_COLUMN_WIDTH = (BYTES_PER_LINE * 3) + 10;
    
    
    //#########################################################################
    //# STATIC STATE
    //#########################################################################
    /** Lookup table with hexadecimal String representation (00...FF) for each unsigned byte (0...255) */
    private static String[] byteToHexLUT; 
    
	/** Number of bytes still to be added to the current line */
    public static byte items;

    /** Buffer for hexadecimal position and hex bytes displayed */
    public static byte[] hexLine;
    
    /** Buffer for printable characters in ASCII */
    public static byte[] charLine;
    
    /** Current position in hex area */
    public static int hexLineIndex;
    
    /** Current position in char area */
    public static int charLineIndex;
    
    /** This many line segments made up of chars and numerical values before blank line inserted */
    public static int blankEvery = 16;
    
    /** Temporary counter of how many lines have been printed so far */
    public static int lineNo;
    
    /** Lookup table for hexadecimal digits of lower order nibble [0...F] */ 
    public final static char[] HEX_NIBBLES_LUT =
    {
    	'0',	/* 00  0x0 */
    	'1',	/* 01  0x1 */
    	'2',	/* 02  0x2 */
    	'3',	/* 03  0x3 */
    	'4',	/* 04  0x4 */
    	'5',	/* 05  0x5 */
    	'6',	/* 06  0x6 */
    	'7',	/* 07  0x7 */
    	'8',	/* 08  0x8 */
    	'9',	/* 09  0x9 */
    	'A',	/* 10  0xA */    
    	'B',	/* 11  0xB */
    	'C',	/* 12  0xC */
    	'D',	/* 13  0xD */
    	'E',	/* 14  0xE */
    	'F'		/* 15  0xF */
    }; 
    
    /** Lookup table for bitmasks bit0...bit7 */ 
    public final static int[] BIT_MASKS =
    {
    	0x0000_0001,	/*   bit 0:  '%00000001' */
    	0x0000_0002,	/*   bit 1:  '%00000010' */
    	0x0000_0004,	/*   bit 2:  '%00000100' */
    	0x0000_0008,	/*   bit 3:  '%00001000' */
    	
    	0x0000_0010,	/*   bit 4:  '%00010000' */
    	0x0000_0020,	/*   bit 5:  '%00100000' */
    	0x0000_0040,	/*   bit 6:  '%01000000' */
    	0x0000_0080,	/*   bit 7:  '%10000000' */
    }; 
    
    /** Lookup table of 4-bit value for each hex char, indexed by (char - '0') with the lower case bit cleared */
    public final static byte[] HEX_DIGIT_VALUES_LUT;
    	
    //#########################################################################
    //# Static Initializer
    //#########################################################################
    static
    {
    	// Covers '0'...'F'; the chars between '9' and 'A' map to -1
    	HEX_DIGIT_VALUES_LUT = new byte [ 'F' - '0' + 1 ];
    	{
    		// The index is the char minus '0', so '0'...'9' occupy slots 0...9.
    		HEX_DIGIT_VALUES_LUT [   '0' -  '0' ]  =   0x00;
    		HEX_DIGIT_VALUES_LUT [   '1' -  '0' ]  =   0x01;
    		HEX_DIGIT_VALUES_LUT [   '2' -  '0' ]  =   0x02;
    		HEX_DIGIT_VALUES_LUT [   '3' -  '0' ]  =   0x03;
    		HEX_DIGIT_VALUES_LUT [   '4' -  '0' ]  =   0x04;
    		HEX_DIGIT_VALUES_LUT [   '5' -  '0' ]  =   0x05;
    		HEX_DIGIT_VALUES_LUT [   '6' -  '0' ]  =   0x06;
    		HEX_DIGIT_VALUES_LUT [   '7' -  '0' ]  =   0x07;
    		HEX_DIGIT_VALUES_LUT [   '8' -  '0' ]  =   0x08;
    		HEX_DIGIT_VALUES_LUT [   '9' -  '0' ]  =   0x09;
    		
    		// The seven chars between '9' and 'A' occupy slots 10...16, so a lookup of one of them
    		// yields -1.
    		HEX_DIGIT_VALUES_LUT [   ':' -  '0' ]  =   -1;   // not a hex digit
    		HEX_DIGIT_VALUES_LUT [   ';' -  '0' ]  =   -1;   // not a hex digit
    		HEX_DIGIT_VALUES_LUT [   '<' -  '0' ]  =   -1;   // not a hex digit
    		HEX_DIGIT_VALUES_LUT [   '=' -  '0' ]  =   -1;   // not a hex digit
    		HEX_DIGIT_VALUES_LUT [   '>' -  '0' ]  =   -1;   // not a hex digit
    		HEX_DIGIT_VALUES_LUT [   '?' -  '0' ]  =   -1;   // not a hex digit
    		HEX_DIGIT_VALUES_LUT [   '@' -  '0' ]  =   -1;   // not a hex digit
    		
    		// 'A' - '0' is 17, so 'A'...'F' occupy slots 17...22. Lower case 'a' - '0' is 49
    		// (0x31), and clearing bit 0x20 also gives 17.
    		HEX_DIGIT_VALUES_LUT [ ( 'A' -  '0' ) & 0x1f ]  =   0x0a;    
    		HEX_DIGIT_VALUES_LUT [ ( 'B' -  '0' ) & 0x1f ]  =   0x0b;    
    		HEX_DIGIT_VALUES_LUT [ ( 'C' -  '0' ) & 0x1f ]  =   0x0c;    
    		HEX_DIGIT_VALUES_LUT [ ( 'D' -  '0' ) & 0x1f ]  =   0x0d;    
    		HEX_DIGIT_VALUES_LUT [ ( 'E' -  '0' ) & 0x1f ]  =   0x0e;    
    		HEX_DIGIT_VALUES_LUT [ ( 'F' -  '0' ) & 0x1f ]  =   0x0f;    
    	}
    }
    
    //#########################################################################
    //# METHODS
    //#########################################################################
    /**
     * Converts the given integer argument value to String of 32 '1' or '0' bits, 
     * padded with leading zeros.
     */
    public static String intToBinary (int anInt)
    {
    	// 32 zeros, so substring(length) leaves exactly 32 - length of them. For example 5 gives
    	// "101" plus 29 leading zeros, and negative values already have 32 bits and get no
    	// padding.
    	String leadingZeros = "00000000000000000000000000000000";
    	String binaryString = Integer.toBinaryString (anInt);
    	
    	// Pad up to 32 bits
    	String zeros = leadingZeros.substring (binaryString.length());
    	
    	return zeros + binaryString;
    }
    
    
    /**
     * Converts a long value into its hexadecimal representation
     */
    public static String longToHex (long val)
    { 
    	// High word first, then low word, giving 16 chars. For example 1L gives
    	// "0000000000000001".
    	return intToHex ((int) (val >> 32)) + intToHex ((int) val);
    }
    
    /**
     * Converts an int value into its hexadecimal representation
     */
    public static String intToHex (int i)
    {
    	// Sign bits carried in by >> are dropped because byteToHex keeps only 8 bits. For example
    	// -1 gives "FFFFFFFF".
    	return shortToHex (i >> 16) + shortToHex (i);
    }  
    
    /** 
     * Converts a short value into its hexadecimal String representation
     */
    public static String shortToHex (int aShort)  
    {
    	// Bits above 16 are ignored, so 0x12345 gives "2345".
    	return byteToHex (aShort >> 8) + byteToHex (aShort);
    }
    
    /**
     * Returns the hexadecimal (String) representation of the lowest 8 bits of the argument 
     */
    public static String byteToHex (int aByte)
    {
    	// Lookup table is built on first use
    	if (byteToHexLUT == null) buildByteToHexLUT();
    	
		// The mask maps negative bytes onto 128...255, for example (byte) -1 gives "FF".
		return BinHexKit.byteToHexLUT [aByte & 0xff];
    }
    
    /** 
     * Returns the 4-bit value of a hexadecimal digit '0'...'9', 'a'...'f' or 'A'...'F'
     */
    public static byte nibbleValue (char aHexChar)
    {
    	// Chars below '0' cannot be hex digits.
    	if (aHexChar < '0')
    		throw new IllegalArgumentException ("Not a hexadecimal character: " + aHexChar);
    	if (aHexChar <= '9')
    		return (byte) (aHexChar - '0');
    	if ((aHexChar >= 'a') && (aHexChar <= 'f'))
    		return (byte) (aHexChar - 'a' + 10);
    	if ((aHexChar >= 'A') && (aHexChar <= 'F'))
    		return (byte) (aHexChar - 'A' + 10);
    
    	// Reached for ':'...'@', 'G'...'`' and everything after 'f'.
    	throw new IllegalArgumentException ("Not a hexadecimal character: " + aHexChar);
    }
    
    /** 
     * Converts entire byte[] to a String of upper case hexadecimal characters ('0'...'9', 'A'...'F').
     * 
     * Input message of 4 bytes will be converted into an 8-character String
     */
    public static String toHex (byte[] sourceBytes)
    {
    	ParamKit.checkNonEmptyArray (sourceBytes, "sourceBytes");
    	
    	StringBuilder sb = new StringBuilder (); 
       	for (byte b : sourceBytes)
    	{
    		// Two upper case chars per byte, for example {0x0A, (byte) 0xFF} gives "0AFF".
    		String hh = byteToHex (b);
    		sb.append (hh);
    	}
    	return sb.toString();
    }
    
    /** Tests whether given text String represents byte data in hex notation */
    public static boolean isHex (String hexString)
    {
    	// An empty string passes both checks and returns true.
    	int numChars = hexString.length();
    	
    	// True hex strings have an even number of chars each going to represent a byte ('00'...'ff')
    	if (numChars%2==1) return false;
    	
    	for (int i=0; i<numChars; i++)
    	{
    		char digitChar = hexString.charAt (i);
    		if (!isHexDigit (digitChar)) return false;
    	}
    	return true;
    }
    
    /** Tests whether given char represents a hexadecimal digit */
    public static boolean isHexDigit (char ch)
    {
    	// Character.isDigit also accepts non-ASCII Unicode digits.
    	if (Character.isDigit (ch)) return true;
    	if ((ch >= 'a') && (ch <= 'f')) return true;
    	if ((ch >= 'A') && (ch <= 'F')) return true;
    	return false;
    }
    
    //#########################################################################
    //# Public Methods
    //#########################################################################
    /**
     * Converts a String representation of a hexadecimal constant value eg '0810' or '021a' into 
     * a byte[]. 
     * 
     * Logic and Design:  
     *     1. Rule out any zero-length Strings
     *     2. Rule out odd-length strings which can not be mapped by byte[] 
     *     3. Loop byte[]; Get both nibbles to combine them into one byte 
     *        each [00...FF], see 'HEX_DIGIT_VALUES_LUT' definition
     */
    public static byte[] fromHex (String hexString)
    {
    	ParamKit.checkNonEmpty (hexString, "hexString");
    	
    	int length = hexString.length();
    	
    	// Each byte needs exactly two digits.
    	if ((length&0x1) == 1) throw new IllegalArgumentException ("String cannot have odd length.");
    	
    	// Each byte takes two String characters   	
    	int numBytes = length/2;
    	byte[] binarySequence = new byte [ numBytes ];
    	
    	for (int i=0; i<numBytes; i++)
    	{
    		// Same as 2*i, the position of the first of the two digit chars for byte i.
    		int index = i<<1;
    		// Subtraction binds tighter than &. Clearing bit 0x20 folds 'a'...'f' onto the
    		// 'A'...'F' slots while '0'...'9' stay unchanged. Chars landing outside the table,
    		// such as 'x' (index 72), throw ArrayIndexOutOfBoundsException.
    		char hexDigit = (char) (hexString.charAt (index  )-'0' & 0xdf); // lower case bit cleared
        	// The high nibble moves into the upper four bits, and the byte cast wraps: 'F' gives
        	// 240, stored as -16.
        	byte byteValue = (byte) (HEX_DIGIT_VALUES_LUT [hexDigit] << 4);
    		hexDigit = (char) (hexString.charAt (index+1)-'0' & 0xdf); // lower case bit cleared
    		// For example "7F" gives 0x70 | 0x0F = 0x7F.
    		byteValue |=  HEX_DIGIT_VALUES_LUT [hexDigit];
    		binarySequence [i] = byteValue;
    	}

    	return binarySequence;
    }
    
    /**
     * Parses up to 8 hex chars into an int, i.e. 0x0000_0000...0xffff_FFFF as unsigned bit pattern.
     * An odd number of chars is padded with a leading zero (i.e. '123' => '0123' = 291) 
     */
    public static int parseIntHex (String hexString)
    {
    	int stringLength = hexString.length();
    	// More than 8 digits would not fit in 32 bits.
    	if (stringLength>8) throw new IllegalArgumentException ("String too long, max 8 chars: " + hexString);
    	String lengthNormalizedString = hexString;
    	// fromHex rejects odd lengths, so one leading zero is added: "123" becomes "0123".
    	if (stringLength%2==1) lengthNormalizedString = "0" + hexString;
    	byte[] bytes = BinHexKit.fromHex (lengthNormalizedString); 
    	int result = 0; 
    	for (byte b : bytes)
    	{	
    		// Masking stops bytes of 0x80 and above from sign-extending and setting all higher
    		// bits.
    		int byteValue = (b & 0xff);
    		// Big-endian accumulation: "0123" gives 0x01 << 8 | 0x23 = 291, and "FFFFFFFF" reaches
    		// the sign bit and gives -1.
    		result = (result << 8) | byteValue; 	
    	}
    	return result;
    }

    
    //#########################################################################
    //# PRIVATE METHODS
    //#########################################################################
    /**
     * Builds the lookup table of hex Strings for all 256 byte values
     */
    private static void buildByteToHexLUT()
    {
		// One entry per unsigned byte value 0...255.
		byteToHexLUT = new String [256];
		byte[] hexDigits = new byte [2];
		char[] localNibblesLUT = BinHexKit.HEX_NIBBLES_LUT;
		for (int aByte = 0; aByte < 256; aByte++)
		{
			// aByte is below 256, so shifting right by 4 gives the high nibble 0...15.
			hexDigits[0] = (byte) localNibblesLUT [ aByte >>>  4 ];
			hexDigits[1] = (byte) localNibblesLUT [ aByte & 0x0f ];
			
			// Each entry is two chars, for example 171 gives "AB".
			BinHexKit.byteToHexLUT [ aByte ] = new String (hexDigits);
		}
    }
    
    //#########################################################################
    //# Self Testing
    //#########################################################################
    public void z_generateSelfTestReport (SelfTestPrintStream out, boolean interactiveTest)
    {
    	out.println ();
    	
    	out.println (" 01234567890123456789012345678901");
    	// One line per bit 0...31. The mask for bit 31 prints as a negative number.
    	for (int i=0; i<32; i++)
    	{
    		int mask = 1 << i;
    		out.println ("%" + intToBinary (mask) + " = " + mask);
    	}
    	
    	out.println (" 01234567890123456789012345678901");
    	
    	Object[] interestingArguments = 
    	{
    	  new Integer (          0x0          ),
    	  new Integer (          0x1          ),
    	  new Integer (          0x2          ),
    	  new Integer (          0x4          ),
    	  new Integer (          0x6          ),
    	  new Integer (          0x100        ),
    	  new Integer (          0xFFFF       ),
    	  new Integer (         0x1_0000      ),
    	  new Integer (      0x8000_0000      ),
    	  new Integer (        -0x3           ),
    	  new Integer (        -0x2           ),
    	  new Integer (        -0x1           ),
    	  new Integer (          3            ),
    	  new Integer (          255          ),
    	  new Integer (   Integer.MAX_VALUE   ),
          new Integer (  -Integer.MAX_VALUE   ) };

    	// Integer.TYPE selects the overloads taking a primitive int.
    	Class [] argumentTypes = { Integer.TYPE };
    	
    	out.testStaticMethod ("byteToHex", argumentTypes, interestingArguments);
    	out.testStaticMethod ( "intToHex", argumentTypes, interestingArguments);
    
    	interestingArguments = new Object []
      	{ 
      	  new Long (           0x0L        ),
      	  new Long (           0x1L        ),
      	  new Long (           0x2L        ),
      	  new Long (           0x4L        ),
      	  new Long (           0x6L        ),
      	  new Long (         0x100L        ),
      	  new Long (        0xFFFFL        ),
      	  new Long (       0x1_0000L       ),
      	  //
      	  new Long (   0x00_0000_8000_0000L),
      	  new Long (          -0x3L        ),
      	  new Long (          -0x2L        ),
      	  new Long (          -0x1L        ),
      	  //
      	  new Long (   0x7FFF_FFFFL        ),
      	  new Long (   0x8000_0001L        ),
      	  new Long (   -3819410108451629448L) };

    	argumentTypes = new Class [] { Long.TYPE };
    	out.testStaticMethod ("longToHex", argumentTypes, interestingArguments);
    	
    	interestingArguments = new Object []
      	{ 
       	  "00",
       	  "7F",
       	  "80",
       	  "FF",
       	  "FFFF",

       	  "0000",
       	  "0A0D0A0D",
       	  "0a0d0a0d",
       	  "FFF",  // odd length => error
       	  "F",  // odd length => error
       	  "x",
       	  "",
       	};
       	
       	argumentTypes = new Class [] { String.class };
       	out.testStaticMethod ("fromHex", argumentTypes, interestingArguments);
       	
       	interestingArguments = new Object [] { new byte [1],
       	 									   new byte [] {(byte)0xff},
       	 									   new byte [] {0,(byte)0xff},
       	 									   new byte [] {(byte)0xff,(byte)0xff},
       	 									   new byte [] {(byte)0xff, 7,(byte) 0xff}
       	 									   };
       	argumentTypes = new Class [] { byte[].class };
       	out.testStaticMethod ("toHex", argumentTypes, interestingArguments);
       	
    }
    
    /**
     * Removes every "0x" in the string, not only a leading one, and keeps upper case "0X". For
     * example " 0x1F " gives "1F".
     */
    public static String cleanHexValue (String hexString)
    {
    	String cleaned = hexString;
    	
    	if (cleaned.indexOf ("0x") > -1)
    		cleaned = cleaned.replace("0x", "");
    	
    	return cleaned.trim();
    }
    
    /**
     * Partial dump command for hex-dumps of streams; relies on a newLine call issued
     * once per line and writes the line when its last byte has been added.
     */
    public static void dumpHexByte (byte aByte, PrintStream out)
    {
    	// Shift binds tighter than &. The mask discards sign extension of negative bytes, so
    	// (byte) 0xAB gives 'A', 'B'.
    	hexLine [ hexLineIndex++ ] = (byte) HEX_NIBBLES_LUT [ aByte >> 4 & 0x0f ];
        hexLine [ hexLineIndex++ ] = (byte) HEX_NIBBLES_LUT [ aByte      & 0x0f ];
        hexLine [ hexLineIndex++ ] = (byte) ' ';
        
        // items counts down from 16 and equals 9 on the 8th byte, so the dash follows the 8th byte
        // of the line.
        if (items == HALF_WAY) 
        {
        	hexLine [ hexLineIndex++ ] = (byte) '-';
        	hexLine [ hexLineIndex++ ] = (byte) ' ';
        }
        
        // Only printable ASCII 32...126 is shown. Negative bytes (0x80 and above) fail the first
        // test and become '.'.
        if ((aByte >= 32) && (aByte < 0x7f))
        	charLine [charLineIndex++] = aByte;
        else
        	charLine [charLineIndex++] =  '.';
        
        // At the 16th byte the hex area reaches 6 + 16*3 + 2 + 2 = 58 = MAIN_COLUMN_WIDTH, and the
        // char area reaches 16 + CR LF = 18.
        if (--items == 0)
        {
        	hexLine  [ hexLineIndex++ ]  = (byte) ' ';
        	hexLine  [ hexLineIndex++ ]  = (byte) ' ';
        	
            charLine [ charLineIndex++ ] = (byte) 0x0d;
        	charLine [ charLineIndex++ ] = (byte) 0x0a;
        	
        	// The hex column is written before the char column, so both appear on one output line
        	// ended by CR LF.
        	out.write (hexLine,  0, hexLineIndex);
        	out.write (charLine, 0, charLineIndex);
        }
        
    }

    /**
     * Starts a new line: resets the buffers and writes the address of the given offset
     */
	public static void newLine (int filePtr)
    {
    	// Positions 0...5 hold the address "XXX0: ", so hex bytes start at 6.
    	hexLineIndex = 6;
    	charLineIndex = 0;
    	
    	// items is a byte; 16 fits.
    	items = BYTES_PER_LINE; // resetup the number of bytes to add
    	
    	// Offsets are multiples of 16, so the last address digit is always '0'
    	String offset = shortToHex (filePtr);
    	
    	// Uses the first three of the four digits of the low 16 bits. For example 0x1230 shows
    	// "1230", while offsets above 0xFFFF wrap.
    	hexLine [0] = (byte) offset.charAt (0);
    	hexLine [1] = (byte) offset.charAt (1);
    	hexLine [2] = (byte) offset.charAt (2);
    	hexLine [3] = '0';
    	hexLine [4] = ':';
    	hexLine [5] = ' ';
     }

    public static void dumpStream (InputStream in) throws IOException
    {
    	dumpStream (in, System.out);
    }
    
    public static void dumpStream (InputStream in, PrintStream out) throws IOException
    {
    	byte[] buffer = StreamsKit.loadInputStream (in);
    	dumpBuffer (buffer, buffer.length, out);
    }
    
    public static void dumpBuffer (byte[] buffer)
    {
    	dumpBuffer (buffer, buffer.length, System.out);
    }
    
    public static void dumpBuffer (byte[] buffer, PrintStream out)
    {
    	dumpBuffer (buffer, buffer.length, out);
    }

    /**
     * Dumps the first numBytesToDump bytes of the byte[] to the given out PrintStream,
     * padding the last line if it has fewer than 16 bytes.
     * @param buffer is byte array
     * @param numBytesToDump number of bytes to dump from the start of buffer
     */
    public static void dumpBuffer (byte[] buffer, long numBytesToDump, PrintStream out)
    {
    	// Sized for one full line: 58 bytes of address and hex area, and 16 chars plus CR LF.
    	hexLine  = new byte [ MAIN_COLUMN_WIDTH ];
    	charLine = new byte [ BYTES_PER_LINE+2  ];
		
    	// With numBytesToDump 0 the loop is skipped and the padding branch is skipped, so nothing
    	// is written.
    	int byteIndex = 0;
    	hexLineIndex = 0;
    	charLineIndex = 0;
        
       	newLine (0);
       	
        // Fill out hex and char lines of text with characters for each byte
        while (byteIndex < numBytesToDump)
        {
            // numBytesToDump larger than buffer.length throws ArrayIndexOutOfBoundsException.
            dumpHexByte (buffer[byteIndex++], out);
            // After every 16th byte the next line starts, addressed by the count of bytes written
            // so far.
            if ((byteIndex&0x0f) == 0)
            {
            	// No new line after the last byte
            	if (byteIndex == numBytesToDump) break;

            	newLine (byteIndex);
            	
                // lineNo is static and is not reset here, so the blank-line spacing carries over
                // between calls.
                lineNo++;
                if (lineNo == blankEvery)
                {
                   lineNo = 0;
                   out.println ();
                }
            }
        }
        
        // Add padding on last line if buffer.length is not multiple of 16
        if ((numBytesToDump&0x0fL) != 0)
        {
        	// Padding the hex area to full width lines up the char column with that of full lines.
        	while (hexLineIndex < MAIN_COLUMN_WIDTH)
        		hexLine [hexLineIndex++] = (byte) ' ';

        	out.write (hexLine,  0, hexLineIndex);
        	out.write (charLine, 0, charLineIndex);
        	// A partial line never reaches items == 0, so its charLine has no CR LF and gets one
        	// here.
        	out.write (13);
        	out.write (10);
        }
    }
    
    /** Quick test routine */
    public static void main (String [] args) 
    {
    	System.out.println (parseIntHex("7FFFFFFF"));  // 2147483647
    	System.out.println (parseIntHex("80000000"));  // -2147483648
    	System.out.println (parseIntHex("FFFFFFFE"));  // -2
    	System.out.println (parseIntHex("FFFFFFFF"));  // -1
    	
    	byte[] test = new byte [1];
    	BinHexKit.toHex(test);
    	
    	BinHexKit testObject = new BinHexKit();
    	testObject.z_generateSelfTestReport (new SelfTestPrintStream (BinHexKit.class), true);
    }
   
}
