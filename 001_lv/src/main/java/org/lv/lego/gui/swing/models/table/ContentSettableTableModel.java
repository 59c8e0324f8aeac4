package org.lv.lego.gui.swing.models.table;

import javax.swing.table.TableModel;

public interface ContentSettableTableModel<T> extends TableModel {

    /**
     * Implementations decide whether setting content fires any table event.
     */
    public void setContent(final T content);
}

// [ C o n t e n t S e t t a b l e T a b l e M o d e l . j a v a ]
