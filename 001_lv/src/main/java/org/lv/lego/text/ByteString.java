/*
 * Immutable byte sequence with a String-like API. The constructors copy their input into a private
 * byte array, and no later method writes that array, so methods return new instances, or this when
 * nothing would change. Input from String and output to String use the platform default charset.
 * StringBuffer input, getChars and the String arguments of startsWith work char by char with a
 * plain cast. Comparisons, searches, trimming and hashing use signed byte values, so bytes above
 * 127 act as negative numbers. Bad ranges throw ByteStringIndexOutOfBoundsException. A built-in
 * self test, run from main, exercises the constructors and many of the methods.
 */
package org.lv.lego.text;

import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public final class ByteString implements Testable { 
	/**
	 * No method writes this array after construction, which is what lets substring, concat,
	 * replace and trim return this instead of a copy.
	 */
	private final byte value[];

	public ByteString() { value = new byte[0]; }
	/**
	 * Encodes with the platform default charset, so non-ASCII text can yield more bytes than
	 * chars; a null argument throws NullPointerException.
	 */
	public ByteString(String aString) { value = aString.getBytes(); }
	/**
	 * Copies the caller's array, so later changes to it do not reach this instance.
	 */
	public ByteString(byte[] value) {
		int thisLen = value.length;
		this.value = new byte[thisLen];
		System.arraycopy(value, 0, this.value, 0, value.length);		
	}	
	public ByteString(StringBuffer buffer) {
		// StringBuffer's own methods synchronize on the buffer, so holding its lock keeps length
		// and contents stable through the copy.
		synchronized(buffer) {
			int len = buffer.length();
			value = new byte[len];
			// The cast keeps only the low eight bits of each char, so chars above 0xFF lose their
			// high bits and 0xE9 becomes byte -23.
			for (int i = 0; i < len; i++) 
				value[i] = (byte)buffer.charAt(i); 
		}
	}	
	/**
	 * Checks offset, count and their end against the array before copying. For {65,66,67} with
	 * offset 1 and count 2 the copy is "BC"; offset 2 with count 2 fails on end 4.
	 */
	public ByteString(byte[] value, int offset, int count) {
		if (offset < 0)
			throw new ByteStringIndexOutOfBoundsException(offset);
		if (count < 0)
			throw new ByteStringIndexOutOfBoundsException(count);
		if (offset + count > value.length)
			throw new ByteStringIndexOutOfBoundsException(offset + count);
		this.value = new byte[count];
		System.arraycopy(value, offset, this.value, 0, count);
	}

	public int length() { return value.length; }
	/**
	 * Returns the raw signed byte, so values above 127 come back negative.
	 */
	public byte charAt(int index) {
		if ((index < 0) || (index >= value.length))
			throw new ByteStringIndexOutOfBoundsException(index);
		return value[index];
	}
	/**
	 * Widens each byte in [srcBegin, srcEnd) to a char, starting at dst[dstBegin]. A negative byte
	 * sign-extends, so -23 becomes char 0xFFE9. dst is not bounds-checked here, so an overrun
	 * throws ArrayIndexOutOfBoundsException with the earlier chars already written.
	 */
	public char[] getChars(int srcBegin, int srcEnd, char dst[], int dstBegin) {
		if (srcBegin < 0)
			throw new ByteStringIndexOutOfBoundsException(srcBegin);
		if (srcEnd > value.length)
			throw new ByteStringIndexOutOfBoundsException(srcEnd);
		// An empty range (srcBegin == srcEnd) passes and copies nothing; for a reversed range the
		// reported index is negative.
		if (srcBegin > srcEnd)
			throw new ByteStringIndexOutOfBoundsException(srcEnd - srcBegin);

		for (int i = srcBegin; i < srcEnd; i++) 
			dst[dstBegin++] = (char)value[i];
		return dst;
	}
	/**
	 * Returns a clone so callers cannot change the backing array.
	 */
	public byte[] getBytes() { return (byte[])value.clone(); }
	/**
	 * Unlike getChars, copies with System.arraycopy, which checks dst and dstBegin itself and
	 * writes nothing if the range does not fit. For "1234" with range 3..4 into a byte[7] at 6,
	 * the single byte '4' lands at dst[6].
	 */
	public byte[] getBytes(int srcBegin, int srcEnd, byte dst[], int dstBegin) {
		if (srcBegin < 0)
			throw new ByteStringIndexOutOfBoundsException(srcBegin);
		if (srcEnd > value.length)
			throw new ByteStringIndexOutOfBoundsException(srcEnd);
		if (srcBegin > srcEnd)
			throw new ByteStringIndexOutOfBoundsException(srcEnd - srcBegin);

		System.arraycopy(value, srcBegin, dst, dstBegin, srcEnd - srcBegin);
		return dst;
	}

	/**
	 * Equal only to another ByteString with the same length and bytes; a java.lang.String with the
	 * same text is not equal.
	 */
	public boolean equals(Object anObject) {
		if (this == anObject) 
			return true;
		if (anObject == null)
			return false;
		if (anObject instanceof ByteString) {
			ByteString anotherByteString = (ByteString)anObject;
			int n = value.length;
			if (n == anotherByteString.value.length) {
				byte v1[] = value;
				byte v2[] = anotherByteString.value;
				int i = 0;
				int j = 0;
				// Counts n down while i and j walk both arrays in step.
				while (n-- != 0) {
					if (v1[i++] != v2[j++])
							return false;
				}
				return true;
			} 
		}
		return false;
	}
    /**
     * Orders by the first differing signed byte, then by length. "0123456" against "0124456"
     * returns '3' - '4' = -1. Against "01234" the common prefix matches, so the result is 7 - 5 =
     * 2. Bytes above 127 compare as negative, so they sort before ASCII.
     */
    public int compareTo(ByteString anotherByteString) {
		int len1 = value.length;
		int len2 = anotherByteString.value.length;
		int n = Math.min(len1, len2);
	    byte v1[] = value;
	    byte v2[] = anotherByteString.value;
	    int i = 0;
	    int j = 0;

	    while (n-- != 0) {
			byte c1 = v1[i++];
			byte c2 = v2[j++];
			if (c1 != c2) 
				return c1 - c2;
    	}
    	return len1 - len2;
    }
    /**
     * The cast means a non-ByteString argument throws ClassCastException.
     */
    public int compareTo(Object o) { return compareTo((ByteString)o); }
    /**
     * Compares len bytes of this, from thisOffset, with other, from otherOffset; a range outside
     * either array gives false instead of an exception.
     */
    public boolean regionMatches(
    	int thisOffset, 
    	ByteString other, 
    	int otherOffset, 
    	int len) {
    		byte[] thisByteArray = value;
    		byte[] otherByteArray = other.value;
    		// The long casts stop length - len from overflowing. When len is zero or negative the
    		// loop below never runs, so the result is true once both offsets pass these bounds.
    		// Example: "00001234abc" (length 11) at 8 against "abc" at 0 for 3 passes, since 8 >
    		// 11 - 3 is false, and 'a','b','c' match. At 9 the test 9 > 8 returns false.
    		if ((otherOffset < 0) || (thisOffset < 0)
				|| (thisOffset > (long)value.length - len)
				|| (otherOffset > (long)other.value.length - len))
					return false;
			while (len-- > 0) 
				if (thisByteArray[thisOffset++] != otherByteArray[otherOffset++])
					return false;
			return true;
	}
	public boolean startsWith(String prefix) { return startsWith(prefix, 0); }
	/**
	 * Casts each char of prefix to a byte and compares it with the bytes from thisOffset; no
	 * charset encoding is applied, unlike indexOf(String). An empty prefix matches at any offset
	 * from 0 to length, so "java.lang" with "" gives true at 9 and false at 10.
	 */
	public boolean startsWith(String prefix, int thisOffset) {
		byte[] thisByteArray = value;
		int prefixLength = prefix.length();
		if ( (thisOffset < 0) || 
			 (thisOffset + prefixLength > value.length) )
				return false;
		for (int i = 0; i < prefixLength; i++) 
			if (thisByteArray[thisOffset++] != (byte)prefix.charAt(i))
				return false;
		return true;		
	}
	public boolean endsWith(String suffix) { 
		// A suffix longer than this makes the offset negative, which startsWith rejects. An empty
		// suffix starts at length and always matches.
		return startsWith(suffix, value.length - suffix.length());
	}
	/**
	 * Uses the same 31-based polynomial as String.hashCode, but over signed bytes, so pure ASCII
	 * content hashes like the equal String. "abc" gives (97*31 + 98)*31 + 99 = 96354, and "" gives
	 * 0.
	 */
	public int hashCode() {
			byte val[] = value;
			int hashcode = 0;
			int len = value.length;
			for (int i = 0; i < len; i++) 
				hashcode = 31*hashcode + val[i];
			return hashcode;
	}
	public int indexOf(int ch) { return indexOf(ch, 0); }
	/**
	 * Each byte is widened to int before the compare, so only ch from -128 to 127 can match; to
	 * find byte 0xE9, pass -23, not 233. A negative fromIndex is treated as 0, and one at or past
	 * the end returns -1.
	 */
	public int indexOf(int ch, int fromIndex) {
		byte v[] = value;
		int i = fromIndex;
		int len = value.length;
		if (i < 0)
			i = 0;
		else if (i >= len)
			return -1;
		for ( ; i < len; i++) {
			if (v[i] == ch)
				return i;
		}
		return -1;
	}
	public int lastIndexOf(int ch) { return lastIndexOf(ch, value.length - 1); }
	/**
	 * Scans backward from fromIndex, clamped to the last index, with the same signed match as
	 * indexOf. A negative fromIndex skips the loop and returns -1, as does an empty instance.
	 */
	public int lastIndexOf(int ch, int fromIndex) {
		byte v[] = value;
		int thisLen = value.length;
		int i = (fromIndex >= thisLen) ? thisLen - 1 : fromIndex;
		for ( ; i >= 0; i--) 
			if (v[i] == ch)
				return i;
		return -1;
	}
	public int indexOf(String str) { return indexOf(str, 0); }
	/**
	 * Encodes the pattern with the platform default charset before the byte search.
	 */
	public int indexOf(String str, int fromIndex) {
		return indexOf(str.getBytes(), fromIndex);
	}
	public int indexOf(byte str[], int fromIndex) {
		byte thisByteArray[] = value;
		byte strByteArray[] = str;
		// len is the last index where a match can start. A pattern longer than this instance makes
		// it negative, so the loop never runs and -1 is returned.
		int len = value.length - strByteArray.length;
		// A fromIndex at or past length fails even for an empty pattern, except when an empty
		// instance is searched from 0 for an empty pattern. So "java.lang" with an empty pattern
		// gives 8 from 8 but -1 from 9.
		if (fromIndex >= value.length) {
			if ((value.length == 0) && (fromIndex == 0) && (strByteArray.length == 0))
				return 0;	// empty string at end of empty string
			else
				return -1;	// strict out of bounds
		}
		if (fromIndex < 0)
			fromIndex = 0;
		if (strByteArray.length == 0) 
			return fromIndex;
		int strOffset = 0;
		byte firstChar = strByteArray[strOffset];
		
		// Each candidate start is first filtered on its first byte, then the rest is matched from
		// j; reaching end means every byte agreed. For "java.lang" and "va" from 0, i = 2 passes
		// and j runs from 3 to end 4, so 2 is returned. From 3 no later 'v' exists and the result
		// is -1.
		for (int i = fromIndex; i <= len; i++) {
			if (thisByteArray[i] != firstChar) 
				continue;
			int j = i + 1;
			int end = j + strByteArray.length - 1;
			int k = strOffset + 1;
			while (j < end && thisByteArray[j] == strByteArray[k]) {
				j++;
				k++;
			}
			if (j == end)
				return i;		
		}
		return -1;
	}
	public int lastIndexOf(String str) { return lastIndexOf(str, value.length); }
	public int lastIndexOf(String str, int fromIndex) {
		// rightIndex is the last start where str could fit, computed from its encoded bytes.
		int rightIndex = value.length - str.getBytes().length;
		// A negative fromIndex is rejected before clamping, while a large one is pulled down to
		// rightIndex. An empty str then returns that clamped index, so lastIndexOf("") equals
		// length.
		if (fromIndex < 0)
			return -1;
		if (fromIndex > rightIndex)
			fromIndex = rightIndex;		
		if (str.length() == 0) 
			return fromIndex;
	
		int strOffset = 0;
		byte[] thisByteArray = value;
		byte[] strByteArray = str.getBytes();
		// The search anchors on the pattern's last byte. i is where that byte sits for a match
		// starting at fromIndex, and min is the lowest index it can have.
		int strLastIndex = strByteArray.length - 1;
		byte strLastChar = strByteArray[strLastIndex];
		int min = strOffset + strByteArray.length - 1;
		int i = min + fromIndex;

		// Each pass moves i back to the next occurrence of the last byte, then checks the
		// preceding bytes right to left; a mismatch moves i back one and restarts. Example:
		// "java.java" for "ja" clamps fromIndex to 7, so i starts at 8. v[8] is 'a' and v[7] is
		// 'j', so start + 1 = 7 is returned.
		startSearchForLastChar:
			while (true) {
				while (i >= min && thisByteArray[i] != strLastChar) 
					i--;
				if (i < min) 
					return -1;
				int j = i - 1;
				int start = j - (strByteArray.length - 1);
				int k = strLastIndex - 1;
	
				while (j > start) {
					if (thisByteArray[j--] != strByteArray[k--]) {
						i--;
						continue startSearchForLastChar;
					}
				}
				return start + 1;
			}
	}
	public ByteString substring(int beginIndex) { return substring(beginIndex, value.length); }
	/**
	 * Requires 0 <= beginIndex <= endIndex <= length. A non-full empty range yields a fresh empty
	 * instance, and the full range returns this; "eclips" from 5 gives "s".
	 */
	public ByteString substring(int beginIndex, int endIndex) {
		if (beginIndex < 0)
			throw new ByteStringIndexOutOfBoundsException(beginIndex);
		if (endIndex > value.length)
			throw new ByteStringIndexOutOfBoundsException(endIndex);
		if (beginIndex > endIndex)
			throw new ByteStringIndexOutOfBoundsException(endIndex - beginIndex);
		if ( (beginIndex == 0) && (endIndex == value.length) )
			return this;
		else 
			return new ByteString(value, beginIndex, endIndex-beginIndex);
	}
	/**
	 * Returns this when bstr is empty, but otherwise always builds a new instance, even when this
	 * one is empty. The assembled array is copied again by the byte[] constructor.
	 */
	public ByteString concat(ByteString bstr) {
			int otherLen = bstr.value.length;
			if (otherLen == 0)
				return this;
			int thisLen = value.length;
			int newLen = thisLen + otherLen;
			byte newString[] = new byte[newLen];
			getBytes(0, thisLen, newString, 0);
			bstr.getBytes(0, otherLen, newString, thisLen);		
			return new ByteString(newString);
	}
	/**
	 * Equal bytes short-circuit to this. Otherwise a clone goes to ArrayKit.replace, so this array
	 * stays untouched and a new instance is returned even if oldChar never occurs.
	 */
	public ByteString replace(byte oldChar, byte newChar) {
			byte replacedArray[];
			if (oldChar == newChar)
				return this;
			else {
				replacedArray = (byte[])value.clone();			
				ArrayKit.replace(replacedArray, oldChar, newChar);				
				return new ByteString(replacedArray);
			}
	}
	/**
	 * Drops leading and trailing bytes whose signed value is at most ' ' (32), so bytes above 127
	 * are trimmed too. For "   Hi   " (length 8), st stops at 3 and len at 5, giving substring(3,
	 * 5) = "Hi". An all-blank instance ends with st == len and becomes empty.
	 */
	public ByteString trim() {
		int len = value.length;
		int st = 0;
		byte[] val = value;

		while (st < len && val[st] <= ' ') 
			st++;
		while (st < len && val[len - 1] <= ' ') 
			len--;
		if ( (st > 0) || (len < value.length) ) 
			return substring(st, len);
		else
			return this;
	}
	/**
	 * Decodes with the platform default charset, while getChars and toCharArray widen each byte on
	 * its own, so the two differ for bytes above 127.
	 */
	public String toString() { return new String(value); }
	public char[] toCharArray() {
		int thisLen = value.length;
		char newCharArray[] = new char[thisLen];
		getChars(0, thisLen, newCharArray, 0);
		return newCharArray;
	}
	/**
	 * Prints the constructor results, then passes out.testInstanceMethod a target or an array of
	 * targets, a method name, the parameter types and the arguments for each method under test.
	 */
	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
		out.println ("Testing all ByteString constructors..");
		{		
			ByteString aByteString = new ByteString();
			out.println ("new ByteString() = " + aByteString);		

			aByteString = new ByteString("");
			out.println ("new ByteString(\"\") = " + aByteString);

			aByteString = new ByteString("Hello");
			out.println ("new ByteString(\"Hello\") = " + aByteString);

			// Shared source for the offset/count cases below; the last one, offset 2 and count 1,
			// yields "C".
			byte byteArray[] = { (byte)65, (byte)66, (byte)67 };
			aByteString = new ByteString( new byte[] { (byte)65, (byte)66, (byte)67 } );
			out.println ("new ByteString(" + "new byte[] {(byte)65,(byte)66,(byte)67 }" + ") = " + aByteString);

			StringBuffer sb = new StringBuffer("StringBuffer");
			aByteString = new ByteString(sb);
			out.println ("new ByteString(" + " StringBuffer(\"StringBuffer\") " + ") = " + aByteString);
			
			out.println ();

			aByteString = new ByteString ( byteArray , 0, 0 );
			out.println ("new ByteString(byteArray[ABC]" + ", 0, 0 ) = " + aByteString);

			aByteString = new ByteString ( byteArray , 0, 1 );
			out.println ("new ByteString(byteArray[ABC]" + ", 0, 1 ) = " + aByteString);

			aByteString = new ByteString ( byteArray , 0, 2 );
			out.println ("new ByteString(byteArray[ABC]" + ", 0, 2 ) = " + aByteString);

			aByteString = new ByteString ( byteArray , 0, 3 );
			out.println ("new ByteString(byteArray[ABC]" + ", 0, 3 ) = " + aByteString);

			aByteString = new ByteString ( byteArray , 1, 1 );
			out.println ("new ByteString(byteArray[ABC]" + ", 1, 1 ) = " + aByteString);

			aByteString = new ByteString ( byteArray , 1, 2 );
			out.println ("new ByteString(byteArray[ABC]" + ", 1, 2 ) = " + aByteString);

			aByteString = new ByteString ( byteArray , 2, 1 );
			out.println ("new ByteString(byteArray[ABC]" + ", 2, 1 ) = " + aByteString);
		}			
		out.println("Instance method tests from here on...");
		{
			Object testObject = ( new ByteString(        "0Abcd"        ) );
			Object testArgs[] = { new Integer ( 0 ) , new Integer ( 1 ) , new Integer ( 2 ) , new Integer ( 3 ) , new Integer ( 4 ) };
			Class argumentTypes[] = { int.class };
			out.testInstanceMethod(testObject, "charAt", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "0123456"        ) );
			Object testArgs[] = { new ByteString(        "0123456"        ) , new ByteString(        "0124456"        ) , new ByteString(        "0120456"        ) , new ByteString(        "01234"        ) };
			Class argumentTypes[] = { ByteString.class };
			out.testInstanceMethod(testObject, "compareTo", argumentTypes, testArgs);
		}
		{
			// testObjects and testArgs line up index by index, four entries each, covering empty
			// on either side.
			Object testObjects[] = { new ByteString( "Hello"), new ByteString( "Hello"), new ByteString( ""), new ByteString( "") };
			Object testArgs[] = { new ByteString( "World"), new ByteString( ""), new ByteString( "World"), new ByteString( "") };
			Class argumentTypes[] = { ByteString.class };
			out.testInstanceMethod(testObjects, "concat", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "fourth"        ) );
			Object testArgs[] = { ""        , "h"        , "th"        , "tz"        , "zh"       };
			Class argumentTypes[] = { String.class };
			out.testInstanceMethod(testObject, "endsWith", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "HELLO"        ) );
			Object testArgs[] = { new ByteString(        "HELLO"        ) , new ByteString(        "hello"        ) , new ByteString(        ""        ) };
			Class argumentTypes[] = { Object.class };
			out.testInstanceMethod(testObject, "equals", argumentTypes, testArgs);
		}
		{
			Object testObjects[] = { new ByteString( "ABC"), new ByteString( "a"), new ByteString( "") };
			Class argumentTypes[] = {  };
			out.testInstanceMethod(testObjects, "getBytes");
		}
		{
			Object testObjects[] = { new ByteString(        "1234"        ), new ByteString(        "1234"        ), new ByteString(        "1234"        ), new ByteString(        "1234"        ), new ByteString(        "1234"        ), new ByteString(        "1234"        ) };
			// Each case gets its own byte[7]. The cases cover full copies at dst offsets 0 and 3,
			// one-byte ranges at both ends, the last byte written at dst[6], and an empty range.
			Object testArgs[] = { new Object[] { new Integer ( 0 ) , new Integer ( 4 ) , new byte[7], new Integer ( 0 )}, new Object[] { new Integer ( 0 ) , new Integer ( 4 ) , new byte[7], new Integer ( 3 )}, new Object[] { new Integer ( 0 ) , new Integer ( 1 ) , new byte[7], new Integer ( 0 )}, new Object[] { new Integer ( 3 ) , new Integer ( 4 ) , new byte[7], new Integer ( 0 )}, new Object[] { new Integer ( 3 ) , new Integer ( 4 ) , new byte[7], new Integer ( 6 )}, new Object[] { new Integer ( 3 ) , new Integer ( 3 ) , new byte[7], new Integer ( 0 )}};
			Class argumentTypes[] = { int.class, int.class, byte[].class, int.class };
			out.testInstanceMethod(testObjects, "getBytes", argumentTypes, testArgs);
		}
		{
			Object testObjects[] = { new ByteString(        ""        ), new ByteString(        "0"        ), new ByteString(        "abc"        ) };
			Class argumentTypes[] = {  };
			out.testInstanceMethod(testObjects, "hashCode");
		}
		{
			Object testObject = ( new ByteString(        "JAVA.LANG"        ) );
			// Byte values passed as ints: 74 'J', 65 'A', 46 '.', 71 'G', 88 'X', the last not
			// present in the text.
			Object testArgs[] = { new Integer ( 74 ) , new Integer ( 65 ) , new Integer ( 46 ) , new Integer ( 71 ) , new Integer ( 88 )};
			Class argumentTypes[] = {  int.class  };
			out.testInstanceMethod(testObject, "indexOf", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "JAVA.LANG"        ) );
			// Each testArgs element is an Object[] whose entries line up with argumentTypes. 'A'
			// sits at 1, 3 and 6, so the starts step past earlier matches, and the start of 9
			// equals length.
			Object testArgs[] = { new Object[] { new Integer ( 65 ) , new Integer ( 0 ) }, new Object[] { new Integer ( 65 ) , new Integer ( 1 ) }, new Object[] { new Integer ( 65 ) , new Integer ( 2 ) }, new Object[] { new Integer ( 65 ) , new Integer ( 3 ) }, new Object[] { new Integer ( 65 ) , new Integer ( 4 ) }, new Object[] { new Integer ( 88 ) , new Integer ( 0 ) }, new Object[] { new Integer ( 65 ) , new Integer ( 9 ) }};
			Class argumentTypes[] = { int.class, int.class };
			out.testInstanceMethod(testObject, "indexOf", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "guavabana"        ) );
			Object testArgs[] = { ""  , "g", "gu", "ava", "ana", "na", "x" };
			Class argumentTypes[] = { String.class };
			out.testInstanceMethod(testObject, "indexOf", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "java.lang"        ) );
			Object testArgs[] = { new Object[] { "va" , new Integer ( 0 )}, new Object[] { "va" , new Integer ( 1 )}, new Object[] { "va" , new Integer ( 2 )}, new Object[] { "va" , new Integer ( 3 )}, new Object[] { "" , new Integer ( 0 )}, new Object[] { "" , new Integer ( 8 )}, new Object[] { "" , new Integer ( 9 )}};
			Class argumentTypes[] = { String.class, int.class };
			out.testInstanceMethod(testObject, "indexOf", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "java.lang"        ) );
			// Mirrors the String cases above with raw byte patterns, including empty patterns at
			// 0, 8 and 9.
			Object testArgs[] = { new Object[] { new byte[] { (byte)'v' , (byte)'a' } , new Integer ( 0 )}, new Object[] { new byte[] { (byte)'v' , (byte)'a' } , new Integer ( 1 )}, new Object[] { new byte[] { (byte)'v' , (byte)'a' } , new Integer ( 2 )}, new Object[] { new byte[] { (byte)'v' , (byte)'a' } , new Integer ( 3 )}, new Object[] { new byte[0], new Integer ( 0 )}, new Object[] { new byte[0], new Integer ( 8 )}, new Object[] { new byte[0], new Integer ( 9 )}};
			Class argumentTypes[] = { byte[].class, int.class };
			out.testInstanceMethod(testObject, "indexOf", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "JAVA.LANG"        ) );
			Object testArgs[] = { new Integer ( 74 ) , new Integer ( 65 ) , new Integer ( 46 ) , new Integer ( 71 ) , new Integer ( 88 )};
			Class argumentTypes[] = {  int.class  };
			out.testInstanceMethod(testObject, "lastIndexOf", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "java.java"        ) );
			Object testArgs[] = { ""  , "j", "ja", "java", "lang", "g", "x" };
			Class argumentTypes[] = { String.class };
			out.testInstanceMethod(testObject, "lastIndexOf", argumentTypes, testArgs);
		}
		{
			Object testObjects[] = { new ByteString(), new ByteString(        "1"        ), new ByteString(        "12"        ), new ByteString(        "123"        ) };
			Class argumentTypes[] = {  };
			out.testInstanceMethod(testObjects, "length");
		}
		{
			Object testObject = ( new ByteString(        "00001234abc"        ) );
			Object testArgs[] = { new Object[] { new Integer ( 0 ) , new ByteString(        "0"        ) , new Integer ( 0 ) , new Integer ( 0 )}, new Object[] { new Integer ( 0 ) , new ByteString(        "0"        ) , new Integer ( 0 ) , new Integer ( 1 )}, new Object[] { new Integer ( 3 ) , new ByteString(        "0"        ) , new Integer ( 0 ) , new Integer ( 1 )}, new Object[] { new Integer ( 4 ) , new ByteString(        "1"        ) , new Integer ( 0 ) , new Integer ( 1 )}, new Object[] { new Integer ( 0 ) , new ByteString(        "00"        ) , new Integer ( 0 ) , new Integer ( 2 )}, new Object[] { new Integer ( 2 ) , new ByteString(        "00"        ) , new Integer ( 0 ) , new Integer ( 2 )}, new Object[] { new Integer ( 2 ) , new ByteString(        "0012"        ) , new Integer ( 0 ) , new Integer ( 4 )}, new Object[] { new Integer ( 2 ) , new ByteString(        "0012"        ) , new Integer ( 0 ) , new Integer ( 3 )}, new Object[] { new Integer ( 8 ) , new ByteString(        "abc"        ) , new Integer ( 0 ) , new Integer ( 3 )}, new Object[] { new Integer ( 9 ) , new ByteString(        "abc"        ) , new Integer ( 1 ) , new Integer ( 2 )}, new Object[] { new Integer ( 10 ) , new ByteString(        "abc"        ) , new Integer ( 2 ) , new Integer ( 1 )}, new Object[] { new Integer ( 4 ) , new ByteString(        "0"        ) , new Integer ( 0 ) , new Integer ( 1 )}, new Object[] { new Integer ( 5 ) , new ByteString(        "1"        ) , new Integer ( 0 ) , new Integer ( 1 )}, new Object[] { new Integer ( 3 ) , new ByteString(        "00"        ) , new Integer ( 0 ) , new Integer ( 2 )}, new Object[] { new Integer ( 3 ) , new ByteString(        "0012"        ) , new Integer ( 0 ) , new Integer ( 4 )}, new Object[] { new Integer ( 3 ) , new ByteString(        "0012"        ) , new Integer ( 0 ) , new Integer ( 3 )}, new Object[] { new Integer ( 9 ) , new ByteString(        "abc"        ) , new Integer ( 0 ) , new Integer ( 3 )}};
			Class argumentTypes[] = { int.class, ByteString.class, int.class, int.class };
			out.testInstanceMethod(testObject, "regionMatches", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "0aaaa0"        ) );
			// '0' occurs twice, 'a' four times and '/' never, so the last case still yields a new
			// copy.
			Object testArgs[] = { new Object[] { new Byte((byte)'0'), new Byte((byte)'A') }, new Object[] { new Byte((byte)'a'), new Byte((byte)'A') }, new Object[] { new Byte((byte)'/'), new Byte((byte)'A') }};
			Class argumentTypes[] = { byte.class, byte.class };
			out.testInstanceMethod(testObject, "replace", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "java.lang"        ) );
			Object testArgs[] = { ""  , "j", "ja", "java", "jave", "X" };
			Class argumentTypes[] = { String.class };
			out.testInstanceMethod(testObject, "startsWith", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "java.lang"        ) );
			// Covers empty prefixes at and past the end, plus offsets where the prefix would
			// overrun length.
			Object testArgs[] = { new Object[] { "java", new Integer ( 0 ) }, new Object[] { "g", new Integer ( 8 ) }, new Object[] { "" , new Integer ( 0 ) }, new Object[] { "" , new Integer ( 8 ) }, new Object[] { "" , new Integer ( 9 ) }, new Object[] { "" , new Integer ( 10 ) }, new Object[] { "g", new Integer ( 9 ) }, new Object[] { "java", new Integer ( 1 ) }, new Object[] { "java", new Integer ( 10 ) }, new Object[] { "g", new Integer ( 7 ) }};
			Class argumentTypes[] = { String.class, int.class };
			out.testInstanceMethod(testObject, "startsWith", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "eclips"        ) );
			Object testArgs[] = { new Integer ( 0 ) , new Integer ( 1 ) , new Integer ( 2 ) , new Integer ( 3 ) , new Integer ( 4 ) , new Integer ( 5 ) };
			Class argumentTypes[] = {  int.class  };
			out.testInstanceMethod(testObject, "substring", argumentTypes, testArgs);
		}
		{
			Object testObject = ( new ByteString(        "eclips"        ) );
			Object testArgs[] = { new Object[] { new Integer ( 0 ) , new Integer ( 0 ) }, new Object[] { new Integer ( 0 ) , new Integer ( 1 ) }, new Object[] { new Integer ( 0 ) , new Integer ( 2 ) }, new Object[] { new Integer ( 0 ) , new Integer ( 3 ) }, new Object[] { new Integer ( 0 ) , new Integer ( 4 ) }, new Object[] { new Integer ( 0 ) , new Integer ( 5 ) }, new Object[] { new Integer ( 0 ) , new Integer ( 6 ) }, new Object[] { new Integer ( 2 ) , new Integer ( 3 ) }, new Object[] { new Integer ( 2 ) , new Integer ( 6 ) }, new Object[] { new Integer ( 5 ) , new Integer ( 6 ) }};
			Class argumentTypes[] = { int.class, int.class };
			out.testInstanceMethod(testObject, "substring", argumentTypes, testArgs);
		}
		{
			Object testObjects[] = { new ByteString( "Hi"), new ByteString( "Hi   "), new ByteString( "   Hi   ") };
			Class argumentTypes[] = {  };
			out.testInstanceMethod(testObjects, "trim");
		}
	}		
	public static void main(String[] args) {
		// Runs the self test with interactiveTest set to true.
		new ByteString().z_generateSelfTestReport( new SelfTestPrintStream (ByteString.class), true );
	}
}
