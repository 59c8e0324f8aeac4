package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo;

import java.awt.Color;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.ContainerTypeTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.ElementTypeTableCellRenderer;

/**
 * Base class of the column constants of the container info tables (<code>XXXInfoTableColumn</code>).
 * <p>
 * Each constant knows its index among all the columns of its table (its declaration order, which is
 * also its model index and its natural ordering), its name, class, widths, renderer and, for the
 * columns showing API counters, the counter it shows.
 */
public abstract class ContainerInfoTableColumn extends TableColumn implements Comparable<ContainerInfoTableColumn> {
	protected final String columnName;
	private final int columnIndex;
	private final int apiCounterColumnIndex;
	private final int counterIndex;
	private final Class columnClass;
	private final Color columnColor;
	/**
	 * Both flags are false unless set after construction.
	 */
	private boolean ownedHashMapColumn;
	private boolean owningHashSetColumn;

	/**
	 * @param columnIndex index of the column among all columns of its table (= model index)
	 * @param apiCounterColumnIndex index among the API counter columns, -1 if the column shows no API counter
	 * @param counterIndex index of the ContainerInfo counter shown, -1 if none
	 * @param columnColor fade color of counter columns, may be null
	 */
	protected ContainerInfoTableColumn(int columnIndex, int apiCounterColumnIndex, int counterIndex, String columnName,
			int minimumWidth, int preferredWidth, Class columnClass, TableCellRenderer tableCellRenderer, Color columnColor) {
		// columnIndex becomes the TableColumn model index; the column has no cell editor.
		super(columnIndex, preferredWidth, tableCellRenderer, null);
		this.columnIndex = columnIndex;
		this.apiCounterColumnIndex = apiCounterColumnIndex;
		this.counterIndex = counterIndex;
		this.columnName = columnName;
		this.columnClass = columnClass;
		this.columnColor = columnColor;
		setMinWidth(minimumWidth);
		// The name is the identifier, so columns are found by name. Names must therefore be unique
		// within a table.
		setIdentifier(columnName);
		setHeaderValue(columnName);
	}

	public String getColumnName() {
		return columnName;
	}

	public Class getColumnClass() {
		return columnClass;
	}

	public Color getColumnColor() {
		return columnColor;
	}

	public int getCounterIndex() {
		return counterIndex;
	}

	public boolean isForAPICounter() {
		// An index of -1 marks a column that shows no API counter.
		return apiCounterColumnIndex >= 0;
	}

	/**
	 * @return true for the columns showing a class (container or element type), whose colors the
	 * user can set.
	 */
	public boolean isTypeColumn() {
		TableCellRenderer renderer = getCellRenderer();
		// Decided by the renderer's class alone, so replacing the renderer changes the answer.
		return renderer instanceof ContainerTypeTableCellRenderer || renderer instanceof ElementTypeTableCellRenderer;
	}

	/**
	 * @return the severity of the analysis results shown by this column ("Errors", "Warnings"), or null.
	 */
	public ResultSeverity getAnalysisResultSeverity() {
		for (ResultSeverity resultSeverity : ResultSeverity.values()) {
			// Matches the column name against the severity's display string plus "s": "Error"
			// matches the column "Errors". Renaming either side makes this return null.
			if (columnName.equals(resultSeverity.getDisplayString() + "s")) {
				return resultSeverity;
			}
		}
		return null;
	}

	public void setOwnedHashMapColumn(boolean ownedHashMapColumn) {
		this.ownedHashMapColumn = ownedHashMapColumn;
	}

	public boolean isOwnedHashMapColumn() {
		return ownedHashMapColumn;
	}

	public void setOwningHashSetColumn(boolean owningHashSetColumn) {
		this.owningHashSetColumn = owningHashSetColumn;
	}

	public boolean isOwningHashSetColumn() {
		return owningHashSetColumn;
	}

	/**
	 * Natural ordering: the declaration order of the columns.
	 */
	public int compareTo(ContainerInfoTableColumn other) {
		// Compares without subtraction. Columns with the same index compare as equal whatever
		// their other fields.
		return columnIndex < other.columnIndex ? -1 : (columnIndex == other.columnIndex ? 0 : 1);
	}

	@Override
	public String toString() {
		return columnName;
	}
}
