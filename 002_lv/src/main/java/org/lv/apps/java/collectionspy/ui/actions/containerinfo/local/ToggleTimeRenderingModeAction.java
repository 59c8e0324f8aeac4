/*
 * An action bound to the T key that switches the container info table model between absolute and
 * relative time display, using a clock icon from GenericIcons.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo.local;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractContainerInfoTableAction;
import org.lv.lego.gui.swing.icons.GenericIcons;

public class ToggleTimeRenderingModeAction extends AbstractContainerInfoTableAction {

    private static final String ACTION_NAME = "Toggle Absolute/Relative Time";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke('T');
    
    public ToggleTimeRenderingModeAction(JTable containerInfoTable) {
        super(containerInfoTable, ACTION_NAME, GenericIcons.getInstance().getClockWithPlusIcon(), KEY_STROKE);
        setEnabled(true);
    }

    public void action(ActionEvent evt) {
        // The mode lives in the model. This action keeps no state of its own, so every instance
        // toggles the same table setting.
        containerInfoTableModel.toggleTimeRenderingMode();
    }
    
}
