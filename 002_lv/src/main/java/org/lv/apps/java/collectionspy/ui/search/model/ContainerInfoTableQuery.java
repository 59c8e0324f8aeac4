package org.lv.apps.java.collectionspy.ui.search.model;

import javax.swing.JTable;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.util.TableKit;

/**
 * Performs searches (queries) for <code>ContainerInfo</code>s matching
 * given criteria.
 *
 */
public final class ContainerInfoTableQuery {
	private ContainerInfoTableQuery() {
		// Make constructor private to avoid instances being made
	}

	/**
	 * Marks every row in the supplied model that matches the criteria,
	 * scrolls to the first match and returns the number of matches.
	 */
	public static int search(final ContainerInfoTableModel containerInfoTableModel,
	                         ContainerCriteria criteria) {
		// The loop below only ever sets the found flag to true and never resets it, so earlier
		// marks have to be cleared here.
		containerInfoTableModel.clearSearchResults();

		int foundItems        = 0;
		int firstMatchingRow  = -1;
		int containerSize     = containerInfoTableModel.getRowCount();

		for (int i = 0; i < containerSize; i++) {
			ContainerInfo searchableContainerInfo = containerInfoTableModel.getContainerInfoForRow(i);

			// Each ContainerInfo is passed straight to the criteria as the
			// SearchableContainerInfoState it is checked against.
			if (criteria.matches(searchableContainerInfo)) {
				searchableContainerInfo.setContainerFound(true);
				foundItems++;
				// Keeps the lowest matching row index, which is the row the table is scrolled to.
				if (firstMatchingRow < 0) {
					firstMatchingRow = i;
				}
			}
		}

		// With no matches, firstMatchingRow is still -1, so scrolling is skipped.
		if (foundItems > 0) {
			JTable table = ContainerInfoJTables.getTableFor(containerInfoTableModel);
			TableKit.scrollTableToRow(table, firstMatchingRow, 20);
		}

		return foundItems;
	}
}
