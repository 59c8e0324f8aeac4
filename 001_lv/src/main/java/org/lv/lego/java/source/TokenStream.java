package org.lv.lego.java.source;

import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.io.StringBufferInputStream;
import java.util.Iterator;
import java.util.Vector;

import org.lv.lego.iterator.Iterate;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 Effectively a Vector of Strings meant to parse out a
 java source line into tokens. Separator-chars delimit
 non-alphas, as do white-space chars. Not re-entrant.
**/
public class TokenStream extends Vector /* of String */ implements Testable {
    /** **/
    public TokenStream() {}

    /** **/
    public TokenStream (final String lineOfText, final String tokenSeparators) {
        this(lineOfText, tokenSeparators, false);
    }

    /** **/
    public TokenStream (final String lineOfText, final String tokenSeparators, final boolean eatCComments) {
        this(lineOfText, tokenSeparators, eatCComments, false);
    }

    /**
     Convert a line of text into individual tokens. Will regard
     "_" as a "character" vs. a punctuation mark. If @param
     tokenSeparators is "*+(){};". . .:" we break the words up
     using those characters as separators, keeping each
     separator char as a token of its own. @param methodSignatureLine
     means that white-space within generic type arguments is
     stripped. Allows us to tolerate generics
     (without much programming effort). We will ignore block and
     eol comments if @param eatCComments.
    **/
    public TokenStream (final String lineOfText, final String tokenSeparators, final boolean eatCComments, final boolean methodSignatureLine) {
        final String normalizedLineOfText;
        if (methodSignatureLine) {
            // Compacting generic arguments first keeps a type like "Map<K, V>" as a single word
            // token.
            normalizedLineOfText = stripWhiteSpaceFromLineWithGenericTypeArguments(lineOfText);
        } else {
            normalizedLineOfText = lineOfText;
        }

        final InputStream inputStream = new StringBufferInputStream(normalizedLineOfText);
        final StreamTokenizer tokenizer = new StreamTokenizer(inputStream);

        // by default word chars are set to alpha/digit, white-space to
        // 'whitespaceChars(0, 32)' (32 is space ' '):
        tokenizer.resetSyntax();
        tokenizer.whitespaceChars(0, 32);
        // Every non-white char up to 255, including '_' and digits, joins words until a separator
        // overrides it via ordinaryChar below. Quotes and numbers are not parsed after
        // resetSyntax.
        tokenizer.wordChars(33, 255);     // ALL non-whitespace and printable

        //install the user's list of separator chars to treat as punctuation:
        for (final Iterator iterator = Iterate.over(tokenSeparators).iterator(); iterator.hasNext(); ) {
            final char separatorChar = (Character)iterator.next();
            tokenizer.ordinaryChar(separatorChar);
        }

        if (eatCComments) {
            // slashStarComments and slashSlashComments only take effect if '/' reaches the
            // tokenizer as an ordinary char, because a word char is swallowed into a word before
            // comment detection. '*' is also made ordinary so it never sticks to a neighbouring
            // word. This runs after the separators are installed, so it wins even if the caller
            // passed neither char.
            tokenizer.slashStarComments(eatCComments);
            tokenizer.slashSlashComments(eatCComments);
            tokenizer.ordinaryChar('*');
            tokenizer.ordinaryChar('/');
        }

        String nextToken = null;
        try {
            for (int i = 0; (i = tokenizer.nextToken()) != StreamTokenizer.TT_EOF; ) {
                switch (i) {
                case StreamTokenizer.TT_EOL:
                    //ignore EOL chars
                    continue;
                case StreamTokenizer.TT_WORD:
                    nextToken = tokenizer.sval;
                    addToken(nextToken);
                    break;
                case ' ':
                case '\t':
                    //ignore white space
                    break;
                default:
                    // An ordinary (separator) char arrives as its own char code and becomes a
                    // one-character token.
                    final byte[] singleCharToken = {(byte)i};
                    addToken(new String(singleCharToken));
                }//end of switch
            }//end of for(;;)
        } catch(IOException ioException) {
            // Tokens read before the failure stay in this stream; the error is only logged.
            System.err.println("In TokenStream constructor: " + ioException);
            System.err.println("Input line to tokenize: " + lineOfText);
        }//end of block-try-catch
    }//end of constructor

    /**
     Dumb, doesn't handle comment/dead code/etc, but that would be more work.
    **/
    private static String stripWhiteSpaceFromLineWithGenericTypeArguments (final String lineOfText) {
        // With no '<' on the line there is nothing to strip, so the same string is returned.
        if (lineOfText.indexOf('<') == -1) {
            return lineOfText;
        }

        final StringBuilder sb = new StringBuilder();
        int bracketNesting = 0;
        final int numChars = lineOfText.length();
        for (int i = 0; i < numChars; i++) {
            final char ch = lineOfText.charAt(i);
            // Only spaces inside angle brackets are dropped, so "Map<String, List<X>> m" becomes
            // "Map<String,List<X>> m", one word plus "m". Tabs are kept. A '>' with no matching
            // '<' drives nesting below zero, and spaces after it are then kept.
            if ((ch == ' ') && (bracketNesting > 0)) {
                continue;
            }
            if (ch == '<') {
                bracketNesting += 1;
            } else if (ch == '>') {
                bracketNesting -= 1;
            }
            sb.append(ch);
        }
        return sb.toString();
    }


    /** **/
    public void addToken (final String token) {
        addElement(token);
    }

    /**
     * @return null if empty.
    **/
    public String getNextToken () {
        String token = null;
        if (isEmpty()) {
            return null;
        }
        token = (String)firstElement();
        // A null element stays at the head, so loops that stop on null stop there every time.
        if (token != null) {
            removeElementAt(0);
        }
        return token;
    }

    /** **/
    public void pushBack (final String token) {
        this.insertElementAt(token, 0);
    }


    /**
     No boundary checking will be done,
     and the contents of the stream will not change.
    **/
    public String tokenAt (final int index) {
        // elementAt throws ArrayIndexOutOfBoundsException for an index outside 0..size()-1.
        return (String)elementAt(index);
    }

    /**
     @return "BAD_TOKENIZER_LOGIC" if there is no such token.
    **/
    public String lastButOneToken () {
        try {
            // With fewer than two tokens, this returns the sentinel string rather than throwing.
            return (String)elementAt(size() - 2);
        } catch (ArrayIndexOutOfBoundsException tooFar) {
            System.err.println("lastButOneToken(): Bad token! (logic bug!!!)");
            return "BAD_TOKENIZER_LOGIC";
        }//end of block-try
    }//end of lastButOneToken()


    /** **/
    public void consumeToken () {
        // Throws ArrayIndexOutOfBoundsException on an empty stream; use getNextToken to get null
        // instead.
        removeElementAt(0);
    }
    /** **/
    public void consumeTokens (final int tokensToKill) {
        for (int i = 0; i < tokensToKill; i++) {
            removeElementAt(0);
        }
    }
    /** **/
    public void removeLastToken () {
        removeElementAt(size() - 1);
    }
    /** Will consume up to and including the matching closing bracket. **/
    public TokenStream readBlock () throws InterpreterException {
        return readBracketed("{", "}");
    }
    /** Will consume up to and including the matching closing bracket. **/
    public TokenStream readCondition () throws InterpreterException {
        return readBracketed("(", ")");
    }
    /** Will consume up to and including the matching closing bracket. **/
    public TokenStream readBracketed (final String open, final String close) throws InterpreterException {
        final TokenStream block = new TokenStream();
        // The leading open token is required and counts as nesting level 1. The matching close is
        // consumed but not stored, while inner pairs are kept. "{ a { b } } c" yields "a { b }"
        // and leaves "c". If the tokens run out before the match, whatever was collected is
        // returned without error.
        skipToken(open);

        int nestingLevel = 1;
        String token;
        while ((token = getNextToken()) != null) {
            if (token.equals(open)) {
                nestingLevel += 1;
            } else if (token.equals(close)) {
                nestingLevel -= 1;
                if (nestingLevel == 0) {
                    break;
                }
            }
            block.addToken(token);
        }
        return block;
    }


    /**
     This will read tokens into newly instantiated stream.
    **/
    public TokenStream readUntilToken (final String terminator) {
        final TokenStream sequence = new TokenStream();

        String token = null;
        // The terminator is consumed but not included. If it never appears, the whole stream is
        // drained into the result.
        while ((token = getNextToken()) != null) {
            if (token.equals(terminator)) {
                break;
            }
            sequence.addToken(token);
        }
        return sequence;
    }


    /** Consume the next token if it is a semicolon. **/
    public final void skipSemicolon () throws InterpreterException { skipToken(";"); }
    public final void skipOpenSquiggly () throws InterpreterException { skipToken("{"); }
    public final void skipOpenSquareBracket () throws InterpreterException { skipToken("["); }
    public final void skipOpenParenthesis () throws InterpreterException { skipToken("("); }
    public final void skipCloseSquareBracket () throws InterpreterException { skipToken("]"); }
    public final void skipCloseParenthesis () throws InterpreterException { skipToken(")"); }
    public final void skipSingleQuote () throws InterpreterException { skipToken("'"); }
    public final void skipDoubleQuote () throws InterpreterException { skipToken("\""); }

    /**
     Consume the token if it is @param token else
     throw InterpreterException.
    **/
    public final void skipToken (final String token) throws InterpreterException {
        final String nextToken = getNextToken();
        // Calling equals on the expected token also copes with an empty stream: nextToken is null,
        // and the message then shows "null".
        if (token.equals(nextToken)) {
            return;
        } else {
            throw new InterpreterException("Expected " + token + " (but saw " + nextToken + ")");
        }
    }


    /** **/
    public String toString () {
        final StringBuffer sb = new StringBuffer();
        sb.append("TokenStream[\n");
        for (int i = 0; i < size(); i++) {
            sb.append(" \"");
            sb.append(tokenAt(i));
            sb.append("\",");
            sb.append('\n');
        }
        sb.append(']');
        return sb.toString();
    }




    /// I N F R A - S T R U C T U R E    ///////////////////////////////////////////////////////////////

    /** **/
    public void z_generateSelfTestReport (final SelfTestPrintStream out, final boolean interactiveTest) {
        // Each row holds the constructor arguments: text, then separators.
        Object[] argValues = {
            new Object[] {"/*package*/ public static int[] stats(byte[] text, char ch)", ",()"},
            new Object[] {"/*package*/ public // eol comment\n static int[] stats(byte[] text, char ch)", ",()"},
            new Object[] {"/*package*/ public static int[] stats(byte[] text, char ch)", ",()[]"},
            new Object[] {"/*package*/ public static int[] stats(byte[] text, char ch)", ",()[]/*+-"},
        };

        Class[] argTypes = {String.class, String.class};
        out.testConstructor(argTypes, argValues);

        argValues = new Object[] {
            new Object[] {"/*package*/ public static int[] stats(byte[] text, char ch)", ",()[]", Boolean.TRUE},
            new Object[] {"/*package*/ public // eol comment\n static int[] stats(byte[] text, char ch)", ",()", Boolean.TRUE},
            new Object[] {"/*package*/ public static int[] stats(byte[] text, char ch)", ",()[]/*+-", Boolean.TRUE},
            new Object[] {"/*package*/ boolean equals(  MethodSignature /*garbage*/methodSignature,\nfinal boolean ignoreModifiers,\nfinal /*garbage*/boolean ignoreNames\n)", ",()[]", Boolean.TRUE},
        };
        argTypes = new Class[] {String.class, String.class, boolean.class};
        out.testConstructor(argTypes, argValues);
    }//end of z_generateSelfTestReport()

    /** **/
    public static void main (final String[] args) {
        new TokenStream().z_generateSelfTestReport(new SelfTestPrintStream(TokenStream.class), true);
    }
}//end of class
