/*
 * Menu action with one shared instance. It brings the collections panel to the front and runs the
 * find action for the container type selected there, so the search always opens for a definite
 * type.
 */
package org.lv.apps.java.collectionspy.ui.actions.menu;

import java.awt.event.ActionEvent;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.actions.AbstractUIAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.FindContainerAction;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.tabs.other.MainPanel;

public final class SearchContainerAction extends AbstractUIAction
{
    private static final String ACTION_NAME = "Find Containers...";

    /**
     * Created lazily by getInstance.
     */
    private static SearchContainerAction instance;


    private SearchContainerAction()
    {
        super(ACTION_NAME);
    }


    @Override
    public void action(final ActionEvent ignored)
    {
        MainWindow.getInstance().selectMainPanel(MainPanel.COLLECTIONS);

        ContainerInfoPanels containerInfoPanels = ContainerInfoPanels.getInstance();
        ContainerType selectedContainerType = containerInfoPanels.getSelectedContainerType();

        // With no type selected, the first container tab is selected and MAP is used, so
        // getFindContainerAction always receives a non-null type.
        if (selectedContainerType == null)
        {
            containerInfoPanels.setSelectedIndex(0);

            selectedContainerType = ContainerType.MAP;
        }

        FindContainerAction findContainerAction = containerInfoPanels.getFindContainerAction(selectedContainerType);

        // Invoked directly with a null event rather than through Swing.
        findContainerAction.action(null);
    }


    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized SearchContainerAction getInstance()
    {
        if (instance == null)
        {
            instance = new SearchContainerAction();
        }

        return instance;
    }
}
