package org.lv.apps.java.collectionspy.ui.mainwindow;

import java.awt.CardLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.lv.apps.java.collectionspy.ui.navigation.NavigationPanel;
import org.lv.apps.java.collectionspy.ui.tabs.other.MainPanel;

/**
 * A card-panel container for possibly visible panels.
 */
public final class MainPanels extends JPanel
{
    /**
     * The card-panel manager.
     */
    private final CardLayout cardLayout = new CardLayout();

    /**
     * Pointer to a currently visible (selected) panel.
     */
    private MainPanel currentlySelectedMainPanel;

    /**
     * Initializes internal state and instantiates layout.
     */
    MainPanels(JComponent containerInfoPanel,
              JComponent collectionsUsersPanel,
              JComponent elementsPanel,
              JComponent otherPanel)
    {
        // The layout must be set before the panels are added, because add(panel, title) registers
        // the card name with the current layout.
        setLayout(cardLayout);

        // CardLayout shows the first added card until select is called, so the users panel is
        // visible at first.
        addPanel(collectionsUsersPanel, MainPanel.COLLECTION_USERS);
        addPanel(containerInfoPanel, MainPanel.COLLECTIONS);
        addPanel(elementsPanel, MainPanel.ELEMENT_CLASS_INFO);
        addPanel(otherPanel, MainPanel.OTHER);

        // Created but never registered anywhere.
        new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
            }
        };
    }

    /**
     * Utility method to facilitate panel building.
     */
    private void addPanel(JComponent panel, MainPanel mainPanel)
    {
        // The panel is stored in the enum before it is added, because select later fetches it back
        // through getPanel.
        mainPanel.setPanel(panel);

        // The panel title is the card name, and select shows cards by that same title, so the four
        // titles must differ.
        add(panel, mainPanel.getPanelTitle());
    }

    /**
     * Selects specified main panel.
     *
     * @param newPanel  Panel to select.
     */
    public void select(MainPanel newPanel)
    {
        if (currentlySelectedMainPanel != null  // first time there is no selection
            && currentlySelectedMainPanel == newPanel)
        {
            // Nothing to do, specified panel is already selected.
            return;
        }

        // Set new main panel as selected.
        currentlySelectedMainPanel = newPanel;

        // Select the actual panel.
        cardLayout.show(this, newPanel.getPanelTitle());
        newPanel.getPanel().setVisible(true);

        // Set the selection in navigation panel too.
        NavigationPanel.getInstance().highlightButton(newPanel);
    }

    /**
     * @return  Currently showing main panel.
     */
    public MainPanel getShowingPanel()
    {
        // This is null until select has been called once.
        return currentlySelectedMainPanel;
    }
}
