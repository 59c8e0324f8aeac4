package org.lv.lego.gui.swing.tabbedpane;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** The Collections tab's counting tab titles can be measured before they show. */
public class TabWithCounterBelowTest {

	@Test
	public void theTabIsMeasuredBeforeItShows() {
		assertNotNull(new TabWithCounterBelow("Maps").getPreferredSize()); // not displayable yet: no Graphics to measure with
	}
}
