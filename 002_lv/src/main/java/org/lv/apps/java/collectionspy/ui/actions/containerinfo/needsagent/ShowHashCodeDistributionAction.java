/*
 * An action bound to the D key that requests hash codes for the selected container from the
 * analysed program. It sends a GetHashCodesCommand built from the container's id, and the base
 * class supplies the selected ContainerInfo.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter.containerinfo.GetHashCodesCommand;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractShowXXXForSelectedContainerInfoAction;

public class ShowHashCodeDistributionAction extends AbstractShowXXXForSelectedContainerInfoAction {

    private static final String ACTION_NAME = "Analyse Container's hashCode() Distribution";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke('D');

    public ShowHashCodeDistributionAction(JTable parentJTable) {
        super(parentJTable, ACTION_NAME, CollectionSpyIcons.BAR_CHART_ICON, KEY_STROKE);
    }

    @Override
    protected void triggerShowXXX(ContainerInfo containerInfo) {
        showHashCodeDistribution(containerInfo);
    }

    /**
     * Only the container id travels with the command. Once it is sent this method returns, and
     * nothing here reads a reply or draws the distribution.
     */
    private void showHashCodeDistribution(ContainerInfo containerInfo) {
        Command getHashCodeDistributionCommand = new GetHashCodesCommand(containerInfo.getContainerId());
        getHashCodeDistributionCommand.send();
    }

}
