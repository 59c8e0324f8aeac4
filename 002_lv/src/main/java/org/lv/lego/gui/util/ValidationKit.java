package org.lv.lego.gui.util;

/**
 * Checks of user input, e.g. the contents of text fields in dialogs.
 */
public final class ValidationKit {

	private ValidationKit() {
	}

	/**
	 * @param input text typed by the user
	 * @param min lowest valid value
	 * @param max highest valid value
	 * @return whether the input is a decimal integer (nothing else, no blanks) within [min, max]
	 */
	public static boolean isWithinRange(final String input, final int min, final int max) {
		if (input == null) {
			return false;
		}
		try {
			// parseInt accepts a leading '-' or '+', but rejects blanks ("12 ") and values outside
			// the int range. When min > max, the result is always false.
			int value = Integer.parseInt( input );
			return value >= min && value <= max;
		} catch (NumberFormatException notAnInteger) {
			return false;
		}
	}
}
