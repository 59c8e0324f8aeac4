/*
 * An action bound to the W key that opens SetApiColumnsWidthDialog for the container info table it
 * was created with. All width handling happens in that dialog.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo.local;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractContainerInfoTableAction;
import org.lv.apps.java.collectionspy.ui.dialogs.SetApiColumnsWidthDialog;

/**
 * Opens the dialog for setting the width of the API columns of the container info table.
 */
public final class SetApiColumnsWidthAction extends AbstractContainerInfoTableAction {

    private static final String ACTION_NAME = "Set API Columns Width";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke('W');

    public SetApiColumnsWidthAction(JTable containerInfoTable) {
        super(containerInfoTable, ACTION_NAME, CollectionSpyIcons.SET_API_COLUMNS_WIDTH_ICON, KEY_STROKE);
        setEnabled(true);
    }

    public void action(ActionEvent evt) {
        // The dialog is given the JTable itself rather than the model, since column widths belong
        // to the table's view. A new dialog is built on each invocation.
        SetApiColumnsWidthDialog dlg = new SetApiColumnsWidthDialog(containerInfoTable);
        dlg.setVisible(true);
    }

}
