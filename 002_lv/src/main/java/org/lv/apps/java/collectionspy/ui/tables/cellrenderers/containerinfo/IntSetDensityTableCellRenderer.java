/*
 * Renders a table cell holding a Double density as centered text. The value -1.0 shows as a dimmed
 * "n/a", and any other value is formatted to three decimals in black, with exactly 1.0 also
 * getting a green background. The colors are applied only after the superclass has configured the
 * label, and only when the row is not selected, so selection colors still win.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;

public final class IntSetDensityTableCellRenderer
        extends DefaultTableCellRenderer {

    /**
     * This is compared with ==, so only exactly -1.0 counts as not applicable, and any other
     * negative value is formatted like a normal density.
     */
    private static final double SPECIAL_DENSITY_TO_RENDER_AS_NOT_APPLICABLE = -1.0;

    private static final double MAX_DENSITY = 1.0;

    private static final String INT_DENSITY_FORMAT_STRING = "0.000";

    private static final Color PERFECT_DENSITY_HIGHLIGHT_COLOR = Color.GREEN;

    private final DecimalFormat format = new DecimalFormat(INT_DENSITY_FORMAT_STRING);

    public IntSetDensityTableCellRenderer() {

        setHorizontalAlignment(CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(
            final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {

        // A null or non-Double cell value throws here.
        final double density = (Double) value;

        String text;
        Color cellBackgroundColor = CollectionSpyPaints.STATIC_CELL_BACKGROUND_COLOR;
        Color cellForegroundColor;

        if (density == SPECIAL_DENSITY_TO_RENDER_AS_NOT_APPLICABLE) {

            text = "n/a";
            cellForegroundColor = CollectionSpyPaints.REDUCED_VISIBILITY_COLOR;
        } else {

            // The original boxed value is formatted. With the pattern 0.000, a density of 0.5
            // shows as 0.500 and 1/3 shows as 0.333.
            text = format.format(value);
            cellForegroundColor = Color.BLACK;

            // The test uses exact equality, so 0.9999 prints as 1.000 but is not equal to 1.0 and
            // gets no highlight.
            if (density == MAX_DENSITY) {

                cellBackgroundColor = PERFECT_DENSITY_HIGHLIGHT_COLOR;
            }
        }

        final JLabel label =
                (JLabel) super.getTableCellRendererComponent(
                        table, text, isSelected, hasFocus, row, column);

        if (!isSelected) {

            label.setBackground(cellBackgroundColor);
            label.setForeground(cellForegroundColor);
        }

        return label;
    }
}
