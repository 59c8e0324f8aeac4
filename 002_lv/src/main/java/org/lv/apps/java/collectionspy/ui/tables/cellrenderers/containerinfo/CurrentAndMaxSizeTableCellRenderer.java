/*
 * Shows the container's current size, or "current / max" when the recorded maximum differs. The
 * cell value is ignored, and both numbers come from ContainerInfo and are formatted with the
 * inherited integer NumberFormat.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import javax.swing.JTable;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;

/**
 * Renders a string <current size / max size> (if current and max size are not equal).
 */
public class CurrentAndMaxSizeTableCellRenderer extends FormattedIntegerTableCellRenderer
{
    public CurrentAndMaxSizeTableCellRenderer() {
        setHorizontalAlignment(CENTER);
    }


    protected void configureRenderer(ContainerInfo containerInfo, JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        int containerSize = containerInfo.getContainerSize();
        int containerMaxSize = containerInfo.getContainerMaxSize();
        String cellText;

        if (containerSize == containerMaxSize) {
            cellText = numberFormat.format(containerSize);
        }
        else {
            // For example, a size of 3 and a maximum of 10 give "3 / 10". Grouping follows the
            // default locale, so 1200 and 1500 may appear as "1,200 / 1,500".
            cellText = new StringBuilder(numberFormat.format(containerSize)).append(" / ").
                    append(numberFormat.format(containerMaxSize)).toString();
        }

        setText(cellText);
    }
}
