package org.lv.apps.java.collectionspy.ui.tables.editors;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.lv.apps.java.collectionspy.ui.tables.models.JrePathTableModel;
import org.lv.lego.java.jre.JrePath;

/**
 * Makes the JRE whose check box the user clicks the default JRE (the name itself is edited
 * in the Edit JRE dialog).
 */
public final class JrePathCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    /** Width of the check box's box: a click right of it only selects the row. */
    private static final int CHECK_BOX_WIDTH = 20;

    private final JrePathTableModel jrePathTableModel;
    private final JCheckBox checkBox;
    private JrePath editedJrePath;

    public JrePathCellEditor(final JrePathTableModel jrePathTableModel) {
        this.jrePathTableModel = jrePathTableModel;
        checkBox = new JCheckBox();
        checkBox.addActionListener(this);
    }

    /**
     * Only a click on the box edits (a click on the name selects the row).
     */
    @Override
    public boolean isCellEditable(final EventObject event) {
        // Keyboard events, such as F2 or typing, never start an edit.
        if (!(event instanceof MouseEvent)) {
            return false;
        }
        final MouseEvent mouseEvent = (MouseEvent) event;
        final JTable table = (JTable) mouseEvent.getSource();
        final Rectangle cellRectangle = table.getCellRect(table.rowAtPoint(mouseEvent.getPoint()),
                table.columnAtPoint(mouseEvent.getPoint()), false);
        // The click's x is measured from the cell's left edge. With the cell at x=100, a click at
        // 115 gives 15 < 20 and edits; a click at 125 only selects the row.
        return mouseEvent.getX() - cellRectangle.x < CHECK_BOX_WIDTH;
    }

    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
            final int row, final int column) {
        // Remembered for actionPerformed and getCellEditorValue.
        editedJrePath = jrePathTableModel.getRow(table.convertRowIndexToModel(row));
        checkBox.setText(String.valueOf(value));
        checkBox.setSelected(editedJrePath == jrePathTableModel.getDefaultJrePath());
        checkBox.setFont(table.getFont());
        // The edited cell is always in the clicked row, so it takes the selection colors.
        checkBox.setBackground(table.getSelectionBackground());
        checkBox.setForeground(table.getSelectionForeground());
        return checkBox;
    }

    public Object getCellEditorValue() {
        // Returns the JRE's current name unchanged; this editor never edits the text.
        return editedJrePath.getName();
    }

    /**
     * The check box was clicked: its JRE becomes the default one (there is always one).
     */
    public void actionPerformed(final ActionEvent ignored) {
        // The default is set first. Stopping the edit then hands the name back to the table.
        // Firing a data change last repaints every row, so the previous default's box is
        // unchecked.
        jrePathTableModel.setDefaultJrePath(editedJrePath);
        stopCellEditing();
        jrePathTableModel.fireTableDataChanged();
    }
}
