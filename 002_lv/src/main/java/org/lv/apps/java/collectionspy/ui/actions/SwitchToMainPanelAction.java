/*
 * Action tied to one MainPanel. When triggered, it highlights that panel's navigation button and
 * selects the panel in the main window.
 */
package org.lv.apps.java.collectionspy.ui.actions;

import java.awt.event.ActionEvent;

import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.apps.java.collectionspy.ui.navigation.NavigationPanel;
import org.lv.apps.java.collectionspy.ui.tabs.other.MainPanel;

public final class SwitchToMainPanelAction extends AbstractUIAction {

    private final MainPanel mainPanel;


    public
    SwitchToMainPanelAction(final MainPanel mainPanel) {
        // No name is given, so the action carries no text of its own.
        super(null);
        this.mainPanel = mainPanel;
    }


    @Override
    public void
    action(final ActionEvent ignored) {
        // The navigation highlight is updated before the main window switches panels.
        NavigationPanel.getInstance().highlightButton(mainPanel);
        MainWindow.getInstance().selectMainPanel(mainPanel);
    }
}
