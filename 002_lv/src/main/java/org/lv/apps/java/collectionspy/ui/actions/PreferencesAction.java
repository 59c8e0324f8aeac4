/*
 * Preferences action built on ShowPreferencesAction. It supplies this tool's Preferences singleton
 * as the preferences source, the index of the tab to select and a 16-pixel icon.
 */
package org.lv.apps.java.collectionspy.ui.actions;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ui.prefs.Preferences;
import org.lv.lego.apps.prefs.ApplicationPreferences;
import org.lv.lego.gui.swing.actions.component.jdialog.ShowPreferencesAction;

public final class
PreferencesAction extends ShowPreferencesAction {

    /**
     * The no-argument form selects tab 0.
     */
    public PreferencesAction() {
        this(0);
    }

    public
    PreferencesAction(final int tabToSelect) {
        super(tabToSelect);
        putValue(SMALL_ICON, CollectionSpyIcons.PROGRAM_PREFS_16_ICON);
    }


    /**
     * Hook called by the base class to get the preferences to show; always the shared Preferences
     * instance.
     */
    @Override
    protected ApplicationPreferences
    getApplicationPreferences() {
        return Preferences.getInstance();
    }
}
