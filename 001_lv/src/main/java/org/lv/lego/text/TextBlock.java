package org.lv.lego.text;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.lv.lego.apps.NotifyUser;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.filters.LineFilter;

/**
*	Provides basic text handling capabilities for loaded/imported text. Optimized for mapping offsets to line numbers
* 	and line numbers to offsets, and for retrieval of lines and text.
*<p>
*	The class is <b>line(feed)-based</b>: lines are separated by '\n' characters. If the text uses PC ("\r\n") line ends,
* 	the trailing carriage return is trimmed from the lines returned by getLine(); the line offsets still refer to the original text.
*/
public class TextBlock implements Testable {

	public final static int	PERFORMANCE_SLOW = 0;		// convenient for really big files
	public final static int PERFORMANCE_GOOD = 1;		// works well in most cases
	public final static int PERFORMANCE_EXCELLENT = 2;	// for really fast performance (but may hit RAM usage)

	private final static int PERFORMANCE_LO_BOUND = 0;	// bounds
	private final static int PERFORMANCE_HI_BOUND = 2;

	/**
	 * Indexed by performance, this gives blocks of 1<<8=256, 1<<7=128 or 1<<3=8 bytes. Smaller
	 * blocks mean a larger lookup table but fewer lines to scan per lookup.
	 */
	private final int[] PERF_TO_SHIFT_FACTOR = {8,7,3};	// performance to binary divide factor

	private final int DEFAULT_AVG_LINES = 1000;		// number of average text lines (used to create lineSpanInfosList)

	private final int TOSTRING_EXTRACT_LENGTH = 20;		// length of text extracted for toString() method

	/* data structures */
	protected byte[] text;					// full text!
	protected int textWindowStart, textWindowEnd;		// start / end offsets -- for the text buffer
	protected int textLength;				// length field (end-start)+1
	protected String textString;				// cached String rep for text

	/**
	 * For line i, [2i] is its first byte and [2i+1] is the offset of its '\n', or one past the
	 * window for an unterminated last line. The line content is [start, end).
	 */
	private int[] lineSpanInfos;				// start/end offset pairs, one pair per line
	protected int[] blockFirstLineNumberLUT;		// a block is a subarray from and start..end offsets, that is seen as a block of (1<<divideFactor) bytes.

	protected int numLines;

	private boolean pcEols;					// flag: DOS file?
	private int performance;				// performance flag (read-only, internally set)
	private int divideFactor;				// shift that maps an offset to its block number

	private final static int MAX_RANDOM_FILE_SIZE=50000;	// plenty: it's a test after all!
	private final static int NUM_RANDOM_FILE_TESTS=10;	// number of random files to test

// CONSTRUCTORS ////////////////////////////////////////////////////////////////

	public TextBlock() {
	}

	public TextBlock ( byte[] text ) {
		this( text, PERFORMANCE_GOOD );
	}

	public TextBlock(byte[] text, int start, int end) {
		this(text,start,end,PERFORMANCE_GOOD);
	}

	public TextBlock( byte[] text, int performance ) {
		this( text, 0, text.length-1, performance );
	}

	/**
	 * Every line gets a '\n', including the last, so no unterminated last line occurs. getBytes()
	 * uses the platform default charset. An empty list yields an empty text with no lines.
	 */
	public TextBlock( List<String> lines ) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int numberOfLines = lines.size();
		try {
			for ( int i = 0; i < numberOfLines; i++ ) {
				String line = (String)lines.get(i);
				baos.write( line.getBytes() );
				baos.write( '\n' ); // add standard LineFeed
			}
		} catch ( IOException e ) {
			NotifyUser.error( "Failed to construct TextBlock from List. " + e.getMessage() );
		}
		byte[] sourceText = baos.toByteArray();
		init( sourceText, 0, sourceText.length-1, PERFORMANCE_GOOD );
	}

	public TextBlock ( String text_filename ) {
		this ( FileKit.loadFile ( text_filename ));
	}

	public TextBlock ( String text_filename , int performance ) {
		this ( FileKit.loadFile ( text_filename ), performance );
	}

	public TextBlock ( byte[] text, int start, int end, int performance ) {
		init( text, start, end, performance );
	}

	private void init(byte[] text, int start, int end, int performance) {
		if ( performance < PERFORMANCE_LO_BOUND || performance > PERFORMANCE_HI_BOUND )
			throw new IllegalArgumentException("Illegal TextBlock() performance parameter: "+performance);
		this.text = text;
		textWindowStart = start;
		textWindowEnd = end;
		// For example, start 10 and end 19 give 10 bytes; end = start-1 gives an empty window.
		textLength=(end-start)+1;		// end offset is inclusive
		this.performance = performance;
		pcEols = false;
		buildLineNumberInformation();
	}

	/**
	*	Creates the lineSpanInfos[] array: this is a data structure that organizes start/end offsets of individual lines.
	*	The entire structure of the int[] body is splitted in N SPANS with 2 cells each, as follows:
	*
	*<pre>
	*	lineSpanInfos[0]:  start offset
	*	lineSpanInfos[1]:  end offset
	*</pre>
	*/
	protected void buildLineNumberInformation() {
		// search for PC end-of-lines
		pcEols = TextKit.eolType(text).equals("\r\n");

		List<LineSpanInfo> lineSpanInfosList = new ArrayList<LineSpanInfo>(DEFAULT_AVG_LINES);

		/* begin building spans objects with inner for loop.. */
		divideFactor = PERF_TO_SHIFT_FACTOR[performance];

		// The +1 covers a partial last block. For example, textLength 1000 with shift 7 gives 7+1
		// = 8 blocks.
		int numBlocks = (textLength>>divideFactor) + 1;		// number of blocks of (1<<divideFactor) bytes

		blockFirstLineNumberLUT = new int[numBlocks];

		int prevBlockNumber = -1;	// none set yet

		int lineSpanInfoIndex=0;	//index to lineinfo list

		LineSpanInfo lineSpanInfo = new LineSpanInfo();
		lineSpanInfo.start = textWindowStart;		//first line starts at the start of the text window

		int offset;	//declared outside the loop, because we'll need it later

		/* perform a complete N-line scan from beginning to end of the text */		
		for ( offset=textWindowStart; offset<=textWindowEnd; offset++ ) {
			// compute current blocknumber

			int currentBlockNumber = (offset-textWindowStart)>>divideFactor;
			// Every offset is visited, so every block records the index of the line in progress at
			// its first byte. Lookups start their scan from that line.
			if ( currentBlockNumber != prevBlockNumber ) {
				blockFirstLineNumberLUT[currentBlockNumber] = lineSpanInfoIndex;	// set LUT's blockfirst lineinfoNr pointer
				prevBlockNumber = currentBlockNumber;			// update
			}
			byte b = text[offset];
			if ( b=='\n' ) {
				// The '\n' belongs to the line it ends. getLineNumberForOffset maps it to that
				// line, and getLine leaves it out.
				lineSpanInfo.end = offset;			// set line-end char offset
				lineSpanInfosList.add(lineSpanInfo);
				lineSpanInfoIndex++;					// increment line counter
				lineSpanInfo = new LineSpanInfo(offset+1);		// create a new line span info object for the next line
			}
		}

		// the very last line might not be filled.. 

		if ( lineSpanInfo.start <= textWindowEnd ) {
			// After the loop offset is textWindowEnd+1, so the last line's end is exclusive, like
			// a '\n' offset. A text ending in '\n' gets no empty trailing line. For example,
			// "ab\ncd" gives spans (0,2) and (3,5).
			lineSpanInfo.end = offset;
			lineSpanInfosList.add( lineSpanInfo );
		}

		// we can now proceed to convert the mapping list into a custom tight data structure.

		numLines = lineSpanInfosList.size();

		lineSpanInfos = new int[numLines * 2];

		int ptr = 0;

		for ( int i = 0; i < numLines; i++ ) {
			LineSpanInfo lsi = lineSpanInfosList.get(i);
			lineSpanInfos[ptr++] = lsi.start;
			lineSpanInfos[ptr++] = lsi.end;
		}
	}

	/**
	*	Computes the correct line number based on the line span ints.
	*	@param offset The text offset defining a line number.
	*	@return An int with the line number, in [0,n).
	*/	
	public int getLineNumberForOffset( int offset ) {

		// compute the current blocknumber
		int blockNumber = (offset-this.textWindowStart) >> divideFactor;
		// An offset before the window or past the last block fails here with
		// ArrayIndexOutOfBoundsException. The scan below only moves forward from this line.
		int lineNumber = blockFirstLineNumberLUT[blockNumber];

		int spansIndex = lineNumber << 1;

		do {

			int start = lineSpanInfos[spansIndex++],
			end = lineSpanInfos[spansIndex++];

			if ( offset>=start && offset <= end ) break;
			lineNumber ++;

		} while ( lineNumber < numLines );

		// Reached only when no span from the block's first line onward holds the offset.
		if ( lineNumber == numLines ) throw new IllegalArgumentException("TextBlock.getLineNumberForOffset() offset is outside text: "+offset);

		return lineNumber;
	}

	/**
	*	Central method to retrieve a line, and return it as a string, based on its number.
	*	@param lineNo The line number to return the String for. Starts at zero.
	*	@return A String containing the line.
	*/
	public String getLine ( int lineNo ) {

		int spansIndex = lineNo << 1;		// lineNo * 2

		int start = lineSpanInfos[spansIndex++],
		end = lineSpanInfos[spansIndex];

		// start!=end keeps an empty line from reading the previous line's byte. Only a CR directly
		// before the end is trimmed.
		if ( pcEols && start!=end && text[end-1]=='\r') end--;	// if it's a DOS file, trim away the last <char>
		
		int lineLength = end - start;

		final String line = new String( this.text, start, lineLength );

		return line;
	}

	/**
	*	Returns the line that contains the specified offset.
	*	@param offset An offset decribing a line.
	*	@return The line of text, representing the offset.
	*/
	public String getLineForOffset ( int offset ) {
		int lineNo = getLineNumberForOffset ( offset );
		return getLine ( lineNo );
	}

	/**
	*	Returns the offset in the text that represents the start offset of the line. Lines start at 0!
	*	@param lineNo A virtual line no, referring to the real lines. Lines start at [0,n].
	*/
	public final int getLineStartOffset ( int lineNo ) {

		return lineSpanInfos[lineNo<<1];	// lineNo * 2
	}

	/**
	*	Returns the offset in the text that represents the end offset of the line.
	*/
	public final int getLineEndOffset ( int lineNo ) {

		return lineSpanInfos[(lineNo << 1)+1 ];	// +1 for the second 'end boundary'
	}

	/** Returns the number of lines of text in the file. */
	public int getNumberOfLines ( ) {
		return numLines;
	}

	/**
	*	Returns true if the file is a PC file.
	*/
	public boolean isPCfile() {
		return pcEols;
	}

	public byte[] getText() {
		// When the window is the whole array, the array itself is returned and callers share it;
		// otherwise a copy of the window is returned.
		if (textWindowStart == 0 && text.length == textLength)
			return text;
		else {
			byte[] copyOfText = new byte[textLength];
			System.arraycopy(text,textWindowStart, copyOfText, 0, textLength);
			return copyOfText;
		}
	}

	public String getText(TextSpan textSpan) {
		int len = textSpan.length();
		// The span's start is used as an offset into the whole array, not relative to the window.
		return new String(text, textSpan.getStart(), len);
	}

	/** Creates a String from the text window. Cached after the first invocation. */
	public String getTextAsString (){
		if (textString != null) return textString;
		textString = new String(text, textWindowStart, textLength);
		return textString;
	}
	
	public int getLength() {
		return textLength;
	}

	/**
	 * Search the lines of this TextBlock and find the line number of the first line that
	 * matches the given {@link LineFilter}.
	 *
	 * @param linePredicate The LineFilter that determines if a String matches.
	 * @return Returns the line number for the matching line if any, returns -1 if no
	 * match was found.
	 * @see #findMatchingLine(int, int, LineFilter)
	 */
	public int findMatchingLine(LineFilter linePredicate) {
		// For a text with no lines the range is 0..-1, so the result is -1.
		return findMatchingLine(0, getNumberOfLines() - 1, linePredicate);
	}

	/**
	 * Search the lines of this TextBlock between {@code fromLineNo} and {@code toLineNo} for the
	 * line number of the first line that
	 * matches the given {@link LineFilter}.
	 *
	 * @param linePredicate The LineFilter that determines if a String matches.
	 * @return Returns the line number for the matching line if any, returns -1 if no
	 * match was found.
	 */
	public int findMatchingLine(int fromLineNo, int toLineNo, LineFilter linePredicate) {
		int currentLineNo = fromLineNo;
		while (currentLineNo <= toLineNo) {
			String currentLine = getLine(currentLineNo);
			if (linePredicate.accepts(currentLine))
				return currentLineNo;
			currentLineNo++;
		}
		return -1;
	}

	/**
	 * Two TextBlocks are equal if they have the same length and a byte-by-byte
	 * comparison of the underlying data yields equality.
	 */
	@Override
	public boolean equals(Object another) {
		if (another == null)
			return false;
		if (another == this)
			return true;
		// The classes must match exactly, so a subclass instance is never equal to a TextBlock.
		if (another.getClass() != TextBlock.class)
			return false;
		TextBlock other = (TextBlock)another;
		if ((getLength() != other.getLength()))
			return false;
		// This compares the whole backing arrays, including bytes outside either window.
		return Arrays.equals(text, other.text);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("TextBlock[");
		sb.append("Length: "); sb.append(getLength());
		sb.append(", '");
		// The extract is at most 20 bytes, fewer for a shorter window.
		sb.append(new String(text,this.textWindowStart,Math.min(TOSTRING_EXTRACT_LENGTH, textLength)));
		sb.append("'");
		sb.append(']');
		return sb.toString(); 
	}

	public void z_generateSelfTestReport ( SelfTestPrintStream out, boolean auto ) {

		byte[] text = out.getTestData();

		out.println("test data length = "+text.length);

		TextBlock textBlock1 = new TextBlock ( text, PERFORMANCE_SLOW );
		TextBlock textBlock2 = new TextBlock ( text, PERFORMANCE_GOOD );
		TextBlock textBlock3 = new TextBlock ( text, PERFORMANCE_EXCELLENT );

		int prevLineNo = -1;
		int lineNo1,lineNo2,lineNo3;

		for ( int k=0; k<text.length; k++ ) {
			
			lineNo1 = textBlock1.getLineNumberForOffset(k);
			lineNo2 = textBlock2.getLineNumberForOffset(k);
			lineNo3 = textBlock3.getLineNumberForOffset(k);

			if ( lineNo1!=lineNo2 || lineNo1!=lineNo3 ) {
				out.println();
				out.println ("ERROR: "+lineNo1+" "+lineNo2+" "+lineNo3);
				out.println();
			}

			if ( lineNo1!=prevLineNo ) {
				prevLineNo = lineNo1;
				out.println();
				out.println();
				out.println("Offsets mapping to line "+lineNo1+":");
			}
			out.print(k); out.print(' ');
		}

		out.println();
		out.println( "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" );
		out.println();

		String line1,line2,line3;

		int numLines = textBlock1.getNumberOfLines();

		for ( int k=0; k<numLines; k++) {

			line1 = textBlock1.getLine(k);
			line2 = textBlock2.getLine(k);
			line3 = textBlock3.getLine(k);

			out.println(line1);

			if ( ! line1.equals(line2) || ! line1.equals(line3) ) {
				out.println();
				out.println ("ERROR: in line "+k );
				out.println();
			}
		}

		out.println();
		out.println( "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" );
		out.println();

		// performance is this instance's field. For the instance made by main it is 0,
		// PERFORMANCE_SLOW.
		textBlock1=new TextBlock(text,0,2391,performance);

		for ( int k=0; k<textBlock1.numLines; k++ ) {
			out.println(textBlock1.getLine(k));
		}
		
		out.println();
		out.println( "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" );
		out.println();

		textBlock1=new TextBlock(text,2393,2759, performance);

		for ( int k=0; k<textBlock1.numLines; k++ ) {
			out.println(textBlock1.getLine(k));
		}
		
		out.println();
		out.println( "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" );
		out.println();

		Vector testFiles = new Vector();

		int randTestSize;

		for ( int k=0; k<NUM_RANDOM_FILE_TESTS; k++ ) {
		
			randTestSize = (int)(Math.random()*MAX_RANDOM_FILE_SIZE);
			
			File aTestFile = FileKit.generateRandomFile( randTestSize, true, "\r\n");

			testFiles.addElement(aTestFile);

		}

		PrintStream tmpFile = null;

		for ( int k=0; k<NUM_RANDOM_FILE_TESTS; k++ ) {

			File testFile = (File)testFiles.elementAt(k);
			
			text = FileKit.loadFile ( testFile );
			textBlock1=new TextBlock(text);
			
			// The temp file name is the test file's name with its first character replaced by '8',
			// relative to the current directory.
			String filename = "8" + testFile.getName().substring(1);
			File tempFile = new File(filename);
			
			tmpFile=null;

			try {
				FileOutputStream fos = new FileOutputStream(tempFile);
				tmpFile = new PrintStream ( fos );
			}
			catch(IOException ioe) {
				throw new IllegalStateException(ioe);
			}

			for ( int l=0; l<textBlock1.numLines; l++ ) {
				String line = textBlock1.getLine(l);		// without the line end
				// getLine has already removed the CR. println adds the platform line separator,
				// while the source files were generated with "\r\n".
				tmpFile.println(line);					// now add a line separator
			}

			tmpFile.close();
			
			int diff = FileKit.fileDifference( testFile, tempFile );

			out.println("File Diff result: " + diff );

			// Both files are deleted only on a match; otherwise both stay on disk.
			if (diff == 0 ) {		// the differences were zero, this is a positive test
				testFile.delete();
				tempFile.delete();
			}

		}
	}

	public static void main( String[] args ) {

		( new TextBlock() ).z_generateSelfTestReport( new SelfTestPrintStream(TextBlock.class), true );

	}

	private static class LineSpanInfo {
		int start;
		int end;
		
		/**
		 * The caller sets start and end afterwards.
		 */
		LineSpanInfo(){
		}

		LineSpanInfo(int start) {
			this.start = start;
		}

		LineSpanInfo(int start, int end) {
			this.start = start;
			this.end = end;
		}
	}
}
