/*
 * Menu action tied to one container id and its type, with the given text as its label. When fired,
 * it queues work on the Swing event thread. That work switches the main window to the collections
 * panel, shows the type's container info panel, and then searches that type's table model with
 * criteria holding the id.
 */
package org.lv.apps.java.collectionspy.ui.trees.popupmenus.usageradar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.apps.java.collectionspy.ui.search.model.ContainerCriteria;
import org.lv.apps.java.collectionspy.ui.search.model.ContainerInfoTableQuery;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.other.MainPanel;

public final class ShowContainerInstancesAction extends AbstractAction {
    private final ContainerId containerId;
    private final ContainerType containerType;

    public ShowContainerInstancesAction(String actionName, ContainerId containerId, ContainerType containerType) {
        this.containerId = containerId;
        this.containerType = containerType;

        // Setting NAME is what gives a JMenuItem built from this action its text.
        putValue(NAME, actionName);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Runnable searchForContainer = new Runnable() {
            @Override
            public void run() {
                MainWindow.getInstance().selectMainPanel(MainPanel.COLLECTIONS);
                // The panel is made visible before the search runs, so the results appear in the
                // view the user is switched to.
                containerType.getContainerInfoPanel().makeVisible();

                ContainerCriteria criteria = new ContainerCriteria();
                criteria.setContainerId(containerId);
                ContainerInfoTableModel containerInfoTableModel =
                    Models.getInstance()
                            .getTableModelForContainerType(containerType);
                ContainerInfoTableQuery.search(containerInfoTableModel, criteria);
            }
        };
        // invokeLater makes actionPerformed return at once, and the search runs only after the
        // current event has finished processing.
        SwingUtilities.invokeLater(searchForContainer);
    }
}
