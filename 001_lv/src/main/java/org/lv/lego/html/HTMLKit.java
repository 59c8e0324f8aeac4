package org.lv.lego.html;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Small helpers for the HTML snippets Swing renders in labels, tables and dialogs.
 */
public final class HTMLKit {

	/**
	 * Case-insensitive, and matches both opening and closing tags.
	 */
	private static final Pattern HTML_CENTER_TAGS = Pattern.compile("(?i)</?(html|center)>");
	private static final Pattern BR_TAGS = Pattern.compile("(?i)<br\\s*/?>");

	private HTMLKit() {
	}

	/**
	 * "&lt;html&gt;&lt;center&gt;text&lt;/center&gt;&lt;/html&gt;": the text centered (lines split by &lt;br&gt;).
	 */
	public static String asCenteredHtml(String text) {
		return "<html><center>" + text + "</center></html>";
	}

	/**
	 * Plain text of a centered HTML snippet: html/center tags dropped, each &lt;br&gt; made a space.
	 */
	public static String stripHtmlCenterBrTags(String html) {
		String text = HTML_CENTER_TAGS.matcher(html).replaceAll("");
		// Example: "<html><center>a<br>b</center></html>" gives "a b".
		return BR_TAGS.matcher(text).replaceAll(" ").trim();
	}

	/**
	 * Appends the items, as an indented bullet list if asList, else one after the other on separate lines.
	 */
	public static void appendIndentedList(StringBuilder sb, Collection<?> items, boolean asList) {
		// Items are appended as they are, without escaping.
		if (asList) {
			sb.append("<UL>");
			for (Object item : items) {
				sb.append("<LI>").append(item).append("</LI>");
			}
			sb.append("</UL>");
		} else {
			boolean first = true;
			for (Object item : items) {
				// A separator goes before every item but the first, so there is no trailing <BR>.
				if (!first) sb.append("<BR>");
				sb.append(item);
				first = false;
			}
		}
	}

} // end class
