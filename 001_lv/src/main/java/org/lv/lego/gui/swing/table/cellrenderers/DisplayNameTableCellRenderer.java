/*
 * Turns each cell value into its display string and lets DefaultTableCellRenderer draw that string
 * with the alignment fixed at construction.
 */
package org.lv.lego.gui.swing.table.cellrenderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.lego.gui.swing.interfaces.DisplayName;

/**
 * Renders {@link DisplayName} values by their display string.
 *
 * @see org.lv.lego.gui.swing.list.cellrenderers.DisplayNameListCellRenderer
 */
public class DisplayNameTableCellRenderer extends DefaultTableCellRenderer {

    public DisplayNameTableCellRenderer( int alignment ) {
        super();
        // The alignment is a SwingConstants value such as LEFT, CENTER or RIGHT, kept for every
        // cell.
        setHorizontalAlignment( alignment );
    }

    @Override
    public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,
                                                    boolean hasFocus, int row, int column ) {
        // Values must be DisplayName instances or null; any other type makes this cast throw
        // ClassCastException, and null renders as an empty cell.
        DisplayName displayName = ( DisplayName ) value;
        return super.getTableCellRendererComponent( table,
                                                    displayName == null ? null : displayName.getDisplayString(),
                                                    isSelected,
                                                    hasFocus,
                                                    row,
                                                    column );
    }
}
