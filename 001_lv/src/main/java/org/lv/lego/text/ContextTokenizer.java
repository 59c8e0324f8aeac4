package org.lv.lego.text;

import java.util.Stack;
import java.util.Vector;

import org.lv.lego.debug.DebugSupport;
import org.lv.lego.filesystem.files.SourceCode;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
*	A class that scans a byte[] for tokens and returns one token at a time.
*<p>
*	- Tokens are scanned from the byte array of a SourceCode object. No assumption is made as to the location of line terminations.
*<p>
*	- The scanner keeps a current token offset, which can be read and set.
*<p>
*	- The scanner can be moved forwards/backwards from token to token. Comments of the underlying SourceCode are skipped.
*<p>
*	A plain token is a consecutive series of letters, digits, '@' and '_' characters. Consecutive special characters (anything that is
*	neither plain nor white space) outside of comments form tokens of their own. White space is space, tab, line feed and carriage return.
*<p>
*	Reaching either end of the text while scanning results in an ArrayIndexOutOfBoundsException.
*/
public class ContextTokenizer implements Testable {

	/**
	 * The SourceCode answers all comment questions; the text array below must hold the same bytes
	 * so that offsets mean the same thing in both.
	 */
	private SourceCode source_code;		//the loaded Java file
	private int offset; 			//the offset of the token
	final static private int FORWARDS=1,BACKWARDS=-1; //directional constants
	
	private byte[] text;			//the loaded file, as copied from source_code.getText()
	private boolean[] separators;		//character bit array
	
	private DebugSupport debug1,debug2,debug3; 	//debuggers

	private static final boolean DEBUGGING=false;

// CONSTRUCTORS and INITIALIZATION //

	public ContextTokenizer() {
	
	}
	
	/**
	* 	Constructor for the simple scanning only, creating a SourceCode object and starting it from offset 0.
	* 	@param text The text to initialize the underlying SourceCode object with
	*/
	public ContextTokenizer( byte[] text ) {
		this( new SourceCode(text) );
	}

	/**
	*	Basic construction supports the SourceCode object, context offset == 0.
	*	@param source_code The SourceCode object to use
	*/
	public ContextTokenizer( SourceCode source_code ) {
		this( source_code, 0 );
	}


	/**
	*	Advanced constructor supports the SourceCode object, as well as base context offset.
	*	@param source_code A SourceCode object to initialize the tokenizer with
	*	@param context_offset The context offset.
	*/
	public ContextTokenizer( SourceCode source_code, int context_offset ) {

		this.source_code = source_code;
		text = source_code.getText();
		this.offset=context_offset;

		separators=new boolean[256];

		/* Mark the separator characters, both in the lower and in the upper half of the 256 entry table.
		*/
		for ( int k=0; k<=63; k++ ) {
			separators[k]=true;
			separators[k+128]=true;
		}

		for ( int k=91; k<=96; k++ ) {
			separators[k]=true;
			separators[k+128]=true;
		}

		for ( int k=123; k<=127; k++ ) {
			separators[k]=true;
			separators[k+128]=true;
		}

		debug1=new DebugSupport( this, "getToken", DEBUGGING );
		debug2=new DebugSupport( this, "findNextNonToken", DEBUGGING );
		debug3=new DebugSupport( this, "findNextToken", DEBUGGING );
		debug1.setStepping(false);
		debug2.setStepping(false);
		debug3.setStepping(false);	
	}

//  METHODS  //

	/**
	*	Sets the token offset. This method can be used when the user is interested in setting specific customizable context offsets,
	*	such as line start offsets.
	*	@param new_offset The offset to set
	*/
	public void setTokenOffset( int new_offset ) {
		offset=new_offset;
	}

	/**
	*	Returns the current token offset. Calling the forward() or backward() methods changes the token offset pointer.
	*	@return An int value as the token offset.
	*/
	public int getTokenOffset() {
		return offset;
	}

	/**
	*	Returns the current token.
	*	@return A String containing the token as parsed.
	*/
	public String getToken () {
	
		int end_offset;
		String substring;

		debug1.println( "Getting token from offset " + offset );

		// must skip over comments, if the tokenizer is inside one
	
		while ( isComment(offset) ) {

			debug1.println("First char is comment.. skipping past comment ");
			offset = source_code.endOfEnclosingComment(offset) +1;
			debug1.println("skipped to " + offset );
		
		}
	
		// The returned offset is exclusive, so end_offset - offset is the token length. For
		// example, "abc(" at offset 0 gives 3 and "abc".
		end_offset  = findNextNonTokenOffset(offset, FORWARDS);
		
		int length = end_offset - offset;
		substring = new String ( text, offset, length );

		debug1.println ( " > Token :'" + substring + "'" );

		return substring;
	}

	public void forward() {

		// Afterwards offset is on the first byte past the current token. A special byte there
		// outside a comment is itself the next token, so white space must not be skipped.
		offset = findNextNonTokenOffset(offset,FORWARDS);

		if ( isSpecial(text[offset]) && notComment(offset)){
			return;
		}

		// Skips white space and comments. It runs off the text and throws when no token follows.
		offset = findNextTokenOffset ( offset, FORWARDS );
	}



	public void backward() {
		// Starts one byte back so the current token is not found again. It walks back over white
		// space and comments to the last byte of the previous token.
		offset = findNextTokenOffset ( offset-1, BACKWARDS );
	
		if ( isSpecial(text[offset]) && notComment(offset)) {
			return;
		}
		
		// The scan stops on the byte before the token's first byte, so +1 lands on that first
		// byte.
		offset = findNextNonTokenOffset ( offset, BACKWARDS )+1;
	}

	/**
	*	Scans from the given offset in the given direction and returns the offset of the first character that is no longer part of
	*	the token at the given offset. A special character outside of a comment right next to the given offset is returned at once.
	*/	
	private int findNextNonTokenOffset ( int begin_offset, int direction ) {

		int offs = begin_offset;
		byte ch;
		boolean padding;

// 1. look for next offset of a non-token, from the offset passed

		debug2.println ("findNextNonTokenOffset scanning from offset " + offset );

		// A special byte right after begin_offset, outside a comment, ends the token at once,
		// whatever kind of token starts at begin_offset. So a special character never joins the
		// byte before it and forms a one-byte token.
		offs = begin_offset+direction;

		if ( isSpecial(text[offs]) && notComment(offs) ) return offs;

		offs = begin_offset;
		
		padding = true;					// still part of the token

		boolean plain_token=false;
		
		// The first byte fixes the kind of token. A plain token continues over plain bytes only;
		// any other continues over special bytes outside comments.
		if ( isPlain(text[offs]) ) plain_token=true;		//we're parsing a plain token.
		
		while ( padding ) {

			offs+=direction;
			debug2.println ("offset " + offs );	
			ch = text[offs];
			padding = (isPlain(ch) && plain_token) || (isSpecial(ch) && !plain_token && notComment(offs));

			if ( padding )
				debug2.println ("'" + (char)ch + "' is part of token" );
			else
				debug2.println ("'" + (char)ch + "' is NOT part of token" );

		}
			
		debug2.println("Returns: "+ offs );

		return offs;
	}

	private int findNextTokenOffset ( int begin_offset, int direction ) {

// 1. look for next offset of a token, skipping white space and comments

		debug3.println ("findNextTokenOffset starting: "+ offset );

		int offs = begin_offset;
		byte ch;

		boolean padding;

		// There is no bound check. Scanning past either end of text raises
		// ArrayIndexOutOfBoundsException, which is how callers detect the end.
		while ( true ) {

			ch = text [ offs ];
		        padding = isWhite(ch) || isComment( offs );

			if ( padding )
				debug3.println ("'" + (char)ch + "' is padding char" );
			else
				debug3.println ("'" + (char)ch + "' is token char" );

			if ( ! padding ) break;

			offs += direction;
		 }

		debug3.println("Returns: "+ offs );
		return offs;	
	}


	/**
	*	Returns true if the given offset is not inside a comment.
	*/
	private boolean notComment ( int pos ) {
	
		return ! source_code.isInsideComment(pos);
	
	}


	/**
	*	Returns true if the given offset is inside a comment.
	*/
	private boolean isComment ( int pos ) {
	
		return source_code.isInsideComment(pos);
	
	}

	/**
	*	Returns true if the given char is an ASCII form-feet (white). Hint: here's where whitespaces are enumerated.
	*/
	private boolean isWhite ( byte c ) {
		
		// 10 and 13 are line feed and carriage return.
		if ( (char)c==' ' || (char)c=='\t' || c==10 || c==13 ) {
			return true ;
		}
		return false;
	}

	/**
	*	Returns true if the given char can be part of a plain token: a letter, a digit, '@' or '_'.
	*/
	private boolean isPlain ( byte c ) {
		
		// Java bytes are signed, so bytes 128..255 cast to chars far above 'z'. They are never
		// plain and count as special.
		if ( (char)c=='@' || (char)c=='_' || isDigit(c) || isLetter(c) ) {
			return true ;
		}
		return false;
	}
	
	/**
	*	Returns true if the given char is neither plain nor white space.
	*/
	private boolean isSpecial ( byte c ) {
		return ( !isPlain(c) && !isWhite(c));
	}
	
	/**
	* 	Returns true if the char in question is a digit.
	*/
	private boolean isDigit ( byte c ) {
		
		if ( (char)c >= '0' && (char)c  <= '9' ) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isUpper ( byte c ) {
		
		if ( (char)c >= 'A' && (char)c  <= 'Z' ) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isLower ( byte c ) {
		
		if ( (char)c >= 'a' && (char)c  <= 'z' ) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isLetter ( byte c ) {
	
		if ( isLower(c) || isUpper(c) ) {
			return true;
		} else {
			return false;
		}
	}

// NON-IMPLEMENTED METHODS

	/**
	*	* Not yet implemented *<br>
	*	Sets the white space character(s).
	*/
	public void setWhiteSpace( String white_space ) {
	
	}

	/**
	*	* Not yet implemented *<br>
	*	Sets the token separator characters.
	*/
	public void setTokenSeparators ( String token_start ) {

	}

	

	/**
	*	Generates the default report on this tokenizer, scanning the test data forwards and backwards.
	*	@param out A SelfTestPrintStream object that defines the output stream to print the Report to.
	*	@param auto Whether the test is run interactively.
	*/
	public void z_generateSelfTestReport ( SelfTestPrintStream out, boolean auto ) {

		byte[] text = out.getTestData();

		ContextTokenizer tokenizer = new ContextTokenizer( text );

		out.println();
		out.println();

		Vector tokens = new Vector();
		Stack stack = new Stack();

		String token = null;
		int token_offset = 0;

		int count = 0;
		
		/* here's a forwards scan */

		try {
		
			out.println("FORWARDS SCAN:");

			// The loop has no end test of its own. It stops when getToken() or forward() throws
			// ArrayIndexOutOfBoundsException at the end of the text.
			while (true) {
				token = tokenizer.getToken();
				out.print("-"+token+"-  ");
				// The +4 covers the two dashes and two spaces printed around each token. Output
				// wraps once past 65 columns.
				count += token.length()+4;
				if ( count > 65 ) {
					out.println();
					count = 0;
				}
				tokens.addElement( token );

				// This is read before forward(), so when forward() throws it still holds the
				// offset of the last token read. The backward scan starts from there.
				token_offset = tokenizer.getTokenOffset();

				tokenizer.forward();
			}
		}		

		catch ( ArrayIndexOutOfBoundsException aioobe ) {
			
		}

		out.println();
		out.println();

		System.out.println("Num tokens [FORWARD]: " + tokens.size() );
		System.out.println("Last token : " + token );
		System.out.println("Last token offset: "+ token_offset );

		out.println();
		out.println();

		/* here's a backscan */

		tokenizer.setTokenOffset( token_offset );

		count=0;

		try {
		
			out.println("BACKWARDS SCAN:");

			while (true) {
				token = tokenizer.getToken();
				out.print("-"+token+"-  ");
				count += token.length()+4;
				if ( count > 65 ) {
					out.println();
					count = 0;
				}
				stack.push( token );
				tokenizer.backward();
			}
		}		

		catch ( ArrayIndexOutOfBoundsException aioobe ) {
			
		}

		out.println();

		System.out.println("Num tokens [BACKWARD]: " + stack.size() );
		System.out.println("Last token : " + token );

		out.println();
		
		for ( int k=0; k<stack.size(); k++ ) {
			String token1 = (String)tokens.elementAt(k+1);
			String token2 = (String)stack.pop();

			out.print (k + ": " + token1 + " " + token2 );
				
			if  ( ! token1.equals(token2) ) {
				out.println();
				out.println ("**!! Not equal.");
				out.println();
			} else {
				out.println();
			}
			
		}
	
		
	}

	/**
	*	This method instantiates an object of the current class, then executes its tester method. No other methods will be called.
	*	@param args The default String array passed by Java to the main() method. Not used.
	*/	
	public static void main ( String[] args ) {

		( new ContextTokenizer() ).z_generateSelfTestReport( new SelfTestPrintStream(ContextTokenizer.class), true );

	}

}
