package org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent;

import javax.swing.JTable;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter.containerinfo.GetListAsSetCommand;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractShowXXXForSelectedContainerInfoAction;
import org.lv.lego.gui.swing.icons.GenericIcons;

/**
 * Asks the agent whether the selected list holds no duplicates, i.e. could be a set; the reply
 * (ListShouldBeSetCommand) records and reports it.
 */
public class CalculateListCanBeASetAction extends AbstractShowXXXForSelectedContainerInfoAction {

    private static final String ACTION_NAME = "Check Whether List Could Be A Set";

    public CalculateListCanBeASetAction(JTable parentJTable) {
        super(parentJTable, ACTION_NAME, GenericIcons.getInstance().getListOrSetIcon(), null);
    }

    @Override
    protected void triggerShowXXX(ContainerInfo containerInfo) {
        // Only the container id is sent. The result arrives later in the agent's reply, so nothing
        // is shown from here.
        new GetListAsSetCommand(containerInfo.getContainerId()).send();
    }
}
