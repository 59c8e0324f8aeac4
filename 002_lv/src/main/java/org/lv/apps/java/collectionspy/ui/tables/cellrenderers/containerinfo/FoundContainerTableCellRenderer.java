/*
 * Wraps another cell renderer so that rows whose container is marked as found get a highlight
 * background, while the wrapped renderer still draws the content. installSearchHighlighterInTable
 * puts a wrapper around each column's existing renderer. When a cell is painted, the wrapper
 * resolves the model row and lets the wrapped renderer, or the table's default renderer for the
 * column class, build the component. It then replaces that component's background. If the wrapped
 * renderer is a ContainerInfoTableCellRenderer that set its own background, the found highlight is
 * derived from that color rather than from a fixed one.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.graphics.ColorKit;

public class FoundContainerTableCellRenderer implements TableCellRenderer
{
    private ContainerInfoTableModel containerInfoTableModel;
    /**
     * This is null when the column had no renderer of its own, and it is then resolved on each
     * call.
     */
    private TableCellRenderer targetTableCellRenderer;


    public FoundContainerTableCellRenderer(	TableCellRenderer targetTableCellRenderer, ContainerInfoTableModel containerInfoTableModel)
    {
        this.targetTableCellRenderer = targetTableCellRenderer;
        this.containerInfoTableModel = containerInfoTableModel;
    }


    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        // The view row is converted to a model row so that sorted or filtered tables look up the
        // right ContainerInfo.
        final int modelRow = table.convertRowIndexToModel(row);
        final ContainerInfo containerInfo =
                containerInfoTableModel.getContainerInfoForRow(modelRow);

        /* Establish the taget component's ("enclosed") TableCellRenderer:
         * The one that was registered with the TableColumn, or if none such,
         * whatever getDefaultRenderer() returns:
         */
        TableCellRenderer cellRenderer;
        if (targetTableCellRenderer != null) {
            cellRenderer = targetTableCellRenderer;
        }
        else {
            Class<?> columnClass = table.getColumnClass(column);
            cellRenderer = table.getDefaultRenderer(columnClass);
        }

        // This starts as the plain table or selection background and is replaced below only for
        // found containers.
        Color backgroundColor;

        if (isSelected) {
            backgroundColor = table.getSelectionBackground();
        }
        else {
            backgroundColor = table.getBackground();
        }

        // Let the TableCellRenderer we wrap (possibly a complex one...) configure its component
        Component cellRendererComponent = cellRenderer.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, modelRow, column);

        // The flag is read after the wrapped renderer has run, because that renderer resets it at
        // the start of each cell and sets it on every setBackground call. Any other renderer type
        // counts as unchanged.
        boolean changedBackgroundColor = false;
        if (cellRenderer instanceof ContainerInfoTableCellRenderer) {
            ContainerInfoTableCellRenderer abstractContainerInfoTableCellRenderer = (ContainerInfoTableCellRenderer) cellRenderer;
            changedBackgroundColor =
                    abstractContainerInfoTableCellRenderer.changedBackgroundColor();
        }

        // Select a background color for highlighting (searched-for / found) ContainerInfos:
        if (containerInfo.isContainerFound()) {
            // The found highlight keeps the wrapped renderer's own color, with its brightness
            // changed by a factor of 0.4 when selected and 0.7 otherwise.
            if (changedBackgroundColor) {
                Color specialBackground = cellRendererComponent.getBackground();
                if (isSelected) {
                    backgroundColor = ColorKit.changeBrightness(specialBackground, 0.4f);
                }
                else {
                    backgroundColor = ColorKit.changeBrightness(specialBackground, 0.7f);
                }
            }
            else	{
                // When the wrapped renderer kept the default background, fixed highlight colors
                // are used, with separate ones for selected and unselected rows.
                if (isSelected) {
                    backgroundColor = CollectionSpyPaints.SEARCH_RESULT_HIGHLIGHT_SELECTED;
                }
                else {
                    backgroundColor = CollectionSpyPaints.SEARCH_RESULT_HIGHLIGHT;
                }
            }
        }
        // The component is returned with whichever background the branches above chose.
        cellRendererComponent.setBackground(backgroundColor);
        return cellRendererComponent;
    }


    /**
     * Installs a FoundContainerTableCellRenderer into all columns of table so that
     * found containers get highlighted (even if the TableColumn already has a
     * TableCellRenderer, which will be wrapped by FoundContainerTableCellRenderer
     * instances).
     */
    public static void installSearchHighlighterInTable(JTable table,
            ContainerInfoTableModel containerInfoTableModel)

    {
        // Only the columns present at this moment are wrapped, and calling this method again wraps
        // the existing wrappers again.
        int numColumns = table.getColumnCount();

        for (int i = 0; i < numColumns; i++) {
            TableColumn tableColumn = table.getColumnModel().getColumn(i);
            // This may be null, and the wrapper then falls back to the table's default renderer
            // for the column class.
            TableCellRenderer targetRenderer = tableColumn.getCellRenderer();
            TableCellRenderer wrappingRenderer = new FoundContainerTableCellRenderer(targetRenderer, containerInfoTableModel);
            tableColumn.setCellRenderer(wrappingRenderer);
        }
    }
}
