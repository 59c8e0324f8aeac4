package org.lv.lego.gui.swing.models.table.decorators;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.math.CombinatoricsKit;

/**
 * This will change the column order of a TableModel by applying one of
 * the possible permutations of its columns.
 * <br>
 * This wrapper is read-only; it does NOT allow updates.
 */
public class ColumnPermutingTableModel extends AbstractTableModelDecorator {

	/**
	 * Lazily filled cache of permuted rows.  Every row holds a null
	 * marker until it has actually been fetched and permuted; invalidation
	 * clears the entire table.
	 */
	private List<List<?>> cachedPermutedRows;

	private int permutation;

	private int columnCount;

	private int rowCount;


	public ColumnPermutingTableModel(final TableModel decoratedTableModel) {
		super(decoratedTableModel);
		// The column count is read once here. The permutation range and the size of the row buffer
		// depend on it.
		columnCount = decoratedTableModel.getColumnCount();
		rowCount = decoratedTableModel.getRowCount();
		clearRowsCache();
	}

	/**
	 * Changes the column permutation.  Sets the permutation and then
	 * forces a re-broadcast of the model in it's new form.
	 * <br>
	 * This uses {@link CombinatoricsKit#permutationN( List, int)} to do
	 * the actual permuting.  See that method for more details on the
	 * encoding of <tt>permuteCode</tt>.
	 * <br>
	 * There are only (N!) possible permutations.
	 * @param permuteCode the "nth" permutation of the columns of the table
	 * @see CombinatoricsKit
	 */
	public void setPermutation(final int permuteCode) {
		// N columns give N! permutations. For example, 3 columns give 6, so valid codes are 0 to
		// 5.
		int numberOfPossiblePermutations =
				(int)CombinatoricsKit.numberOfPermutations(
						columnCount, columnCount);

		ParamKit.checkWithinRange(permuteCode, "permutation",
				0, numberOfPossiblePermutations-1);

		boolean permuteCodeHasChanged = (permuteCode!=permutation);

		// The code is stored even when unchanged, but only a real change drops the cache and
		// broadcasts.
		permutation = permuteCode;

		if (permuteCodeHasChanged) {
			invalidateRowsCacheAndBroadcastTableChanged();
		}
	}

	public int getPermutation() {
		return permutation;
	}


	private void clearRowsCache() {
		cachedPermutedRows = new ArrayList<List<?>>(rowCount);
		for (int i = 0; i < rowCount; i++) {
			cachedPermutedRows.add(null);
		}
	}

	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// The first access to any cell fetches and permutes the whole row; every later cell in
		// that row comes from the cache.
		List<?> cachedRow = getCachedRow(rowIndex);
		if (cachedRow!=null) {
			return cachedRow.get(columnIndex);
		}
		else {
			TableModel underlyingTableModel = getUnderlyingTableModel();
			List<Object> rawRow = new ArrayList<Object>(columnCount);

			for (int i = 0; i < columnCount; i++) {
				Object element = underlyingTableModel.getValueAt(rowIndex, i);
				rawRow.add(element);
			}
			List<Object> permutedRow = CombinatoricsKit.permutationN(
					rawRow, permutation);

			// set() needs the slot to exist, which getCachedRow guarantees by padding with nulls.
			cachedPermutedRows.set(rowIndex, permutedRow);
			return permutedRow.get(columnIndex);
		}


	}

	private List<?> getCachedRow(final int rowIndex) {
		// The bound comes from the underlying row count, not from the cache size.
		if (rowIndex>=getRowCount()) {
			throw new IndexOutOfBoundsException(
					"Table does not hold that many rows: "+rowIndex);
		}

		if (rowIndex>=cachedPermutedRows.size()) {
			// The cache is padded with null markers up to rowIndex, so the lookup returns null and
			// the row gets built.
			while (rowIndex>=cachedPermutedRows.size()) {
				cachedPermutedRows.add(null);
			}
			return cachedPermutedRows.get(rowIndex);
		}
		else {
			return cachedPermutedRows.get(rowIndex);
		}
	}


	public void tableChanged(final TableModelEvent tableModelEvent) {
		switch (tableModelEvent.getType()) {
			case TableModelEvent.DELETE:
			case TableModelEvent.INSERT:
			case TableModelEvent.UPDATE:
				// Any row change, even to one cell, drops every cached row, because rows are
				// cached whole.
				invalidateRowsCacheAndBroadcastTableChanged();
				break;

			default:
				// Not handled currently.
				break;
		}
	}

	private void invalidateRowsCacheAndBroadcastTableChanged() {
		clearRowsCache();
		fireAllChanged();
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Writes are refused because cached rows would no longer match the underlying model.
		throw new UnsupportedOperationException(
				"This TableModel is read-only.");
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Returning false keeps JTable from starting an edit that setValueAt would reject.
		return false;
	}
}

// [ C o l u m n P e r m u t i n g T a b l e M o d e l . j a v a ]
