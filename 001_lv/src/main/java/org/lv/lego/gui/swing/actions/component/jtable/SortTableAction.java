/*
 * Sorts a JTable by one column, in a fixed order, with the selected column chosen when the action
 * fires. It creates the table's default row sorter if the table has none, then sets a single sort
 * key.
 */
package org.lv.lego.gui.swing.actions.component.jtable;

import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

/**
 * Sorts a table, in the given order, by the column of its selected cell (the last one clicked).
 */
public class SortTableAction extends AbstractAction {
    private final JTable table;
    private final SortOrder sortOrder;

    public SortTableAction(JTable table, SortOrder sortOrder, Icon icon) {
        // The name is null, so a button made from this action shows only the icon and the tooltip.
        super(null, icon);
        this.table = table;
        this.sortOrder = sortOrder;
        // For example, SortOrder.ASCENDING gives the tooltip "Sort ascending by the selected
        // column".
        putValue(Action.SHORT_DESCRIPTION, "Sort " + sortOrder.toString().toLowerCase() + " by the selected column");
    }

    public void actionPerformed(ActionEvent ignored) {
        int viewColumn = table.getSelectedColumn();
        // With no selected column, the action does nothing.
        if (viewColumn < 0) {
            return;
        }
        if (table.getRowSorter() == null) {
            // This sets up a default row sorter, so getRowSorter below is not null.
            table.setAutoCreateRowSorter(true);
        }
        // Sort keys use model column indexes; the view column is converted because the user may
        // have reordered the columns.
        RowSorter.SortKey sortKey = new RowSorter.SortKey(table.convertColumnIndexToModel(viewColumn), sortOrder);
        // A single key replaces all earlier sort keys instead of adding to them.
        table.getRowSorter().setSortKeys(Collections.singletonList(sortKey));
    }
}
