/*
 * Single "New Session" action bound to the N key that opens a freshly built
 * LaunchConfigurationDialog on every trigger, with large and 16-pixel session icons.
 */
package org.lv.apps.java.collectionspy.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ui.dialogs.launchconfigurations.LaunchConfigurationDialog;

public class NewAction extends AbstractUIAction {

    private static final String ACTION_NAME = "New Session";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke('N');


    private NewAction() {
        super(ACTION_NAME, KEY_STROKE);

        putValue(LARGE_ICON_KEY, CollectionSpyIcons.SESSION_NEW_ICON);
        putValue(SMALL_ICON, CollectionSpyIcons.SESSION_NEW_16_ICON);
    }


    @Override
    public void
    action(ActionEvent e) {
        // A new dialog instance is built on each trigger, so no state carries over between
        // sessions created this way.
        LaunchConfigurationDialog launchConfigurationDialog = new LaunchConfigurationDialog();
        launchConfigurationDialog.setVisible(true);
    }


    //  Singleton stuff  //

    private static NewAction instance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static NewAction
    getInstance() {
        if (instance == null) {
            instance = new NewAction();
        }
        return instance;
    }
}
