package org.lv.lego.gui.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The port and timeout fields of the preferences are valid only as plain integers within their range. */
public class ValidationKitTest {

	@Test
	public void bothEndsOfTheRangeAreValid() {
		// Both bounds are inclusive: 1024 and 65535 pass, and one past either end fails.
		assertTrue(ValidationKit.isWithinRange("1024", 1024, 65535));
		assertTrue(ValidationKit.isWithinRange("65535", 1024, 65535));
		assertFalse(ValidationKit.isWithinRange("1023", 1024, 65535));
		assertFalse(ValidationKit.isWithinRange("65536", 1024, 65535));
	}

	@Test
	public void onlyAPlainIntegerIsValid() {
		// the panels parse a valid input with Integer.parseInt
		for (String input : new String[] {"", " 5000", "5000 ", "50.0", "port", "99999999999", null}) {
			assertFalse(input, ValidationKit.isWithinRange(input, 1024, 65535));
		}
	}
}
