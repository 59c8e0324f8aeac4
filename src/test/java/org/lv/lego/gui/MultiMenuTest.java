/*
 * Checks that pressing Enter on a two-item MultiMenu reports item 1 to the listener's
 * menuItemPicked.
 */
package org.lv.lego.gui;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import org.junit.Test;

/** Enter picks the highlighted item, which is one of the menu's own. */
public class MultiMenuTest {

	@Test
	public void enterOnATwoItemMenuPicksOneOfItsItems() {
		final MultiMenu menu = new MultiMenu(2);
		// A one-element array lets the anonymous listener record the pick; -1 stands for no pick.
		final int[] picked = { -1 };
		menu.setMultiMenuListener(new MultiMenu.MultiMenuListener() {
			public void menuNeedsToBeRedrawn(MultiMenu multiMenu) {
			}

			public void menuDismissed() {
			}

			public void menuItemSelected(int item) {
			}

			public void menuItemPicked(int item) {
				picked[0] = item;
			}
		});
		menu.keyPressed(new KeyEvent(new JPanel(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		assertEquals(1, picked[0]);
	}
}
