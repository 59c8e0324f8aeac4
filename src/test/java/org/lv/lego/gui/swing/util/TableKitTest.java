package org.lv.lego.gui.swing.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

import org.junit.Test;

/** Hiding a column keeps the table sorted by the other columns it was sorted by. */
public class TableKitTest {

	@Test
	public void hiddenColumnLeavesTheOtherSortKeysInOrder() {
		// 3 rows and 4 columns. Sort keys are given primary first.
		JTable table = new JTable(3, 4);
		table.setAutoCreateRowSorter(true);
		RowSorter.SortKey byColumn2 = new RowSorter.SortKey(2, SortOrder.DESCENDING);
		RowSorter.SortKey byColumn1 = new RowSorter.SortKey(1, SortOrder.ASCENDING);
		RowSorter.SortKey byColumn3 = new RowSorter.SortKey(3, SortOrder.ASCENDING);
		table.getRowSorter().setSortKeys(Arrays.asList(byColumn2, byColumn1, byColumn3));

		List<RowSorter.SortKey> sortKeys = TableKit.getSortKeys(table);
		// Dropping column 1 must keep the rest in order: 2 descending, then 3 ascending.
		TableKit.removeColumnFromSortKeyList(1, sortKeys);
		table.setAutoCreateRowSorter(true); // the column change makes a new, unsorted row sorter
		TableKit.setSortKeys(table, sortKeys);

		assertEquals(Arrays.asList(byColumn2, byColumn3), table.getRowSorter().getSortKeys());
	}
}
