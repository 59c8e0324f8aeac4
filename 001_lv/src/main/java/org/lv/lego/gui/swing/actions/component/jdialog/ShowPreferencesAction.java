package org.lv.lego.gui.swing.actions.component.jdialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

import org.lv.lego.apps.prefs.ApplicationPreferences;
import org.lv.lego.gui.swing.usermanaged.prefs.PrefsDialog;
import org.lv.lego.gui.util.GUIKit;

/**
 * Shows the application's {@link PrefsDialog}, on a given tab.
 */
public abstract class ShowPreferencesAction extends AbstractAction {
    private static final String NAME_AND_SHORT_DESCRIPTION = "Preferences...";
    private final int tabToSelect;

    /**
     * @param tabToSelect index of the preferences tab to show
     */
    public ShowPreferencesAction(int tabToSelect) {
        super(NAME_AND_SHORT_DESCRIPTION);
        this.tabToSelect = tabToSelect;
        // The tooltip is the same text as the name.
        putValue(Action.SHORT_DESCRIPTION, NAME_AND_SHORT_DESCRIPTION);
    }

    /**
     * @return the preferences (their panels) the dialog shows
     */
    protected abstract ApplicationPreferences getApplicationPreferences();

    public void actionPerformed(ActionEvent actionEvent) {
        ApplicationPreferences applicationPreferences = getApplicationPreferences();
        PrefsDialog prefsDialog = PrefsDialog.getInstance(applicationPreferences, dialogOwner(actionEvent));
        // The preferences get this dialog before a tab is selected and the dialog shown.
        applicationPreferences.setPrefsDialog(prefsDialog);
        prefsDialog.selectTab(tabToSelect);
        prefsDialog.setVisible(true);
    }

    /**
     * @return the frame of the component that fired the action, or a new frame if it has none
     */
    private static JFrame dialogOwner(ActionEvent actionEvent) {
        // A null event is allowed, for example when actionPerformed is called directly.
        Object source = (actionEvent == null) ? null : actionEvent.getSource();
        Frame frame = (source instanceof Component) ? GUIKit.getParentFrame((Component) source) : null;
        // Without a JFrame ancestor, a new unshown JFrame becomes the owner, a fresh one on each
        // call.
        return (frame instanceof JFrame) ? (JFrame) frame : new JFrame();
    }
}
