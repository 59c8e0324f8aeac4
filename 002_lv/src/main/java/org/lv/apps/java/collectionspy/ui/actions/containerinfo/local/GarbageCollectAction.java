/*
 * An action bound to the G key that asks the container info table model to remove containers that
 * have been garbage collected. It gets its name, trash icon and key stroke from the shared
 * table-action base.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo.local;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractContainerInfoTableAction;

public class GarbageCollectAction extends AbstractContainerInfoTableAction {

    private static final String  ACTION_NAME = "Garbage Collect Dead Containers";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke('G');

    public GarbageCollectAction(JTable containerInfoTable) {
        super(containerInfoTable, ACTION_NAME, CollectionSpyIcons.TRASH_24_ICON, KEY_STROKE);
        setEnabled(true);
    }

    /**
     * Works on the model as a whole, so no row selection is needed and the action is enabled from
     * construction.
     */
    public void action(ActionEvent evt) {
        containerInfoTableModel.removeOldGarbageCollectedContainers();
    }

}
