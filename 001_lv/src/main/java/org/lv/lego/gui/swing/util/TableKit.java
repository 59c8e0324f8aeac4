package org.lv.lego.gui.swing.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.lv.lego.adt.generic.Pair;
import org.lv.lego.gui.swing.models.table.TableColumnDescriptor;
import org.lv.lego.gui.swing.window.CloseableFrame;
import org.lv.lego.gui.util.GUIKit;

/**
 * JTable convenience methods: column models from column descriptors, column widths, header looks,
 * selection, sort keys and scrolling.
 */
public final class TableKit {

	/** Header width large enough for any table: the header viewport cuts it to the table's width. */
	private static final int ANY_HEADER_WIDTH = 10000;

	private TableKit() {
	}

	//======================= COLUMN MODELS

	/**
	 * Makes a column model with one column per descriptor, the i-th column showing model column i
	 * with the descriptor's name, widths, renderer and editor (those left null keep the table's defaults).
	 */
	public static TableColumnModel createTableColumnModel(TableColumnDescriptor[] columnDescriptors) {
		// Column i shows model column i, so the descriptors' order must match the model's column
		// order. For example, descriptor 2 describes model column 2.
		TableColumnModel tableColumnModel = new DefaultTableColumnModel();
		for (int modelIndex = 0; modelIndex < columnDescriptors.length; modelIndex++) {
			TableColumnDescriptor descriptor = columnDescriptors[modelIndex];
			TableColumn column = new TableColumn(modelIndex, descriptor.getPreferredColumnWidth(),
					descriptor.getTableCellRenderer(), descriptor.getTableCellEditor());
			// The header shows the descriptor's name, not the model's getColumnName.
			column.setHeaderValue(descriptor.getColumnName());
			column.setMinWidth(descriptor.getMinimumColumnWidth());
			tableColumnModel.addColumn(column);
		}
		return tableColumnModel;
	}

	/**
	 * Makes a column model holding the given columns, in their order.
	 */
	public static TableColumnModel createTableColumnModel(List<? extends TableColumn> tableColumns) {
		TableColumnModel tableColumnModel = new DefaultTableColumnModel();
		for (TableColumn column : tableColumns) {
			tableColumnModel.addColumn(column);
		}
		return tableColumnModel;
	}

	//======================= SHOWING TABLES

	/**
	 * Shows the entries of a map as a two column table (key, value) in a frame.
	 *
	 * @return the table and its frame
	 */
	public static Pair<JTable, JFrame> showTable(String title, String[] columnNames, Map<?, ?> rows) {
		// Each entry fills the first two columns, so columnNames is expected to hold the key and
		// value headers.
		DefaultTableModel tableModel = new DefaultTableModel(columnNames, 0);
		for (Map.Entry<?, ?> entry : rows.entrySet()) {
			tableModel.addRow(new Object[] { entry.getKey(), entry.getValue() });
		}
		return showTable(title, tableModel, null);
	}

	/**
	 * Shows a table of the model in a frame of the given size (and location, if not 0,0), centered otherwise.
	 *
	 * @return the table and its frame
	 */
	public static Pair<JTable, JFrame> showTable(String title, TableModel tableModel, Rectangle frameBounds) {
		return showTable(title, tableModel, null, frameBounds);
	}

	/**
	 * Shows a table of the model with the given column model (null: columns made from the model) in a frame.
	 *
	 * @return the table and its frame
	 */
	public static Pair<JTable, JFrame> showTable(String title, TableModel tableModel,
			TableColumnModel tableColumnModel, Rectangle frameBounds) {
		// A null column model makes JTable build its columns from the model's columns.
		JTable table = new JTable(tableModel, tableColumnModel);
		// Clicking a header sorts the rows, so view and model row indices can differ from here on.
		table.setAutoCreateRowSorter(true);

		JFrame frame = new CloseableFrame(title);
		frame.add(new JScrollPane(table), BorderLayout.CENTER);
		// Three cases: no bounds means packed and centered; bounds at 0,0 mean only the size is
		// used and the frame is centered; otherwise the bounds are used as given.
		if (frameBounds == null) {
			frame.pack();
			GUIKit.centerOnDesktop(frame);
		} else if (frameBounds.x == 0 && frameBounds.y == 0) {
			frame.setSize(frameBounds.width, frameBounds.height);
			GUIKit.centerOnDesktop(frame);
		} else {
			frame.setBounds(frameBounds);
		}
		frame.setVisible(true);
		return new Pair<JTable, JFrame>(table, frame);
	}

	//======================= COLUMN WIDTHS

	/**
	 * Gives every column from {@code firstColumn} on the same fixed width.
	 */
	public static void snapColumnWidthsTo(JTable table, int width, int firstColumn) {
		TableColumnModel columnModel = table.getColumnModel();
		for (int i = firstColumn; i < columnModel.getColumnCount(); i++) {
			setColumnWidth(columnModel.getColumn(i), width);
		}
	}

	/**
	 * Gives the column at view index {@code column} a fixed width.
	 */
	public static void setColumnWidthTo(JTable table, int column, int width) {
		setColumnWidth(table.getColumnModel().getColumn(column), width);
	}

	private static void setColumnWidth(TableColumn tableColumn, int width) {
		// Min, max and preferred are set to the same width, so the user cannot resize the column
		// and layout keeps this width.
		tableColumn.setMinWidth(width);
		tableColumn.setMaxWidth(width);
		tableColumn.setPreferredWidth(width);
	}

	//======================= HEADER

	/**
	 * Aligns the header labels (SwingConstants.LEFT, CENTER, RIGHT ...).
	 */
	public static void setTableHeaderAlignment(JTable table, int alignment) {
		// The header's default renderer serves every column that has no renderer of its own. A
		// renderer that is not a JLabel is left unchanged.
		TableCellRenderer headerRenderer = table.getTableHeader().getDefaultRenderer();
		if (headerRenderer instanceof JLabel) {
			((JLabel) headerRenderer).setHorizontalAlignment(alignment);
		}
	}

	/**
	 * Fixes the height of the table header, in pixels.
	 */
	public static void setTableHeaderHeight(JTable table, int height) {
		JTableHeader tableHeader = table.getTableHeader();
		// A fixed preferred size stops the header from computing its height from its font.
		tableHeader.setPreferredSize(new Dimension(ANY_HEADER_WIDTH, height));
	}

	//======================= SELECTION AND SCROLLING

	/**
	 * Selects the selected rows again, so that selection listeners update what they show of them.
	 */
	public static void reselectCurrentSelection(JTable table) {
		// These are view indices, and they are re-added as view indices.
		int[] selectedRows = table.getSelectedRows();
		// Clearing and re-adding fires selection events even though the same rows end up selected.
		table.clearSelection();
		for (int row : selectedRows) {
			table.addRowSelectionInterval(row, row);
		}
	}

	/**
	 * Scrolls the table so that the row (a model index) is visible, with up to {@code rowsOfContext}
	 * rows after it visible too.
	 */
	public static void scrollTableToRow(JTable table, int modelRow, int rowsOfContext) {
		int viewRow = table.convertRowIndexToView(modelRow);
		// A model row that is filtered out of the view has view index -1. Nothing is scrolled
		// then.
		if (viewRow < 0) {
			return;
		}
		// Example: view row 10, 3 rows of context, 12 rows in all gives min(13, 11) = 11.
		int lastContextRow = Math.min(viewRow + rowsOfContext, table.getRowCount() - 1);
		// The context row is scrolled to first and the row itself last. If the context does not
		// fit, the row itself still ends up visible.
		table.scrollRectToVisible(table.getCellRect(lastContextRow, 0, true));
		table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
	}

	/**
	 * Scrolls the table so that its (first) selected row is visible.
	 */
	public static void scrollTableToSelectedRow(JTable table) {
		int selectedRow = table.getSelectedRow();
		if (selectedRow >= 0) {
			table.scrollRectToVisible(table.getCellRect(selectedRow, 0, true));
		}
	}

	//======================= SORTING

	/**
	 * @return a modifiable copy of the sort keys of the table's row sorter (empty if it has none)
	 */
	public static List<RowSorter.SortKey> getSortKeys(JTable table) {
		RowSorter<? extends TableModel> rowSorter = table.getRowSorter();
		if (rowSorter == null) {
			return new ArrayList<RowSorter.SortKey>();
		}
		// This is a copy, so callers can edit it (for example with removeColumnFromSortKeyList)
		// and pass it back to setSortKeys.
		return new ArrayList<RowSorter.SortKey>(rowSorter.getSortKeys());
	}

	/**
	 * Sorts the table by the given keys, if it has a row sorter.
	 */
	public static void setSortKeys(JTable table, List<? extends RowSorter.SortKey> sortKeys) {
		RowSorter<? extends TableModel> rowSorter = table.getRowSorter();
		// Without a row sorter the keys are ignored.
		if (rowSorter != null) {
			rowSorter.setSortKeys(sortKeys);
		}
	}

	/**
	 * Removes the sort keys of the model column {@code columnIndex} from the list.
	 */
	public static void removeColumnFromSortKeyList(int columnIndex, List<RowSorter.SortKey> sortKeys) {
		// Removing through the iterator avoids a ConcurrentModificationException. The list must
		// support remove.
		for (Iterator<RowSorter.SortKey> iterator = sortKeys.iterator(); iterator.hasNext();) {
			if (iterator.next().getColumn() == columnIndex) {
				iterator.remove();
			}
		}
	}
}
