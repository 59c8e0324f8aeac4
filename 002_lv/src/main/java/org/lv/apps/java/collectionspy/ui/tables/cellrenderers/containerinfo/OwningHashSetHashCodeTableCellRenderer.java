/*
 * Shows an Integer hash code through the hex integer renderer, except that 0 is shown as a gray
 * "n/a" and every other value is drawn in black.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.lv.lego.gui.swing.table.cellrenderers.numeric.HexIntegerTableCellRenderer;

public class OwningHashSetHashCodeTableCellRenderer
        extends HexIntegerTableCellRenderer {

    /**
     * A hash code of exactly 0 is treated as not applicable, so a real hash code that happens to
     * be 0 also shows as n/a.
     */
    private static final int SPECIAL_HASHCODE_TO_RENDER_AS_NOT_APPLICABLE = 0;

    public OwningHashSetHashCodeTableCellRenderer() {

        super(true);
    }

    @Override
    public Component getTableCellRendererComponent(
            final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {

        final int hashCode = (Integer) value;

        final JLabel label;
        final Color foreground;

        if (hashCode == SPECIAL_HASHCODE_TO_RENDER_AS_NOT_APPLICABLE) {

            // For the n/a case, the string is passed to the superclass in place of the Integer.
            label =
                    (JLabel) super.getTableCellRendererComponent(
                            table, "n/a", isSelected, hasFocus, row, column);

            foreground = Color.GRAY;
        } else {

            label =
                    (JLabel) super.getTableCellRendererComponent(
                        table, value, isSelected, hasFocus, row, column);

            foreground = Color.BLACK;
        }

        // The foreground is set after the superclass call and whether or not the row is selected,
        // so it also replaces the selected-row foreground.
        label.setForeground(foreground);

        return label;
    }
}
