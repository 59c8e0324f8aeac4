/*
 * Scans Java source bytes once, when the text is given to the constructor, with a small state
 * machine. The scan records, for each byte, flags for string, block comment, line comment and char
 * literal, plus the depth of open '{' braces. It also records the offsets of paired delimiters in
 * both directions, and the start offsets of blocks, parens and block comments. The query methods
 * read these arrays by absolute offset. The static header helpers build an instance and walk its
 * lines to find a leading comment block.
 */
package org.lv.lego.filesystem.files;

import java.io.PrintStream;

import org.lv.lego.adt.primitive.IntIntHashtable;
import org.lv.lego.adt.primitive.lists.IntVector;
import org.lv.lego.cli.CLIKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.text.TextBlock;
import org.lv.lego.text.TextSpan;

public class SourceCode extends TextBlock
{
/**
 * Bit flags OR-ed into each charAttributes byte, so a byte of 2 means inside a block comment only.
 */
private static final int   BIT_IN_STRING          = 1;
private static final int   BIT_IN_BLOCK_COMMENT   = 2;
private static final int   BIT_IN_LINE_COMMENT    = 4;
private static final int   BIT_IN_CHAR_LITERAL    = 8;
private static final int   MINIMUM_HEADER_LINES   = 6;
protected IntIntHashtable  characterPairOffsets;
protected int[]            openStartingOffsets;
protected int[]            blockStartingOffsets; 
protected int[]            parenStartingOffsets;
protected int[]            cCommentStartingOffsets;
/**
 * Indexed by absolute offset into the whole text array, even when start and end select a smaller
 * range.
 */
protected byte[]           charAttributes;
protected byte[]           blockNestingDepth;

/**
 * Assigns no fields, so every array and the pair table stay null.
 */
public SourceCode() { }

public SourceCode(byte[] text) {
  // End is inclusive, hence length-1.
  this(text,0,text.length-1);
  }

public SourceCode(byte[] text,int start,int end) {
  super(text,start,end,2);
  charAttributes     = new byte[text.length];
  blockNestingDepth  = new byte[text.length];
  characterPairOffsets = new IntIntHashtable();
  // The scan covers the whole text array, not only start..end.
  this.accumulateSourceCodeInfo(text);
  }

public SourceCode(String sourceFilename) {
  this(FileKit.loadFile(sourceFilename));
  }  
  
public final int blockNestingDepthOfChar(int offset) {
  // Depth is stored after the byte is processed, so in "a{b}c" the depths are 0,1,1,0,0: a '{'
  // counts itself and a '}' does not.
  return blockNestingDepth[offset];
  }

public final int blockNestingDepthOfLine(int lineNumber) {
  // Uses only the first byte of the line, so a line that starts with '}' already reports the outer
  // depth.
  int lineStartOffset =  getLineStartOffset(lineNumber);
  return blockNestingDepth[lineStartOffset];
  }


public int[] blocks() { return blockStartingOffsets; }

public int endOfEnclosingBlock(int offset) {
  // Finds the innermost enclosing '{', then returns its paired '}' offset.
  int startOffset = this.startOfEnclosingBlock(offset);
  return matchingOffset(startOffset);
  }

public int endOfEnclosingComment(int offset) {
  // If offset is not in a comment, this returns offset-1; otherwise it returns the last comment
  // byte before the first non-comment byte, or the last offset of the text.
  int maxOffset=textLength-1;  
  while(offset<= maxOffset) {
    if(!this.isInsideComment(offset)) {
      return offset-1;
      } 
    offset++;
    }
  return maxOffset;  
  }

public final String getString(int offset) { // returns string enclosing offset, excl. quotes
   int start,end;
   start=offset;
   // Both closing and opening quotes carry BIT_IN_STRING, so the walks stop one byte outside each
   // quote. For x"ab"y, offset 2 gives start 0 and end 5, which shift to 2 and 3 to cover "ab";
   // for x""y they become 2 and 1, returning "".
   while( (charAttributes[start] & BIT_IN_STRING) != 0) {  start--; }
   end=offset;
   while( (charAttributes[end] & BIT_IN_STRING) != 0) {  end++; }
   start+=2;
   end-=2;
   if(start>end) { return ""; }
   return getText(new TextSpan(start,end));
   }
   
public final boolean isInsideBlockComment(int offset) {
  if((charAttributes[offset] & BIT_IN_BLOCK_COMMENT) != 0) {
    return true;
    }
  return false;
  }
  
public final boolean isInsideCharLiteral(int offset) {  // '
  if((charAttributes[offset] & BIT_IN_CHAR_LITERAL) != 0) {
    return true;
    }
  return false;
  }
  
public final boolean isInsideComment(int offset) {
  // Either comment bit counts.
  if((charAttributes[offset] & (BIT_IN_BLOCK_COMMENT+BIT_IN_LINE_COMMENT)) != 0) {
    return true;
    }
  return false;
  }  
    
public final boolean isInsideLineComment(int offset) {
  if((charAttributes[offset] & BIT_IN_LINE_COMMENT) != 0) {
    return true;
    }
  return false;
  }
  
public final boolean isInsideString(int offset) {
  if((charAttributes[offset] & BIT_IN_STRING) != 0) {
    return true;
    }
  return false;
  }  

public final boolean isLinePartOfComment(final int lineNumber) {
  // Only the first byte is checked, so a line whose "//" follows leading spaces is not treated as
  // a comment line.
  final int lineStartOffset = this.getLineStartOffset(lineNumber);
  return isInsideComment(lineStartOffset);
  }

public final int matchingOffset(int offset) {
  int matchOffset = characterPairOffsets.get(offset);
  // Integer.MAX_VALUE means no matching offset was recorded
  if( matchOffset != Integer.MAX_VALUE) { return matchOffset; }
  else { return -1; }
  }

public int[] openOffsets() {    return openStartingOffsets;     }

/**
 * returns the offset of the innermost open { block that surrounds offset
 */
public int startOfEnclosingBlock(int offset) {
  // An offset on a '{' is its own enclosing block.
  if(text[offset] == '{') { return offset; }
  // Starting from the index ArrayKit.findNearestInList gives for offset, the loop scans earlier
  // entries and skips parens and comment starts. It returns the first '{' whose pair reaches
  // offset; for an offset on a '}', that is its own '{'.
  int  nearestIndex = ArrayKit.findNearestInList(openStartingOffsets,offset);
  while(nearestIndex >= 0) {
    int openCharOffset=openStartingOffsets[nearestIndex];
    if((text[openCharOffset] == '{') && (openCharOffset <= offset)
        && (matchingOffset(openCharOffset) >= offset)) {
      return openCharOffset;
      }
    nearestIndex--;
    }
  return -1;  
  }

/**
 * If offset is not in a comment, this returns offset+1; if the comment runs back to the start of
 * the text, it returns 0.
 */
public int startOfEnclosingComment(int offset) {
  while(offset>=0) {
    if(!this.isInsideComment(offset)) {
      return offset+1;
      } 
    offset--;
    }
  return 0;  
  }

@Override
public void z_generateSelfTestReport(SelfTestPrintStream out,boolean interactiveTest) {
  byte[]  testText = out.getTestData();
  SourceCode sourceCode = new SourceCode(testText);
  sourceCode.dumpSourceAsAttributes(out);
  }


//  PRIVATE M  E  T  H  O  D  S
private void accumulateSourceCodeInfo(byte[] text) {
  // Flags hold the state to stamp on the current byte; textState picks the transition. The *_
  // vectors collect start offsets for the public arrays, while the open* vectors hold pending
  // openers until their closer is found.
  boolean changeState,insideString,insideCharLiteral,
        insideBlockComment,insideLineComment;
  byte  currentChar,  previousChar,     prevPrevChar;
  int  backPtr,charOffset,workFlags;
  int  numberOfPrecedingBackslashes;
  IntVector blockStartingOffsets_=new IntVector();
  IntVector parenStartingOffsets_=new IntVector();      
  IntVector openStartingOffsets_=new IntVector(); 
  IntVector cCommentStartingOffsets_=new IntVector();       
  IntVector openBlockOffsets=new IntVector();
  IntVector openParenOffsets=new IntVector();
  IntVector openCCommentOffsets=new IntVector();  
  IntVector openQuoteOffsets=new IntVector();
  insideString       = false;
  insideCharLiteral  = false;
  insideBlockComment = false;
  insideLineComment  = false;
  previousChar       =-1;
  prevPrevChar=-1;
  final byte BACKSLASH='\\';
  final byte NEWLINE = (byte)'\n';
//
// This is a finite state machine parser that assumes text is valid.
//
  final int PLAIN_TEXT=0, INSIDE_LINE_COMMENT=1,
            INSIDE_BLOCK_COMMENT=2, INSIDE_STRING=3,
            INSIDE_CHAR_LITERAL   = 4; 
  int       textState = PLAIN_TEXT;
  int       textLength = text.length;
  for(charOffset=0;charOffset<textLength;charOffset++) {
    changeState = false;
    currentChar = text[charOffset];
   switch(textState) { // STATE MACHINE!!
    case PLAIN_TEXT:
      switch(currentChar) {
        case '\"':
          openQuoteOffsets.add(charOffset);
          // Set before the flags are written, so the opening quote itself is marked as string.
          insideString=true;
          textState = INSIDE_STRING;
          break;
        case '\'':
          insideCharLiteral=true;
          textState = INSIDE_CHAR_LITERAL;           
          break;
        case '(':
          openParenOffsets.add(charOffset);
          parenStartingOffsets_.add(charOffset);
          openStartingOffsets_.add(charOffset);
          break;
        case ')':{  
          // The closer is recorded with the opener taken from openParenOffsets, in both
          // directions.
          int startingOffset=openParenOffsets.remove();
          characterPairOffsets.put(startingOffset,
                  charOffset);
          characterPairOffsets.put(charOffset,
                  startingOffset);
          }; break;
        case '*':
           // The '/' was already stamped in the previous iteration, so its block-comment bit is
           // added here by hand.
           if(previousChar=='/') { // figure out if is /*     */
              int openCCommentOffset = charOffset-1;
              openCCommentOffsets.add(openCCommentOffset);
              cCommentStartingOffsets_.add(openCCommentOffset);
              openStartingOffsets_.add(openCCommentOffset);
              insideBlockComment=true;
              charAttributes[charOffset-1] |= BIT_IN_BLOCK_COMMENT;
              textState = INSIDE_BLOCK_COMMENT;              
              }
           break;
        case '/':
          if(previousChar=='/') {
            insideLineComment=true;
            charAttributes[charOffset-1] |= BIT_IN_LINE_COMMENT;
            textState = INSIDE_LINE_COMMENT;
            }
          break;
        case 'u':
          if(previousChar==BACKSLASH) {
            // Only warns in plain text; the escape is not decoded.
            System.err.println("SourceCode Warning: Unicode escape embedded in source at offset "+charOffset);
            }
          break;
        case '{':
          // The push happens before depth is stored, so the '{' gets the inner depth.
          openBlockOffsets.add(charOffset);
          blockStartingOffsets_.add(charOffset);
          openStartingOffsets_.add(charOffset);
          break;
        case '}': {
          int startingOffset=openBlockOffsets.remove();
          characterPairOffsets.put(startingOffset,
                  charOffset);
          characterPairOffsets.put(charOffset,
                  startingOffset);  
           }
          break;
        }   // case c
      break;
    case INSIDE_BLOCK_COMMENT:
      if((previousChar=='/') && (prevPrevChar=='*')) {
        // the closing / is at charOffset-1; reprocess the current char as plain text
        int openCommentOffset = openCCommentOffsets.remove();
        int	closeCommentOffset	= charOffset -1;
        characterPairOffsets.put(openCommentOffset, closeCommentOffset);
        characterPairOffsets.put(closeCommentOffset,openCommentOffset);
        insideBlockComment = false;
        changeState = true;
        textState = PLAIN_TEXT;
        }
      break;
    case INSIDE_LINE_COMMENT:
      if( (currentChar == NEWLINE) ) {
        insideLineComment=false;
        textState = PLAIN_TEXT;              
        }
      break;    
    case INSIDE_STRING:
      if(currentChar == '\"') {
        numberOfPrecedingBackslashes=0;
        // Counts the backslashes just before the quote: "a\"" has one (odd), so the string
        // continues, while "a\\" has two (even), so it closes.
        for(backPtr=charOffset-1;text[backPtr]==BACKSLASH;backPtr--) {
          numberOfPrecedingBackslashes++;
          }
        // even number of backslashes => the quote is not escaped
        if( (numberOfPrecedingBackslashes & 1) == 0) {
          int openStringOffset = openQuoteOffsets.remove();
          characterPairOffsets.put(openStringOffset, charOffset);
          characterPairOffsets.put(charOffset,openStringOffset);
          textState = PLAIN_TEXT; 
          }
        } 
      else if( (currentChar == NEWLINE) ) {
        // A newline also ends string state.
        insideString=false;
        textState = PLAIN_TEXT;              
        }
      break;
    case INSIDE_CHAR_LITERAL:
      if(currentChar == '\'') {
        // Closes on a quote unless it follows a single backslash. In '\'' the second quote follows
        // '\' and is skipped, and the third closes it; in '\\' the last quote follows two
        // backslashes and closes.
        if( (previousChar != BACKSLASH) ||
                 ( (previousChar == BACKSLASH) && (prevPrevChar == BACKSLASH))
               ) {
          insideCharLiteral = false;
          textState = PLAIN_TEXT;  
        }
      }
    break; 
    default: break;        
    }   // switch textState
   // Starts from the stored byte, not zero, so bits from a first pass over a reprocessed offset
   // are kept.
   workFlags = charAttributes[charOffset];
   if(insideString) {
     workFlags |= BIT_IN_STRING;
     }
   if(insideBlockComment) {
     workFlags |= BIT_IN_BLOCK_COMMENT;
     }
   if(insideLineComment) {
     workFlags |= BIT_IN_LINE_COMMENT;
     }
   if(insideCharLiteral) {
     workFlags |= BIT_IN_CHAR_LITERAL;
     }
   charAttributes[charOffset] = (byte)workFlags;
   blockNestingDepth[charOffset] =  (byte)openBlockOffsets.size();  
   // The clearing comes after the stamp, so a closing string quote keeps BIT_IN_STRING.
   // Char-literal state is cleared only at its closing quote, which therefore stays unflagged.
   if(textState == PLAIN_TEXT) {// back in plain text: clear the flags
     insideString=false;
     insideBlockComment=false;
     insideLineComment=false;
     }
   prevPrevChar=previousChar;
   previousChar=currentChar;
   // Steps back so the loop's increment revisits the same byte in its new state.
   if(changeState) { charOffset--; }
   } // for charOffset
  // Any opener still pending is reported here; nothing is thrown.
  assertStackIsEmpty(openBlockOffsets,"openBlockOffsets");
  assertStackIsEmpty(openParenOffsets,"openParenOffsets");
  assertStackIsEmpty(openCCommentOffsets,"openCCommentOffsets");
  assertStackIsEmpty(openQuoteOffsets,"openQuoteOffsets");  
  // Copies the collected offsets into the arrays returned by blocks() and openOffsets().
  blockStartingOffsets = blockStartingOffsets_.toArray();
  parenStartingOffsets=parenStartingOffsets_.toArray();
  openStartingOffsets=openStartingOffsets_.toArray();
  cCommentStartingOffsets=cCommentStartingOffsets_.toArray();
  }
  
/**
 * Prints the name and leftover count, then calls CLIKit.inputString before returning, so the scan
 * carries on after a report.
 */
private void assertStackIsEmpty(IntVector stack,String errorMessage) {
  if(stack.size() != 0) {
    System.out.print("FATAL.. SourceCode Stack isn't empty: ");
    System.out.println(errorMessage);
    System.out.println("still has "+stack.size()+" items stacked.");
    CLIKit.inputString("ENTER TO CONTINUE");
    }
  }

private void dumpSourceAsAttributes(PrintStream out) {
  byte c;
  // Prints the first line whose first byte is outside a comment.
  for(int i=0;i<numLines;i++) {
    if(!isLinePartOfComment(i)) { out.println("First Line # that is not a comment: "+i);break; }
    }
  int  textLength=text.length;
  for(int i=0;i<textLength;i++) {
    c=text[i];
	// Legend: whitespace is printed as is, and a tab as four spaces. Otherwise B means block
	// comment, - line comment, ' char literal and " string, with a digit for brace depth; the
	// block-comment test comes first.
	if(((c == '\n') || (c == '\r') || (c == ' '))) {
	   out.print((char)c); }
	else if (c == '\t') {
       out.print("    ");    }    
	else if(this.isInsideBlockComment(i)) {
	  out.print("B");
	  }
	else if(this.isInsideLineComment(i)) {
	  out.print("-");  
	  }
	else if(this.isInsideCharLiteral(i)) {
	  out.print("'");  
	  }	  
	else if(this.isInsideString(i)) {
	  out.print("\"");  
	  }	 
	else {
	     out.print(blockNestingDepthOfChar(i));
	     }
    }
  }	  
   
/**
 * The header is composed of java comments just after the package statement and before the first
 * class statement.
 */
public static TextSpan getCommentHeaderTextSpan(byte[] source) {	
  SourceCode sourceCode = new SourceCode(source);
  int    maxLineNo=sourceCode.getNumberOfLines()-1;
  int    lineNo=0;
  boolean                foundStart=false;  
  // Only lines that start at depth 0 are searched, so comments inside a class body are never
  // chosen as the header.
  while( (sourceCode.blockNestingDepthOfLine(lineNo) == 0) && (lineNo<= maxLineNo) ) {
   if(sourceCode.isLinePartOfComment(lineNo)) {
     foundStart=true;
     break;
     }
   lineNo++;
   }
  // No comment line before the first line that starts inside a block gives null.
  if(!foundStart) {  return null; }
  int headerStartLine=lineNo;
  // Extends over consecutive lines whose first byte is in a comment.
  while((lineNo <= maxLineNo) && sourceCode.isLinePartOfComment(lineNo)) {  lineNo++;  } 
  int        headerStart=sourceCode.getLineStartOffset(headerStartLine); // inclusive
  // The end is the byte before the first non-comment line, usually the header's last newline.
  int        headerEnd=sourceCode.getLineStartOffset(lineNo)-1;
  return new TextSpan(headerStart,headerEnd);
  }
  
public static TextSpan getCommentHeaderTextSpan(String filename) {
  return getCommentHeaderTextSpan(FileKit.loadFile(filename));
  }
    
public static void main(String[] args) {
  // Dumps the attribute map of the file named by the first argument.
  SourceCode sourceCode = new SourceCode(args[0]);
  sourceCode.dumpSourceAsAttributes(System.out);
  }

/**
 * The header is composed of java comments just after the package statement and before the first
 * class statement.
 */
public static boolean startsWithCommentHeader(byte[] source) {
  TextSpan commentSpan=getCommentHeaderTextSpan(source);
  if(commentSpan == null) { return false; }
  int firstCommentHeaderLineNo=0;
  int endCommentHeaderLineNo=0;
  // The loop stops before the end, so the header's last newline is not counted. A six-line header
  // therefore has five newlines counted, giving headerLines of 6, which passes
  // MINIMUM_HEADER_LINES.
  for(int i=commentSpan.getStart();i<commentSpan.getEnd();i++) {
    if(source[i] == '\n') { endCommentHeaderLineNo++; }
    }
  int headerLines=endCommentHeaderLineNo-firstCommentHeaderLineNo+1;     
  boolean startsWithCommentHeader=headerLines >= MINIMUM_HEADER_LINES;
  return startsWithCommentHeader;
  }  
    
public static boolean startsWithCommentHeader(String filename) {
  return startsWithCommentHeader(FileKit.loadFile(filename));
  }  
}
