/*
 * Renders class loading table cells with the default label renderer, then sets the font to bold or
 * plain. Bold is used when the row's ClassLoadedEvent, read from the ClassLoadingTableModel
 * singleton, is for a container class.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.classloading.ClassLoadedEvent;
import org.lv.apps.java.collectionspy.ui.tables.models.ClassLoadingTableModel;

/**
 * Renders the class name of a class loading event, in bold for the container classes
 * (the classes of java.util).
 */
public final class ClassLoadedEventClassNameRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {

        final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // The row given is a view index, which can differ from the model row once the table is
        // sorted or filtered. It is converted so that the event fetched belongs to the row
        // actually shown.
        final int modelRowIndex = table.convertRowIndexToModel(row);
        final ClassLoadedEvent classLoadedEvent = ClassLoadingTableModel.getInstance().getClassLoadedEvent(modelRowIndex);
        final int style = classLoadedEvent.isForContainerClass() ? Font.BOLD : Font.PLAIN;
        // The font is set on every call because the component is reused. Deriving it from the
        // table's font keeps the family and size and changes only the style.
        component.setFont(table.getFont().deriveFont(style));

        return component;
    }
}
