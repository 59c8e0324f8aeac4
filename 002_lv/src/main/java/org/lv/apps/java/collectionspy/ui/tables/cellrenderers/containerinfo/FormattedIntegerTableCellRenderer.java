package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import java.text.NumberFormat;

import javax.swing.JTable;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;

/**
 * TableCellRenderer that casts the value to a Number.
 * <p>
 * From that number, a String is formatted and set as the renderer component's
 * text property. Subclasses can call this and add additional configuration
 * aspects to the current renderer component.
 */
public class FormattedIntegerTableCellRenderer extends ContainerInfoTableCellRenderer
{
    /**
     * Uses the default locale for grouping separators, and each instance has its own formatter.
     */
    protected final NumberFormat numberFormat = NumberFormat.getIntegerInstance();


    protected void configureRenderer(ContainerInfo containerInfo, JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // The value must be a Number; null or any other type throws. longValue() truncates
        // fractions, so 2.7 shows as "2".
        final Number number = (Number) value;
        final String formattedValue = numberFormat.format(number.longValue());
        setText(formattedValue);
    }
}
