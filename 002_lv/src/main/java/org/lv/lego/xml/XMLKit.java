/*
 * Static helpers that append indented XML elements to a caller's StringBuffer, indenting through
 * StringKit.addIndenting. The value writers indent once themselves and pass 0 to the tag writers,
 * so an element and its text come out on one line followed by a newline. Boolean, int and File
 * values are turned into strings and go through the String writer.
 */
package org.lv.lego.xml;

import java.io.File;

import org.lv.lego.text.StringKit;

public final class XMLKit {
    final static public int PADDING = 4;

    private XMLKit() {
        // Throws even if the constructor is reached by reflection, so no instance ever exists.
        throw new AssertionError();
    }

    static public void xmlWriteStartTag(StringBuffer stringBuffer, int paddingCounter, String tagName)
    {
        xmlWriteStartTag(stringBuffer, paddingCounter, tagName, true);
    }
    /**
     * When hardBreak is false, the line stays open so a value and end tag can follow on it.
     */
    static public void xmlWriteStartTag(StringBuffer stringBuffer, int paddingCounter, String tagName, boolean hardBreak)
    {
        StringKit.addIndenting(stringBuffer, paddingCounter);
        stringBuffer.append("<").append(tagName).append(">");
        if (hardBreak)
            stringBuffer.append("\n");
    }
    static public void xmlWriteEndTag(StringBuffer stringBuffer, int paddingCounter, String tagName)
    {
        StringKit.addIndenting(stringBuffer, paddingCounter);
        // Always ends the line, whatever the start tag did.
        stringBuffer.append("</").append(tagName).append(">\n");
    }

    static public void xmlWriteTagValue(StringBuffer stringBuffer, int paddingCounter, String tagName, String tagValue)
    {
        StringKit.addIndenting(stringBuffer, paddingCounter);
        int paddingAlreadyDone = 0;
        // Zero padding here because the indentation was already written just above.
        xmlWriteStartTag(stringBuffer, paddingAlreadyDone, tagName, false);
        // Ampersands are replaced before '<', or the '&' inside each new "&lt;" would be escaped
        // again into "&amp;lt;". For example, "a<b&c" becomes "a&lt;b&amp;c". Tag names are not
        // escaped.
        stringBuffer.append((tagValue == null) ? "" : tagValue.replace("&", "&amp;").replace("<", "&lt;")); // no "null"; text stays XML
        xmlWriteEndTag(stringBuffer, paddingAlreadyDone, tagName);
    }
    static public void xmlWriteTagValue(StringBuffer stringBuffer, int paddingCounter, String tagName, boolean tagValue)
    {
        xmlWriteTagValue(stringBuffer, paddingCounter, tagName, String.valueOf(tagValue));
    }
    static public void xmlWriteTagValue(StringBuffer stringBuffer, int paddingCounter, String tagName, int tagValue) {
        xmlWriteTagValue(stringBuffer, paddingCounter, tagName, String.valueOf(tagValue));
    }
    static public void xmlWriteTagValue(StringBuffer stringBuffer, int paddingCounter, String tagName, File tagValue) {
        // A null file writes an empty element; otherwise the absolute path is written, escaped
        // like any other text.
        String filePath = (tagValue == null) ? "" : tagValue.getAbsolutePath();
        xmlWriteTagValue(stringBuffer, paddingCounter, tagName, filePath);
    }
}
