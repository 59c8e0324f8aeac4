/*
 * Works out which keys to press, in order, to type a 7-bit ASCII character on the 101/102 keyboard
 * layout the mappings assume, and returns them as KeyEvent virtual key codes with any modifier
 * first. Control codes become Control plus a letter or punctuation key, capitals and shifted
 * symbols become Shift plus a base key, and the other characters become a single key. Codes
 * outside 0..127 go to a helper that always throws.
 */
package org.lv.lego.gui.events;

import java.awt.event.KeyEvent;

/**
 * Class ASCII2KeyEventCodes converts ASCII code into a sequence of KeyEvent
 * codes, assuming 101/102 keyboard.
 *
 */
public final class ASCII2KeyEventCodes {

    /**
     * Zero-length result meaning no key sequence applies; it is one shared instance, so callers
     * should test its length, not expect a fresh array.
     */
    public static final int[] UNDEFINED_SEQUENCE = new int[0];

    /**
     * Method convert converts ASCII char (identified by the respective code)
     * into a sequence of KeyEvent codes corresponding to a normal typing on 101/102 keyboard.
     * If no KeyEvent codes can be assigned, then UNDEFINED_SEQUENCE (empty) sequence is returned.
     * If the passed parameter is not pure ASCII (0..127), then IllegalArgumentException is thrown.
     *
     * @param asciiChar    - ASCII code of the char being identified
     * @return             - sequence of KeyEvent codes corresponding to a normal typing
     */
    public static int[] convert(final int asciiChar) {

        // notAscii always throws, so an out-of-range code never reaches the branches below.
        if (asciiChar < 0 || asciiChar > 127) {
            notAscii(asciiChar);
        }
        if (asciiChar == 0) {
            // NUL is typed as Ctrl+@.
            return new int[] { KeyEvent.VK_CONTROL, KeyEvent.VK_AT };
        } else if (asciiChar < 27) {
            // Codes 1..26 become Ctrl plus a letter, because VK_A..VK_Z are consecutive codes; for
            // example 3 gives VK_A + 3 - 1 = VK_C, that is Ctrl+C.
            return new int[] {
                    KeyEvent.VK_CONTROL,
                    KeyEvent.VK_A + asciiChar - 1
            };
        } else if (asciiChar == 27) {
            // Codes 27 to 31 pair Ctrl with a punctuation key rather than a letter.
            return new int[] { KeyEvent.VK_CONTROL, KeyEvent.VK_OPEN_BRACKET };
        } else if (asciiChar == 28) {
            return new int[] { KeyEvent.VK_CONTROL, KeyEvent.VK_BACK_SLASH };
        } else if (asciiChar == 29) {
            return new int[] { KeyEvent.VK_CONTROL, KeyEvent.VK_CLOSE_BRACKET };
        } else if (asciiChar == 30) {
            return new int[] { KeyEvent.VK_CONTROL, KeyEvent.VK_CIRCUMFLEX };
        } else if (asciiChar == 31) {
            return new int[] {
                    KeyEvent.VK_CONTROL, KeyEvent.VK_UNDERSCORE };
        } else if (asciiChar == 32) {
            return new int[] { KeyEvent.VK_SPACE };
        } else if (asciiChar == 33) {
            // Shifted symbols on the digit row are sent as Shift followed by the digit key.
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_1 };
        } else if (asciiChar == 34) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_QUOTE };
        } else if (asciiChar == 35) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_3 };
        } else if (asciiChar == 36) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_4 };
        } else if (asciiChar == 37) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_5 };
        } else if (asciiChar == 38) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_7 };
        } else if (asciiChar == 39) {
            // The apostrophe is the unshifted quote key, while code 34 (double quote) is the same
            // key with Shift.
            return new int[] {  KeyEvent.VK_QUOTE };
        } else if (asciiChar == 40) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_9 };
        } else if (asciiChar == 41) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_0 };
        } else if (asciiChar == 42) {
            return new int[] {  KeyEvent.VK_SHIFT, KeyEvent.VK_8 };
        } else if (asciiChar == 43) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_EQUALS };
        } else if (asciiChar == 44) {
            return new int[] { KeyEvent.VK_COMMA };
        } else if (asciiChar == 45) {
            return new int[] { KeyEvent.VK_MINUS };
        } else if (asciiChar == 46) {
            return new int[] { KeyEvent.VK_PERIOD };
        } else if (asciiChar == 47) {
            return new int[] { KeyEvent.VK_SLASH };
        } else if (asciiChar >= 48 && asciiChar <= 57) {
            // VK_0..VK_9 are consecutive, so the digit key is found by offset; for example 55
            // gives VK_0 + 55 - 48 = VK_7.
            return new int[] { KeyEvent.VK_0 + asciiChar - 48 };
        } else if (asciiChar == 58) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_SEMICOLON };
        } else if (asciiChar == 59) {
            return new int[] {  KeyEvent.VK_SEMICOLON };
        } else if (asciiChar == 60) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_COMMA };
        } else if (asciiChar == 61) {
            return new int[] {  KeyEvent.VK_EQUALS };
        } else if (asciiChar == 62) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_PERIOD };
        } else if (asciiChar == 63) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_SLASH };
        } else if (asciiChar == 64) {
            return new int[] {
                    KeyEvent.VK_SHIFT, KeyEvent.VK_2
            };
        } else if (asciiChar >= 65 && asciiChar <= 90) {
            // Capitals are Shift plus the letter key; for example 81 gives VK_A + 81 - 65 = VK_Q.
            return new int[] { KeyEvent.VK_SHIFT,
                    KeyEvent.VK_A + asciiChar - 65  };
        } else if (asciiChar == 91) {
            return new int[] { KeyEvent.VK_OPEN_BRACKET };
        } else if (asciiChar == 92) {
            return new int[] { KeyEvent.VK_BACK_SLASH };
        } else if (asciiChar == 93) {
            return new int[] { KeyEvent.VK_CLOSE_BRACKET };
        } else if (asciiChar == 94) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_6 };
        } else if (asciiChar == 95) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_MINUS };
        } else if (asciiChar == 96) {
            return new int[] { KeyEvent.VK_BACK_QUOTE };
        } else if (asciiChar >= 97 && asciiChar <= 122) {
            // Lowercase letters use the same letter keys with no modifier; for example 113 gives
            // VK_A + 113 - 97 = VK_Q.
            return new int[] { KeyEvent.VK_A + asciiChar - 97 };
        } else if (asciiChar == 123) {
            // Codes 123 to 126 are the shifted forms of the bracket, backslash and back-quote
            // keys.
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_OPEN_BRACKET };
        } else if (asciiChar == 124) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_BACK_SLASH };
        } else if (asciiChar == 125) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_CLOSE_BRACKET };
        } else if (asciiChar == 126) {
            return new int[] { KeyEvent.VK_SHIFT, KeyEvent.VK_BACK_QUOTE };
        } else if (asciiChar == 127) {
            // Code 127 is sent as the Delete key, not as a Ctrl combination.
            return new int[] { KeyEvent.VK_DELETE };

        } else {
            return UNDEFINED_SEQUENCE;
        }
    }

    /**
     * Always throws, so a call to this method never returns normally.
     */
    private static void notAscii(final int asciiChar) {
        throw new IllegalArgumentException("Not an ASCII char: code " + asciiChar);
    }
}
