package org.lv.apps.java.collectionspy.ui.actions.containerinfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;

/**
 * An action on the container selected in a container info table: show its content, its stack
 * trace, analyse it...
 */
public abstract class AbstractShowXXXForSelectedContainerInfoAction extends AbstractContainerInfoTableAction {

    public AbstractShowXXXForSelectedContainerInfoAction(final JTable parentJTable, final String actionName,
            final KeyStroke keyStroke) {
        super(parentJTable, actionName, keyStroke);
    }

    public AbstractShowXXXForSelectedContainerInfoAction(final JTable parentJTable, final String actionName, final Icon icon,
            final KeyStroke keyStroke) {
        super(parentJTable, actionName, icon, keyStroke);
    }

    @Override
    public void action(final ActionEvent ignored) {
        final int selectedViewRowIndex = containerInfoTable.getSelectedRow();
        // -1 means nothing is selected, and the action then does nothing.
        if (selectedViewRowIndex < 0) {
            return;
        }
        // View and model rows differ once the table is sorted or filtered. For example, view row 0
        // may be model row 9, and skipping this conversion would act on the wrong container.
        final int modelRowIndex = containerInfoTable.convertRowIndexToModel(selectedViewRowIndex);
        triggerShowXXX(containerInfoTableModel.getContainerInfoForRow(modelRowIndex));
    }

    /**
     * Does the job of the action for the selected container.
     */
    protected abstract void triggerShowXXX(ContainerInfo selectedContainerInfo);
}
