/*
 * Implements every TableModel method by throwing UnsupportedOperationException, so any call on an
 * instance fails at once. A subclass can override just the methods it needs, and any call it does
 * not override still fails fast.
 */
package org.lv.lego.test.stubs.jdk.javax.swing.table;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class StubTableModel implements TableModel {
    /**
     * Even registering or removing a listener throws, so code that only attaches itself to the
     * model fails here.
     */
    @Override
    public void addTableModelListener(TableModelListener l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getColumnCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getColumnName(int columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getRowCount() {
        throw new UnsupportedOperationException();
    }

    /**
     * Cell reads, writes and editability checks all throw; a subclass serving data must override
     * each one it relies on.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeTableModelListener(TableModelListener l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        throw new UnsupportedOperationException();
    }
}
