/*
 * Table model for a map shown as pairs of strings. Each row is an array holding the key at index 0
 * and the value at index 1, numbered from 1 in the "#" column. setContent replaces the rows, and
 * createTableColumnModel builds the columns from the same descriptors.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containercontent;

import java.util.Arrays;

import javax.swing.table.TableColumnModel;

import org.lv.lego.gui.swing.models.table.CompactTableModel;
import org.lv.lego.gui.swing.models.table.ContentSettableTableModel;
import org.lv.lego.gui.swing.models.table.TableColumnDescriptor;
import org.lv.lego.gui.swing.table.cellrenderers.AlignedValueTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;

/**
 * Shows the content of a (non hashing) map: its key/value pairs as strings, in the order of
 * the keys.
 */
public class MapContentTableModel extends CompactTableModel<String[]> implements ContentSettableTableModel<String[][]> {

	/**
	 * The order here defines model indexes 0 to 2, which the constants below match.
	 */
	private static final TableColumnDescriptor[] COLUMNS = new TableColumnDescriptor[] {
			new TableColumnDescriptor("#", Integer.class, 20, 30, new AlignedValueTableCellRenderer()),
			new TableColumnDescriptor("Key", String.class, 100, 250),
			new TableColumnDescriptor("Value", String.class, 100, 250), };

	private static final int COLUMN_NUMBER = 0;
	private static final int COLUMN_KEY = 1;
	private static final int COLUMN_VALUE = 2;

	/**
	 * Each row array needs at least two elements. A shorter one throws
	 * ArrayIndexOutOfBoundsException when its key or value column is read.
	 */
	public Object getValueAt(final int column, final String[] keyAndValue, final int row) {
		switch (column) {
		case COLUMN_NUMBER:
			return row + 1;
		case COLUMN_KEY:
			return keyAndValue[0];
		case COLUMN_VALUE:
			return keyAndValue[1];
		default:
			return null;
		}
	}

	/**
	 * addAll copies the references to the inner arrays into rows. Replacing elements of the outer
	 * array later does not change the table, but the inner arrays are shared with the caller.
	 */
	public void setContent(final String[][] keysAndValues) {
		rows.clear();
		rows.addAll(Arrays.asList(keysAndValues));
	}

	public TableColumnDescriptor[] getTableColumnDescriptors() {
		return COLUMNS;
	}

	public static TableColumnModel createTableColumnModel() {
		return TableKit.createTableColumnModel(COLUMNS);
	}
}
