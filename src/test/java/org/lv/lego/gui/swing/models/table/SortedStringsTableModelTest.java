package org.lv.lego.gui.swing.models.table;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import org.junit.Test;

/** A table that already shows the model follows the content set on it. */
public class SortedStringsTableModelTest {

	@Test
	public void aSortingTableShowsTheNewContent() {
		final SortedStringsTableModel model = new SortedStringsTableModel();
		final JTable table = new JTable(model);
		table.setAutoCreateRowSorter(true);
		table.getRowSorter().toggleSortOrder(1); // the user sorts by the element column
		model.setContent(new String[] { "b", "a" });
		assertEquals(2, table.getRowCount());
		assertEquals("a", table.getValueAt(0, 1));
	}
}
