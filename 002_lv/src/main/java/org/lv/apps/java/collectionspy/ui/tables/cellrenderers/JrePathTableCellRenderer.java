/*
 * Renders a JRE table cell as a reused check box. Its text is the cell value, and it is ticked
 * only when the row's JrePath is the model's default.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.lv.apps.java.collectionspy.ui.tables.models.JrePathTableModel;

/**
 * Renders the name of an installed JRE with a check box, checked for the default JRE
 * (the one new launch configurations use).
 */
public final class JrePathTableCellRenderer extends JCheckBox implements TableCellRenderer {

    private final JrePathTableModel jrePathTableModel;

    public JrePathTableCellRenderer(final JrePathTableModel jrePathTableModel) {
        this.jrePathTableModel = jrePathTableModel;
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        // Converting to the model index keeps the tick on the correct JRE when the view is sorted.
        final int modelRowIndex = table.convertRowIndexToModel(row);
        // The comparison uses identity: a row is ticked only if it holds the very object returned
        // as the default, not an equal copy.
        setSelected(jrePathTableModel.getRow(modelRowIndex) == jrePathTableModel.getDefaultJrePath());
        // A null value shows as the text "null".
        setText(String.valueOf(value));
        setFont(table.getFont());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        return this;
    }
}
