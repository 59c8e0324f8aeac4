package org.lv.lego.gui.swing.models.table.decorators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.lv.lego.comparators.GenericComparator;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.time.TimeAndDateKit;

/**
 * Presents the rows of an underlying TableModel sorted by one column.
 * <br>
 * Whenever the underlying model reports a change, the rows are resorted.
 */
public class RowSortingTableModel extends AbstractTableModelDecorator {

	private static final int DEFAULT_SORT_COLUMN = 0;

	private int sortColumnIndex;

	/**
	 * Maps each sorted (virtual) row position to the row index in the
	 * underlying model that holds its data.
	 */
	private int[] sortedIndices;

	private Comparator comparator;

	private Comparator[] comparators;


	private static class ValueAndRowComparator
			implements Comparator<ValueAndRow> {

		/**
		 * How this comparator interprets comparison.
		 */
		private Comparator comparator;

		public ValueAndRowComparator(final Comparator comparator) {
			this.comparator = comparator;
		}

		public int compare(final ValueAndRow valueAndRow1,
				final ValueAndRow valueAndRow2) {
			Object value1 = valueAndRow1.value;
			Object value2 = valueAndRow2.value;
			int result;

			if (comparator!=null) {
				// A comparator set for the column replaces all built-in handling, including the
				// handling of nulls.
				result = comparator.compare(value1, value2);
			}
			else if (value1==null || value2==null) {
				// nulls sort first; neither compareTo nor the generic comparator takes them
				result = (value1==null) ? ((value2==null) ? 0 : -1) : 1;
			}
			else if (value1 instanceof Comparable) {
				// compareTo gets values of possibly different classes and may throw
				// ClassCastException.
				result = ((Comparable)value1).compareTo(value2);
			}
			else {
				// Fall back to the generic comparator.
				result = GenericComparator.SINGLETON.compare(value1, value2);
			}

			return result;
		}

	}

	/**
	 * Constructs a sorting model with that sorts using Column#0 by
	 * default.  After constructing this, you may want to set a different
	 * column number or provide a comparator optionally.
	 * @param underlyingTableModel base table model to decorate
	 */
	public RowSortingTableModel(final TableModel underlyingTableModel) {
		this(underlyingTableModel, DEFAULT_SORT_COLUMN);
	}


	public RowSortingTableModel(final TableModel underlyingTableModel,
			final int sortingColumn) {
		super(underlyingTableModel);
		int columnCount = underlyingTableModel.getColumnCount();
		// The array is sized before setSortColumn runs so the lookup there finds a slot for each
		// column.
		comparators = new Comparator[columnCount];
		// An empty array is needed because resort compares its length before anything else is
		// assigned.
		sortedIndices = new int[0];
		setSortColumn(sortingColumn);
	}

	public void setSortColumn(final int sortColumnIndex) {

		this.sortColumnIndex = sortColumnIndex;

		comparator = null;
		if (comparators!=null && comparators.length>0) {
			// A column with no comparator leaves this null, which means natural order with nulls
			// first.
			comparator = comparators[sortColumnIndex];
		}

		resort();
	}

	public int getSortColumn() {
		return sortColumnIndex;
	}

	public void setComparatorForColumn(final Comparator comparator,
			final int columnNumber) {

		if (columnNumber>=comparators.length) {
			 // The array grows to columnNumber+1 so a comparator can be set for a column beyond
			 // the current count.
			 Comparator[] newComparators = new Comparator[columnNumber+1];
			 System.arraycopy(comparators, 0, newComparators, 0, comparators.length);
			 comparators = newComparators;
		}
		comparators[columnNumber] = comparator;
		// Only a change to the active column re-sorts. Others take effect on the next
		// setSortColumn.
		if (columnNumber==sortColumnIndex) {
			this.comparator = comparator;
			resort();
		}
	}

	/**
	 * Tells you what original row number in the underlying model this
	 * sorted row came from.
	 * <br>
	 * Let's say this model sorted row#3 to virtual position 0; then:
	 * <blockquote><pre>
	 * assert getUnsortedRowNumberFor(0)==3;
	 * </pre></blockquote>
	 *
	 * @param sortedRow the position index that you want to lookup/reverse
	 * map
	 * @return index in the underlying model that is the root source
	 * for data found at sortedRow
	 */
	public int getUnsortedRowNumberFor(final int sortedRow) {
		// sortedRow must be below the row count at the last resort, or this throws
		// ArrayIndexOutOfBoundsException.
		return sortedIndices[sortedRow];
	}


	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		TableModel underlyingTableModel = getUnderlyingTableModel();
		// The visible row is translated into the underlying row before reading.
		int unsortedRow = getUnsortedRowNumberFor(rowIndex);
		return underlyingTableModel.getValueAt(unsortedRow, columnIndex);
	}

	@Override
	public void tableChanged(final TableModelEvent e) {
		switch (e.getType()) {
			case TableModelEvent.DELETE:
			case TableModelEvent.INSERT:
			case TableModelEvent.UPDATE:
				// Any insert, delete or update re-sorts all rows and broadcasts a full change.
				resort();
				break;
			default: {
				break;
			}
		}
	}

	/**
	 * Rebuilds the mapping from sorted row positions to the rows of the
	 * underlying model, then broadcasts a change of the whole table.
	 */
	protected void resort() {

		TableModel underlyingTableModel = getUnderlyingTableModel();

		// The array is reallocated only when the row count changes; otherwise it is overwritten in
		// place.
		if (sortedIndices.length!=underlyingTableModel.getRowCount()) {
			sortedIndices = new int[underlyingTableModel.getRowCount()];
		}

		// Pair each value of the sort column with its row number
		 List<ValueAndRow> unsortedColumn = new ArrayList<ValueAndRow>();

		for (int i = 0; i < underlyingTableModel.getRowCount(); i++) {
			Object value = underlyingTableModel.getValueAt(i,
					getSortColumn());

			ValueAndRow valueAndRow = new ValueAndRow(value, i);
			unsortedColumn.add(valueAndRow);
		}

		ValueAndRowComparator sdc = new ValueAndRowComparator(comparator);

		// Collections.sort is stable, so rows with equal values keep their underlying order.
		Collections.sort(unsortedColumn, sdc);

		// Record the sorted order
		for (int i = 0; i < unsortedColumn.size(); i++) {
			sortedIndices[i] = unsortedColumn.get(i).row;
		}

		// The whole table is reported changed because any row may have moved.
		fireAllChanged();
	}

	private static class ValueAndRow {

		Object value;

		int row;

		public ValueAndRow(final Object value, final int row) {
			this.value = value;
			this.row = row;
		}
	}

	public static void main(String[] args) {


		DefaultTableModel defaultTableModel = new DefaultTableModel();
		defaultTableModel.addColumn("Value");
		defaultTableModel.addColumn("Junk");
		RowSortingTableModel rowSortingTableModel =
				new RowSortingTableModel(defaultTableModel);
		JTable table = new JTable(rowSortingTableModel);

		GUIKit.showComponentInCenteredFrameFromNonEDT(table);

		for (int i = 0; i < 10; i++) {
			// Each addRow sends an INSERT event, which re-sorts the view.
			defaultTableModel.addRow(
					new Object[]{Double.valueOf(Math.random()), "hello "+i});
			TimeAndDateKit.delay(1000L);
		}

	}
}

// [ R o w S o r t i n g T a b l e M o d e l . j a v a ]
