/*
 * Swing table model backed by a list of row objects, one per table row. Subclasses supply each
 * column's value and class. The base class maps row indexes to list entries, reports the list size
 * as the row count, and fires a whole-table data change after each add, remove, clear or list
 * replacement.
 */
package org.lv.lego.gui.swing.models.table;

import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.lv.lego.java.Generics;

public abstract class AbstractListTableModel<R> extends AbstractTableModel
        implements Iterable<R> {

    protected List<R> rows;

    protected AbstractListTableModel() {
        rows = Generics.newArrayList();
    }

    public void addRow(final R row) {
        rows.add(row);
        fireTableDataChanged();
    }

    public void removeRow(final R row) {
        // Removes only the first element equal to row; if none matches, the list stays the same
        // but the change event still fires.
        rows.remove(row);
        fireTableDataChanged();
    }

    public final Object getValueAt(final int rowIndex, final int columnIndex) {
        @SuppressWarnings("unchecked")
        R row = rows.get(rowIndex);
        // Passes both the row object and its index, so subclasses can derive columns from
        // position, as a row-number column does with rowIndex + 1.
        return getValueAt(columnIndex, row, rowIndex);
    }

    public abstract Object getValueAt(int column, R row, int rowIndex);

    @SuppressWarnings("unchecked")
    public abstract Class<?> getColumnClass(int columnIndex);

    public final int getRowCount() {
        return rows.size();
    }

    public R getRow(final int rowIndex) {
        return rows.get(rowIndex);
    }

    public int indexOf(final R row) {
        return rows.indexOf(row);
    }

    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }

    /**
     * Stores the caller's list itself, so later edits made through that list reach the table
     * without firing any change event.
     */
    public void setRows(final List<R> rows) {
        this.rows = rows;
        fireTableDataChanged();
    }

    public List<R> getRows() {
        return rows;
    }

    public Iterator<R> iterator() {
        return rows.iterator();
    }
}

// [ A b s t r a c t L i s t T a b l e M o d e l . j a v a ]
