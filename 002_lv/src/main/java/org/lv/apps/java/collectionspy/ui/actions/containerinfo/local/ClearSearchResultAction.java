/*
 * An action that tells the container info table model to drop its current search results, such as
 * those left by ContainerInfoTableQuery.search.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo.local;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractContainerInfoTableAction;

public class ClearSearchResultAction extends AbstractContainerInfoTableAction {

    private static final String ACTION_NAME = "Clear Search Results";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke('C');

    public ClearSearchResultAction(JTable containerInfoTable) {
        super(containerInfoTable, ACTION_NAME, KEY_STROKE);
        // Enabled as soon as it is built, because it acts on the whole model and not on a selected
        // row.
        setEnabled(true);
    }

    public void action(ActionEvent evt) {
        containerInfoTableModel.clearSearchResults();
    }

}
