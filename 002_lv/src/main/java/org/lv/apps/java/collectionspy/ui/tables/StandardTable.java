/*
 * Base JTable for the tool's tables that applies a shared look: visible grid, no auto-resize,
 * fixed cell spacing, centered headers and click-to-sort rows.
 */
package org.lv.apps.java.collectionspy.ui.tables;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.lego.gui.swing.util.TableKit;

/**
 * JTable functioning as basis when designing real table components.
 */
@SuppressWarnings("serial")
public class StandardTable extends JTable {

	/**
	 * @see JTable#JTable()
	 */
	public StandardTable() {
		// Passing null for both lets JTable create its default models.
		this(null, null);
	}
	
	/**
	 * @see JTable#JTable(TableModel, TableColumnModel)
	 */
	public StandardTable(TableModel tableModel, TableColumnModel tableColumnModel) {
		super(tableModel, tableColumnModel);

		setShowGrid(true);
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setIntercellSpacing(CollectionSpyDimensions.TABLE_INTER_CELL_SPACING);
		TableKit.setTableHeaderAlignment(this, SwingConstants.CENTER);
		// Sorting makes view row indexes differ from model indexes, so callers must use
		// convertRowIndexToModel.
		setAutoCreateRowSorter(true);
	}
}
