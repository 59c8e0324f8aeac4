/*
 * An action that opens SelectTableColumnsDialog so the user can choose which columns the container
 * info table shows. It is enabled from construction.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo.local;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractContainerInfoTableAction;
import org.lv.apps.java.collectionspy.ui.dialogs.SelectTableColumnsDialog;

public final class ShowSelectColumnsAction extends AbstractContainerInfoTableAction {

    private static final String ACTION_NAME = "Select Table Columns";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke('C');

    public ShowSelectColumnsAction(JTable containerInfoTable) {
        super(containerInfoTable, ACTION_NAME, CollectionSpyIcons.SELECT_COLUMNS_ICON, KEY_STROKE);
        setEnabled(true);
    }

    public void action(ActionEvent evt) {
        // Unlike the width dialog, this one is given the table model rather than the JTable, so
        // the column choice goes through containerInfoTableModel.
        SelectTableColumnsDialog dlg = new SelectTableColumnsDialog(containerInfoTableModel);
        dlg.setVisible(true);
    }

}
