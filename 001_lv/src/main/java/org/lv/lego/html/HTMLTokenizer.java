/*
 * Cuts an HTML string into tokens and maps tag tokens or element names to the TAG_ constants. Each
 * token is either a tag from '<' to its '>' (a comment runs to its '-->') or a run of text up to
 * the next '<'. Callers loop on hasMoreTokens and nextToken, which share the read position. The
 * static helpers isTag, isEndTag, tagType and tagName work on single tokens and need no instance.
 */
package org.lv.lego.html;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Splits HTML text into tokens: tags ("&lt;...&gt;", comments included) and the text between them.
 * The elements of HTML 4.01 have a TAG_ constant, see {@link #tagType(String)}.
 */
public class HTMLTokenizer {

	public static final int
	TAG_UNKNOWN = 0,
	TAG_A = 1,
	TAG_ABBR = 2,
	TAG_ACRONYM = 3,
	TAG_ADDRESS = 4,
	TAG_APPLET = 5,
	TAG_AREA = 6,
	TAG_B = 7,
	TAG_BASE = 8,
	TAG_BASEFONT = 9,
	TAG_BDO = 10,
	TAG_BIG = 11,
	TAG_BLOCKQUOTE = 12,
	TAG_BODY = 13,
	TAG_BR = 14,
	TAG_BUTTON = 15,
	TAG_CAPTION = 16,
	TAG_CENTER = 17,
	TAG_CITE = 18,
	TAG_CODE = 19,
	TAG_COL = 20,
	TAG_COLGROUP = 21,
	TAG_DD = 22,
	TAG_DEL = 23,
	TAG_DFN = 24,
	TAG_DIR = 25,
	TAG_DIV = 26,
	TAG_DL = 27,
	TAG_DT = 28,
	TAG_EM = 29,
	TAG_FIELDSET = 30,
	TAG_FONT = 31,
	TAG_FORM = 32,
	TAG_FRAME = 33,
	TAG_FRAMESET = 34,
	TAG_H1 = 35,
	TAG_H2 = 36,
	TAG_H3 = 37,
	TAG_H4 = 38,
	TAG_H5 = 39,
	TAG_H6 = 40,
	TAG_HEAD = 41,
	TAG_HR = 42,
	TAG_HTML = 43,
	TAG_I = 44,
	TAG_IFRAME = 45,
	TAG_IMG = 46,
	TAG_INPUT = 47,
	TAG_INS = 48,
	TAG_ISINDEX = 49,
	TAG_KBD = 50,
	TAG_LABEL = 51,
	TAG_LEGEND = 52,
	TAG_LI = 53,
	TAG_LINK = 54,
	TAG_MAP = 55,
	TAG_MENU = 56,
	TAG_META = 57,
	TAG_NOFRAMES = 58,
	TAG_NOSCRIPT = 59,
	TAG_OBJECT = 60,
	TAG_OL = 61,
	TAG_OPTGROUP = 62,
	TAG_OPTION = 63,
	TAG_P = 64,
	TAG_PARAM = 65,
	TAG_PRE = 66,
	TAG_Q = 67,
	TAG_S = 68,
	TAG_SAMP = 69,
	TAG_SCRIPT = 70,
	TAG_SELECT = 71,
	TAG_SMALL = 72,
	TAG_SPAN = 73,
	TAG_STRIKE = 74,
	TAG_STRONG = 75,
	TAG_STYLE = 76,
	TAG_SUB = 77,
	TAG_SUP = 78,
	TAG_TABLE = 79,
	TAG_TBODY = 80,
	TAG_TD = 81,
	TAG_TEXTAREA = 82,
	TAG_TFOOT = 83,
	TAG_TH = 84,
	TAG_THEAD = 85,
	TAG_TITLE = 86,
	TAG_TR = 87,
	TAG_TT = 88,
	TAG_U = 89,
	TAG_UL = 90,
	TAG_VAR = 91;

	/**
	 * Indexed by the TAG_ constants: entry i is the upper case name of constant i, so the order
	 * here must stay in step with the numbers above; entry 0 belongs to TAG_UNKNOWN.
	 */
	private static final String[] TAG_NAMES = {
		"",
		"A", "ABBR", "ACRONYM", "ADDRESS", "APPLET", "AREA", "B", "BASE", "BASEFONT", "BDO",
		"BIG", "BLOCKQUOTE", "BODY", "BR", "BUTTON", "CAPTION", "CENTER", "CITE", "CODE", "COL",
		"COLGROUP", "DD", "DEL", "DFN", "DIR", "DIV", "DL", "DT", "EM", "FIELDSET",
		"FONT", "FORM", "FRAME", "FRAMESET", "H1", "H2", "H3", "H4", "H5", "H6",
		"HEAD", "HR", "HTML", "I", "IFRAME", "IMG", "INPUT", "INS", "ISINDEX", "KBD",
		"LABEL", "LEGEND", "LI", "LINK", "MAP", "MENU", "META", "NOFRAMES", "NOSCRIPT", "OBJECT",
		"OL", "OPTGROUP", "OPTION", "P", "PARAM", "PRE", "Q", "S", "SAMP", "SCRIPT",
		"SELECT", "SMALL", "SPAN", "STRIKE", "STRONG", "STYLE", "SUB", "SUP", "TABLE", "TBODY",
		"TD", "TEXTAREA", "TFOOT", "TH", "THEAD", "TITLE", "TR", "TT", "U", "UL",
		"VAR"
	};

	private static final Map<String, Integer> TAG_TYPES = new HashMap<String, Integer>();
	static {
		// Starts at 1 so the empty name is never mapped; any name not listed then comes back null
		// and tagType turns it into TAG_UNKNOWN.
		for (int i = 1; i < TAG_NAMES.length; i++) {
			TAG_TYPES.put(TAG_NAMES[i], i);
		}
	}

	private final String html;
	/**
	 * Index of the first character not yet returned; it only grows, and the tokens laid end to end
	 * rebuild the whole string.
	 */
	private int position;

	public HTMLTokenizer(String html) {
		this.html = html;
	}

	public boolean hasMoreTokens() {
		return position < html.length();
	}

	/**
	 * The next tag (from '&lt;' up to its '&gt;') or the next run of text before a tag.
	 */
	public String nextToken() {
		if (!hasMoreTokens()) {
			throw new java.util.NoSuchElementException();
		}
		int start = position;
		if (html.charAt(start) == '<') {
			// For "<!-- a > b -->" the search is for "-->", so the '>' inside the comment does not
			// end the token.
			int end = html.startsWith("<!--", start) ? html.indexOf("-->", start + 4) : html.indexOf('>', start + 1);
			// An unclosed tag such as "<b" runs to the end of the string; isTag then reports false
			// because it lacks the closing '>'.
			end = (end < 0) ? html.length() : end + (html.startsWith("<!--", start) ? 3 : 1);
			position = end;
		} else {
			// For "a<b>c" successive calls give "a", "<b>" and "c".
			int end = html.indexOf('<', start);
			position = (end < 0) ? html.length() : end;
		}
		return html.substring(start, position);
	}

	public static boolean isTag(String token) {
		return token.startsWith("<") && token.endsWith(">");
	}

	public static boolean isEndTag(String token) {
		return token.startsWith("</");
	}

	/**
	 * The TAG_ constant of a tag token ("&lt;td align=left&gt;", "&lt;/TD&gt;") or of an element name ("td"); TAG_UNKNOWN if none.
	 */
	public static int tagType(String tagOrName) {
		String name = tagOrName;
		if (isTag(name)) {
			name = name.substring(isEndTag(name) ? 2 : 1, name.length() - 1).trim();
			int nameEnd = 0;
			// Keeps only the leading letters and digits: "<td align=left>" yields "td", "<br/>"
			// yields "br", and a comment yields an empty name, hence TAG_UNKNOWN.
			while (nameEnd < name.length() && Character.isLetterOrDigit(name.charAt(nameEnd))) {
				nameEnd++;
			}
			name = name.substring(0, nameEnd);
		}
		// Locale.ROOT keeps the case mapping independent of the default locale.
		Integer type = TAG_TYPES.get(name.toUpperCase(Locale.ROOT));
		return (type == null) ? TAG_UNKNOWN : type.intValue();
	}

	public static String tagName(int tagType) {
		// TAG_UNKNOWN gives the empty name; numbers outside 0 to TAG_VAR throw
		// ArrayIndexOutOfBoundsException.
		return TAG_NAMES[tagType];
	}

} // end class
