/*
 * Handles mouse events on the container-info table. Every click, press and release is passed to
 * ContainerInfoTablePopupMenuBuilder.maybeShowPopup. A double click also runs an action for the
 * container type selected in the shared ContainerInfoPanels instance: the show-stack-trace action
 * when Shift is held, otherwise the show-content action.
 */
package org.lv.apps.java.collectionspy.ui.tables.listeners.containerinfo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;

public final class ContainerInfoTableMouseListener
        extends MouseAdapter {

    @Override
    public void mouseClicked(
            final MouseEvent mouseEvent) {

        // The popup check is repeated on click, press and release because which event carries the
        // popup trigger differs by platform.
        ContainerInfoTablePopupMenuBuilder.maybeShowPopup(mouseEvent);

        if (mouseEvent.getClickCount() == 2) {

            final ContainerInfoPanels containerInfoPanel = ContainerInfoPanels.getInstance();

            final ContainerType containerType = containerInfoPanel.getSelectedContainerType();

            final Action selectedAction;

            if (mouseEvent.isShiftDown()) {

                selectedAction = containerInfoPanel.getShowStackTraceAction(containerType);
            } else {

                selectedAction = containerInfoPanel.getShowContentAction(containerType);
            }

            // A null ActionEvent is passed here, so the chosen action must not depend on its event
            // argument.
            selectedAction.actionPerformed(null);
        }
    }

    @Override
    public void mousePressed(
            final MouseEvent mouseEvent) {

        ContainerInfoTablePopupMenuBuilder.maybeShowPopup(mouseEvent); // the popup trigger on Linux
    }

    @Override
    public void mouseReleased(
            final MouseEvent mouseEvent) {

        ContainerInfoTablePopupMenuBuilder.maybeShowPopup(mouseEvent);
    }
}
