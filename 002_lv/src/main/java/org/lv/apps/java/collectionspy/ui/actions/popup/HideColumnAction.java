/*
 * Popup action that hides one column of a container-info table. It clears the column's bit in the
 * model's selected-columns set and drops that column from the table's sort keys. It then applies
 * the new column set to the model and restores the remaining sort keys.
 */
package org.lv.apps.java.collectionspy.ui.actions.popup;

import java.awt.event.ActionEvent;
import java.util.BitSet;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;

import org.lv.apps.java.collectionspy.ui.actions.AbstractUIAction;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.swing.util.TableKit;

public final class HideColumnAction extends AbstractUIAction
{
    private final JTable table;
    private final ContainerInfoTableModel containerInfoTableModel;
    /**
     * The column to hide. Its model index, not its view position, identifies it in both the bit
     * set and the sort keys.
     */
    private final ContainerInfoTableColumn columnToDelete;


    public HideColumnAction(final String actionName, final JTable table, final ContainerInfoTableModel containerInfoTableModel, final ContainerInfoTableColumn columnToDelete)
    {
        super(actionName, GenericIcons.getInstance().getTableColumnDeleteIcon());

        this.table = table;
        this.containerInfoTableModel = containerInfoTableModel;
        this.columnToDelete = columnToDelete;
    }


    @Override
    public void action(final ActionEvent ignored)
    {
        final int columnIndex = columnToDelete.getModelIndex();

        BitSet selectedColumnsBitSet = containerInfoTableModel.getSelectedColumnsBitSet();
        // Clearing a bit that is already clear leaves the set unchanged.
        selectedColumnsBitSet.clear(columnIndex);

        // Sort keys are read before setShowingColumns and set back after it, minus the hidden
        // column, so no key refers to a column that is no longer shown.
        List<RowSorter.SortKey> sortKeys = TableKit.getSortKeys(table);
        TableKit.removeColumnFromSortKeyList(columnIndex, sortKeys);

        containerInfoTableModel.setShowingColumns(selectedColumnsBitSet);
        TableKit.setSortKeys(table, sortKeys);
    }
}
