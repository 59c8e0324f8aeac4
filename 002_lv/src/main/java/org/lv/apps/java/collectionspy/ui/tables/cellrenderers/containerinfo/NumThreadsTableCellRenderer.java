/*
 * Centers a thread count in a container-info table cell, drawing it dimmed when the count is
 * exactly 1 and black otherwise.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import java.awt.Color;

import javax.swing.JTable;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;

public class NumThreadsTableCellRenderer
        extends ContainerInfoTableCellRenderer {

    public NumThreadsTableCellRenderer() {

        setHorizontalAlignment(CENTER);
    }

    @Override
    protected void configureRenderer(
            final ContainerInfo containerInfo, final JTable table,
            final Object value, final boolean isSelected, final boolean hasFocus,
            final int rowIndex, final int column) {

        final int count = (Integer) value;

        // Both branches set the foreground because one renderer instance paints many cells, so a
        // dim color left over from one cell would otherwise carry into the next. Zero and every
        // count above 1 fall into the black branch.
        if (count == 1) {

            setForeground(CollectionSpyPaints.REDUCED_VISIBILITY_COLOR);
        } else {

            setForeground(Color.BLACK);
        }
    }
}
