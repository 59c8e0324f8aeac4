package org.lv.lego.java.source;

import java.util.List;
import java.util.Vector;

import org.lv.lego.filesystem.files.SourceCode;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;
import org.lv.lego.text.TextBlock;
import org.lv.lego.text.TextSpan;

/**
 * Wraps a single doc comment, which is a multi-line string with slash and
 * asterisk (JavaDoc format) at the start and end. The doc comment is
 * broken into description and javadoc tags, which store descriptive
 * information about the immediately following codesource.
 *
 */
public class DocComment implements Testable {

    /**
     * Order must match the tags array in parseComment, offset by one. The entry at index i
     * collects into tags[i + 1]. A bare "@" followed by whitespace maps to the unknown-tag list.
     */
    private static final String[] STANDARD_TAGS = {
        "@param",
        "@return",
        "@exception",
        "@throws",
        "@see",
        "@author",
        "@version",
        "@since",
        "@deprecated",
        "@beaninfo",
        "@",      // unknownTags (user defined tags)
    };

    private int lastDescriptionLineNo;

    private String description;
    private String returnTag;
    private String versionTag;
    private String sinceTag;
    private String deprecatedTag;

    /**
     * These hold the tag text with the tag name removed, one element per occurrence.
     */
    private String[] parameterTags;
    private String[] exceptionTags;
    private String[] seeTags;
    private String[] authorTags;
    private String[] beaninfoTags;
    private String[] unknownTags;

    private TextBlock commentTextBlock;


    /**
     * Default constructor for testing.
     */
    public DocComment() {
        super();
    }



    public DocComment(List tagSet) {
        super();

        StringBuffer buffer = new StringBuffer();
        buffer.append("/**\n");
        int lines = tagSet.size();
        for (int i = 0; i < lines; i ++) {
            String line = (String) tagSet.get(i);
            buffer.append("* ");
            buffer.append(line);
            buffer.append('\n');
        }
        buffer.append('*');
        buffer.append('/');
        byte[] tagsText = buffer.toString().getBytes();
        commentTextBlock = new TextBlock(tagsText);
        parseComment(commentTextBlock);
    }




    /**
     *
     * @param textSpan must refer to a JavaDoc comment.
     * @throws IllegalArgumentException if the text is not a doc comment.
     */
    public DocComment(byte[] sourceCode, TextSpan textSpan) {
        this(sourceCode, textSpan.getStart(), textSpan.getEnd());
    }




    /**
     * @throws IllegalArgumentException if the given region is not a doc
     * comment.
     */
    public DocComment(byte[] sourceCode, int commentStart, int commentEnd) {
        commentTextBlock = new TextBlock(sourceCode, commentStart, commentEnd);
        parseComment(commentTextBlock);
    }




    // ///////////////////////////// Private ////////////////////////////////


    private void parseComment(TextBlock commentTextBlock) {
        // Comment text is an input parameter we do not modify.
        byte[] text = commentTextBlock.getText();
        int commentEnd = text.length - 1;

        // Checks to see the comment textblock is a block comment.
        if (
        text[0] != '/'
        ||
        text[1] != '*'
        ||
        text[2] != '*'
        ||
        text[commentEnd - 1] != '*'
        ||
        text[commentEnd] != '/'
        ) {
            throw new IllegalArgumentException(
                      "Can't construct DocComment with block of text "
                    + "that is not a block comment :\n"
                    + commentTextBlock.getLineForOffset(0) + "\n"
                    + commentTextBlock.getLineForOffset(commentEnd));
        }
        else {
            // MAX_VALUE means no tag line has been seen yet.
            lastDescriptionLineNo = Integer.MAX_VALUE;

            // Single-valued parts stay null when the comment lacks them.
            description   = null;
            returnTag     = null;
            versionTag    = null;
            sinceTag      = null;
            deprecatedTag = null;
            
            Vector descriptionV   = new Vector();
            Vector parameterTagsV = new Vector();
            Vector returnTagV     = new Vector();
            Vector exceptionTagsV = new Vector();
            Vector seeTagsV       = new Vector();
            Vector authorTagsV    = new Vector();
            Vector versionTagV    = new Vector();
            Vector sinceTagV      = new Vector();
            Vector deprecatedTagV = new Vector();

            Vector beaninfoTagsV  = new Vector();
            Vector unknownTagsV   = new Vector();

            // When adding new tags, make sure they're in the right order
            // with respect to the STANDARD_TAGS array immediately above.
            // The unknownTagsV is (intentionally) the last element.
            Vector[] tags = new Vector [] {
                descriptionV,
                parameterTagsV,
                returnTagV,
                exceptionTagsV,   // both @exception and @throws
                exceptionTagsV,   // both @exception and @throws
                seeTagsV,
                authorTagsV,
                versionTagV,
                sinceTagV,
                deprecatedTagV,
                beaninfoTagsV,
                unknownTagsV,     // this must be the last element
            };

            final int NO_TAG = 0;
            final int UNKNOWN_TAG_OFFSET = tags.length - 1;

            // Untagged lines before any tag belong to the description. Later untagged lines extend
            // whichever tag came last.
            int currentTagType = NO_TAG;

            boolean firstDescriptionLine = true;

            for (int lineNumber = 0,
                     numLines   = commentTextBlock.getNumberOfLines();
                                lineNumber < numLines;
                                lineNumber ++) {
                String line = commentTextBlock.getLine(lineNumber);
                int lineLength = line.length();
                // On the first line, start past the opening slash and
                // asterisk.
                int skipIndex = (lineNumber == 0) ? 2 : 0; 

                // On the last line, drop the closing asterisk and slash
                // along with any decoration before them.
                if (lineNumber == numLines - 1 && line.endsWith("*/")) {
                    int end = lineLength - 2;
                    while (end > skipIndex) {
                        char endCh = line.charAt(end - 1);
                        if (endCh != ' ' && endCh != '\t' && endCh != '*') {
                            break;
                        }
                        end --;
                    }
                    line = line.substring(0, Math.max(end, skipIndex));
                    lineLength = line.length();
                }

                // Leading spaces, tabs, asterisks and slashes are all stripped, so a line reading
                // "// note" becomes "note".
                for ( ; skipIndex < lineLength; skipIndex ++) {
                    char ch = line.charAt(skipIndex);
                    if (   ch == '\t' || ch == ' '
                        || ch == '*'  || ch == '/') {
                        continue;
                    }
                    break;
                }

                // Skip blank lines
                if (skipIndex != lineLength) {
                    line = line.substring(skipIndex);

                    // Remember the line before the first tag as the end
                    // of the description.
                    if (line.charAt(0) == '@'
                        && lastDescriptionLineNo == Integer.MAX_VALUE) {
                        lastDescriptionLineNo = lineNumber - 1;
                    }

                    boolean foundStandardTag = false;
                    int numStandardTags = STANDARD_TAGS.length;
                    for (int i = 0; i < numStandardTags; i ++) {
                        String standardTag = STANDARD_TAGS[i];
                        // The tag must be followed by whitespace or end the line. "@paramx" is not
                        // @param, and "@custom" falls through to the user-defined branch.
                        if (startsWithTag(line, standardTag)) {

                            // Tag type 0 is the description, so standard
                            // tags are offset by one.
                            currentTagType = i + 1;
                            // Each tag occurrence starts a new element. Because addNewLine trims,
                            // "@param   x y" is stored as "x y".
                            line = StringKit.chopHead(line, standardTag);
                            addNewLine(line, currentTagType, tags);
                            foundStandardTag = true;
                            break;
                        }
                    }

                    if (! foundStandardTag) {
                        if (line.startsWith("@")) {
                            // User-defined tag.
                            currentTagType = UNKNOWN_TAG_OFFSET;
                            addNewLine(line, currentTagType, tags);
                        }
                        else {
                            // The flag is shared by the description and tag continuations. Only
                            // the first untagged line of the whole comment is added without a
                            // leading space.
                            if (! firstDescriptionLine) {
                                line = " " + line;
                            }
                            addLineToCurrentParagraph(line, currentTagType,
                                                      tags);
                            firstDescriptionLine = false;
                        }
                    }
                }
            }

            parameterTags = ArrayKit.toStringArray(parameterTagsV);
            exceptionTags = ArrayKit.toStringArray(exceptionTagsV);
            seeTags       = ArrayKit.toStringArray(seeTagsV);
            authorTags    = ArrayKit.toStringArray(authorTagsV);
            beaninfoTags  = ArrayKit.toStringArray(beaninfoTagsV);
            unknownTags   = ArrayKit.toStringArray(unknownTagsV);

            // The description is always a single joined element. For the other single-valued tags,
            // only the first occurrence is kept.
            if (descriptionV.size() != 0) {
                description   = (String) descriptionV.elementAt(0);
            }
            if (returnTagV.size() != 0) {
                returnTag     = (String) returnTagV.elementAt(0);
            }
            if (versionTagV.size() != 0) {
                versionTag    = (String) versionTagV.elementAt(0);
            }
            if (sinceTagV.size() != 0) {
                sinceTag      = (String) sinceTagV.elementAt(0);
            }
            if (deprecatedTagV.size() != 0) {
                deprecatedTag = (String) deprecatedTagV.elementAt(0);
            }
        }
    }




    private void addNewLine(String line, int currentTagType, Vector[] tags) {
        Vector tagLines = tags[currentTagType];
        line = line.trim();
        tagLines.addElement(line);
    }




    private void addLineToCurrentParagraph(String line, int currentTagType,
                                           Vector[] tags) {
        Vector tagLines = tags[currentTagType];
        int lastIndex = tagLines.size() - 1;
        // The first continuation with no existing element starts an empty one to append to.
        if (lastIndex == -1) {
            lastIndex = 0;
            tagLines.addElement("");
        }
        String lastLine = (String) tagLines.elementAt(lastIndex);
        lastLine = lastLine + line;
        tagLines.setElementAt(lastLine, lastIndex);
    }




    private boolean startsWithTag(String line, String head) {
        if (! line.startsWith(head)) {
            return false;
        }
        else {
            int headLength = head.length();
            // A tag alone at the end of the line matches, as with a bare "@deprecated".
            if (line.length() == headLength) {
                return true;
            }
            else {
                char nextChar = line.charAt(headLength);
                if (   nextChar == ' ' || nextChar == '\t'
                    || nextChar == '\n') {
                    return true;
                }
                else {
                    return false;
                }
            }
        }
    }




    // ////////////////////////////////////////////////////////////////////




    /**
     * Returns the description.
     * 
     * @return description <code>String</code> description.
     */
    public String getDescription() {
        return description;
    }            


    public String getRawText() {
        return commentTextBlock.getTextAsString();
    }

    /**
     * Java Doc Tag parameters.
     * 
     * @return <code>String[]</code> each element in array is a separate parameter.
     */
    public String[] getParamTags() {
        return parameterTags;
    }

    /**
     * Java Doc Tag exception.
     * 
     * @return <code>String[]</code> each element is a separate exception.
     */
    public String[] getExceptionTags() {
        return exceptionTags;   
    }

    /**
     * Java Doc Tag since.
     * 
     * @return <code>String</code> this apparently can only be one line.
     * null if there is no tag of that name.
     */
    public String getSinceTag() {
        return sinceTag;   // warning: tag can only be one line.
    }

    /**
     * Java Doc Tag see.
     * 
     * @return <code>String[]</code> each element in array is a separate see.
     */
    public String[] getSeeTags() {
        return seeTags;   
    }

    /**
     * Java Doc Tag author.
     * 
     * @return <code>String[]</code> each element in array is a separate author.
     */
    public String[] getAuthorTags() {
        return authorTags;   
    }

    /**
     * Java Doc Tag beaninfo.
     * 
     * @return <code>String[]</code> each element in array is a separate beaninfo.
     */
    public String[] getBeanInfoTags() {
        return beaninfoTags;   
    }

    /**
     * Java Doc Tag return.
     * 
     * @return <code>String</code> this apparently can only be one line.
     * null if there is no tag of that name.
     */
    public String getReturnTag() {
        return returnTag;   // warning: tag can only be one line.
    }




    /**
     * @param returnTag <code>String</code> this apparently can only be
     *                  one line.
     */
    public void setReturnTag(String returnTag) {
        this.returnTag = returnTag;
    }




    /**
     * Java Doc Tag version.
     * 
     * @return <code>String</code> this apparently can only be one line.
     * null if there is no tag of that name.
     */
    public String getVersionTag() {
        return versionTag;   // warning: tag can only be one line.
    }




    /**
     * Unknown tags (i.e. not known javadoc tags) are kept as whole lines.
     * 
     * @return <code>String[]</code> each element in array is a row.
     */
    public String[] getUnknownTags() {
        return unknownTags;
    }




    /**
     * @return the param, return, exception, version, author, see and
     * beaninfo tags, each with its tag name in front.
     */
    public String[] getAllTags() {
        // Order is param, return, exception, version, author, see, beaninfo. @since, @deprecated
        // and user-defined tags are left out.
        Vector listOfStrings = new Vector();

        String[] tempArrayOfStrings = StringKit.insertInAll(parameterTags,
                                                        "@param ", 0);
        ArrayKit.siphonElements(tempArrayOfStrings, listOfStrings);

        if (returnTag != null) {
            listOfStrings.addElement("@return " + returnTag);
        }

        // @throws entries come back as @exception because both share one list.
        tempArrayOfStrings = StringKit.insertInAll(exceptionTags, 
                                                "@exception ", 0);
        ArrayKit.siphonElements(tempArrayOfStrings, listOfStrings);

        if (versionTag != null) {
            listOfStrings.addElement("@version " + versionTag);
        }

        tempArrayOfStrings = StringKit.insertInAll(authorTags,
                                                "@author ", 0);
        ArrayKit.siphonElements(tempArrayOfStrings, listOfStrings);

        tempArrayOfStrings = StringKit.insertInAll(seeTags,
                                                "@see ", 0);
        ArrayKit.siphonElements(tempArrayOfStrings, listOfStrings);

        tempArrayOfStrings = StringKit.insertInAll(beaninfoTags,
                                                "@beaninfo ", 0);
        ArrayKit.siphonElements(tempArrayOfStrings, listOfStrings);
        
        return ArrayKit.toStringArray(listOfStrings);
    }




    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("DocComment [\n");

        if (description != null) {
            sb.append(description);
            sb.append("\n");
        }

        sb.append("\n");
        String[] tagArray = getAllTags();

        for (String element : tagArray) {
            sb.append(element);
            sb.append("\n");
        }

        sb.append("]");
        return sb.toString();
    }




    public String toSourceCodeString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("/*************************************************************************\n");

        if (description != null) {
            buffer.append(" * " + description);
            buffer.append("\n");
        }
        buffer.append(" *\n");

        String[] tagArray = getAllTags();
        for (String line : tagArray) {
            buffer.append(" * ");
            buffer.append(line);
            buffer.append("\n");
        }

        buffer.append(" *************************************************************************/");
        buffer.append("\n");

        return buffer.toString();
    }




    // *************************************************************************
    // Testable
    // *************************************************************************

    public void z_generateSelfTestReport(SelfTestPrintStream out,
                                         boolean interactiveTest) {

        // Parses the doc comment that precedes a method in the self-test
        // data.
        byte[] text = out.getTestData();
        final int methodIndex = StringKit.indexOf(
            "public static boolean equalArrays(int[] arrayOne, int[] arrayTwo)",
            text);
        // Checked only when assertions are enabled.
        assert methodIndex >= 0 : "self-test could not find test data!";
        // This fixed offset ties the test to the exact layout of the self-test data around this
        // signature.
        final int endCommentIndex = methodIndex - 3;
        SourceCode kitSource = new SourceCode(text);
        final int startCommentIndex = kitSource.matchingOffset(endCommentIndex);
        DocComment docComment = new DocComment(text, startCommentIndex, endCommentIndex);
        out.println(docComment);
        out.println(docComment.toSourceCodeString());
        out.println();

        // The two description lines join as "A simple description. Spread over two lines."
        Vector tagSet = new Vector();
        tagSet.addElement("A simple description.");
        tagSet.addElement("Spread over two lines.");
        tagSet.addElement("@param x the parameter");
        tagSet.addElement("@return a lot of money");
        tagSet.addElement("@author Sam Example");
        docComment = new DocComment(tagSet);
        out.println(docComment);
        out.println(docComment.toSourceCodeString());
    }




    public static void main(String[] args) {
        new DocComment().z_generateSelfTestReport(new
            SelfTestPrintStream(DocComment.class), true);
    }




}
