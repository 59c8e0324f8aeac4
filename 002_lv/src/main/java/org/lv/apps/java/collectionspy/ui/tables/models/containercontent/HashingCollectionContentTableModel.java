/*
 * Shows a list of HashingCollectionElement objects as four table columns: a one-based row number,
 * the element's hash code, its collision count and the element itself. setContent swaps in a whole
 * new row list and notifies listeners, and getValueAt maps a column index onto one of the
 * element's getters. The column indices are positions in COLUMNS, which also feeds the static
 * createTableColumnModel, so the descriptors and the switch in getValueAt must stay in step.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containercontent;

import java.util.List;

import javax.swing.table.TableColumnModel;

import org.lv.lego.adt.jdk.HashingCollectionElement;
import org.lv.lego.gui.swing.models.table.CompactTableModel;
import org.lv.lego.gui.swing.models.table.ContentSettableTableModel;
import org.lv.lego.gui.swing.models.table.TableColumnDescriptor;
import org.lv.lego.gui.swing.table.cellrenderers.AlignedValueTableCellRenderer;
import org.lv.lego.gui.swing.table.cellrenderers.numeric.HexIntegerTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;

/**
 * Shows the content of a hashing collection (HashSet etc.): each element with its hash code
 * and the number of other elements sharing that hash code.
 */
public class HashingCollectionContentTableModel extends CompactTableModel<HashingCollectionElement>
		implements ContentSettableTableModel<List<HashingCollectionElement>> {

	/**
	 * Array order fixes the column indices below; each descriptor gives a header, a value class,
	 * two width figures and, for the first two, a renderer.
	 */
	private static final TableColumnDescriptor[] COLUMNS = new TableColumnDescriptor[] {
			new TableColumnDescriptor("#", Integer.class, 20, 30, new AlignedValueTableCellRenderer()),
			new TableColumnDescriptor("Hash Code", Integer.class, 70, 80, new HexIntegerTableCellRenderer()),
			new TableColumnDescriptor("Collisions", Integer.class, 40, 60),
			new TableColumnDescriptor("Element", String.class, 100, 450), };

	/**
	 * Indices into COLUMNS; reordering the array means renumbering these.
	 */
	private static final int COLUMN_NUMBER = 0;
	private static final int COLUMN_HASH_CODE = 1;
	private static final int COLUMN_COLLISIONS = 2;
	private static final int COLUMN_ELEMENT = 3;

	public Object getValueAt(final int column, final HashingCollectionElement element, final int row) {
		switch (column) {
		case COLUMN_NUMBER:
			// The model's zero-based row becomes a one-based display number, so row 0 shows 1.
			return row + 1;
		case COLUMN_HASH_CODE:
			return element.getHashCode();
		case COLUMN_COLLISIONS:
			return element.getNumberOfCollisions();
		case COLUMN_ELEMENT:
			return element.getElement();
		default:
			return null;
		}
	}

	public void setContent(final List<HashingCollectionElement> elements) {
		// Clearing first makes this a replacement, not an append; the fire call then makes every
		// attached table re-read all rows.
		rows.clear();
		rows.addAll(elements);
		fireTableDataChanged();
	}

	public TableColumnDescriptor[] getTableColumnDescriptors() {
		return COLUMNS;
	}

	public static TableColumnModel createTableColumnModel() {
		return TableKit.createTableColumnModel(COLUMNS);
	}
}
