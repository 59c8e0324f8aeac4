/*
 * Single "Reset Views" action that clears all view data through ViewsResetManager. A null event
 * marks a programmatic call, such as the one from LaunchProgramAction, and resets without asking.
 * A real event may first ask for confirmation, depending on configuration.
 */
package org.lv.apps.java.collectionspy.ui.actions;

import java.awt.event.ActionEvent;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.ui.ViewsResetManager;

public class ResetViewsAction extends AbstractUIAction {

    private static final String ACTION_NAME = "Reset Views";


    private ResetViewsAction() {
        super(ACTION_NAME, CollectionSpyIcons.TRASH_ALL_VIEWS_ICON);
        putValue(SHORT_DESCRIPTION, "Reset all views");
    }


    @Override
    public void
    action(final ActionEvent nonNullWhenManual) {
        // Swing passes a non-null event for a user trigger; only then is the confirmation setting
        // consulted.
        if (nonNullWhenManual != null) {
            CollectionSpyConfiguration configuration = CollectionSpyConfiguration.getInstance();
            if (configuration.shouldPopUpConfirmReset()) {
                String question = "Reset all view data?";
                String answer = ToolDialogs.yesNo(question);
                // Only the exact answer "no" cancels; any other returned string goes on to reset.
                if (answer.equals("no")) return;
            }
        }

        ViewsResetManager.getInstance().resetAll();
    }


    //  Singleton stuff  //

    private static ResetViewsAction instance;

    public static synchronized ResetViewsAction
    getInstance() {
        if (instance == null) {
            instance = new ResetViewsAction();
        }
        return instance;
    }
}
