package org.lv.lego.gui.swing.models.table;

import java.util.Arrays;
import java.util.Collections;

import javax.swing.table.TableColumnModel;

import org.lv.lego.gui.swing.table.cellrenderers.AlignedValueTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;

/**
 * A TableModel that displays String Objects in a table, with a row
 * number column
 */
public class SortedStringsTableModel extends CompactTableModel<String>
        implements ContentSettableTableModel<String[]> {

    private static final TableColumnDescriptor[] COLUMNS =
            new TableColumnDescriptor[]{

                    new TableColumnDescriptor("#", Integer.class,
                            20, 30, new AlignedValueTableCellRenderer()),
                    new TableColumnDescriptor("Element", String.class,
                            100, 450),};

    private static final int COLUMN_NUMBER = 0;

    private static final int COLUMN_ELEMENT = 1;

    public Object getValueAt(final int column, final String string,
            final int row) {
        switch (column) {
        case COLUMN_NUMBER:
            return row + 1;

        case COLUMN_ELEMENT:
            return string;

        default:
            return null;
        }
    }

    public void setContent(final String[] strings) {
        rows.clear();
        rows.addAll(Arrays.asList(strings));
        Collections.sort(rows);
        fireTableDataChanged();
    }

    public TableColumnDescriptor[] getTableColumnDescriptors() {
        return COLUMNS;
    }

    public static TableColumnModel createTableColumnModel() {
        return TableKit.createTableColumnModel(COLUMNS);
    }

}

// [ S o r t e d S t r i n g s T a b l e M o d e l . j a v a ]
