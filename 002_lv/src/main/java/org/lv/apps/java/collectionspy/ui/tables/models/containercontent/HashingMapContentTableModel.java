/*
 * Table model for the entries of a hashing map. setContent replaces all rows with the given
 * entries, and getValueAt supplies each cell from the row's entry. The cells are a 1-based row
 * number, the key's hash code shown in hex, the collision count, the key and the value.
 * createTableColumnModel builds the columns from the same descriptors, so the model and the view
 * agree on column order.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containercontent;

import java.util.List;

import javax.swing.table.TableColumnModel;

import org.lv.lego.adt.jdk.maps.HashingMapEntry;
import org.lv.lego.gui.swing.models.table.CompactTableModel;
import org.lv.lego.gui.swing.models.table.ContentSettableTableModel;
import org.lv.lego.gui.swing.models.table.TableColumnDescriptor;
import org.lv.lego.gui.swing.table.cellrenderers.AlignedValueTableCellRenderer;
import org.lv.lego.gui.swing.table.cellrenderers.numeric.HexIntegerTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;

/**
 * Shows the content of a hashing map (HashMap etc.): each entry with the hash code of its key
 * and the number of other keys sharing that hash code.
 */
public class HashingMapContentTableModel extends CompactTableModel<HashingMapEntry>
		implements ContentSettableTableModel<List<HashingMapEntry>> {

	/**
	 * The order of this array defines the model column indexes that the constants below rely on.
	 * Reordering it means updating those constants as well.
	 */
	private static final TableColumnDescriptor[] COLUMNS = new TableColumnDescriptor[] {
			new TableColumnDescriptor("#", Integer.class, 20, 30, new AlignedValueTableCellRenderer()),
			new TableColumnDescriptor("Key Hash Code", Integer.class, 70, 80, new HexIntegerTableCellRenderer()),
			new TableColumnDescriptor("Collisions", Integer.class, 40, 60),
			new TableColumnDescriptor("Key", String.class, 100, 250),
			new TableColumnDescriptor("Value", String.class, 100, 250), };

	private static final int COLUMN_NUMBER = 0;
	private static final int COLUMN_HASH_CODE = 1;
	private static final int COLUMN_COLLISIONS = 2;
	private static final int COLUMN_KEY = 3;
	private static final int COLUMN_VALUE = 4;

	/**
	 * Row 0 shows 1 in the "#" column, and any column index not listed here yields null.
	 */
	public Object getValueAt(final int column, final HashingMapEntry entry, final int row) {
		switch (column) {
		case COLUMN_NUMBER:
			return row + 1;
		case COLUMN_HASH_CODE:
			return entry.getHashCode();
		case COLUMN_COLLISIONS:
			return entry.getNumberOfCollisions();
		case COLUMN_KEY:
			return entry.getKey();
		case COLUMN_VALUE:
			return entry.getValue();
		default:
			return null;
		}
	}

	/**
	 * The previous rows are dropped and the entries are added in list order. An empty list clears
	 * the table, and a null list makes addAll throw NullPointerException.
	 */
	public void setContent(final List<HashingMapEntry> entries) {
		rows.clear();
		rows.addAll(entries);
	}

	public TableColumnDescriptor[] getTableColumnDescriptors() {
		return COLUMNS;
	}

	/**
	 * Static, so the table's columns can be built before any model instance exists.
	 */
	public static TableColumnModel createTableColumnModel() {
		return TableKit.createTableColumnModel(COLUMNS);
	}
}
