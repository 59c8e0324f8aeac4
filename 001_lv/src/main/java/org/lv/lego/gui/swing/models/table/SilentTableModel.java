package org.lv.lego.gui.swing.models.table;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import org.lv.lego.gui.swing.models.SilenceableModel;

/**
 * Sometimes it's more efficient to update a set of values in a table and
 * then broadcast a global TableModelEvent.
 * <p/>
 * To make a TableModel silent and not broadcast events, then the
 * TableModel must make it's <tt>fireTableXXX</tt> methods
 * respond to a switch to turn off all event firing.
 */
public abstract class SilentTableModel extends AbstractTableModel
        implements SilenceableModel {

    /**
     * Every fireTableXXX override below checks this one flag.
     */
    private boolean fireEvents;

    public SilentTableModel() {
        // Models start silent. Nothing is broadcast until setFireEvents(true) is called.
        setFireEvents(false);
    }

    public void fireTableCellUpdated(final int row, final int column) {
        if (isFireEvents()) {
            super.fireTableCellUpdated(row, column);
        }
    }

    public void fireTableChanged(final TableModelEvent e) {
        if (isFireEvents()) {
            super.fireTableChanged(e);
        }
    }

    public void fireTableDataChanged() {
        if (isFireEvents()) {
            super.fireTableDataChanged();
        }
    }

    public void fireTableRowsDeleted(final int firstRow, final int lastRow) {
        if (isFireEvents()) {
            super.fireTableRowsDeleted(firstRow, lastRow);
        }
    }

    public void fireTableRowsInserted(final int firstRow, final int lastRow) {
        if (isFireEvents()) {
            super.fireTableRowsInserted(firstRow, lastRow);
        }
    }

    public void fireTableRowsUpdated(final int firstRow, final int lastRow) {
        if (isFireEvents()) {
            super.fireTableRowsUpdated(firstRow, lastRow);
        }
    }

    public void fireTableStructureChanged() {
        if (isFireEvents()) {
            super.fireTableStructureChanged();
        }
    }

    /**
     * @param fireEvents switch for whether events should be broadcast or not
     */
    public void setFireEvents(final boolean fireEvents) {
        // Turning events back on does not replay anything missed while silent. Callers usually
        // fire one fireTableDataChanged afterwards.
        this.fireEvents = fireEvents;
    }

    public boolean isFireEvents() {
        return fireEvents;
    }
}
// [ S i l e n t T a b l e M o d e l . j a v a ]
