package org.lv.apps.java.collectionspy.ui.actions.containerinfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Aligns the cells of the selected column (of all columns if none is selected) to the left,
 * center or right.
 */
public final class AlignColumnCellsAction extends AbstractContainerInfoTableAction {

    /** One of SwingConstants.LEFT, CENTER, RIGHT. */
    private final int horizontalAlignment;

    public AlignColumnCellsAction(final JTable containerInfoTable, final String alignmentName, final int horizontalAlignment,
            final Icon icon) {
        super(containerInfoTable, "Align Cells " + alignmentName, icon, null);
        this.horizontalAlignment = horizontalAlignment;
        // Always usable: with no column selected, every column is aligned.
        setEnabled(true);
    }

    @Override
    public void action(final ActionEvent ignored) {
        final TableColumnModel columnModel = containerInfoTable.getColumnModel();
        // Both getSelectedColumn and TableColumnModel.getColumn use view indices, so no conversion
        // is needed here. The model index is used only for the column class in align.
        final int selectedColumn = containerInfoTable.getSelectedColumn();
        if (selectedColumn >= 0) {
            align(columnModel.getColumn(selectedColumn));
        } else {
            for (int i = 0; i < columnModel.getColumnCount(); i++) {
                align(columnModel.getColumn(i));
            }
        }
        // Changing a renderer's alignment does not repaint the table by itself.
        containerInfoTable.repaint();
    }

    private void align(final TableColumn column) {
        TableCellRenderer renderer = column.getCellRenderer();
        if (renderer == null) {
            // The table's default renderers are shared by all columns of a class: give this one its own,
            // except to the boolean columns, which show check boxes.
            if (containerInfoTableModel.getColumnClass(column.getModelIndex()) == Boolean.class) {
                return;
            }
            renderer = new DefaultTableCellRenderer();
            column.setCellRenderer(renderer);
        }
        // Only label-based renderers have an alignment; any other renderer is left as it is.
        if (renderer instanceof JLabel) {
            ((JLabel) renderer).setHorizontalAlignment(horizontalAlignment);
        }
    }
}
