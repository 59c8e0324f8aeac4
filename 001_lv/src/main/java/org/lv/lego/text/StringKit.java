package org.lv.lego.text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.lv.lego.iterator.Iterate;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * <CODE>StringKit</CODE> offers an assortment of methods
 *  that perform useful operations on <CODE>String</CODE>s.
 * Some of the operations provided include:
 * <UL>
 *  <LI>chopping off head or tail elements (e.g. <CODE>chopSubstring</CODE>)</LI>
 *  <LI>filling a paragraph (e.g. <CODE>wrapLines</CODE>)</LI>
 *  <LI>pluralizing a noun (e.g. <CODE>plural</CODE>)</LI>
 *  <LI>vowel and consonant testing (e.g. <CODE>isVowel</CODE>)</LI>
 *  <LI>quoting (e.g. <CODE>quoted</CODE>)</LI>
 *  <LI>expanding tabs (e.g. <CODE>expandTabs</CODE>)</LI>
 *  <LI>right-string (e.g. <CODE>rightString</CODE>)</LI>
 *  <LI>boolean queries (e.g. <CODE>isEmpty</CODE>, <CODE>isAllUpperCase</CODE>)</LI>
 *  <LI>case conversion (e.g. <CODE>deCapitalize</CODE>, <CODE>titleCase</CODE>)</LI>
 * </UL>
 * And many more.<P>
 *
 * Some of the operations offered by this class (plurals, articles,
 *  vowels and consonants) are specific to English.
 *
 * @see	ArrayKit
 */

public final class StringKit implements Testable {


	/**
	 * Source of all space padding in columnPadding; its length caps how wide a pad can be.
	 */
	private static final String SPACES = "                                                                                                                                                                                                                                                                                                ";

	/**
	 * Source of leading zeros for inMinimumOfNDigits; its length caps the padding.
	 */
	private static final String ZEROS = "00000000000000000000000000000000000000";

	/**
	 * The empty <CODE>String</CODE>.
	 */
	public static final String EMPTY_STRING = "";

	// Regular plural nouns are formed by appending 's':
	//  dog -> dogs
	// Here we list irregular cases, such as:
	//  century -> centuries
	private static Map<String, String> irregularPlurals;

	/**
	 * Scan the array from start to finish. For use with the stepper methods
	 * indexOfWhitespace and indexOfNonWhitespace.
	 */
	public static final int SCAN_FORWARDS = 1;
	/**
	 * Scan the array from finish to start. For use with the stepper methods
	 * indexOfWhitespace and indexOfNonWhitespace.
	 */
	public static final int SCAN_BACKWARDS = -1;


	/**
	 * Reduces the length of the <CODE>String</CODE> in <CODE>sb</CODE> by
	 * <CODE>numChars</CODE> elements. If <CODE>numChars</CODE> is greater
	 * than the current length of <CODE>sb</CODE>, its length is set to zero.
	 */
	public static void shrinkStringBufferBy(int numChars, StringBuffer sb) {
		int currentStringLength = sb.length();
		int newLength = Math.max(0, currentStringLength - numChars);
		sb.setLength(newLength);
	}

	//-- REGION: Substring and chopping methods
	//--------------------------------------------------------------------

	/**
	 * Fetch the rightmost <CODE>length</CODE> characters
	 *  of a <CODE>String</CODE>.
	 * Similar to Basic's RIGHT$().
	 * <CODE>StringKit.rightString("abcdef", 3)</CODE> gives "def".
	 * <CODE>StringKit.rightString("abcdef", -2)</CODE> gives "cdef".
	 */
	public static String rightString(String s, int length) {
		if (s == null)
			throw new IllegalArgumentException("StringKit.rightString(null, " + length + ") : "
				+ "null String is not allowed.");

		// A non-negative length must not exceed s.length(), or substring throws; unlike leftString
		// it is not clamped.
		if (length >= 0) {
			int end = s.length();
			return s.substring(end-length, end);
		}
		else {
			// A negative length drops that many characters from the start
			int shrinkage = -length;
			// The dropped count must not exceed s.length(): "abcdef" with -2 gives "cdef".
			return s.substring(shrinkage, s.length());
		}
	}

	/**
	 * Fetch the string starting at the indicated index.
	 * @see #leftStringTo
	 */
	public static String rightStringFrom(String s, int index) {
		if (s == null)
			throw new IllegalArgumentException("StringKit.rightStringFrom(null, " + index + ") : "
				+ "null String is not allowed.");
		// An index equal to s.length() gives "".
		return s.substring(index, s.length());
	}

	/**
	 * Fetch the leftmost <CODE>length</CODE> characters
	 *  of a <CODE>String</CODE>. A negative <CODE>length</CODE>
	 *  drops that many characters from the end.
	 */
	public static String leftString(String s, int length) {
		if (s == null)
			throw new IllegalArgumentException("StringKit.leftString(null, " + length + ") : "
				+ "null String is not allowed.");

		if (length >= 0) {
			// Over-long positive lengths are clamped: leftString("Hello", 10) is "Hello". Negative
			// lengths are not clamped and must not exceed the string's length.
			length = Math.min(s.length(), length);
			return s.substring(0, length);
		}
		else {
			// A negative length drops that many characters from the end
			int shrinkage = -length;
			return s.substring(0, s.length() - shrinkage);
		}
	}

	/**
	 * Fetch the string up to and including the indicated index.
	 * @see	#rightStringFrom
	 */
	public static String leftStringTo(String s, int index) {
		if (s == null)
			throw new IllegalArgumentException("StringKit.leftStringTo(null, " + index + ") : "
				+ "null String is not allowed.");
		// The index is inclusive: leftStringTo("Hello", 1) gives "He", and -1 gives "".
		return s.substring(0, index+1);
	}

	/**
	 * Chops the specified <CODE>head</CODE> if
	 *  <CODE>body</CODE> starts with it.
	 *  Otherwise <CODE>body</CODE> is unchanged.
	 *
	 * <BR>For example, <CODE>chopHead("A long sentence", "A l")</CODE>
	 *  gives "ong sentence".
	 *
	 * @see #chopTail
	 */
	public static String chopHead(String body, String head) {

		// An empty head always matches and leaves body unchanged; matching is case-sensitive.
		if (body.startsWith(head))
			body = body.substring(head.length());

		return body;
	}
	
	/**
	 * Chops off the first <CODE>headLength</CODE> characters
	 *  of <CODE>body</CODE>.
	 *
	 * <BR>For example, <CODE>chopHead("A long sentence", 3)</CODE>
	 *  gives "ong sentence".
	 *
	 * @see #chopTail
	 */
	public static String chopHead(String body, int headLength) {
		// headLength must lie in 0 to body.length(), or substring throws.
		return body.substring(headLength, body.length());
	}

	/**
	 * Chops off the trailing part of <CODE>body</CODE>
	 *  if it ends with <CODE>tail</CODE>.
	 * Otherwise <CODE>body</CODE> is unchanged.
	 * <BR>For example, <CODE>chopTail("A long sentence", "tence")</CODE>
	 *  gives "A long sen".
	 *
	 * @see	#leftStringTo
	 * @see	#chopHead
	 */
	public static String chopTail(String body, String tail) {

		// An empty tail always matches and leaves body unchanged.
		if (body.endsWith(tail)) {
			int substrLength = tail.length();
			int startPos = body.length() - substrLength;
			body = body.substring(0, startPos);
		}

		return body;
	}

	/**
	 * Copy body up to the first occurrence of the character <CODE>chopMarker</CODE>,
	 *  leaving out the marker itself.
	 * <UL>
	 *  <LI><CODE>chopTailAt("A tail sentence", 'e')</CODE>
	 *   returns "A tail s".</LI>
	 *  <LI><CODE>chopTailAt("A tail sentence", ' ')</CODE>
	 *   returns "A".</LI>
	 *  <LI><CODE>chopTailAt("dog;cat;mouse;bird", ';')</CODE>
	 *   returns "dog".</LI>
	 * </UL>
	 * If <CODE>chopMarker</CODE> does not occur in <CODE>body</CODE>,
	 *  a reference to <CODE>body</CODE> is returned.
	 *
	 * @see	#chopTail(String,String)
	 * @see	#chopTailAt(String,char,boolean)
	 */
	public static String chopTailAt(String body, char chopMarker) {
		// The default drops the marker.
		return chopTailAt(body, chopMarker, true);
	}

	/**
	 * Copy body up to the first occurrence of the character <CODE>chopMarker</CODE>.
	 * @param	inclusive	If <CODE>false</CODE>, <CODE>chopMarker</CODE>
	 *						is kept at the end of the copied string.
	 *						Passing <CODE>true</CODE> gives the same
	 *						result as the version of the method
	 *						without this argument.
	 */
	public static String chopTailAt(String body, char chopMarker, boolean inclusive) {
		int tailIndex = body.indexOf(chopMarker);
		if (tailIndex != -1) {
			// Despite the name, inclusive true drops the marker and false keeps it: "dog;cat" with
			// ';' and false gives "dog;".
			if (!inclusive)
				tailIndex++;
			return body.substring(0, tailIndex);
		}
		else
			return body;
	}

	/**
	 * Removes the trailing <CODE>tailLength</CODE> elements
	 *  of <CODE>body</CODE>, by copying all the rest of the
	 *  elements into a new <CODE>String</CODE>.
	 * <BR>For example, <CODE>chopTail("A long sentence", 6)</CODE>
	 *  gives "A long se".
	 *
	 * @see	#leftStringTo
	 * @see	#chopHead
	 * @see	#chopTail(String,String)
	 */
	public static String chopTail(String body, int tailLength) {
		// tailLength must lie in 0 to body.length(), or substring throws.
		return body.substring(0, body.length()-tailLength);
	}

	/**
	 * Remove the first occurrence of a specific substring.
	 *
	 * @see	#chopHead
	 * @see	#chopTail(String,String)
	 */
	public static String chopSubstring(String large, String substring) {
		// Only the first occurrence is removed; an empty substring is found at 0 and removes
		// nothing.
		int index = large.indexOf(substring);

		if (index != -1) {
			large = large.substring(0, index)
				+ large.substring(index+substring.length());
		}
		return large;
	}

	/**
	 * Creates a <CODE>String</CODE> from the bytes
	 *  <CODE>source[from]</CODE> to <CODE>source[to-1]</CODE>,
	 *  decoded with the platform's default charset.
	 */
	public static String substring(int from, int to, byte[] source) {
		// to - from counts bytes, not chars, and decoding uses the platform's default charset.
		return new String(source, from, to - from);
	}

	//-- REGION: Printable Representation
	//--------------------------------------------------------------------


	/**
	 * Returns the spaces needed to pad <CODE>string</CODE>
	 *  out to <CODE>columnWidth</CODE> characters.
	 * At least one space is always returned, and at most
	 *  the length of the internal space buffer.
	 * Example usage:
	 * <PRE>
	 * columnPadding(10, "1013")
	 * </PRE>
	 * gives six spaces.
	 * @param	columnWidth	The width of the column.
	 * @param	string	The <CODE>String</CODE> to pad with spaces.
	 * @see	#rightPadded
	 * @see	#leftPadded
	 */
	public static String columnPadding(int columnWidth, String string)
	{
		int numberOfPaddingSpaces = columnWidth - string.length();
		// At least one pad is returned even when string already fills or overflows the column, so
		// padded text never runs into the next column. A width of 10 for "1013" gives 6.
		if (numberOfPaddingSpaces < 1)
			numberOfPaddingSpaces = 1;

		// Requests beyond the SPACES buffer return the whole buffer, so the result can then be
		// narrower than columnWidth.
		if (numberOfPaddingSpaces > SPACES.length())
			return SPACES;
		else
			return SPACES.substring(0, numberOfPaddingSpaces);
	}

	/**
	 * Similar to <CODE>columnPadding</CODE> except
	 *  uses the <CODE>ch</CODE>
	 *  <CODE>char</CODE> instead of a space character
	 *  and has no maximum field width.
	 *
	 * The following code:
	 * <PRE>
	 * columnPadding(10, "1013", '_')
	 * </PRE>
	 * Gives:
	 * <PRE>
	 * ______
	 * </PRE>
	 */
	public static String columnPadding(int columnWidth, String string, char ch)
	{
		int numberOfPaddingSpaces = columnWidth - string.length();
		if (numberOfPaddingSpaces < 1)
			numberOfPaddingSpaces = 1;

		// No cap applies here; duplicate builds exactly the count needed.
		String padding = duplicate(ch, numberOfPaddingSpaces);

		return padding;
	}

	/**
	 * Replaces each tab character with spaces, so that
	 *  each subsequent tab moves the cursor to the
	 *  next column, where each column is spaced
	 *  <code>tabSize</code> characters apart.
	 *
	 * Counting from column 0:
	 * <UL>
	 * <LI><CODE>expandTabs("\t.", 4)</CODE> gives:</LI>
	 *  <PRE>    .</PRE>
	 * <LI><CODE>expandTabs("\tb\t.", 4)</CODE> gives:</LI>
	 *  <PRE>    b   .</PRE>
	 * <LI><CODE>expandTabs("abcdefgh\t.", 4)</CODE> gives:</LI>
	 *  <PRE>abcdefgh    .</PRE>
	 * </UL>
	 */
	public static String expandTabs(String line, int tabSize)
	{
		// Sizes below 2 are refused outright; a size of 0 would otherwise divide by zero in the
		// modulo below.
		if (tabSize <= 1)
			throw new IllegalArgumentException("Tab size has to be >= 2");

		int columnPosition = 0;

		// Twice the input length is only an initial capacity; the buffer grows if the tabs need
		// more room.
		StringBuffer convertedLine = new StringBuffer(2*line.length());
		int lineLength = line.length();
		for (int i = 0; i < lineLength; i++)
		{
			char ch = line.charAt(i);

			if (ch == '\t') {
				// The tab pads up to the next multiple of tabSize: at column 5 with tabSize 4 it
				// adds 3 spaces and reaches 8; at column 4, already on a stop, it adds a full 4.
				int numSpaces = tabSize - columnPosition % tabSize;

				for (int sp = 0; sp < numSpaces; sp++)
					convertedLine.append(' ');

				// columnPosition counts output columns, not input characters, so later tabs line
				// up against the expanded text. For "\tb\t." with tabSize 4 the first tab moves 0
				// to 4, 'b' moves to 5, and the second tab adds 3 to reach 8.
				columnPosition += numSpaces;
			}
			else {
				convertedLine.append(ch);
				columnPosition ++;
			}
		}

		return convertedLine.toString();
	}

	/**
	 * Pads <CODE>string</CODE> on the left with spaces
	 *  so that the total width of the result is at least
	 *  <CODE>columnWidth</CODE>. At least one space is
	 *  always added.
	 * @see	#rightPadded
	 */
	public static String leftPadded(String string, int columnWidth) {
		return columnPadding(columnWidth, string) + string;
	}

	/**
	 * The converse of <CODE>leftPadded()</CODE>. Padding is
	 *  added on the right until the resulting string
	 *  is at least <CODE>columnWidth</CODE> characters wide.
	 *  At least one space is always added.
	 *
	 * @see	#leftPadded
	 * @see	#rightPadded(String,int,char)
	 */
	public static String rightPadded(String string, int columnWidth) {
		return string + columnPadding(columnWidth, string);
	}

	/**
	 * Pads a string on the right with a specified character
	 *  to a width of at least <CODE>columnWidth</CODE> characters.
	 * At least one padding character is always added, so the
	 *  returned string may exceed <CODE>columnWidth</CODE>.
	 *
	 * @see	#rightPadded(String,int)
	 * @see	#leftPadded
	 */
	public static String rightPadded(String string, int columnWidth, char ch) {
		return string + columnPadding(columnWidth, string, ch);
	}

	//-- REGION: Counting Characters and Substrings
	//--------------------------------------------------------------------

	/**
	 * Counts the number of times that <CODE>ch</CODE>
	 *  occurs in <CODE>string</CODE>.
	 */
	public static int countOccurrencesOfCharIn(String string, char ch) {
		int pos = string.length()-1;
		if (pos < 0)
			return 0;
		int frequency = 0;
		// Each UTF-16 unit is tested separately, so a supplementary character is seen as two
		// surrogate units.
		for (; pos >= 0; pos--)
			if (string.charAt(pos) == ch)
				frequency++;
		return frequency;
	}

	/**
	* Counts how many times the substring appears in the larger String.
	*
	* <P>Note that the count may be complicated if the <code>pattern</code>
	* can overlap itself:
	* <BR>If <code>pattern = "aa"</code> and <code>string="aaaaaa"</code>,
	*  how many occurrences? If we assume we are in
	*  <i>overlapping mode</i> then it appears at the following indices:
	*  0,1,2,3,4. Giving a frequency of 5.
	*  Non-overlapping mode, which this method uses, gives frequency 3.
	*/
	public static int countOccurrencesOfSubStringIn(
		String string,
		String pattern)
	{
		int stringLength = string.length();
		// An empty string yields 0 for any pattern, including the empty one.
		if (stringLength == 0)
			return 0;

		int patternLength = pattern.length();

		int frequency    = 0;

		int from = 0;
		while (from < stringLength)
		{
			int pos = string.indexOf(pattern, from);

			if (pos == -1) break;

			frequency++;
			// Resuming past the whole match makes the count non-overlapping: "aa" in "aaaaaa"
			// matches at 0, 2 and 4, giving 3. The Math.max keeps an empty pattern moving forward
			// one place per step; it then matches at every index, so the count equals the string
			// length.
			from = pos + Math.max(patternLength, 1);
		}

		return frequency;
	}

	/**
	* Counts the number of characters that are upper case in
	* a particular <code>String</code>.
	*/
	public static int countUpperCaseCharsIn(String string) {
		int upper = 0;
		int len = string.length();
		// Character.isUpperCase(char) sees only single UTF-16 units, so upper-case letters outside
		// the Basic Multilingual Plane are not counted.
		for (int i = 0; i < len; i++)
			if (Character.isUpperCase(string.charAt(i)))
				upper++;
		return upper;
	}

	/**
	 * Creates a <CODE>String</CODE> composed a specific number
	 *  of characters.
	 */
	public static String duplicate(char ch, int len) {
		return duplicate(String.valueOf(ch), len);
	}

	/**
	 * Create a <CODE>String</CODE> composed of multiple
	 *  occurrences of a substring.
	 * @param times	How many times <CODE>single</CODE>
	 *  occurs in the returned string.
	 */
	public static String duplicate(String single, int times)
	{
		//- Check Parameters
		//---------------------------------------------------------------
		ParamKit.checkPositive(times, "times");

		// A single repetition returns the argument itself rather than a copy.
		if (times == 1)
			return single;

		//- Repeatedly Double Target StringBuffer
		//---------------------------------------------------------------
		times = times * single.length();
		// The count is now in characters, not repetitions: "<>" repeated 3 times gives a target of
		// 6. The product of times and the length of single must fit in an int. An empty single
		// gives a target of 0, so the loop never runs and the empty string comes back.
		StringBuffer stringBuffer = new StringBuffer(times);
		stringBuffer.append(single);
		// Each pass appends a snapshot of the whole buffer, so the length doubles: for "<>" times
		// 3 it goes 2, 4, 8 characters. The loop runs about log2(target) times instead of once per
		// repetition, and setLength then cuts the overshoot back to the exact target, here 8 down
		// to 6.
		while (stringBuffer.length() < times)
		{
			stringBuffer.append(stringBuffer.toString());
		}

		//- Truncate Unwanted Excess
		//---------------------------------------------------------------
		stringBuffer.setLength(times);

		return stringBuffer.toString();
	}

	//-- REGION: Boolean Tests
	//-------------------------------------------------------------------

	/**
	 * Is <CODE>string</CODE> either <CODE>null</CODE> or
	 *  of zero length?
	 */
	public static boolean isEmpty(String string) {
		if (string == null)
			return true;

		if (string.length() == 0)
			return true;

		return false;
	}

	/**
	* Determines whether every letter in a <code>String</code>
	*  is upper case.
	* All other characters in the <code>String</code> (e.g. digits)
	*  are ignored. Only the upper or lower case matters.
	* <BR>Testing an empty <code>String</code> returns <code>true</code>.
	*
	* @see	java.lang.Character#isUpperCase
	* @see	java.lang.Character#isLowerCase
	*/
	public static boolean isAllUpperCase(String string) {
		char ch;
		Iterator iterator = Iterate.over(string).iterator();
		while (iterator.hasNext()) {
			ch = (Character) iterator.next();
			if (Character.isLetter(ch) && !Character.isUpperCase(ch))
				return false;
		}
		return true;
	}

	/**
	 * Tests whether the string is composed only of ASCII characters,
	 *  i.e. characters with codes between 0 and 127.
	 */
	public static boolean isAllAscii(String string) {
		int length = string.length();
		char ch;
		for (int i = 0; i < length; i++) {
			ch = string.charAt(i);
			// 127 is the highest ASCII code; an empty string gives true.
			if (ch > 127)
				return false;
		}
		return true;
	}

	/**
	* Determines whether every letter in a <code>String</code>
	*  is lower case.
	* All other characters in the <code>String</code> (e.g. digits)
	*  are ignored. Only the upper or lower case matters.
	* <BR>Testing an empty <code>String</code> returns <code>true</code>.
	*/
	public static boolean isAllLowerCase(String string) {
		for (int i = 0; i < string.length(); i++) {
			char ch = string.charAt(i);
			if (Character.isLetter(ch)) {
				if (!Character.isLowerCase(ch))
					return false;
			}
		}
		return true;
	}

	/**
	 * Does <CODE>string</CODE> start with an upper case character?
	 */
	public static boolean isCapitalized(String string) {
	
		// An empty string is not capitalized, and neither is one starting with a digit.
		if (string.length() == 0)
			return false;

		char firstChar = string.charAt(0);
                return Character.isUpperCase(firstChar);
	}


	/**
	 * Upper cases the first character of <CODE>string</CODE>.
	 */
	public static String capitalize(String string) {

		if (string.length() == 0)
			return string;

		// string itself comes back when its first char is upper case; any other first char, a
		// digit included, goes through a copy that may come out unchanged.
		if (!isCapitalized(string)) {
			StringBuffer workString = new StringBuffer(string);
			char capitalized = Character.toUpperCase(workString.charAt(0));
			workString.setCharAt(0, capitalized);
			return workString.toString();
		}
		else
			return string;
	}

	/**
	* Perform the appropriate case conversion to make the string
	*  appear title cased.
	* This involves upper casing the first character
	*  and lower casing the remainder.
	* If <code>string</code> has length zero
	*  it is returned unchanged.
	*/
	public static String titleCase(String string) {

		if (string.length() == 0)
			return string;

		char capital = Character.toUpperCase(string.charAt(0));
		// The tail is lower-cased with the default locale, so results can vary with the platform's
		// locale setting.
		String lowerCaseTail = string.substring(1).toLowerCase();

		return capital + lowerCaseTail;
	}

	/**
	 * Lower cases the first character of <CODE>string</CODE>.
	 */
	public static String deCapitalize(String string) {

		if (string.length() == 0)
			return string;

		if (isCapitalized(string)) {
			StringBuffer workString = new StringBuffer(string);
			char capitalized = Character.toLowerCase(workString.charAt(0));
			workString.setCharAt(0, capitalized);
			return workString.toString();
		}
		else
			return string;
	}

	//-- REGION: Searching For Upper Case
	//-------------------------------------------------------------------

	/**
	* Find the first upper case character anywhere
	*  in <code>pattern</code>, returning its index if it
	*  is found or -1 otherwise.
	*/
	public static int indexOfCapital(String pattern) {
		return indexOfCapital(pattern, 0);
	}

	/**
	* Find the first upper case character anywhere
	*  in <code>pattern</code>, returning its index if it
	*  is found or -1 otherwise.
	* @param	from	The search starts at this position.
	*/
	public static int indexOfCapital(String pattern, int from) {
		int stringLength = pattern.length();

		// A from at or past the end gives -1; a negative from makes charAt throw.
		for (int i = from; i < stringLength; i++) {
			char ch = pattern.charAt(i);
			if (Character.isUpperCase(ch))
				return i;
		}

		return -1;
	}

	/**
	 * Finds where <CODE>substr</CODE> appears in <CODE>source</CODE>,
	 *  ignoring case. Returns -1 if it does not appear.
	 */
	public static int indexOfIgnoreCase(String substr, String source) {
		return indexOfIgnoreCase(substr, source, 0);
	}

	/**
	* Finds where <CODE>substr</CODE> appears in <CODE>source</CODE>,
	* ignoring case, starting from position <CODE>from</CODE>.
	* Returns -1 if it does not appear.
	*/
	public static int indexOfIgnoreCase(
		String substr,
		String source,
		int from) {

		String substrCaseNormalized = substr.toUpperCase();
		String sourceCaseNormalized = source.toUpperCase();

		// The result is an index into the upper-cased source. It matches the original only while
		// upper-casing keeps the length, which fails for characters such as "ß" that become "SS".
		// Both strings are converted with the default locale.
		return sourceCaseNormalized.indexOf(substrCaseNormalized, from);
	}

	/**
	 * Searches for the first match of a <CODE>char</CODE>
	 *  in some <CODE>byte[]</CODE>.
	 * Returns the index of that match within <CODE>byte[]</CODE>
	 *  or -1 if no match is found.
	 * @param	text	The <CODE>byte[]</CODE> to search.
	 * @see	#indexOf(String,byte[]) 
	 * @see	#indexOf(String,byte[],int) 
	 */
	public static int indexOf(
		char aChar,
		byte[] text) {

		// The char becomes a one-character pattern searched from index 0.
		return indexOf(new String(new char[]{aChar}), text, 0);
	}

	/**
	 * Searches for the first match of a pattern of <CODE>char</CODE>s
	 *  in some <CODE>byte[]</CODE>.
	 * Returns the index of that match within <CODE>byte[]</CODE>
	 *  or -1 if no match is found.
	 * @param	text	The <CODE>byte[]</CODE> to search.
	 * @see	#indexOf(char,byte[])
	 */
	public static int indexOf(
		String pattern,
		byte[] text) {

		return indexOf(pattern, text, 0);
	}

	/**
	 * Searches for the first match of a pattern of <CODE>char</CODE>s
	 *  in some <CODE>byte[]</CODE> (beginning from <CODE>from</CODE>).
	 * Returns the index of that match within <CODE>byte[]</CODE>
	 *  or -1 if no match is found.
	 * @param	text	The <CODE>byte[]</CODE> to search.
	 * @param	from	The search starts at this index
	 *					within <code>text</code>.
	 * @see	#indexOf(char,byte[])
	 */
	public static int indexOf(
		String pattern,
		byte[] text,
		int from) {

		int     patternLength = pattern.length();
		// The pattern is encoded with the default charset and compared byte by byte, while
		// patternLength counts chars; the two agree only for characters that encode as one byte.
		byte[] patternBytes  = pattern.getBytes();

		// This is the last start index whose window still fits inside text. For the 8-byte
		// "abcdABCa" and "BCa" it is 5, where the match lies; a pattern longer than text makes it
		// negative and the result is -1.
		int lastWindowPos = text.length - patternLength;

		int mainIndex = from;
		while (mainIndex <= lastWindowPos)
		{
			int windowIndex = mainIndex;
			int patternIndex = 0;

			while (patternIndex < patternLength)
			{
				if (text[windowIndex] != patternBytes[patternIndex])
					break;
				windowIndex++;
				patternIndex++;
			}

			// The inner loop runs to completion only when every byte of the window matched.
			if (patternIndex >= patternLength)
				return mainIndex;

			mainIndex++;
		}

		return -1;
	}


	/**
	 * Searches for the last match of a pattern of <CODE>char</CODE>s
	 *  in some <CODE>byte[]</CODE>. The match is found by scanning
	 *  from the end of the array towards the start.
	 * Returns the index of that match within <CODE>byte[]</CODE>
	 *  or -1 if no match is found.
	 * @param	text	The <CODE>byte[]</CODE> to search.
	 * @see	#lastIndexOf(String,byte[],int)
	 * @see	#indexOf(char,byte[])
	 */
	public static int lastIndexOf(
		String pattern,
		byte[] text) {

		// Starting from text.length lets a match that ends on the last byte be found.
		return lastIndexOf(pattern, text, text.length);
	}

	/**
	 * Searches for the last match of a pattern of <CODE>char</CODE>s
	 *  in some <CODE>byte[]</CODE> (ending just before <CODE>from</CODE>).
	 * The match is found by scanning from <code>from</code>
	 *  towards the start of the array.
	 * Returns the index of that match within <CODE>byte[]</CODE>
	 *  or -1 if no match is found.
	 * @param	text	The <CODE>byte[]</CODE> to search.
	 * @param	from	The search ends just before this index
	 *					within <code>text</code>.
	 * @see	#indexOf(char,byte[])
	 */
	public static int lastIndexOf(
		String pattern,
		byte[] text,
		int from) {
		int     patternLength = pattern.length();
		byte[] patternBytes  = pattern.getBytes();

		// The first window tried ends just before from: with from 8 and a two-byte pattern it
		// starts at 6. from should not exceed text.length.
		int mainIndex = from - patternLength;

		while (mainIndex >= 0)
		{
			int i = 0;

			while (i < patternLength)
			{
				byte mChar = text[mainIndex+i];
				byte pChar = patternBytes[i];

				if (mChar != pChar)
					break;
				i++;
			}

			if (i >= patternLength)
				return mainIndex;

			// Windows move one byte towards the start, so the match starting highest wins.
			mainIndex--;
		}

		return -1;
	}

	/**
	* The index of the next whitespace character,
	*  scanning forwards from <code>from</code> (inclusive).
	* The index of the first occurrence of any of these
	*  whitespace characters is returned:
	*  <code>' '</code>,
	*  <code>'\t'</code>,
	*  <code>'\r'</code>,
	*  <code>'\n'</code>.
	* Returns -1 if the end of <code>text</code> is reached.
	*
	* @param	text	The characters that are being scanned
	* @param	from	The index at which the scan starts.
	* @see	#indexOfNonWhitespace(String,int)
	*/
	public static int indexOfWhitespace(String text, int from) {
		return indexOfWhitespace(text, from, SCAN_FORWARDS);
	}


	/**
	* The index of the next whitespace character,
	*  scanning from <code>from</code> (inclusive)
	*  in steps of <code>scanDirection</code>.
	* The index of the first occurrence of any of these
	*  whitespace characters is returned:
	*  <code>' '</code>,
	*  <code>'\t'</code>,
	*  <code>'\r'</code>,
	*  <code>'\n'</code>.
	* Returns -1 if either end of <code>text</code> is reached.
	*
	* @param	text	The characters that are being scanned
	* @param	from	The index at which the scan starts.
	* @see	#indexOfNonWhitespace(String,int,int)
	*/
	public static int indexOfWhitespace(
		String text,
		int from,
		int scanDirection) {

		char    ch; 
		int textPointer = from;

		try {
			// The loop has no bounds test; leaving the string at either end raises
			// StringIndexOutOfBoundsException, which becomes -1 below. A from outside the string,
			// such as 99, gives -1 at once. scanDirection must be non-zero, or a non-whitespace
			// start is rechecked forever.
			for (;;) {
				ch = text.charAt(textPointer);
				// The non-short-circuit | evaluates all four comparisons; the result is the same
				// as with ||.
				if ((ch == ' ' | ch == '\t' | ch == '\r' | ch == '\n')) {
					break;
				}

				textPointer += scanDirection;
			}
			return textPointer;
		} catch (StringIndexOutOfBoundsException reachedEnd)
		{
			return -1;
		}
	}

	/**
	* The index of the next non-whitespace character,
	*  scanning forwards from <code>from</code> (inclusive).
	* The index of the first character that is none of
	*  <code>' '</code>,
	*  <code>'\t'</code>,
	*  <code>'\r'</code>,
	*  <code>'\n'</code>
	*  is returned, or -1 if the end of <code>text</code> is reached.
	* @param	text	The characters that are being scanned
	* @param	from	The index at which the scan starts.
	* @see	#indexOfWhitespace(String,int)
	*/
	public static int indexOfNonWhitespace(String text, int from) {
		return indexOfNonWhitespace(text, from, SCAN_FORWARDS);
	}

	/**
	* The index of the next non-whitespace character,
	*  scanning from <code>from</code> (inclusive)
	*  in steps of <code>scanDirection</code>.
	* The index of the first character that is none of
	*  <code>' '</code>,
	*  <code>'\t'</code>,
	*  <code>'\r'</code>,
	*  <code>'\n'</code>
	*  is returned, or -1 if either end of <code>text</code> is reached.
	* @param	text	The characters that are being scanned
	* @param	from	The index at which the scan starts.
	* @see	#indexOfWhitespace(String,int,int)
	*/
	public static int indexOfNonWhitespace(
		String text,
		int from,
		int scanDirection) {

		char    ch; 
		int textPointer = from;

		try {
			// As in indexOfWhitespace, running off either end is caught below and reported as -1,
			// and scanDirection must be non-zero.
			for (;;) {
				ch = text.charAt(textPointer);
				// The same four characters as indexOfWhitespace; form feed and other Unicode
				// whitespace count as non-whitespace here.
				if (!(ch == ' ' | ch == '\t' | ch == '\r' | ch == '\n')) {
					break;
				}

				textPointer += scanDirection;
			}
			return textPointer;
		} catch (StringIndexOutOfBoundsException reachedEnd)
		{
			return -1;
		}
	}

	//== REGION: Inclusions and exclusions
	//--------------------------------------------------------------------

	/**
	* Encloses a string with quotation marks.
	*/
	public static String quoted(String string) {
		return surroundedBy(string, "\"");
	}

	/**
	 * Surround a <CODE>String</CODE> with single quotes
	 *  (as opposed to double).
	 */
	public static String inSingleQuotes(String string) {
		return surroundedBy(string, "'");
	}
	
	/**
	* Encloses a string with round parentheses.
	*/
	public static String inParentheses(String string) {
		return surroundedBy(string, "(", ")");
	}

	/**
	* Encloses a string with <code>sentinel</code> on both sides.
	*/
	public static String surroundedBy(String string, String sentinel) {
		return sentinel + string + sentinel;
	}

	/**
	* Encloses a string with the strings
	*  <code>leftSentinel</code> and
	*  <code>rightSentinel</code>.
	*/
	public static String surroundedBy(
		String string,
		String leftSentinel,
		String rightSentinel) {

		return leftSentinel + string + rightSentinel;
	}

	/**
	* We assume that there are exactly two <code>char</code>s
	*  in the <code>String</code> sentinels.
	* The first <code>char</code> is left and the second right.
	* @see #extractSubstringSurroundedBy(String, char, char, int, boolean)
	*/
	public static String extractSubstringSurroundedBy(String string, String sentinels) {
		// include defaults to false, leaving the sentinels out.
		return extractSubstringSurroundedBy(string, sentinels, false);
	}

	/**
	* We assume that there are exactly two <code>char</code>s
	*  in the <code>String</code> sentinels.
	* The first <code>char</code> is left and the second right.
	* @see #extractSubstringSurroundedBy(String, char, char, int, boolean)
	*/
	public static String extractSubstringSurroundedBy(
		String string,
		String sentinels,
		boolean include)
	{
		// sentinels must hold at least two chars; any beyond the second are ignored.
		return extractSubstringSurroundedBy(
			string,
			sentinels.charAt(0),
			sentinels.charAt(1),
			0,
			include);
	}

	/**
	* We assume that there are exactly two <code>char</code>s
	*  in the <code>String</code> sentinels.
	* The first <code>char</code> is left and the second right.
	* @see #extractSubstringSurroundedBy(String, char, char, int, boolean)
	*/
	public static String extractSubstringSurroundedBy(
		String string,
		String sentinels,
		int from,
		boolean include) {

		return extractSubstringSurroundedBy(
			string,
			sentinels.charAt(0),
			sentinels.charAt(1),
			from,
			include);
	}

	/**
	 * Searches from index <code>from</code> for the first
	 *  occurrence of <code>leftSentinel</code>.
	 * After that, the search continues for the first
	 *  occurrence of <code>rightSentinel</code>.
	 * If both <code>char</code>s appear,
	 *  the contents of the <code>String</code>
	 *  in between is returned. If either
	 *  <code>char</code> does not appear
	 *  then <code>null</code> is returned.
	 * @param	include	Should the returned substring include
	 *					<code>leftSentinel</code> and
	 *  				<code>rightSentinel</code> themselves?
	 */
	public static String extractSubstringSurroundedBy(
		String string,
		char leftSentinel,
		char rightSentinel,
		int from,
		boolean include) {

		int leftSentinelPos = string.indexOf(leftSentinel, from);

		if (leftSentinelPos == -1)
			return null;
		else {
			// The right sentinel is searched only after the left one, so the same character can
			// serve as both, as with "''".
			int rightSentinelPos = string.indexOf(rightSentinel, leftSentinelPos+1);
			if (rightSentinelPos == -1)
				return null;
			else {
				// For "a 'sub' z" the sentinels sit at 2 and 6: without include the range is 3 to
				// 6, "sub"; with include it is 2 to 7, "'sub'".
				if (include)
					rightSentinelPos++; // include the sentinel
				else
					leftSentinelPos++; // don't include the sentinel

				String substring = string.substring(leftSentinelPos, rightSentinelPos);
				return substring;
			}
		}
	}

	/**
	 * Returns the text between <code>&lt;tag&gt;</code> and the
	 *  following <code>&lt;/tag&gt;</code>.
	 * Throws <code>IllegalArgumentException</code> if either tag is missing.
	 */
	public static String extractXMLSubstring(String string, String tag) {
		ParamKit.checkNonNull(string, "string");
		ParamKit.checkNonNull(tag, "tag");

		String startTag = "<" + tag + ">";
		int startTagPos = string.indexOf(startTag);
		if (startTagPos == -1) {
			throw new IllegalArgumentException(
				"Doesn't look like XML starting with " + startTag
				+ " : " + string);
		}

		String endTag = "</" + tag + ">";
		// The end tag is searched after the start tag's position, so an end tag appearing earlier
		// is passed over.
		int endTagPos = string.indexOf(endTag, startTagPos+1);
		if (endTagPos == -1) {
			throw new IllegalArgumentException(
				"Doesn't look like XML ending with " + endTag
				+ " : " + string);
		}

		// Content starts right after the start tag: for "<item>X</item>" that is index 6. The
		// start tag must be exactly "<tag>", so a tag carrying attributes is not found.
		return string.substring(startTagPos + startTag.length(), endTagPos);
	}

	/**
	 * Removes leading and trailing occurrences of <code>ch</code>.
	 */
	public static String trim(String str, char ch) {
		return trim(str, ch, ch);
	}

	/**
	 * Removes leading occurrences of <code>ch1</code>
	 *  and trailing occurrences of <code>ch2</code>.
	 */
	public static String trim(String str, char ch1, char ch2) {
		int len = str.length();
		int start;
		// Only runs of ch1 at the front are removed; ch2 at the front is left alone.
		for (start = 0; start < len && str.charAt(start) == ch1; start++) {}
		// The trailing loop also stops at start, so a string made only of the trim character is
		// not counted twice: "((((" trimmed of '(' gives "".
		for (; start < len && str.charAt(len-1) == ch2; len--) {}
		// When nothing was trimmed the original reference comes back. For "(hello)" with '(' and
		// ')', start is 1 and len is 6, giving "hello".
		return (start > 0 || len < str.length()) ? str.substring(start, len) : str;
	}

	//== REGION: Wildcard cases
	//--------------------------------------------------------------------

	/**
	* The very simple matching for wildcard string matching.
	* The string to match is just the first parameter.
	* The target pattern to match against is the second parameter.
	*
	* The wildcard symbol is the asterisk or star `*'.
	* A single star can appear at the start, at the end or
	*  in the middle of the pattern.
	* A pattern of the form <code>*x*</code> matches any
	*  string that contains <code>x</code>.
	*
	* The pattern <code>"*"</code> matches anything.
	* A pattern without a star must equal the string.
	*
	* <BR><BR>Examples:
	*
	* <TABLE BORDER="0">
	*   <TR ALIGN="left">
	*		<TH>String to Test</TH><TH>Wildcard Pattern</TH><TH>Matches?&nbsp;</TH>
	*   </TR>
	*   <TR ALIGN="left"><TD>First Name</TD><TD>First *</TD><TD>Yes</TD></TR>
	*   <TR ALIGN="left"><TD>Family Name</TD><TD>*y Name</TD><TD>Yes</TD></TR>
	*   <TR ALIGN="left"><TD>Resume</TD><TD>*e*</TD><TD>Yes</TD></TR>
	*   <TR ALIGN="left"><TD>Resume</TD><TD>**e</TD><TD>Yes</TD></TR>
	*   <TR ALIGN="left"><TD>Resume</TD><TD>*Res</TD><TD>No</TD></TR>
	*   <TR ALIGN="left"><TD>Resume</TD><TD>*</TD><TD>Yes</TD></TR>
	*   <TR ALIGN="left"><TD>Resume</TD><TD>Resu*</TD><TD>Yes</TD></TR>
	*   <TR ALIGN="left"><TD>Hello</TD><TD>*o</TD><TD>Yes</TD></TR>
	*   <TR ALIGN="left"><TD>Hello</TD><TD>h*o</TD><TD>No</TD></TR>
	*   <TR ALIGN="left"><TD>Hello</TD><TD>h***o</TD><TD>Yes</TD></TR>
	* </TABLE>
	*
	* <BR><BR>This is <I>not</I> regular expression matching.
	*
	* <BR>Note that this method is case sensitive.
	*/
	public static boolean wildcardMatch(
		String string,
		String pattern)
	{

		//- Handle *s denoting "any possible this-in-that"
		//---------------------------------------------
		int wildcardPos = pattern.indexOf("*");

		// A lone star matches every string, including the empty one.
		if (pattern.equals("*"))
			return true;

		// With no star the match is exact and case-sensitive.
		if (wildcardPos == -1)
			return string.equals(pattern);

		// From here on the pattern contains a * either at the
		// start, middle or end.

		//- Any Substr?
		//---------------------------------------------
		String containsPattern = extractSubstringSurroundedBy(pattern, "**");
		// containsPattern is the text between the first and second stars, or null when there is
		// only one star. When string contains it the match succeeds at once, whatever the rest of
		// the pattern says, so "*e*" matches "Zebra". Adjacent stars give an empty text, which
		// every string contains, so "**" and "h***o" match any string.
		if (containsPattern != null) {
			if (string.contains(containsPattern))
				return true;
		}

		// This is the index of the pattern's last character, which is also the fragment length
		// once one star is removed: for "*ebra" it is 4.
		int patternLength = pattern.length() - 1;

		//- Starred Start
		//---------------------------------------------
		if (wildcardPos ==  0) {
			// Leading star: the star is dropped and the rest must end string, so "*ebra" needs the
			// suffix "ebra" and "*Res" fails on "Resume".
			String rightFragment = rightString(pattern, patternLength);
			return string.endsWith(rightFragment);
		}
		// Starred end
		if (wildcardPos == patternLength) {
			// Trailing star: "Zebr*" becomes the prefix "Zebr". Only the first star's position is
			// tested, so any further stars inside a fragment are compared literally.
			String leftFragment = leftString(pattern, patternLength);
			return string.startsWith(leftFragment);
		}

		//- Starred Middle
		//---------------------------------------------
		// We can assume that the pattern consists of
		//   matching parts to the left and right
		String rightFragment = pattern.substring(wildcardPos + 1);
		// Middle star: the part before must start string and the part after must end it, so "Ze*a"
		// matches "Zebra". Only the first star splits the pattern.
		String leftFragment = pattern.substring(0, wildcardPos);

		if (!string.startsWith(leftFragment)) {
			return false;
		}

		if (!string.endsWith(rightFragment)) {
			return false;
		}

		return true;
	}

	/**
	 * Copies the characters of <CODE>string</CODE> whose position
	 *  in <CODE>mask</CODE> holds anything other than 'X'.
	 * Characters at positions marked 'X', and characters beyond
	 *  the length of <CODE>mask</CODE>, are left out.
	 * For example, with the mask "XXX..." the string "marine"
	 *  gives "ine".
	 */
	public static String maskedSubstring(
		String string,
		String mask)
	{
		int destIndex = 0;
		int stringLength = string.length();
		int maskLength = mask.length();

		// The output can never be longer than string, so it is sized to that length and destIndex
		// marks the used prefix.
		char[] newString = new char[stringLength];

		for (int i = 0; i < stringLength; i++)
		{
			// Characters beyond the end of mask are dropped, not copied.
			if (i < maskLength)
			{
				if (mask.charAt(i) != 'X')
				{
					newString[destIndex] = string.charAt(i);
					destIndex++;
				}
			}
		}

		return new String(newString, 0, destIndex);
	}


	//== REGION: PLURAL, GERUND, ETC
	//--------------------------------------------------------------------

	/**
	 * Convert a singular noun into its plural.
	 * @see #plural(int, String)
	 */
	public static String plural(String name) {
		// Any count other than 1 selects the plural form; 10 is simply such a count.
		return plural(10, name);
	}

	/**
	 * Convert a noun into a singular or plural depending
	 *  on some count.
	 * It is assumed that only singular nouns are passed as the
	 *  <code>name</code>.
	 * @param	count	The count of items.
	 * @param	name	A singular noun.
	 */
	public static String plural(int count, String name) {
		if (count < 0) {
			throw new IllegalArgumentException(
				"Count is negative: "
				+ count);
		}

		// Only exactly 1 is singular, so a count of 0 gives "dogs".
		if (count == 1) {
			return name;
		}
		else {
			// For truly plural cases, where count != 1
			if (irregularPlurals == null) {
				initIrregularPlurals();
			}
			// Lookup is exact and case-sensitive: "Century" is not found and gets a plain 's'.
			String irregularPlural = irregularPlurals.get(name);
			if (irregularPlural != null) {
				return irregularPlural;
			}
			else
				return name + 's';
		}
	}

    /**
     * Keys are singular nouns in lower case; entries added here extend the irregular forms.
     */
    private static void initIrregularPlurals() {
        irregularPlurals = new HashMap<String, String>();
        irregularPlurals.put("century", "centuries");
        irregularPlurals.put("datum", "data");
        irregularPlurals.put("index", "indices");
        irregularPlurals.put("millenium", "millenia");
        irregularPlurals.put("museum", "musea");
    }
	//== REGION: Translation and substitution
	//--------------------------------------------------------------------

	/**
	 * Replace the first occurrence of one <code>String</code>
	 *  with another <code>String</code> in the
	 *  target <code>String</code>.
	 * @see	#replaceAllOf
	 * @see	#replaceSomeOf
	 */
	public static String replace(
		String source,
		String from,
		String to) {
			return replaceSomeOf(source, from, to, 1);
	}

	/**
	 * Replace all occurrences of one <code>String</code> with another
	 *  <code>String</code> in the target <code>String</code>.
	 * @see	#replace(String,String,String)
	 * @see	#replaceSomeOf(String,String,String,int)
	 */
	public static String replaceAllOf(
		String source,
		String from,
		String to) {
			// Integer.MAX_VALUE acts as an effectively unlimited count.
			return replaceSomeOf(source, from, to, Integer.MAX_VALUE);
	}

	/**
	 * Replace some occurrences of one <code>String</code>
	 * with another <code>String</code> in the target
	 * <code>String</code>.
	 * At most <code>maxSubstitutions</code> occurrences are
	 *  replaced, starting from the beginning.
	 * <BR><BR>Examples:
	 * <TABLE CELLPADDING="5" BORDER="1" CELLSPACING="0" ALIGN="CENTER">
	 * <TR><TH ALIGN="left">Original Text</TH><TH ALIGN="left">String</TH><TH ALIGN="left">Replacement</TH><TH>substitutions</TH><TH ALIGN="left">Result</TH></TR>
	 * <TR><TD>"a string to rule"</TD><TD>"AAA"</TD><TD>"BBB"</TD><TD>10</TD><TD>"a string to rule"</TD></TR>
	 * <TR><TD>"a string to rule"</TD><TD>"a"</TD><TD>"AAA"</TD><TD>2</TD><TD>"AAA string to rule"</TD></TR>
	 * <TR><TD>"a string to rule"</TD><TD>"a"</TD><TD>"BBB"</TD><TD>10</TD><TD>"BBB string to rule"</TD></TR>
	 * <TR><TD>"a Mary had a lamb"</TD><TD>"a "</TD><TD>"some "</TD><TD>2</TD><TD>"some Mary had some lamb"</TD></TR>
	 * <TR><TD>""</TD><TD>"a"</TD><TD>"b"</TD><TD>10</TD><TD>""</TD></TR>
	 * </TABLE>
	 *
	 * @see		#replace(String,String,String)
	 * @see		#replaceAllOf(String,String,String)
	 */
	public static String replaceSomeOf(
		String source,
		String from,
		String to,
		int maxSubstitutions)
	{
		// Zero substitutions returns source itself, before the negative count is checked.
		if (maxSubstitutions == 0)
			return source;
		if (maxSubstitutions < 0)
			throw new IllegalArgumentException("StringKit.replaceSomeOf("
				+ source
				+ ", "
				+ from
				+ " , "
				+ to
				+ " , "
				+ maxSubstitutions
				+ ") : "
				+ "negative count not allowed.");

		StringBuffer stringBuffer = new StringBuffer();

		int substringLength = from.length();

		// Now find the occurrences
		// one by one and substitute them
		int fieldPosition = 0;
		int lastPosition = 0;
		int substitutions = maxSubstitutions;
		while ((fieldPosition = source.indexOf(from, fieldPosition)) != -1) {
			// Pick out the constant part of the source
			String fragment = source.substring(lastPosition, fieldPosition);
			stringBuffer.append(fragment);

			// Substitute the replacement for the occurrence
			stringBuffer.append(to);

			// Searching resumes after the replaced text in source, so inserted text is never
			// rescanned: replacing "Hi" with "!!" at most twice in ".HiHiHiHi." gives
			// ".!!!!HiHi.".
			lastPosition = fieldPosition + substringLength;
			fieldPosition = lastPosition;

			--substitutions;
			// Stopping here leaves the remaining occurrences to be copied with the tail below.
			if (substitutions == 0)
				break;
		}

		// Finally, pick up the last part of the source
		//  after the final substitution has been made
		int endOfTemplate = source.length();
		// Copies whatever follows the last replacement; when source ends with a match nothing is
		// left to copy.
		if (lastPosition != endOfTemplate) {
			String lastFragment = source.substring(lastPosition, endOfTemplate);
			stringBuffer.append(lastFragment);
		}

		return stringBuffer.toString();
	}

	/**
	 * Replace each occurrence of <tt>fieldMarker</tt> in <tt>template</tt>
	 *  with the next field from <tt>listOfFields</tt>, in order.
	 * <PRE>
	 * StringKit.completeTemplate("[%1]", Collections.singletonList("Hamster"), "%1")
	 *</PRE>
	 * yields:
	 * <PRE>
	 * [Hamster]
	 *</PRE>
	 * @param	fieldMarker	The marker that is replaced by a field.
	 * @see	#replace(String,String,String)
	 * @see	#replaceAllOf(String,String,String)
	 * @see	#replaceSomeOf(String,String,String,int)
	 */
	public static String completeTemplate(
		String template,
		List listOfFields,
		String fieldMarker)
	{

		String fragment;

		StringBuffer stringBuffer = new StringBuffer();

		int markerLength = fieldMarker.length();

		// Now find field markers
		// one by one and substitute them
		int lastPosition = 0;
		int fieldPosition = 0;
		Iterator fieldIterator = listOfFields.iterator();
		// Each marker consumes the next field in list order. Leftover fields are ignored, and a
		// template with more markers than fields makes the iterator throw NoSuchElementException.
		// Every field must be a String because of the cast.
		while ((fieldPosition = template.indexOf(fieldMarker, fieldPosition)) != -1) {
			// Pick out the constant part of the template
			fragment = template.substring(lastPosition, fieldPosition);
			stringBuffer.append(fragment);

			// Substitute the next field for the marker
			String aField = (String) fieldIterator.next();
			stringBuffer.append(aField);

			// Searching resumes after the marker in the template, so a field containing the marker
			// text is not substituted again.
			lastPosition = fieldPosition + markerLength;
			fieldPosition = lastPosition;
		}

		// Finally, pick up the last part of the template
		//  after the final substitution has been made
		int endOfTemplate = template.length();
		if (lastPosition != endOfTemplate) {
			fragment = template.substring(lastPosition, endOfTemplate);
			stringBuffer.append(fragment);
		}

		return stringBuffer.toString();
	} /* END FUNCTION completeTemplate */


	/**
	* Test whether <code>s1</code> is equal to <code>s2</code>.
	* Roughly the same as <code>String.equals</code>.
	*/
	public static boolean equals(String s1, String s2) {
		int i = 0;
		int j = 0;
		// Identity also covers two nulls, which compare equal; a single null throws
		// NullPointerException at the length call.
		if (s1 == s2)
			return true;

		int n = s1.length();
		if (n != s2.length())
			return false;

		char [] v1 = s1.toCharArray();
		char [] v2 = s2.toCharArray();

		while (n-- != 0)
			if (v1[i++] != v2[j++])
				return false;
		return true;
	}

	//-- REGION: Translation and substitution
	//--------------------------------------------------------------------

	/**
	 * Escape all characters used in a special way.
	 *  This makes the characters appear to be literal
	 *  and not have their special significance.
	 * For example: suppose we wanted to escape 
	 *  commas in a <CODE>String</CODE>.
	 * The <CODE>String</CODE> was "The good, the bad, and the ugly".
	 * The commas would be escaped by prefixing them with
	 *  <CODE>escapeChar</CODE>, e.g. a backslash:
	 * "The good\, the bad\, and the ugly".
	 * Suppose we want to escape curly braces in a <CODE>String</CODE>.
	 * The <CODE>String</CODE> was "I like {parantheses}",
	 * it will be changed into 
	 * "I like \{parantheses\}". 
	 */
	public static String escapeSpecialChars(
			String source,
			String specialChars,
			char escapeChar) {

		int sourceLength = source.length();
		// The capacity covers the case where every character is escaped, doubling the length.
		StringBuffer sb = new StringBuffer(2 * sourceLength);

		for (int i = 0; i < sourceLength; i++) {
			char sourceChar = source.charAt(i);
			// The escape char is escaped itself only when it appears in specialChars. "a,b" with
			// "," and '\\' gives "a\,b".
			if (specialChars.indexOf(sourceChar) != -1) {
				sb.append(escapeChar);
			}
			sb.append(sourceChar);
		}

		return sb.toString();
	}

	/**
	 * The length of the longest string, or -1 for an empty array.
	 */
	public static int longestLength(String[] strings) {
		String longestString = longestString(strings);
		// -1 separates an empty array from one holding only empty strings, which gives 0.
		if (longestString != null)
			return longestString.length();
		else
			// Empty array
			return -1;
	}

	/**
	 * The first of the longest strings, or <code>null</code> for an empty array.
	 */
	public static String longestString(String[] strings) {
		String longest = null;
		int maxLength = -1;
		for (String aString : strings) {
			int stringLength = aString.length();
			// Strict > keeps the first of several equal-length strings; a null element throws.
			if (stringLength > maxLength) {
				longest = aString;
				maxLength = stringLength;
			}
		}

		return longest;
	}

	/**
	 * Returns copies of <code>strings</code> with <code>insertion</code>
	 *  inserted at <code>index</code> in each.
	 */
	public static String[] insertInAll(
			String[] strings,
			String insertion,
			int index) {

		String[] newStrings = new String[strings.length];

		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < strings.length; i++) {
			// One buffer is reused for every string, so it is cleared first to drop the previous
			// result.
			stringBuffer.setLength(0);
			stringBuffer.append(strings[i]);
			// index must lie within 0 to the length of every string: "One " with "DOG" at 3 gives
			// "OneDOG ".
			stringBuffer.insert(index, insertion);
			newStrings[i] = stringBuffer.toString();
		}

		return newStrings;
	}

	/**
	 * Appends the English ordinal suffix to <code>i</code>,
	 *  e.g. "1st", "2nd", "11th".
	 */
	public static String nth(int i) {
		String[] nths = {"th", "st", "nd", "rd"};

		int units = i % 10;
		// tens holds every digit above the units, so tens % 10 is the tens digit: for 112, units
		// is 2, tens is 11 and the tens digit is 1.
		int tens = (i - units)/10;

		String nth;
		// A tens digit of 1 covers 11 to 19, and likewise 111, 112 and so on, which always take
		// "th"; units 4 to 9 take "th" too, and units 0 gets it from nths[0]. For 23, units 3 and
		// tens digit 2 give "23rd".
		if (units >= 4 || tens % 10 == 1) {
			// All 11, 12 and 13 vary from the general rule
			nth = i + "th";
		}
		else {
			nth = i + nths[units];
		}

		return nth;
	}

	/**
	 * Pads <code>value</code> with leading zeros to
	 *  at least <code>numDigits</code> characters.
	 */
	public static String inMinimumOfNDigits(
		int value,
		int numDigits) {

		String rawNumber = String.valueOf(value);
		int rawLength = rawNumber.length();
		// Numbers already at least numDigits long are returned as they are, never truncated.
		if (rawLength >= numDigits)
			return rawNumber;

		int paddingLength = numDigits - rawLength;
		// The padding can be no longer than ZEROS. For value 9 and 3 digits the padding is "00",
		// giving "009". A minus sign counts toward the length of rawNumber.
		String padding = ZEROS.substring(0, paddingLength);

		return padding + rawNumber;
	}

	/**
	 * Is the <code>token</code> at <code>position</code> in <code>text</code>
	 *  surrounded by whitespace or the edges of <code>text</code>?
	 */
	public static boolean isToken(
			String token,
			byte[] text,
			int position) {

		// The default delimiters are space, tab, newline and carriage return.
		return isToken(token, text, position, " \t\n\r");
	}

	/**
	 * Is the <code>token</code> at <code>position</code> in <code>text</code>
	 *  surrounded by <code>tokenDelimitors</code> or the edges of <code>text</code>?
	 */
	public static boolean isToken(
			String token,
			byte[] text,
			int position,
			String tokenDelimitors) {

		// Only the bytes on each side of the token are examined; the token's own bytes at position
		// are not compared with text. Position 0 counts as a boundary on the left.
		if (position > 0) {
			// Each byte is widened to a char, so only single-byte characters can serve as
			// delimiters.
			char charBefore = (char) text[position-1];
			if (tokenDelimitors.indexOf(charBefore) == -1)
				return false;
		}

		int afterPosition = position+token.length();
		// A token that reaches the end of text counts as bounded on the right. For "b to l" with
		// "to" at 2, indices 1 and 4 are both spaces, so the result is true.
		if (afterPosition < text.length) {
			char charAfter = (char) text[afterPosition];
			if (tokenDelimitors.indexOf(charAfter) == -1)
				return false;
		}

		return true;
	}

	public static String spellsLike(
			String word,
			String[] alternatives) {

		int index = spellsLikeIndex(word, alternatives);
		// null means no alternative passed any of the tiers.
		return (index == -1) ? null : alternatives[index];
	}

	public static int spellsLikeIndex(
			String word,
			String[] alternatives) {

		// This method uses progressively less strict rules to compare the
		//  word supplied in the first parameter with one of
		//  the alternatives. The first test is to see if are equal.
		//  This is the quickest and strictest test.
		//  Then the alternatives are scanned again a second time,
		//  but this time the equality test is case insensitive.
		//  Finally, words of equal length may differ in one character,
		//  and words differing in length by one or two characters
		//  match if the longer starts with the shorter.
		int wordLength = word.length();
		// Each tier scans the whole array before the next, looser tier starts, so an exact match
		// late in the array beats a case-insensitive one earlier.
		for (int i = 0; i < alternatives.length; i++) {
			if (word.equals(alternatives[i])) {
				return i;
			}
		}

		for (int i = 0; i < alternatives.length; i++) {
			if (word.equalsIgnoreCase(alternatives[i])) {
				return i;
			}
		}

		for (int i = 0; i < alternatives.length; i++) {
			String altWord = alternatives[i];
			int altWordLength = altWord.length();

			int lengthDifference = Math.abs(wordLength-altWordLength);

			// Equal lengths allow one differing byte position, via spellsLike.
			if (lengthDifference == 0) {
				if (spellsLike(word, altWord)) {
					return i;
				}
			}
			else if (lengthDifference < 3) {
				// A length difference of 1 or 2 matches only when the longer word starts with the
				// shorter, case-sensitively: "getWidth" matches both "getWidt" and "getWidths".
				if (wordLength > altWordLength) {
					if (word.startsWith(altWord))
						return i;
				}
				else {
					if (altWord.startsWith(word))
						return i;
				}
			}
		}

		return -1;
	}

	/**
	 * Do the two words match when one character position
	 *  is ignored in both?
	 */
	public static boolean spellsLike(
			String word,
			String anAlternative) {

		// getBytes returns fresh arrays in the default charset, so blanking positions below never
		// touches the strings; the comparison is per byte, not per char.
		byte[] targetString = word.getBytes();
		byte[] alternativeString = anAlternative.getBytes();
		// Only the first min-length bytes are compared, so when lengths differ the longer word's
		// tail is ignored. spellsLikeIndex calls this only for words of equal length.
		int wordLength = Math.min(targetString.length, alternativeString.length);

		// Two empty strings never enter the loop and so do not count as alike.
		for (int wildcardIndex = 0; wildcardIndex < wordLength; wildcardIndex++) {
			byte previousCharInTarget = targetString[wildcardIndex];
			byte previousCharInAltern = alternativeString[wildcardIndex];
			// Writing the same placeholder into both arrays makes this one position always equal,
			// so the inner loop tests whether everything else matches: "Hello" and "Hallo" agree
			// once index 1 is blanked.
			targetString[wildcardIndex] = 0;
			alternativeString[wildcardIndex] = 0;

			boolean same = true;
			for (int j = 0; j < wordLength; j++) {
				if (targetString[j] != alternativeString[j]) {
					same = false;
					break;
				}
			}
			if (same)
				return true;

			// Restoring the bytes keeps each pass to a single blanked position; without it,
			// differences at earlier positions would stay hidden in later passes.
			targetString[wildcardIndex] = previousCharInTarget;
			alternativeString[wildcardIndex] = previousCharInAltern;
		}

		return false;
	}

	/**
	* Returns "an" or "a" depending on whether the first letter
	*  of <code>word</code> is a vowel or not respectively.
	*/
	public static String aOrAn(String word) {

		if (word.length() == 0)
			return "a";

		char firstChar = word.charAt(0);
		// Only the first character's letter class decides: "123" gives "a", as does the empty
		// string.
		if (isVowel(firstChar))
			return "an";
		else
			return "a";
	}

	/**
	* @see	java.lang.Character#isLetter
	* @see	java.lang.Character#toLowerCase
	*/
	public static boolean isVowel(char aChar) {

		if (!java.lang.Character.isLetter(aChar))
			return false;

		aChar = java.lang.Character.toLowerCase(aChar);
		// 'y' is not treated as a vowel here.
		if ("eaiou".indexOf(aChar) != -1) {
			return true;
		}
		else
			return false;
	}
	public static boolean isConsonant(char aChar) {

		// Non-letters are neither vowels nor consonants.
		if (!java.lang.Character.isLetter(aChar))
			return false;

		return !isVowel(aChar);
	}

	/**
	 * Converts each <CODE>int</CODE> into its decimal <CODE>String</CODE>.
	 */
	public static String[] listValueStrings(int[] list) {

		int listSize = list.length;

		String[] intStrings = new String[listSize];
		for (int i = 0; i < listSize; i++) {
			intStrings[i] = Integer.toString(list[i]);
		}
		return intStrings;
	}

	/**
	 * If <CODE>word</CODE> is <CODE>"hello"</CODE>,
	 *  the method will return true if <CODE>multiWord</CODE>
	 *  is <CODE>"helloThere"</CODE>.
	 * @see	#lastWord
	 */
	public static boolean startsWithWord(String multiWord, String word) {

		int wordLength = word.length();
		if (multiWord.startsWith(word)) {
			// An exact match is not a start word; the next character must exist and be upper case.
			// An empty word matches whenever multiWord starts with a capital.
			if (multiWord.length() > wordLength) {
				if (Character.isUpperCase(multiWord.charAt(wordLength)))
					return true;
			}
		}

		return false;
	}

	/**
	 * Finds the last word in a name.
	 * Returns the last upper cased character
	 *  and all that followed it.
	 * @see	#startsWithWord
	 */
	public static String lastWord(String multiWord) {

		int len = multiWord.length();

		if (len == 0)
			return "";

		// Find the index of the first upper case char
		// starting from the end. Save the index in i.
		int i = len-1;
		// The loop stops at index 0 without testing it, so a string with no capital after its
		// first character comes back whole: "hello" gives "hello", while "helloSunshine" gives
		// "Sunshine".
		while ((i > 0) && !Character.isUpperCase(multiWord.charAt(i))) {
			i--;
		}

		return multiWord.substring(i, len);
	}

	/**
	 * Find the <CODE>wordIndex</CODE> word
	 *  from the end of a String.
	 * @param	multiWord	Can contain one or more words.
	 * @param	wordIndex	Index of the word we will return.
	 */
	public static String lastWord(String multiWord, int wordIndex) {

		if (wordIndex < 0)
			throw new IllegalArgumentException(
				"StringKit.lastWord(): negative wordIndex illegal.");

		int len = multiWord.length();

		if (len == 0)
			return "";

		// Find the index of the upper case char that starts
		// the requested word, counting from the end. Save the index in charPos.
		int charPos = len-1;
		// Each capital found from the end counts off one word, and the scan stops at the capital
		// that starts word wordIndex. The result runs from there to the end: for
		// "helloSunShineBaby", 0 gives "Baby", 1 gives "ShineBaby" and 2 gives "SunShineBaby".
		// Asking for more words than there are returns the whole string.
		while ((charPos > 0)) {
			if (Character.isUpperCase(multiWord.charAt(charPos))) {
				wordIndex--;
				if (wordIndex < 0)
					break;
			}
			charPos--;
		}

		return multiWord.substring(charPos, len);
	}

	/**
	 * Extracts all of the words in a sentence.
	 * The method doesn't care that <code>sentence</code>
	 *  uses FORTRAN-like multiple spaces to achieve
	 *  a table-like arrangement of words.
	 */
	public static String[] wordsOf(String sentence) {
		// The default separators also include form feed.
		return wordsOf(sentence, " \t\n\r\f");
	}

	/**
	* For line based parsing.
	* Extracts all of the words in a sentence.
	* The method doesn't care that <code>sentence</code>
	*  uses FORTRAN-like multiple spaces to achieve
	*  a table-like arrangement of words.
	*
	* @see	#splitOnChar(String, char)
	* @see	#wordsOf(String)
	*/
	public static String[] wordsOf(
		String sentence,
		String separators)
	{
		List<String> container = new ArrayList<String>();

		// StringTokenizer never returns empty tokens, so runs of separators collapse and an empty
		// sentence gives an empty array. An empty separator string returns the whole sentence as
		// one word.
		StringTokenizer st = new StringTokenizer(sentence, separators);
		while (st.hasMoreTokens()) {
			container.add(st.nextToken());
		}

		return ArrayKit.toStringArray(container);
	}

	//-- REGION: Line wrapping, padding and justification
	//--------------------------------------------------------------------

	/**
	 * Wrap lines for e.g. display in <CODE>TextArea</CODE>.
	 */
	public static String wrapLines(final String longText, final int maxLineLength) {
		return wrapLines(longText, maxLineLength, "\n");
	}

	/**
	 * Wrap lines for e.g. display in <CODE>TextArea</CODE>.
	 * Words are split on spaces and punctuation, which are dropped;
	 *  each word is followed by a single space.
	 * @param	maxLineLength	The width of target output medium,
	 *							measured in characters.
	 * @param	eol	Inserted wherever a line is broken.
	 */
	public static String wrapLines(
		final String longText,
		final int maxLineLength,
		final String eol)
	{
		StringBuffer buffer = new StringBuffer();
		int lineLengthSoFar = 0;

		int wordLength;
		final String field1 = longText;
		String word;

		// The delimiters are dropped, not kept, so punctuation and these symbols vanish from the
		// output.
		StringTokenizer st = new StringTokenizer(field1, " .,!?-+/*&");
		while (st.hasMoreTokens()) {
			word = st.nextToken();

			wordLength = word.length();
			// Every word is counted with its trailing space. With a width of 10, "Hello World!"
			// counts 6 then 12; 12 exceeds 10, so eol goes before "World" and the count restarts
			// at 6, giving "Hello " + eol + "World ".
			lineLengthSoFar += wordLength +1;

			// eol goes before any word that does not fit, even the first one; a word longer than
			// the width is never split.
			if (lineLengthSoFar > maxLineLength) {
				buffer.append(eol);
				lineLengthSoFar = wordLength +1;
			}
			buffer.append(word);
			buffer.append(' ');
		}

		// Non-empty output always ends with a space.
		return buffer.toString();
	}

    /**
     * Stretched is a funny concept.
     * It converts "Hello" into "H e l l o".
     * There is an extra space between each letter, without there being a space
     *  at the end of "Hello".
     * @see	#stretched(String, String)
     */
    public static String stretched(String string) {
        return stretched(string, " ");
    }

    /**
     * Stretched is a funny concept.
     * It converts "Hello" into "H e l l o" if stretchChars == " ".
     * There is an extra space between each letter, without there being a space
     *  at the end of "Hello".
     * @see	#stretched(String)
     */
    public static String stretched(String string, String stretchChars) {
        StringBuilder sb = new StringBuilder();
        int numChars = string.length();
        for (int i = 0; i < numChars; i++) {
            sb.append(string.charAt(i));
            // The separator goes only between characters: "" gives "" and a one-character string
            // comes back unchanged.
            if (i != numChars - 1) {
                sb.append(stretchChars);
            }
        }

        return sb.toString();
    }

	/**
	 * Splits a <CODE>String</CODE> into parts.
	 *  Each part starts <b>after</b> one
	 *  occurrence of <CODE>char</CODE>
	 *  and ends <b>before</b> the next one.
	 * The final part ends at the end of the <CODE>String</CODE>
	 *  as expected.
	 *
	 * <P>Examples:
	 * <UL>
	 * <LI>splitOnChar("a,b,c", ',') gives ["a", "b", "c"].</LI>
	 * <LI>splitOnChar("a,b,", ',') gives ["a", "b", ""].</LI>
	 * <LI>splitOnChar(",,,", ',') gives ["", "", "", ""].</LI>
	 * <LI>splitOnChar("", ',') gives [""].</LI>
	 * <LI>splitOnChar("a", ',') gives ["a"].</LI>
	 * <LI>splitOnChar("a:b:c", ':') gives ["a", "b", "c"].</LI>
	 * </UL>
	 * @return	The component parts of <CODE>stringToSplit</CODE>.
	 * @see #countOccurrencesOfCharIn
	 * @see java.lang.String#substring
	 * @see java.lang.String#indexOf
	 */
	public static String[] splitOnChar(String stringToSplit, char splitChar) {

		//- Find out how many parts we will have
		//---------------------------------------------------------------
		int numberOfSplits = countOccurrencesOfCharIn(stringToSplit, splitChar);
		// n split characters always give n+1 parts, so ",,," gives four empty parts and "" gives
		// one.
		int numberOfParts = numberOfSplits + 1;

		//- Allocate the array (build it)
		//---------------------------------------------------------------
		String[] parts = new String[numberOfParts];

		//- Extract each part
		//---------------------------------------------------------------
		int partStartIndex = 0;
		for (int i = 0; i < numberOfParts; i++)
		{
			int partEndIndex;
			// The last part runs to the end of the string, since no further split char follows it.
			if (i == numberOfParts-1)
				// The last part is a special case
				partEndIndex = stringToSplit.length();
			else
				partEndIndex = stringToSplit.indexOf(splitChar, partStartIndex);

			// Extract an individual part
			String part     = stringToSplit.substring(partStartIndex, partEndIndex);
			parts[i]        = part;

			// Prepare for next iteration
			partStartIndex  = partEndIndex + 1; // Skip over the split char
		}

		return parts;
	} /* END MEMBER splitOnChar */


	/**
	* Adds <code>indentingAmount</code> spaces into the <code>StringBuffer</code>.
	*/
	public static void addIndenting(StringBuffer stringBuffer, int indentingAmount) {
		// Non-positive amounts add nothing; the guard keeps them out of the format pattern.
		if (indentingAmount > 0) {
			// Formatting a single space to a width of N yields exactly N spaces: "%4s" gives four.
			stringBuffer.append(
				String.format("%" + indentingAmount + "s", " ")
			);
		}
	}

    /**
     * Returns the empty string in place of <code>null</code>.
     */
    public static String guardIfNullString(String string)
    {
        return (string == null) ? "" : string;
    }

    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
		Object[] argValues;
		Class[] argTypes;

        //- Substring Tests
		//---------------------------------------------------------------
		argValues = new Object[] {
			// String tests
			new Object[] {"Hello", new Integer(0)},
			new Object[] {"Hello", new Integer(1)},
			new Object[] {"Hello", new Integer(2)},
			new Object[] {"Hello", new Integer(3)},
			new Object[] {"Hello", new Integer(4)},
			new Object[] {"Hello", new Integer(5)},
			new Object[] {"Hello", new Integer(6)},

			// Degenerate cases
			new Object[] {"Hello", new Integer(-1)},
			new Object[] {"Hello", new Integer(-2)},
			new Object[] {"Hello", new Integer(-3)},
			new Object[] {"Hello", new Integer(-4)},
			new Object[] {"Hello", new Integer(-5)},
			new Object[] {"Hello", new Integer(-6)},
			new Object[] {null, new Integer(0)}
		};
		// Each inner array in argValues holds one call's arguments in the order of argTypes; the
		// same rows drive all four methods below, the degenerate negative and null rows included.
		argTypes = new Class[] {String.class, int.class};
		out.testStaticMethod("rightString", argTypes, argValues);
		out.testStaticMethod("rightStringFrom", argTypes, argValues);
		out.testStaticMethod("leftString", argTypes, argValues);
		out.testStaticMethod("leftStringTo", argTypes, argValues);

		argValues = new Object[] {
			// String, Substring Tests
			new Object[] {"A long sentence", "A"},
			new Object[] {"A long sentence", "A l"},
			new Object[] {"A long sentence", "A long sentence"},
			new Object[] {"A long sentence", "long"},
			new Object[] {"A long sentence", ""},
		};
		argTypes = new Class[] {String.class, String.class};
		out.testStaticMethod("chopHead", argTypes, argValues);

		argValues = new Object[] {
			// String, Substring Tests
			new Object[] {"A long sentence", new Integer(0)},
			new Object[] {"A long sentence", new Integer(1)},
			new Object[] {"A long sentence", new Integer(2)},
			new Object[] {"A long sentence", new Integer(7)},
			new Object[] {"A long sentence", new Integer(14)},
			// Degenerate cases
			new Object[] {"A long sentence", new Integer(15)},
			new Object[] {"A long sentence", new Integer(51)},
			new Object[] {"A long sentence", new Integer(-1)},
		};
		argTypes = new Class[] {String.class, int.class};
		out.testStaticMethod("chopHead", argTypes, argValues);

		argValues = new Object[] {
			// String, Substring Tests
			new Object[] {"A tail sentence", "A"},
			new Object[] {"A tail sentence", "A tail sentence"},
			new Object[] {"A tail sentence", "sentence"},
			new Object[] {"A tail sentence", "nce"},
			new Object[] {"A tail sentence", ""},
		};
		argTypes = new Class[] {String.class, String.class};
		out.testStaticMethod("chopTail", argTypes, argValues);

		argValues = new Object[] {
			// String, Substring Tests
			new Object[] {"A long sentence", new Integer(0)},
			new Object[] {"A long sentence", new Integer(1)},
			new Object[] {"A long sentence", new Integer(8)},
			new Object[] {"A long sentence", new Integer(14)},

			// Degenerate cases
			new Object[] {"A long sentence", new Integer(15)},
			new Object[] {"A long sentence", new Integer(51)},
			new Object[] {"A long sentence", new Integer(-1)},
		};
		argTypes = new Class[] {String.class, int.class};
		out.testStaticMethod("chopTail", argTypes, argValues);

		argValues = new Object[] {
			// String, Substring Tests
			new Object[] {"A tail sentence", new Character('t')},
			new Object[] {"A tail sentence", new Character('e')},
			new Object[] {"A tail sentence", new Character('a')},
			new Object[] {"A tail sentence", new Character('A')},
			new Object[] {"A tail sentence", new Character(' ')},
		};
		argTypes = new Class[] {String.class, char.class};
		out.testStaticMethod("chopTailAt", argTypes, argValues);

		argValues = new Object[] {
			// String, Substring Tests
			new Object[] {"A tail sentence", new Character('t'), Boolean.TRUE},
			new Object[] {"A tail sentence", new Character('e'), Boolean.TRUE},
			new Object[] {"A tail sentence", new Character('a'), Boolean.TRUE},
			new Object[] {"A tail sentence", new Character('A'), Boolean.TRUE},
			new Object[] {"A tail sentence", new Character(' '), Boolean.TRUE},

			new Object[] {"A tail sentence", new Character('t'), Boolean.FALSE},
			new Object[] {"A tail sentence", new Character('e'), Boolean.FALSE},
			new Object[] {"A tail sentence", new Character('a'), Boolean.FALSE},
			new Object[] {"A tail sentence", new Character('A'), Boolean.FALSE},
			new Object[] {"A tail sentence", new Character(' '), Boolean.FALSE},
		};
		argTypes = new Class[] {String.class, char.class, boolean.class};
		out.testStaticMethod("chopTailAt", argTypes, argValues);

		argValues = new Object[] {
			// String, Substring Tests
			new Object[] {"The dog jumped over the fox", "The"},
			new Object[] {"The dog jumped over the fox", "dog"},
			new Object[] {"The dog jumped over the fox", "fox"},
			new Object[] {"The dog jumped over the fox", "cat"},
			new Object[] {"The dog jumped over the fox", " "},
			new Object[] {"The dog jumped over the fox", ""},
		};
		argTypes = new Class[] {String.class, String.class};
		out.testStaticMethod("chopSubstring", argTypes, argValues);
		
		//- Plurals
		//---------------------------------------------------------------
		argValues = new Object[] {
			// String tests
			new Object[] {new Integer(0), "dog"},
			new Object[] {new Integer(1), "dog"},
			new Object[] {new Integer(2), "dog"},
			new Object[] {new Integer(0), "day"},
			new Object[] {new Integer(1), "day"},
			new Object[] {new Integer(2), "day"},
			new Object[] {new Integer(0), "century"},
			new Object[] {new Integer(1), "century"},
			new Object[] {new Integer(2), "century"},
			new Object[] {new Integer(0), "millenium"},
			new Object[] {new Integer(1), "millenium"},
			new Object[] {new Integer(2), "millenium"},
			// Degenerate cases
			new Object[] {new Integer(-1), "dog"},
		};
		argTypes = new Class[] {int.class, String.class};
		out.testStaticMethod("plural", argTypes, argValues);

		//- Indefinite articles
		//---------------------------------------------------------------
		argValues = new Object[] {
			"dog",
			"airplane",
			"123",
		};
		argTypes = new Class[] {String.class};
		out.testStaticMethod("aOrAn", argTypes, argValues);

		//- Capitalization and capitals testing
		//---------------------------------------------------------------
		argValues = new Object[] {
			// Empty input
			"",
			// LowerCase input
			"a",
			// UpperCase input
			"A",
			// Digit input
			"0",
			// LowerCase input
			"the",
			// TitleCase input
			"The",
			// UpperCase input
			"THE",
		};
		argTypes = new Class[] {String.class};
		out.testStaticMethod("capitalize", argTypes, argValues);
		out.testStaticMethod("isCapitalized", argTypes, argValues);

		//- Column padding
		//---------------------------------------------------------------
		argValues = new Object[] {
			new Object[] {new Integer(-1), "dog"},
			new Object[] {new Integer(0), "dog"},
			new Object[] {new Integer(3), "dog"},
			new Object[] {new Integer(4), "dog"},
			new Object[] {new Integer(6), "dog"},
		};
		argTypes = new Class[] {int.class, String.class};
		out.testStaticMethod("columnPadding", argTypes, argValues);

		argValues = new Object[] {
			new Object[] {new Integer(6), "dog", new Character('-')},
			new Object[] {new Integer(6), "dog", new Character('*')},
		};
		argTypes = new Class[] {int.class, String.class, char.class};
		out.testStaticMethod("columnPadding", argTypes, argValues);

		//- Templates
		//---------------------------------------------------------------
		Vector<String> fields = new Vector<String>();
		// The templates below each hold two markers, one for each of these two fields.
		fields.addElement("31/Dec/1999");
		fields.addElement("23:59");
		argValues = new Object[] {
			new Object[] {"000HEAD   Date = >%1<, Time = >%1< TAILZZZZZ9", fields, "%1"},
			new Object[] {"%1000HEAD    Time = >%1< TAILZZZZZ9", fields, "%1"},
			new Object[] {"000HEAD   %1 Time =TAILZZZZZ9%1", fields, "%1"},
		};
		argTypes = new Class[] {String.class, List.class, String.class};
		out.testStaticMethod("completeTemplate", argTypes, argValues);

		//- Counting
		//---------------------------------------------------------------
		argValues = new Object[] {
			new Object[] {"", new Character('A')},
			new Object[] {"Abracada", new Character('A')},
			new Object[] {"Abracada", new Character('a')},
			new Object[] {"Abracada", new Character('b')},
			new Object[] {"Abracada", new Character('e')},
			new Object[] {"ZZZZZ", new Character('Z')},
			new Object[] {"ZZZZa", new Character('a')},
			new Object[] {"aZZZZ", new Character('a')},
			new Object[] {"ZZZZa", new Character('Z')},
			new Object[] {"aZZZZ", new Character('Z')},
		};
		argTypes = new Class[] {String.class, char.class};
		out.testStaticMethod("countOccurrencesOfCharIn", argTypes, argValues);

		argValues = new Object[] {
			new Object[] {"A <b>dog</b> bit", "<b>"},
			new Object[] {"A <b>dog</b> bit", "</b>"},
			new Object[] {"<b>A <b>dog</b> bit", "<b>"},
			new Object[] {"<b>A <b>dog</b> <b>", "<b>"},
			new Object[] {"A <B>dog</b> bit", "<b>"},
			new Object[] {"A <b><b> bit him", "<b>"},
			new Object[] {"<b><b>", "<b>"},
			new Object[] {"A dog bit him", "<b>"},
			new Object[] {"", "<b>"},
			new Object[] {"Hello dolly", "l"},
			new Object[] {"Atom", "Atom"},
		};
		argTypes = new Class[] {String.class, String.class};
		out.testStaticMethod("countOccurrencesOfSubStringIn", argTypes, argValues);

		argValues = new Object[] {
			"A",
			"a",
			"AA",
			"AAA",
			"AAa",
			"AaA",
			"aAA",
			"aaA",
			"Aaa",
			"aaa",
			"",
			null
		};
		argTypes = new Class[] {String.class};
		out.testStaticMethod("countUpperCaseCharsIn", argTypes, argValues);
		out.testStaticMethod("countLowerCaseCharsIn", argTypes, argValues);

		//- Repeated characters
		//---------------------------------------------------------------
		argValues = new Object[] {
			// String tests
			new Object[] {new Character(' '), new Integer(10)},
			new Object[] {new Character('='), new Integer(12)},
			new Object[] {new Character('0'), new Integer(5)},
			new Object[] {new Character('*'), new Integer(0)},
			new Object[] {new Character('*'), new Integer(1)},
		};
		argTypes = new Class[] {char.class, int.class};
		out.testStaticMethod("duplicate", argTypes, argValues);

		//- Repeated String
		//---------------------------------------------------------------
		argValues = new Object[] {
			// String tests
			new Object[] {"-", new Integer(10)},
			new Object[] {"", new Integer(12)},
			new Object[] {"<>", new Integer(0)},
			new Object[] {"<>", new Integer(1)},
			new Object[] {"<>", new Integer(2)},

			// Degenerate
			new Object[] {"<>", new Integer(-1)},

			// String with spaces is OK
			new Object[] {"FREE ", new Integer(0)},
			new Object[] {"FREE ", new Integer(1)},
			new Object[] {"FREE ", new Integer(5)},
		};
		argTypes = new Class[] {String.class, int.class};
		out.testStaticMethod("duplicate", argTypes, argValues);

		//- Escaped characters
		//---------------------------------------------------------------
		argValues = new Object[] {
			// String tests
			new Object[] {
					"This ain't working as \\I/ said \"it\" would!",
					"\"\\\'",
					new Character('!')},
			new Object[] {
					"This ain't working as \\I/ said \"it\" would!",
					"\"\\\'",
					new Character('\\')},
		};
		argTypes = new Class[] {String.class, String.class, char.class};
		out.testStaticMethod("escapeSpecialChars", argTypes, argValues);

		//- Extracting surrounded substrings
		//---------------------------------------------------------------
		argValues = new Object[] {
			// String tests
			new Object[] {"a 'sub' z", "\'\'", new Integer(0), Boolean.FALSE},
			new Object[] {"a 'sub' z", "\'\'", new Integer(0), Boolean.TRUE},
			new Object[] {"\'sub\'", "\'\'", new Integer(0), Boolean.TRUE},

			new Object[] {"a [sub] z", "[]", new Integer(0), Boolean.FALSE},
			new Object[] {"[sub] dog", "[]", new Integer(0), Boolean.FALSE},
			new Object[] {"[sub]", "[]", new Integer(0), Boolean.FALSE},

			// Starting one character later
			new Object[] {"[sub]", "[]", new Integer(1), Boolean.FALSE},
			new Object[] {"[sub]", "[]", new Integer(2), Boolean.FALSE},

			// Starting past the first left sentinel
			new Object[] {"[bad][sub]", "[]", new Integer(1), Boolean.FALSE},
		};
		argTypes = new Class[] {String.class, String.class, int.class, boolean.class};
		out.testStaticMethod("extractSubstringSurroundedBy", argTypes, argValues);

		argValues = new Object[] {
			// String tests
			new Object[] {"<item>Exhibition Center.Alternate Name</item>", "item"},
			new Object[] {"<item>Exhibition Center.Alternate Name</item>", "tem"},
			new Object[] {"<item>Exhibition Center.Alternate Name</item>", null},
			new Object[] {"<item>Exhibition Center.Alternate Name", "item"},
			new Object[] {"Exhibition Center.Alternate Name</item>", "item"},
			new Object[] {"<tem>Exhibition Center.Alternate Name</tem>", "item"},
			new Object[] {null, "item"},
		};
		argTypes = new Class[] {String.class, String.class};
		out.testStaticMethod("extractXMLSubstring", argTypes, argValues);

		//- Substring I
		//---------------------------------------------------------------
		byte[] testArray = {'a','b','c','d','A','B','C','a'};
		argValues = new Object[] {
			// String tests
			new Object[] {new Character('a'), testArray},
			new Object[] {new Character('C'), testArray},
			// Char not in array
			new Object[] {new Character('F'), testArray},
		};
		argTypes = new Class[] {char.class, byte[].class};
		out.testStaticMethod("indexOf", argTypes, argValues);

		//- Substring II
		//---------------------------------------------------------------
		argValues = new Object[] {
			// String tests
			new Object[] {"ab", testArray},
			new Object[] {"abcdABCa", testArray},
			new Object[] {"bcd", testArray},
			new Object[] {"BCa", testArray},
			// String not in array
			new Object[] {"ZZZ", testArray},
		};
		argTypes = new Class[] {String.class, byte[].class};
		out.testStaticMethod("indexOf", argTypes, argValues);

		//- Substring III
		//---------------------------------------------------------------
		byte[] testArray2 = {'a','b','c','b','a','b','d','a'};
		argValues = new Object[] {
			// String tests
			new Object[] {"ab", testArray2, new Integer(0)},
			new Object[] {"bc", testArray2, new Integer(0)},
			new Object[] {"ba", testArray2, new Integer(0)},

			new Object[] {"ab", testArray2, new Integer(1)},
			new Object[] {"bc", testArray2, new Integer(2)}
		};
		argTypes = new Class[] {String.class, byte[].class, int.class};
		out.testStaticMethod("indexOf", argTypes, argValues);

		
		//-- REGION: Line wrapping and text shaping
		//-------------------------------------------------------------------

		argValues = new Object[] {};
		argTypes  = new Class[] {int.class, int.class, byte[].class};

		argValues = new Object[] {
			// String tests
			new Object[] {"Hello World!", new Integer(70)},
			new Object[] {"Hello", new Integer(70)},
			new Object[] {"The Memory Preservation Society is an old and august body -- possibly one of the oldest computer groups in existence. " +
				"Ours is a virtual society," +
				" for it exists solely in the minds of programmers. For our members", new Integer(70)},
			// Empty String
			new Object[] {"", new Integer(70)}
		};

		argTypes = new Class[] {String.class, int.class};

		out.testStaticMethod("wrapLines", argTypes, argValues);

		argValues = new Object[] {

			// StringBuffer Tests
			new Object[] {new Integer(-1), new StringBuffer("Hello")},
			new Object[] {new Integer( 0), new StringBuffer("Hello")},
			new Object[] {new Integer( 1), new StringBuffer("Hello")},
			new Object[] {new Integer( 2), new StringBuffer("Hello")},
		};
		argTypes  = new Class[] {int.class, StringBuffer.class};
		out.testStaticMethod(
				"shrinkStringBufferBy", argTypes, argValues);

		//-- REGION: Padding or truncating
		//-------------------------------------------------------------------

		argValues = new Object[] {
			// String Tests
			new Object[] {"Hello", new Integer(0)},
			new Object[] {"Hello", new Integer(1)},
			new Object[] {"Hello", new Integer(4)},
			new Object[] {"Hello", new Integer(5)},
			new Object[] {"Hello", new Integer(6)},
			new Object[] {"Hello", new Integer(7)},
		};
		argTypes = new Class[] {String.class, int.class};
		out.testStaticMethod("leftPadded", argTypes, argValues);
		out.testStaticMethod("rightPadded", argTypes, argValues);

		argValues = new Object[] {
			// String Tests
			new Object[] {"Hello", new Integer(0), new Character('*')},
			new Object[] {"Hello", new Integer(3), new Character('*')},
			new Object[] {"Hello", new Integer(4), new Character('*')},
			new Object[] {"Hello", new Integer(5), new Character('*')},
			new Object[] {"Hello", new Integer(6), new Character('*')},
			new Object[] {"Hello", new Integer(7), new Character('*')},
		};
		argTypes = new Class[] {String.class, int.class, char.class};
		out.testStaticMethod("leftPadded", argTypes, argValues);
		out.testStaticMethod("rightPadded", argTypes, argValues);

		//- Lower and upper cases
		//---------------------------------------------------------------
		argValues = new Object[] {
			// LowerCase input
			"hello",
			// TitleCase input
			"Hello",
			// UpperCase input
			"HELLO",
			// Uppercase char
			"H",
			// Lowercase char
			"h",

			"",
			"NAME_OF_CONSTANT",
			"a.package.name"
		};
		argTypes = new Class[] {String.class};
		out.testStaticMethod("isAllUpperCase", argTypes, argValues);
		out.testStaticMethod("isAllLowerCase", argTypes, argValues);

		//-- REGION: WildCard matching
		//-------------------------------------------------------------------

		argValues = new Object[] {
			// String to test, WildcardPattern

			// Starlike
			new Object[] {"Zebra", "*"},

			// Starred end
			new Object[] {"Zebra", "Z*"},
			new Object[] {"Zebra", "Zebr*"},
			new Object[] {"Zebra", "Zebra*"},

			// Starred start
			new Object[] {"Zebra", "*ebra"},
			new Object[] {"Zebra", "*a"},

			// Contained substring
			new Object[] {"Zebra", "*e*"},
			new Object[] {"Zebra", "*r*"},
			new Object[] {"Zebra", "**"},

			// Starred middle
			new Object[] {"Zebra", "Ze*a"}
		};
		argTypes = new Class[] {String.class, String.class};
		out.testStaticMethod("wildcardMatch", argTypes, argValues);

		//- wordsOf
		//---------------------------------------------------------------
		argValues = new Object[] {
			"The dog jumped over the fox",
			"The",
			"",
			"programName file1/a file2/a -v WIDTH/t HEIGHT/t"
		};
		argTypes = new Class[] {String.class};
		out.testStaticMethod("wordsOf", argTypes, argValues);

		argValues = new Object[] {
			// String Tests
			new Object[] {"The dog jumped, over the fox", " "},
			new Object[] {"The dog jumped, over the fox", ","},
			new Object[] {"The dog jumped, over the fox", " ,"},
			new Object[] {"The dog jumped, over the fox", "!"},
			new Object[] {"The dog jumped, over the fox", ""},
		};
		argTypes = new Class[] {String.class, String.class};
		out.testStaticMethod("wordsOf", argTypes, argValues);

		//- Indexing and Searching
		//---------------------------------------------------------------
		argValues = new Object[] {};
		argTypes = new Class[] {String.class, byte[].class};

		argValues = new Object[] {};
		argTypes = new Class[] {String.class, byte[].class, int.class};

		argValues = new Object[] {};
		argTypes = new Class[] {byte[].class, int.class, boolean.class, byte[].class};

		argValues = new Object[] {
			// String, SearchFrom
			new Object[] {"The doggy played in sand.", new Integer(0)},
			new Object[] {"The doggy played in sand.", new Integer(1)},
			new Object[] {"The doggy played in sand.", new Integer(2)},
			new Object[] {"The doggy played in sand.", new Integer(3)},
			new Object[] {"The doggy played in sand.", new Integer(4)},
			new Object[] {"The doggy played in sand.", new Integer(99)},
		};
		argTypes = new Class[] {String.class, int.class};
		out.testStaticMethod("indexOfNonWhitespace", argTypes, argValues);

		argValues = new Object[] {
			// String tests, SearchFrom, ScanDirection
			new Object[] {"The doggy played in sand.", new Integer( 0), new Integer(1)},
			new Object[] {"The doggy played in sand.", new Integer( 1), new Integer(1)},
			new Object[] {"The doggy played in sand.", new Integer( 2), new Integer(1)},
			new Object[] {"The doggy played in sand.", new Integer( 3), new Integer(1)},
			new Object[] {"The doggy played in sand.", new Integer( 4), new Integer(1)},
			new Object[] {"The doggy played in sand.", new Integer(99), new Integer(1)},

			new Object[] {"The doggy played in sand.", new Integer( 0), new Integer(-1)},
			new Object[] {"The doggy played in sand.", new Integer( 1), new Integer(-1)},
			new Object[] {"The doggy played in sand.", new Integer( 2), new Integer(-1)},
			new Object[] {"The doggy played in sand.", new Integer( 3), new Integer(-1)},
			new Object[] {"The doggy played in sand.", new Integer( 4), new Integer(-1)},
			new Object[] {"The doggy played in sand.", new Integer(99), new Integer(-1)},
		};
		argTypes = new Class[] {String.class, int.class, int.class};
		out.testStaticMethod("indexOfNonWhitespace", argTypes, argValues);

		//- Short integers
		//---------------------------------------------------------------
		argValues = new Object[] {
			// Short tests
			new Object[] {new Integer( 0), new Integer(0)},
			new Object[] {new Integer( 0), new Integer(1)},
			new Object[] {new Integer( 0), new Integer(2)},

			new Object[] {new Integer( 9), new Integer(1)},
			new Object[] {new Integer( 9), new Integer(2)},

			new Object[] {new Integer(-1), new Integer(1)},
			new Object[] {new Integer(-1), new Integer(2)},
			new Object[] {new Integer(-1), new Integer(3)},
		};
		argTypes = new Class[] {int.class, int.class};
		out.testStaticMethod("inMinimumOfNDigits", argTypes, argValues);

		//- Tokenized Stream of Bytes I
		//---------------------------------------------------------------
		String sampleText1 = "batobl";
		String sampleText2 = "b tobl";
		String sampleText3 = "b to l";
		String sampleText4 = "b to,l";
		String sampleText7 = "b\tto!l";

		byte[] text1 = sampleText1.getBytes();
		byte[] text2 = sampleText2.getBytes();
		byte[] text3 = sampleText3.getBytes();
		byte[] text4 = sampleText4.getBytes();
		byte[] text7 = sampleText7.getBytes();

		argValues = new Object[] {
			new Object[] {"to", text3, new Integer(2)},

			new Object[] {"to", text1, new Integer(0)},
			new Object[] {"to", text1, new Integer(1)},
			// Begin in the middle of the word
			new Object[] {"to", text1, new Integer(2)},
			// Search past the word
			new Object[] {"to", text1, new Integer(3)},

			new Object[] {"to", text2, new Integer(0)},
			// Begin in the middle of the word
			new Object[] {"to", text2, new Integer(2)},
			// Search past the word
			new Object[] {"to", text2, new Integer(3)},

			new Object[] {"to", text3, new Integer(0)},
			// Search past the word
			new Object[] {"to", text3, new Integer(3)},

			new Object[] {"to", text4, new Integer(0)},
			// Begin in the middle of the word
			new Object[] {"to", text4, new Integer(2)},
			// Search past the word
			new Object[] {"to", text4, new Integer(3)},
		};
		argTypes = new Class[] {String.class, byte[].class, int.class};
		out.testStaticMethod("isToken", argTypes, argValues);

		argValues = new Object[] {
			// String to test, array, index, delims
			new Object[] {"to", text3, new Integer(2), " "},
			new Object[] {"to", text3, new Integer(2), " ,"},
			new Object[] {"to", text4, new Integer(2), " ,"},
			new Object[] {"to", text7, new Integer(2), " \t!,"},

			// More than one delim at a time
			new Object[] {"to", text3, new Integer(2), " ,\t"},
			new Object[] {"to", text4, new Integer(2), " ,\t"},

			// True negatives
			new Object[] {"to", text2, new Integer(2), " "},
			new Object[] {"to", text4, new Integer(2), " "},
			new Object[] {"to", text2, new Integer(2), " ,"},
			new Object[] {"to", text2, new Integer(2), " ,\t"},

			new Object[] {"to", text7, new Integer(0), " \t!,"},
			new Object[] {"to", text7, new Integer(1), " \t!,"},
			// Begin in the middle of the word
			new Object[] {"to", text7, new Integer(3), " \t!,"},
		};
		argTypes = new Class[] {String.class, byte[].class, int.class, String.class};
		out.testStaticMethod("isToken", argTypes, argValues);

		//- isVowel/isConsonant
		//---------------------------------------------------------------
		argValues = new Object[] {
			// Vowels
			new Character('a'),
			new Character('e'),
			new Character('i'),
			new Character('o'),
			new Character('u'),

			// Consonants
			new Character('b'),
			new Character('c'),
			new Character('d'),
			new Character('x'),
			new Character('y'),
			new Character('z'),

			// Vowels
			new Character('A'),
			new Character('E'),
			new Character('I'),
			new Character('O'),
			new Character('U'),

			// Consonants
			new Character('B'),
			new Character('C'),
			new Character('D'),
			new Character('X'),
			new Character('Y'),
			new Character('Z'),

			// Non-letters
			new Character('0'),
			new Character('?')
		};
		argTypes = new Class[] {char.class};
		out.testStaticMethod("isVowel", argTypes, argValues);
		out.testStaticMethod("isConsonant", argTypes, argValues);

		//- Like Names
		//---------------------------------------------------------------
		String[] strings1 = {"Ballo", "Hilli", "Hello"};
		String[] strings2 = {"Hallo", "Hilli", "Helli"};
		String[] strings3 = {"Haklo", "Heli", "Hell"};
		String[] strings4 = {"More", "Word", "Wurl"};
		String[] strings5 = {"Worrld", "Woorrld", ""};
		String[] strings6 = {"getWidt"};
		String[] strings7 = {"getWidths"};

		argValues = new Object[] {
			// Like names
			new Object[] {"Hello", strings1},

			// Try other arrays
			new Object[] {"Hello", strings2},
			new Object[] {"Hello", strings3},

			// Not likes
			new Object[] {"World", strings4},
			new Object[] {"World", strings5},

			// Like names
			new Object[] {"getWidth", strings6},
			new Object[] {"getWidth", strings7}
		};
		argTypes = new Class[] {String.class, String[].class};
		out.testStaticMethod("spellsLike", argTypes, argValues);
		argTypes = new Class[] {String.class, String[].class};
		out.testStaticMethod("spellsLikeIndex", argTypes, argValues);

		//- Replacements
		// replaceSomeOf(String source, String from, String to, int maxSubstitutions)
		//  replaceAllOf(String source, String from, String to)
		//      replace(String source, String from, String to)
		//---------------------------------------------------------------
		argValues = new Object[] {
			new Object[] {
				"Hi.There",
				".",
				"<br>",
			},

			// Strings with fenceposts
			new Object[] {
				".Hi.There",
				".",
				"<br>",
			},
			new Object[] {
				".Hi.There.",
				".",
				"<br>",
			},
			new Object[] {
				"J**S",
				"**",
				"--",
			},
			new Object[] {
				"**S",
				"**",
				"--",
			},
			new Object[] {
				"J**",
				"**",
				"--",
			},
			new Object[] {
				"**",
				"**",
				"--",
			},
			// Strings with fenceposts
			new Object[] {
				"J**S**",
				"**",
				"--",
			},
			new Object[] {
				"**S**",
				"**",
				"--",
			},
			new Object[] {
				"Y**S**Y",
				"**",
				"--",
			},
			new Object[] {
				"",
				"**",
				"--",
			},
		};

		argTypes = new Class[] {String.class, String.class, String.class};
		out.testStaticMethod("replaceAllOf", argTypes, argValues);

		argValues = new Object[] {
			new Object[] {
				".HiHiHiHi.",
				"Hi",
				"!!",
				new Integer(0)
			},
			new Object[] {
				".HiHiHiHi.",
				"Hi",
				"!!",
				new Integer(1)
			},
			new Object[] {
				".HiHiHiHi.",
				"Hi",
				"!!",
				new Integer(2)
			},
			new Object[] {
				".HiHiHiHi.",
				"Hi",
				"!!",
				new Integer(3)
			},
			new Object[] {
				".HiHiHiHi.",
				"Hi",
				"!!",
				new Integer(4)
			},

			// One too many!
			new Object[] {
				".HiHiHiHi.",
				"Hi",
				"!!",
				new Integer(5)
			},

			new Object[] {
				".Hi.There.",
				".",
				"<br>",
				new Integer(1),
			},
			new Object[] {
				".Hi.There.",
				".",
				"<br>",
				new Integer(2),
			},

			// Degenerate case
			new Object[] {
				".HiHiHiHi.",
				"Hi",
				"!!",
				new Integer(-1),
			},
		};

		argTypes = new Class[] {
			String.class,
			String.class,
			String.class,
			int.class
		};
		out.testStaticMethod("replaceSomeOf", argTypes, argValues);

		//- Multi Array insertions
		//  insertInAll(String[] strings, String insertion, int index)
		//---------------------------------------------------------------
		argValues = new Object[] {

			new Object[] {
				// Array to search
				new String[] {"One ", "Two ", "Six "},
				"DOG",
				new Integer(3),
			},

			new Object[] {
				new String[] {"AE", "HOE", "I"},
				"RS",
				new Integer(1),
			},
			new Object[] {
				new String[] {"One", "Two", "Six"},
				"BBC ",
				new Integer(0),
			},

			// Degenerate case
			new Object[] {
				new String[] {},
				"BBC ",
				new Integer(0),
			}
		};
		argTypes = new Class[] {String[].class, String.class, int.class};
		out.testStaticMethod("insertInAll", argTypes, argValues);

		//- Expanding tabs
		//---------------------------------------------------------------
		argValues = new Object[] {
			// Tab size 4
			new Object[] {"|   |   |   |",  new Integer(4)},
			new Object[] {"\tDOGY.",       new Integer(4)},
			new Object[] {"D\tOGY.",       new Integer(4)},
			new Object[] {"DO\tGY.",       new Integer(4)},
			new Object[] {"DOG\tY",        new Integer(4)},
			new Object[] {"DOGY\t.",       new Integer(4)},
			new Object[] {"DOGY.\t.",       new Integer(4)},

			new Object[] {"\t\tDOGY.",       new Integer(4)},
			new Object[] {"\tD\tDOGY.",       new Integer(4)},
			new Object[] {"\tDO\tDOGY.",       new Integer(4)},
			new Object[] {"\tDOGY\t.",       new Integer(4)},
			new Object[] {"\tD\tD\tOGY.",       new Integer(4)},

			// Tab size 3
			new Object[] {"|  |  |  |",  new Integer(3)},
			new Object[] {"\tDOGY.",       new Integer(3)},
			new Object[] {"D\tOGY.",       new Integer(3)},
			new Object[] {"DO\tGY.",       new Integer(3)},
			new Object[] {"DOG\tY.",       new Integer(3)},
			new Object[] {"DOGY\t.",       new Integer(3)},
			new Object[] {"DOGY.\t.",       new Integer(3)},

			new Object[] {"\t\tDOGY.",       new Integer(3)},
			new Object[] {"\tD\tDOGY.",       new Integer(3)},
			new Object[] {"\tDO\tDOGY.",       new Integer(3)},
			new Object[] {"\tDOGY\t.",       new Integer(3)},
			new Object[] {"\tD\tD\tOGY.",       new Integer(3)},

			// Empty String!
			new Object[] {"",       new Integer(8)},
			new Object[] {"",       new Integer(1)},

			// Degenerate case
			new Object[] {null, new Integer(2)}
		};
		argTypes = new Class[] {String.class, int.class};
		out.testStaticMethod("expandTabs", argTypes, argValues);


		//- indexOfCapital
		//---------------------------------------------------------------
		argValues = new Object[] {};
		argValues = new Object[] {
			// UpperCase input
			"Hello",
			// Continuing UpperCase input
			"hell No",
			// TitleCase
			"naH",
			// LowerCase
			"nah",
			// Degenerate case
			""
		};
		argTypes = new Class[] {String.class};
		out.testStaticMethod("indexOfCapital", argTypes, argValues);

		argValues = new Object[] {
			// Numerous cases
			new Object[] {"checkPublicFields", new Integer(0)},
			new Object[] {"checkPublicFields", new Integer(1)},

			new Object[] {"checkPublicFields", new Integer(5)},
			new Object[] {"checkPublicFields", new Integer(6)},

			new Object[] {"checkPublicFields", new Integer(10)},
			new Object[] {"checkPublicFields", new Integer(11)},
			new Object[] {"checkPublicFields", new Integer(12)},

			new Object[] {"checkPublicFields", new Integer(16)},
			// Endpost
			new Object[] {"checkPublicFields", new Integer(20)}
		};
		argTypes = new Class[] {String.class, int.class};
		out.testStaticMethod("indexOfCapital", argTypes, argValues);


		//- List/Array/Collection Handling
		//---------------------------------------------------------------
		argValues = new Object[] {
			new int[] {1},
			new int[] {-4, -99, 0, 10, 4, 7},
			new int[] {}
		};
		argTypes = new Class[] {int[].class};
		out.testStaticMethod("listValueStrings", argTypes, argValues);

		//- Start-word testing
		//---------------------------------------------------------------
		argValues = new Object[] {
			// LowerCase option input
			new Object[] {"HelloThere", "Hello"},
			new Object[] {"HelloThere", "Hell"},
			new Object[] {"HelloThere", "Helloa"},

			// TitleCase input
			new Object[] {"HelloThere", "HelloT"},

			// Degenerate case
			new Object[] {"HelloThere", ""},

			new Object[] {"HelloThere", "HelloThere"},

			// UpperCase input
			new Object[] {"HelloThere", "HELLO"},
			// LowerCase option input
			new Object[] {"HelloThere", "hello"},
		};
		argTypes = new Class[] {String.class, String.class};
		out.testStaticMethod("startsWithWord", argTypes, argValues);

		argValues = new Object[] {
			// LowerCase option input
			"helloSunshine",
			// LowerCase option input
			"helloSunshineRay",

			// TitleCase
			"helloS",
			"hello",
			"",

			// Spaces before the last word doesn't matter
			"helloSun shine"
		};
		argTypes = new Class[] {String.class};
		out.testStaticMethod("lastWord", argTypes, argValues);

		argValues = new Object[] {
			// Words from last
			new Object[] {"helloSunShineBaby", new Integer(0)},
			new Object[] {"helloSunShineBaby", new Integer(1)},
			new Object[] {"helloSunShineBaby", new Integer(2)},
			new Object[] {"helloSunShineBaby", new Integer(3)},
			new Object[] {"helloSunShineBaby", new Integer(4)},

			// Degenerate case
			new Object[] {"helloSunShineBaby", new Integer(5)},
			// Degenerate case
			new Object[] {"helloSunShineBaby", new Integer(-1)}
		};
		argTypes = new Class[] {String.class, int.class};
		out.testStaticMethod("lastWord", argTypes, argValues);

		//- Trimming trailing characters
		//---------------------------------------------------------------
		argValues = new Object[] {
			// String tests
			new Object[] {"(hello)", new Character('('), new Character(')')},
			new Object[] {"(hello)", new Character(')'), new Character(')')},

			// Mismatched in the starts
			new Object[] {"(hello)", new Character('('), new Character('(')},

			new Object[] {"((hello))", new Character('('), new Character(')')},
			new Object[] {"((h(el)lo))", new Character('('), new Character(')')},

			// No quoting necessary
			new Object[] {"hello", new Character('('), new Character(')')},

			// Degenerate case
			new Object[] {"", new Character(' '), new Character(' ')},

		};
		argTypes = new Class[] {String.class, char.class, char.class};
		out.testStaticMethod("trim", argTypes, argValues);
		
		argValues = new Object[] {
			// ASCII input
			"helloSunshine",
			// Non-ASCII input
			"helloSun\u00e9shineRay",
		};
		argTypes = new Class[] {String.class};
		out.testStaticMethod("isAllAscii", argTypes, argValues);
	}

	//== REGION: Test harness
	//--------------------------------------------------------------------

	public static void main(String[] args) {
		ArrayKit.println(splitOnChar ("test/bla/bloo", '/'));
		System.exit(0);
		//- Test public methods of this <CODE>Object</CODE>
		new StringKit().z_generateSelfTestReport(
				new SelfTestPrintStream(StringKit.class), true);
	}
}
