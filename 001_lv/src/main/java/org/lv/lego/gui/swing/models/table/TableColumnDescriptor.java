package org.lv.lego.gui.swing.models.table;

import java.awt.Color;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public final class TableColumnDescriptor {

	private final Class		columnClass;
	private final String		columnName;
	private final int		    minimumColumnWidth;
	private final int		    preferredColumnWidth;
	private final TableCellRenderer	tableCellRenderer;
	private final TableCellEditor	tableCellEditor;
	private final boolean		editableColumn;

	private final Color		    color;

	public TableColumnDescriptor(final String columnName,
            final Class columnClass, final int minimumColumnWidth,
            final int preferredColumnWidth) {
		// Without a renderer, the table uses its default renderer for the column class.
		this(columnName, columnClass, minimumColumnWidth, preferredColumnWidth,
                null);
	}

	public TableColumnDescriptor(final String columnName,
            final Class columnClass, final int minimumColumnWidth,
            final int preferredColumnWidth,
            final TableCellRenderer tableCellRenderer) {
		this(columnName, columnClass, minimumColumnWidth, preferredColumnWidth,
                tableCellRenderer, null);
	}

	public TableColumnDescriptor(final String columnName,
            final Class columnClass, final int minimumColumnWidth,
            final int preferredColumnWidth,
            final TableCellRenderer tableCellRenderer,
            final TableCellEditor tableCellEditor) {
		// Black is the default column color.
		this(columnName, columnClass, minimumColumnWidth, preferredColumnWidth,
                tableCellRenderer, tableCellEditor, Color.BLACK);
	}

	/**
	 * @param columnName
	 * @param columnClass
	 * @param minimumColumnWidth
	 * @param preferredColumnWidth
	 * @param tableCellRenderer
	 * @param tableCellEditor the column is editable only if this is non-null
	 * @param color
	 */
	public TableColumnDescriptor(final String columnName,
            final Class columnClass, final int minimumColumnWidth,
            final int preferredColumnWidth,
            final TableCellRenderer tableCellRenderer,
            final TableCellEditor tableCellEditor, final Color color) {
		this.columnClass = columnClass;
		this.columnName = columnName;
		this.minimumColumnWidth = minimumColumnWidth;
		this.preferredColumnWidth = preferredColumnWidth;
		this.tableCellRenderer = tableCellRenderer;
		this.tableCellEditor = tableCellEditor;
		this.color = color;
		// Editability follows the editor alone; a column with an editor is always editable.
		editableColumn = (tableCellEditor != null);
	}

	/**
	 * @return class of column
	 */
	public Class getColumnClass() {
		return columnClass;
	}

	/**
	 * @return the column name label
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * @return minimum width of column
	 */
	public int getMinimumColumnWidth() {
		return minimumColumnWidth;
	}

	/**
	 * @return preferred column width
	 */
	public int getPreferredColumnWidth() {
		return preferredColumnWidth;
	}

	/**
	 * @return cell renderer
	 */
	public TableCellRenderer getTableCellRenderer() {
		return tableCellRenderer;
	}

	/**
	 * @return cell editor
	 */
	public TableCellEditor getTableCellEditor() {
		return tableCellEditor;
	}

	/**
	 * @return if the column is editable or not
	 */
	public boolean isEditableColumn() {
		return editableColumn;
	}

	/**
	 * @return color of the column
	 */
	public Color getColor() {
		return color;
	}
}

// [ T a b l e C o l u m n D e s c r i p t o r . j a v a ]
