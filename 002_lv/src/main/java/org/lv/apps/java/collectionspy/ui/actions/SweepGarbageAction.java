/*
 * "Discard All Dead Containers" action that calls ContainerInfoTableModel's static sweep of old
 * garbage-collected containers. Its constructor is public, so each caller makes its own instance.
 */
package org.lv.apps.java.collectionspy.ui.actions;

import java.awt.event.ActionEvent;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;

public class SweepGarbageAction extends AbstractUIAction {

    private static final String ACTION_NAME = "Discard All Dead Containers";

    public SweepGarbageAction() {
        super(ACTION_NAME, CollectionSpyIcons.TRASH_24_ICON);
        putValue(SHORT_DESCRIPTION, ACTION_NAME);
    }


    @Override
    public void action(final ActionEvent ignored) {
        ContainerInfoTableModel.sweepOldGarbageCollectedContainers();
    }
}
