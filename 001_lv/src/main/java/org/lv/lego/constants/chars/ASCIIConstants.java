package org.lv.lego.constants.chars;

/**
 * Names for the ASCII control characters (and a few printable ones).
 */
public interface ASCIIConstants {

	/**
	 * Declared as char, so they compare directly with characters read from text.
	 */
	public static final char
	NUL = 0x00,
	BEL = 0x07,
	BS = 0x08,
	TAB = 0x09,
	LF = 0x0A,
	VT = 0x0B,
	FF = 0x0C,
	CR = 0x0D,
	ESC = 0x1B,
	SPACE = 0x20,
	DEL = 0x7F
	;

}
