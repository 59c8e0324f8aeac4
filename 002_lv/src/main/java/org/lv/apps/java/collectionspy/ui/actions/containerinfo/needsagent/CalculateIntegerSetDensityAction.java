/*
 * An action that requests the integer content of the selected container from the analysed program
 * by sending a GetIntegerSetCommand built from the container's id. The base class supplies the
 * selected ContainerInfo, and nothing is computed or displayed in this class.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter.containerinfo.GetIntegerSetCommand;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractShowXXXForSelectedContainerInfoAction;
import org.lv.lego.gui.swing.icons.GenericIcons;

public class CalculateIntegerSetDensityAction extends AbstractShowXXXForSelectedContainerInfoAction {

    private static final String CALC_DENSITY_ACTION_NAME = "Calculate Integer Density";
    private static final KeyStroke CALC_DENSITY_KEY_STROKE = KeyStroke.getKeyStroke('R');

    public CalculateIntegerSetDensityAction(JTable parentJTable) {
        super (parentJTable, CALC_DENSITY_ACTION_NAME, GenericIcons.getInstance().getIntgerDensityIcon(), CALC_DENSITY_KEY_STROKE);
    }

    @Override
    protected void triggerShowXXX(ContainerInfo containerInfo) {
        calcIntSetDensity(containerInfo);
    }

    /**
     * The command is created and sent in one step. This method neither waits for nor reads any
     * reply.
     */
    private void calcIntSetDensity(ContainerInfo containerInfo) {
        Command command = new GetIntegerSetCommand(containerInfo.getContainerId());
        command.send();
    }

}
