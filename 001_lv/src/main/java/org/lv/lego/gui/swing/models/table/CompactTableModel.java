package org.lv.lego.gui.swing.models.table;

public abstract class CompactTableModel<R> extends AbstractListTableModel<R> {

    /**
     * This is called on every column query, so it should return the same array each time.
     */
    public abstract TableColumnDescriptor[] getTableColumnDescriptors();

    public final int getColumnCount() {
        return getTableColumnDescriptors().length;
    }

    public final Class<?> getColumnClass(final int columnIndex) {
        // An index outside the descriptor array throws ArrayIndexOutOfBoundsException.
        return getTableColumnDescriptors()[columnIndex].getColumnClass();
    }
}

// [ C o m p a c t T a b l e M o d e l . j a v a ]
