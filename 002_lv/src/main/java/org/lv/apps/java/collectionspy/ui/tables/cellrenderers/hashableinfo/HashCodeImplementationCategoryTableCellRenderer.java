/*
 * Paints a cell as a solid block with no text, whose background color is picked by the cell's
 * HashCodeImplementationCategory value.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.hashableinfo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.apps.java.collectionspy.constants.enums.HashCodeImplementationCategory;

public class HashCodeImplementationCategoryTableCellRenderer
        extends DefaultTableCellRenderer {

    /**
     * This array is indexed by enum ordinal, so its order must match the enum constant order: the
     * first constant gets green and the sixth gets blue.
     */
    private static final Color[] CATEGORY_COLORS = {

        Color.GREEN, Color.YELLOW, Color.ORANGE,
        Color.RED, Color.GRAY, Color.BLUE
    };

    static {

        // This check runs only when assertions are enabled. Without it, a new enum constant with
        // no matching color would only surface as an ArrayIndexOutOfBoundsException when rendered.
        assert CATEGORY_COLORS.length == HashCodeImplementationCategory.values().length;
    }

    @Override
    public Component getTableCellRendererComponent(
            final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {

        // This is also checked only with assertions on, and it expects the renderer to sit in
        // column 4.
        assert column == 4 :
            "HashCodeImplementationCategoryTableCellRenderer not for column: " + column;

        final HashCodeImplementationCategory category = (HashCodeImplementationCategory) value;

        // A null value throws here when ordinal() is called.
        final int categoryIndex = category.ordinal();

        final Color cellColor = CATEGORY_COLORS[categoryIndex];

        setBackground(cellColor);

        // false is passed for isSelected so that the category background
        //  color set above is kept.

        final Component renderer =
                super.getTableCellRendererComponent(
                        table, "", false, hasFocus, row, column);

        return renderer;
    }
}
