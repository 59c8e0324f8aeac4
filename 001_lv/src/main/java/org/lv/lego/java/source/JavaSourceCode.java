/*
 * Parses Java source bytes into the declared package, the imports, the class name and the methods
 * that have a return type, keeping byte spans for each method and its argument list. The
 * byte-array constructor runs the extraction once. The class name and imports are found first
 * because each MethodSignature is built with the import list. Method bodies are then found by
 * walking backwards, token by token, from every opening brace that sits directly in the class
 * body. Later lookups take a MethodSignature as the key. Static helpers split argument lists, test
 * keywords and produce a self-test report.
 */
package org.lv.lego.java.source;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import org.lv.lego.FatalException;
import org.lv.lego.apps.AppKit;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.filesystem.files.SourceCode;
import org.lv.lego.java.constants.JavaKeywords;
import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.lowlevel.BinHexKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.text.ContextTokenizer;
import org.lv.lego.text.StringKit;
import org.lv.lego.text.TextSpan;

/**
 * Parsed contents of text that is assumed to be java source code.
 *
 * @see org.lv.lego.java.method.MethodSignature
 */
public class JavaSourceCode extends SourceCode {
    /**
     * Logs tokens that rule out a method and names that match the class name.
     */
    private static Logger LOGGER = Logger.getLogger( JavaSourceCode.class.getName() );

    /**
     * Placeholder until extractClassNameFromSource replaces it; it also appears in assertion and
     * error messages.
     */
    private String className = "<JavaSourceCode className Not Yet Set>";
    /**
     * Holds the file's own package as "pkg.*" first, then each import in source order; the same
     * array is handed to every MethodSignature.
     */
    private String[] importedPackages;
    private MethodSignature[] methodSignatures;
    private int numMethods;
    /**
     * -1 means the package line has not been looked up yet; getPackageDeclarationLineNo uses this
     * to decide whether to scan.
     */
    private int packageDeclarationLineNo = -1;
    /**
     * Starts at Integer.MAX_VALUE so the first import line found lowers it; if no import is found
     * it stays there and getImportsTextSpan returns null.
     */
    private int importsBlockStartLine;
    private int importsBlockEndLine;
    /**
     * Maps each MethodSignature to the span from its first header token to its closing brace.
     * Lookups succeed only for keys equal to a parsed signature under MethodSignature's equals and
     * hashCode.
     */
    private Hashtable methodExtents;
    /**
     * Maps each MethodSignature to the span from its '(' to its ')', both included.
     */
    private Hashtable methodArgExtents;
    private Hashtable docCommentExtents;
    /**
     * Bound to this text; its position is shared between the extraction methods, and each of them
     * moves it.
     */
    private ContextTokenizer contextTokenizer;

    /**
     * Lazily built table that maps each keyword to a string of attribute letters; it stays null
     * until the first keyword query.
     */
    public static Map<String,String> keywords;

    private static final boolean DEBUGGING = false;

    /**
     * Leaves the tables, the tokenizer and methodSignatures null; main uses it only to reach the
     * self-test report.
     */
    public JavaSourceCode() {
        super();
    }

    /**
     * Loads the whole file into bytes and parses it through the byte-array constructor.
     */
    public JavaSourceCode(String sourceFilename) {
        this( FileKit.loadFile(sourceFilename) );
    }

    public JavaSourceCode(byte[] text) {
        super( text );

        // The tables must exist before accumulateJavaSourceCodeInfo runs, because method
        // extraction writes into them.
        this.methodExtents = new Hashtable();
        this.methodArgExtents = new Hashtable();
        this.docCommentExtents = new Hashtable();
        this.importsBlockStartLine = Integer.MAX_VALUE;

        // Created after super(text) so the tokenizer works over text the superclass has already
        // received.
        this.contextTokenizer = new ContextTokenizer( this );

        // Parsing happens entirely in the constructor, so every getter afterwards only reads
        // stored results.
        accumulateJavaSourceCodeInfo( text );
    }

    /**
     * Extracts class name, imports and method declarations from the text.
     */
    protected void accumulateJavaSourceCodeInfo( byte[] text ) {
         // extract class name, imports, etc from source
        extractPreClassInfo();
         // extract methods
        extractMethodDeclarations( text );
    }
    
    /**
     * Looks at each brace at nesting depth 2, steps back over the tokens before it and records the
     * block only when the walk ends on a method header with a return type. Signatures keep the
     * order of their opening braces.
     */
    private void extractMethodDeclarations( byte[] text ) {
        
        List<MethodSignature> methodSignaturesList = new ArrayList<MethodSignature>();

        // The first block is taken as the class body; blocks that open after its matching brace
        // belong to another top-level type and end the scan.
        int startOfClassOffset = blockStartingOffsets[ 0 ];
        int endOfClassOffset = matchingOffset( startOfClassOffset );
 
        assert( endOfClassOffset != -1 ):"End of class offset is -1! "+className;

        // The outer loop takes one block per pass. The inner loop skips every block whose depth is
        // not 2. When a depth-2 block is handled, control jumps back here through continue
        // nextBlock.
        nextBlock:
        for ( int blockStartIndex = 0; blockStartIndex < blockStartingOffsets.length; ) {
            int openCurlyOffset = blockStartingOffsets[ blockStartIndex++ ];
            for ( ; ; ) {
                // nesting depth 2: a block directly inside the class body
                if ( blockNestingDepth[ openCurlyOffset ] == 2 ) {
                    // Breaking here leaves the inner loop and reaches the break after it, so no
                    // later block is examined.
                    if ( openCurlyOffset > endOfClassOffset ) {
                         break; // past the end of the class
                    }

                    // Positions the tokenizer on the '{' and steps back one token to see what the
                    // body follows.
                    contextTokenizer.setTokenOffset( openCurlyOffset );

                    contextTokenizer.backward();
                    String token = contextTokenizer.getToken();

                    char aChar = token.charAt( 0 );

                    // '=' covers an array initializer such as "= {", and ']' covers "new int[] {";
                    // neither is a method body.
                    if ( aChar == '=' || aChar == ']' ) {
                        // assignment, no method
                    } else if ( token.equals( "static" ) ) {
                        // static initializer, no method
                    } else {
                        // Anything other than ')' before the brace must be a throws clause to
                        // count as a method. For "void f() throws IOException {" the walk meets
                        // "throws" and then expects ')' just before it. For "class Inner extends
                        // Base {" the walk meets "class", and the block is skipped.
                        if ( false == token.equals( ")" ) ) {
                            boolean isThrowsClause = false;
                            while ( false == token.equals( ")" ) ) {
                                contextTokenizer.backward();
                                token = contextTokenizer.getToken();
                                if ( token.equals( "throws" ) ) { isThrowsClause = true; break; }
                                if ( token.equals( "class" ) || token.equals( "interface" ) ) { isThrowsClause = false; break; }
                            }
                            // advance to close of argument list, not just 'throws xyz, abc de, pzyq'

                            if ( ! isThrowsClause ) continue nextBlock;
                            contextTokenizer.backward();
                            token = contextTokenizer.getToken();
                            if ( ! token.equals( ")" ) ) { continue nextBlock; }
                        }

                        // JavaSourceCode.extractArguments() will extract the method arguments
                        int openParenOffset = -1;
                        // The tokenizer is on the ')' that closes the argument list, either
                        // directly before '{' or just before "throws".
                        int closeParenOffset = contextTokenizer.getTokenOffset();

                        contextTokenizer.backward();
                        token = contextTokenizer.getToken();

                        // The walk reads a token and then steps back, so it ends with
                        // openParenOffset on '(' and the tokenizer one token before it. For "(int
                        // x)" the tokens read are x, int and '('.
                        if ( ! token.equals( "(" ) ) {
                            // walk back to the open paren of the argument list

                            while ( ! token.equals( "(" ) ) {
                                openParenOffset = contextTokenizer.getTokenOffset();

                                token = contextTokenizer.getToken();
                                contextTokenizer.backward();
                            }
                        } else {
                             openParenOffset = contextTokenizer.getTokenOffset();
                             contextTokenizer.backward();
                        }

                        // The token before '(' is the candidate method name.
                        token = contextTokenizer.getToken();

                        // the token before the argument list decides whether this can be a method
                        boolean cantBeMethod = "if-for-while-switch-synchronized-catch".indexOf( token ) != -1;

                        if ( cantBeMethod ) {
                           LOGGER.info( "Can't be method because : '"+token+"' before ()" );

                        } else {
                            String methodName = token;

                            // A name equal to the class name is treated as a constructor and is
                            // not recorded.
                            boolean isConstructor = token.equals( className );
                            if ( isConstructor ) {
                               LOGGER.info( "! Possibly a constructor of class "+className );
                            }

                            // This is the token before the name; "new" marks an anonymous class
                            // body, as in "new Parser() {".
                            contextTokenizer.backward();
                            token = contextTokenizer.getToken();

                            if ( true == token.equals( "new" ) || isConstructor ) {
                                // new Parser() { };
                            } else  {
                                // A scope modifier directly before the name means no return type
                                // is present, so the block is again handled as a constructor and
                                // skipped.
                                isConstructor = "public-protected-private".indexOf( token ) != -1;
                                if ( ! isConstructor ) {
                                  // Array return types such as "int[][] f()" are passed over two
                                  // tokens at a time ('[' and the token before it) until the
                                  // element type is reached.
                                  while ( token.equals( "]" ) ) {
                                    contextTokenizer.backward();

                                    token = contextTokenizer.getToken();
                                    contextTokenizer.backward();
                                    token = contextTokenizer.getToken();
                                  }
                                  // Starts the header at the return type; the loop below moves it
                                  // back over each modifier.
                                  int lastGoodTokenOffset = contextTokenizer.getTokenOffset();

                                  String methodModifierTokens
                                      = "public-protected-private"
                                      + "-abstract"
                                      + "-static"
                                      + "-final"
                                      + "-synchronized"
                                      + "-native"
                                      ;

                                  // Each pass saves the current offset before stepping back. When
                                  // a non-modifier is met, lastGoodTokenOffset still points at the
                                  // earliest modifier or at the return type.
                                  for ( ;; ) {
                                      lastGoodTokenOffset = contextTokenizer.getTokenOffset();

                                      contextTokenizer.backward();
                                      token = contextTokenizer.getToken();
                                        // skip dotted qualified names
                                        if ( token.equals( "." ) ) {
                                            do {
                                                contextTokenizer.backward();
                                                token = contextTokenizer.getToken();
                                                contextTokenizer.backward();
                                                token = contextTokenizer.getToken();
                                            } while ( token.equals( "." ) );
                                        }

                                        // Substring test against the dash-joined modifier list;
                                        // the first token not found ends the header.
                                        if ( methodModifierTokens.indexOf( token ) == -1 ) { break; }

                                  }

                                    // Inclusive end of the method, as getMethodSource reads
                                    // end-start+1 bytes.
                                    int closeCurlyOffset = matchingOffset( openCurlyOffset );
                                    assert( closeCurlyOffset != -1 ):"Could not find match for method's open { at "+ BinHexKit.intToHex( openCurlyOffset ) +" in class "+ className;

                                  TextSpan methodArgTextSpan = new TextSpan( openParenOffset, closeParenOffset );
                                  TextSpan methodTextSpan = new TextSpan( lastGoodTokenOffset, closeCurlyOffset );

                                  // The header runs from the first modifier or the return type up
                                  // to the '{', so it includes the argument list and any throws
                                  // clause.
                                  int lengthOfMethodHeader = openCurlyOffset - lastGoodTokenOffset;
                                  String methodHeader = new String( text, lastGoodTokenOffset, lengthOfMethodHeader );

                                  // The header text and the import list are what MethodSignature
                                  // is built from.
                                  MethodSignature methodSignature = new MethodSignature( methodHeader, importedPackages );

                                  // Both tables share the same key, so getMethodSource and
                                  // getArgumentsFor reach the spans of one method.
                                  methodExtents.put( methodSignature, methodTextSpan );
                                  methodArgExtents.put( methodSignature, methodArgTextSpan );

                                  this.numMethods++;

                                  methodSignaturesList.add( methodSignature );
                                }
                            }
                        }
                    }
                    continue nextBlock;
                }
                // Used only when the current block is not at depth 2; running off the end of the
                // offsets array is how the scan finishes.
                try {
                    openCurlyOffset = blockStartingOffsets[ blockStartIndex++ ];
                } catch( ArrayIndexOutOfBoundsException noMoreBlocks ) {
                    break;
                }
            }
            // Reached only after the inner loop breaks, at the array end or past the class body.
            break;
        }

        // This local shadows the field of the same name; the array length equals the count of
        // recorded methods.
        int numMethods = methodSignaturesList.size();
        methodSignatures = new MethodSignature[ numMethods ];
        for ( int i=0; i<numMethods; i++ ) {
            methodSignatures[ i ] = (MethodSignature) methodSignaturesList.get( i );
        }
    }   
    /**
     * Find class name, imports and such.
     */
    private void extractPreClassInfo() {
        // The class name is found first, so the default-package error in extractImportsFromSource
        // can name the class.
        this.className = extractClassNameFromSource();
        this.importedPackages = extractImportsFromSource();
    }

    private String extractClassNameFromSource() {        
        // Reads a token and then advances, so after "class", "interface" or "enum" matches, the
        // current token is already the type name.
        for ( String token = null; ; ) {
            token = contextTokenizer.getToken();
            contextTokenizer.forward();

            if ( token.equals( "class" ) || token.equals( "interface" ) || token.equals( "enum" ) ) break;
        }
        String className = contextTokenizer.getToken();
       return className;
    }    

    private String[] extractImportsFromSource() {
        List<String> importedPackages = new ArrayList<String>();
           // The declared package goes in first as a wildcard, so the file's own package is
           // searched like an import; a file with no package line is rejected.
           String declaredPackage = getDeclaredPackage();
           if ( declaredPackage != null) {
              importedPackages.add( declaredPackage +".*" );
           } else {
              System.out.println( "WARNING: Class JavaSourceCode does not support classes that live in the default package. Please put your '"+ className +"' class in a proper package." );
              throw new FatalException( "JavaSourceCode does not support classes that live in the default package: "+ className );
           }
        // Stops at the first line whose nesting depth is not 0, so only the lines before the class
        // body are searched.
        for ( int lineNumber = 0; lineNumber < numLines; lineNumber++ ) {
            if ( blockNestingDepthOfLine( lineNumber ) != 0 ) break;
            if ( true == isLinePartOfComment( lineNumber ) ) continue;
            String line = getLine( lineNumber );
            // The import keyword must begin the line, since the line is tested without trimming.
            if ( !line.startsWith( "import" ) ) continue;
            // Records the first and last import lines, which give the span returned by
            // getImportsTextSpan.
            if ( lineNumber < importsBlockStartLine ) {
                importsBlockStartLine = lineNumber;
            }
            importsBlockEndLine = lineNumber;
            int semicolonOffset = line.indexOf( ';' );
            if ( semicolonOffset == -1 ) throw new FatalException( "JavaSourceCode error: import line without semicolon." );
            // Keeps the text between "import " and ';'. For example, "import java.util.List;"
            // gives "java.util.List", and a static import keeps its leading "static ".
            String importedPackage = line.substring( "import".length() + 1, semicolonOffset );
            importedPackage = importedPackage.trim();
            importedPackages.add( importedPackage );
        }
        // An empty import section still yields a one-element array holding the package wildcard.
        return (String[]) ArrayKit.toStringArray( importedPackages );
    }
    /**
     * Returns the text between "package " and ';'. For example, "package a.b;" gives "a.b". It
     * stores the line number as a side effect and returns null once a line inside a block is
     * reached.
     */
    public String getDeclaredPackage() {
        for ( int lineNo = 0; ; ) {
            if ( blockNestingDepthOfLine( lineNo ) != 0 ) break;
            if ( isLinePartOfComment( lineNo ) ) { lineNo++; continue; }
            // Trimmed here, so an indented package line still matches.
            String line = getLine( lineNo ).trim();
            if ( true == line.startsWith( "package " ) ) {
               int semicolonOffset = line.indexOf( ';' );
               if ( semicolonOffset != -1 ) {
                  String declaredPackage = line.substring( "package ".length(), semicolonOffset );
                  this.packageDeclarationLineNo = lineNo;
                  return declaredPackage;
               }
               // A package line without ';' is treated as unrecoverable rather than skipped.
               throw new FatalException( "JavaSourceCode.getDeclaredPackage(): package line without semi." );
            }
            lineNo++;
        }
        return null;
    }
    /**
     * The first entry is the file's own package with ".*", not a real import line.
     */
    public String[] getImports() { 
       return this.importedPackages; 
    }
    /**
     * The span runs from the start of the first import line to one byte before the line after the
     * last import, so it covers that line's terminator.
     */
    public TextSpan getImportsTextSpan() {
        if ( importsBlockStartLine == Integer.MAX_VALUE ) return null;
        int startOffset = getLineStartOffset( importsBlockStartLine );
        int endOffset = getLineStartOffset( importsBlockEndLine + 1 ) - 1;
        return new TextSpan( startOffset, endOffset );
    }
    /**
     * Cached after the first scan; the constructor already scans through extractImportsFromSource,
     * so this usually returns at once.
     */
    public int getPackageDeclarationLineNo() {

        if ( this.packageDeclarationLineNo != -1 ) return this.packageDeclarationLineNo;
        getDeclaredPackage(); // populates this.packageDeclarationLineNo

        return this.packageDeclarationLineNo;
    }

    public String getClassName() {
       return className;
    }

    /**
     * Null for an instance made with the no-argument constructor, since no parse ran.
     */
    public MethodSignature[] getMethodSignatures() { 
       return this.methodSignatures; 
    }

    /**
     * Returns null for a signature that was not parsed.
     */
    public TextSpan getMethodTextSpan( MethodSignature methodSignature ) {
        return (TextSpan) methodExtents.get( methodSignature );
    }

    /**
     * Returns an empty string rather than null for an unknown method; the span end is inclusive,
     * hence the +1.
     */
    public String getMethodSource( MethodSignature methodSignature ) {
        TextSpan methodTextSpan = (TextSpan) methodExtents.get( methodSignature );
        if ( methodTextSpan == null ) { return ""; }

        int start = methodTextSpan.getStart();
        int end = methodTextSpan.getEnd();

        return new String( text, start, end-start+1 );
    }

    /**
     * The reflected method is found only if its signature equals one parsed from this text.
     */
    public String getMethodSource( Method method ) {
       MethodSignature methodSignature = MethodSignature.forMethod( method );
       return getMethodSource( methodSignature );
    }

    /**
     * Returns the argument list with both parentheses, such as "(int x, String s)".
     */
    private String getMethodArgListSource( MethodSignature methodSignature ) {
        TextSpan argTextSpan = (TextSpan) methodArgExtents.get( methodSignature );
        assert( argTextSpan != null ):"\nJavaSourceCode.getMethodArgListSource("+ methodSignature.toString() +")"
        +"\n\n *** SOURCE NOT FOUND ***\n\nbecause TextSpan not found";

        int start = argTextSpan.getStart();
        int end = argTextSpan.getEnd();

        String formalArgList = new String( text, start, end-start+1 );
        return formalArgList;
    }

    public DocComment getJavaDocCommentForMethod( MethodSignature methodSignature ) {
       TextSpan methodTextSpan = (TextSpan) methodExtents.get( methodSignature );
       if ( methodTextSpan == null ) {
 throw new IllegalArgumentException( "Unknown method in "+ className +": "+ methodSignature );
       }
       int closeCommentOffset = methodTextSpan.getStart();

       closeCommentOffset = indexOfFirstNonWhiteSpaceBefore( text, closeCommentOffset - 1 );

       if (    text[ closeCommentOffset-1 ] == '*'
            && text[ closeCommentOffset ] == '/'  ) {

          int openCommentOffset = matchingOffset( closeCommentOffset );
          if ( openCommentOffset == -1 ) {
             String error = "Couldn't find open Comment offset for "+ closeCommentOffset;
             throw new FatalException( error );
          }
          if (    text[ openCommentOffset ] == '/'
               && text[ openCommentOffset+1 ] == '*'
               && text[ openCommentOffset+2 ] == '*'  ) {

             // The span covers both delimiters, from the opening '/' to the closing '/'.
             TextSpan commentSpan = new TextSpan( openCommentOffset, closeCommentOffset );
             return new DocComment( text, commentSpan );
          } else {
             // no javadoc comment for method
             return null;
          }
       } else {
          // no comment at all for method
          return null;
       }
    }

    /**
     * Any depth of at least 1 counts, so offsets inside methods or nested classes are also inside
     * the class.
     */
    public boolean insideClass( int offset ) {
        if ( blockNestingDepth[ offset ] >= 1 ) return true;
        return false;
    }

    /**
     * Blank lines are counted too, since only comment lines are excluded.
     */
    public int getNumberOfNonCommentLines() {
        int numberOfNonCommentLines = 0;
        for ( int lineNumber = 0; lineNumber < numLines; lineNumber++ ) {
            if ( false == isLinePartOfComment( lineNumber ) ) {
                numberOfNonCommentLines++;
            }
        }
        return numberOfNonCommentLines;
    }

    public Argument[] getArgumentsFor( MethodSignature methodSignature ) {
        String argList = getMethodArgListSource( methodSignature );
        return extractArguments( argList );
    }
    /**
     * Extracts Argument instances from formal arg list declaration.
     * Lists of arguments look like this:
     * <blockquote><pre>
     *    (Type a, Type b)
     * </pre></blockquote>
     * and
     * <blockquote><pre>
     *    Type a, Type b
     * </pre></blockquote>
     */
    public static Argument[] extractArguments( String argList ) {
        // Removes the surrounding parentheses, so both "(int a)" and "int a" split the same way.
        argList = StringKit.trim( argList, '(', ')' );

        List argumentsBag = new ArrayList();

        try {
            // Spaces, commas and line breaks act as separators, so each type and each name arrive
            // as separate tokens; generic types that were split are joined again below.
            StringTokenizer argTokenizer = new StringTokenizer( argList, "(), \t\r\n" );

            while ( argTokenizer.hasMoreTokens() ) {
               String token = argTokenizer.nextToken();
               boolean isFinal = false;
                if ( true == token.equals( "final" ) ) { isFinal = true; token = argTokenizer.nextToken(); }
               String typeName = token;
               // Rebuilds generic types. For example, "Map<String, Integer> m" gives "Map<String"
               // (depth 1), then "Integer>" is joined with a comma, giving "Map<String,Integer>".
               // In "List<? extends Number>" the word extends and the bound are joined with
               // spaces.
               while ( genericDepth( typeName ) > 0 ) {
                  String part = argTokenizer.nextToken();
                  if ( typeName.endsWith( "<" ) || part.startsWith( ">" ) ) {
                     typeName += part;
                  } else if ( part.equals( "extends" ) || part.equals( "super" ) || typeName.endsWith( " extends" ) || typeName.endsWith( " super" ) ) {
                     typeName += " " + part;
                  } else {
                     typeName += "," + part;
                  }
               }
               String formalName = argTokenizer.nextToken();

            // add possible [] of C-style declaration to type name
               int bracketPos = formalName.indexOf( '[' );
               if ( bracketPos != -1 ) {
                  String brackets = formalName.substring( bracketPos );
                  formalName = formalName.substring( 0, bracketPos );
                  typeName += brackets;
               }

               Argument argument = new Argument( typeName, formalName, isFinal );
               argumentsBag.add( argument );
            }
        } catch ( Exception ignored ) {

            System.out.println( "JavaSourceCode.extractFormalArgNames() Oops: "+ ignored );
            System.out.println();

            StringTokenizer aargTokenizer = new StringTokenizer( argList, "(), \t" );
            while ( aargTokenizer.hasMoreTokens() ) { 
                System.out.println( "-"+ aargTokenizer.nextToken() +"-" );
            }
        }
        
        Argument[] args = new Argument[ argumentsBag.size() ];
        argumentsBag.toArray( args );

        return args;
    }

    /**
     * @return how many more '&lt;' than '&gt;' the text holds
     */
    public static int genericDepth( String s ) {
        int depth = 0;
        for ( int i = 0; i < s.length(); i++ ) {
            char c = s.charAt( i );
            if ( c == '<' ) depth++;
            else if ( c == '>' ) depth--;
        }
        return depth;
    }

    /**
     * Steps back while bytes are space, tab, LF or CR. The post-decrement leaves offset one below
     * the byte found, so offset+1 is that byte's index.
     */
    private int indexOfFirstNonWhiteSpaceBefore( byte[] text, int offset ) {
        byte b;
        for ( ;; ) { 
            b = text[ offset-- ];
            if (    b != ' ' //  0x20 or 32 decimal
                 && b != '\t' //  0x09 or 9 decimal
                 && b != 0x0a //  0x0a or 10 decimal
                 && b != 0x0d //  0x0d or 13 decimal
            ) {
                break;
            }
        }
        return offset+1;
    }

    /**
     * The source array is flat, with each keyword followed by its attribute string, so it is read
     * two entries at a time.
     */
    public static void ensureKeywordsLUTAvailable() {
        if ( keywords != null ) return;
        
        keywords = new Hashtable();

        for ( int i=0; i < JavaKeywords.javaKeywords.length/2; i++ ) {

            int index = i*2;

            String keyword = JavaKeywords.javaKeywords[ index ];
            String attributes = JavaKeywords.javaKeywords[ index+1 ];

            keywords.put( keyword, attributes );
        }
    }

    public static boolean isJavaKeyword( String token ) {
        ensureKeywordsLUTAvailable();
        if ( keywords.get( token ) != null ) return true;
        return false;
    }

    /**
     * True when the keyword's attribute string contains the given letter; a non-keyword is always
     * false.
     */
    public static boolean isKeywordType( String token, String type ) {
        ensureKeywordsLUTAvailable();
        String attributes = (String) keywords.get( token );
        if ( attributes == null ) return false;
        if ( attributes.indexOf( type ) != -1 ) return true;
        return false;
    }

    /**
     * Tests for attribute letter "S".
     */
    public static boolean isScopeKeyword( String token ) {
        return isKeywordType( token, "S" ); 
    }

    /**
     * Tests for attribute letter "m".
     */
    public static boolean isMethodModifierKeyword( String token ) {
        return isKeywordType( token, "m" ); 
    }

    /**
     * Tests for attribute letter "M".
     */
    public static boolean isModifierKeyword( String token ) {
        return isKeywordType( token, "M" ); 
    }

    /**
     * Generates a self-test report.
     */
    @Override
    public void z_generateSelfTestReport( SelfTestPrintStream out, boolean interactiveTest ) {
        // First parses the stream's test data as a whole file, then runs extractArguments on each
        // sample list, including C-style arrays, a parenthesised list, and empty input.
        byte[] testData = out.getTestData();
         testSource( testData, out );

         Object[] argValues = {
               "Color color"
             , "Color color, int width, int height" 
             , "Color[] color" 
             , "Color color[]" 
             , "int[] list" 
             , "int[][] table" 
             , "int table[][]" 
             , "int[][] table, boolean[][] flags, int size, String extra" 
             , "(int[][] table, boolean[][] flags, int size, String extra)"
             , ""
             , "()"
             };

         single_arg_test:
         {
           Class[] argTypes = { String.class };
           out.testStaticMethod( "extractArguments", argTypes, argValues );
         }

         Object[] methodArgListSource = {
                 " a "
               , " a \n"
               , "clean"
               , "void clean(int x, String string) {"
               , "void clean(int x, \n\t\tString string) {"
               , "true /* include */"
               , "true /* include */ false"
               , "maybe//begone\nnot"
               , "public // should be private\n/*package*/ boolean equals(  MethodSignature /*garbage*/methodSignature,\nfinal boolean ignoreModifiers,\nfinal /*garbage*/boolean ignoreNames\n)"
               , ""
               , "()"
               , "(/**/)"
               , "//"
               , "//\n"
           };
     }

    /**
     * Prints the package, the imports, the class name and each method's javadoc and source,
     * building a fresh parser from the given bytes.
     */
    private static void testSource( byte[] text, PrintStream out ) {
       out.println( "Scanning Java source code..." );
       AppKit.beep();
       JavaSourceCode javaSourceCode = new JavaSourceCode( text );
       AppKit.beep();
       out.println();
       out.println( "Declared package: "+ javaSourceCode.getDeclaredPackage() );
       MethodSignature[] methods;
       methods = javaSourceCode.getMethodSignatures();
       out.println();
       out.println( "Imports:" );
       ArrayKit.printlnArray( javaSourceCode.getImports(), out );
       out.println();
       out.println( "Class name: '"+ javaSourceCode.getClassName() +"'" );
       out.println();
       out.println( "Methods: "+ methods.length +" found." );
       ArrayKit.printlnArray( methods, out );
       out.println();

       for ( MethodSignature methodSig : methods ) {

           out.println();
           out.println( "$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$" );

           DocComment comment = javaSourceCode.getJavaDocCommentForMethod( methodSig );
           if ( comment == null ) {
              out.println( "No javadoc comment for: "+ methodSig );
           } else {
              out.println( comment );
           }
           out.println( "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" );

           String source = javaSourceCode.getMethodSource( methodSig );
           if ( source == null ) {
               out.println( "FATAL: Could not locate method source for "+ methodSig );
               break;
           }
           out.println( source );
       }
    }

    /**
     * With no arguments it runs the self-test; otherwise it parses the file named by the first
     * argument and prints the report.
     */
    public static void main( String[] args ) {
        int numArgs = args.length;
        if ( numArgs == 0 ) {
           new JavaSourceCode().z_generateSelfTestReport( new SelfTestPrintStream( JavaSourceCode.class ), true );
        } else {
            byte[] text = org.lv.lego.filesystem.files.FileKit.loadFile( args[ 0 ] );

             testSource( text, System.out );

             System.out.println( "JavaSourceCode Done." );
        }
    }
}
