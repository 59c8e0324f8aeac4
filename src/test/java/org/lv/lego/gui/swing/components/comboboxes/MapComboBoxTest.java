/*
 * Builds a combo box over every available charset plus a "(Platform Default)" key mapped to null.
 * It checks that selecting an index gives that key's value, and that selecting a value selects its
 * key.
 */
package org.lv.lego.gui.swing.components.comboboxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.Charset;
import java.util.TreeMap;

import org.junit.Test;

/** The launch configuration's console encoding is shown by name and read back as its Charset. */
public class MapComboBoxTest {

	@Test
	public void selectedKeyGivesItsValueAndAValueSelectsItsKey() {
		TreeMap<String, Charset> charsets = new TreeMap<String, Charset>(Charset.availableCharsets());
		// In String order '(' sorts before any letter or digit, so the test expects this key at
		// index 0.
		charsets.put("(Platform Default)", null);
		MapComboBox<String, Charset> comboBox = new MapComboBox<String, Charset>(charsets);

		comboBox.setSelectedIndex(0);
		assertNull(comboBox.getSelectedValue());

		Charset utf8 = Charset.forName("UTF-8");
		comboBox.setSelectedValue(utf8);
		assertEquals("UTF-8", comboBox.getSelectedItem());
		assertEquals(utf8, comboBox.getSelectedValue());
	}
}
