package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.NeedsContainerInfoTableModel;

/**
 * TableCellRenderer that lets you configure a variant of  JLabel . 
 * <p>
 * Implementation of the TableCellRenderer is factored out into the subclass to enable
 * using it in different contexts rather easily. Subclasses override 
 * configureRenderer() .
 */
public class ContainerInfoTableCellRenderer extends DefaultTableCellRenderer
        implements NeedsContainerInfoTableModel
{
    /**
     * Set from outside through setContainerInfoTableModel; rendering throws if it was never set.
     */
    protected ContainerInfoTableModel containerInfoTableModel;
    /**
     * True once setBackground ran while rendering the current cell.
     * FoundContainerTableCellRenderer reads it to tell a custom background from the default.
     */
    private boolean changedBackgroundColor;


    /**
     * Receives the ContainerInfoTableModel
     * that contains the data that is to be rendered.
     */
    public final void setContainerInfoTableModel(ContainerInfoTableModel containerInfoTableModel) {
        this.containerInfoTableModel = containerInfoTableModel;
    }


    /**
     * Static, so it holds the ContainerInfo of the cell rendered most recently by any instance of
     * any subclass, not only this one.
     */
    private static ContainerInfo containerInfo;

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        // Reset before rendering, so the flag reflects only setBackground calls made while
        // rendering this cell.
        this.changedBackgroundColor = false;
        // The model row is looked up because sorting or filtering can make view rows differ from
        // model rows.
        final int modelRow = table.convertRowIndexToModel(row);
        containerInfo = containerInfoTableModel.getContainerInfoForRow(modelRow);
        // Subclasses and the superclass receive the model row index, not the view row.
        JLabel component = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                modelRow, column);
        // Runs after the default configuration, so subclass settings for text, colors and icon
        // override the defaults.
        configureRenderer(containerInfo, table, value, isSelected, hasFocus, modelRow, column);
        return component;
    }


    /**
     * Retains the information that one of our subclasses uses a background color
     * that is different from the default.
     */
    public void setBackground(Color color) {
        // Any call sets the flag, including calls that set plain white.
        this.changedBackgroundColor = true;
        super.setBackground(color);
    }


    public boolean changedBackgroundColor() {
        return changedBackgroundColor;
    }


    /**
     * Meant to be overidden.
     * <p>
     * Method gets called internally in getTableCellRendererComponent(), which offers
     * access to the ContainerInfo for the row, etc. for your subclass' convenience.
     * So it is not meant to be called from outside.
     */
    protected void configureRenderer(ContainerInfo containerInfo, JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {}


    public static ContainerInfo getLastContainerInfo() {
        return containerInfo;
    }
}
