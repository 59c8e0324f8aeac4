/*
 * Requests the content of the selected container from the analysed program. The base class passes
 * in the selected ContainerInfo. The action first checks that the UI is connected and that the
 * container is still alive, and warns and stops if either check fails. Otherwise it sends a
 * GetContainerContentCommand for the container's id.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter.containerinfo.GetContainerContentCommand;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractShowXXXForSelectedContainerInfoAction;

/**
 * Triggers the container content and main attributes viewing feature.
 */
public class ShowContainerContentAction extends AbstractShowXXXForSelectedContainerInfoAction {

    private static final String ACTION_NAME = "Show Collection Content";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke('C');
    
    public ShowContainerContentAction(JTable parentJTable) {
        super(parentJTable, ACTION_NAME, CollectionSpyIcons.VIEW_CONTENT_ICON, KEY_STROKE);
    }

    @Override
    protected void triggerShowXXX(ContainerInfo containerInfo) {
        showContainerContent(containerInfo);
    }

    private void showContainerContent(ContainerInfo containerInfo) {
        // The connection state comes from the CollectionSpyUIState singleton. Without a connection
        // the user is told to relaunch the target program instead of having a command sent.
        boolean connected = CollectionSpyUIState.getInstance().isConnected();
        if (!connected) {
            ToolDialogs.warning("Problem...",
                    "Not analysing any program. Please (re)launch your target program.");
            return;
        }
        // A collected container can no longer have its content fetched. This check runs after the
        // connection check, so a disconnected session always gets the relaunch message first.
        if (containerInfo.isContainerGarbageCollected()) {
            ToolDialogs.warning("Problem...",
                    "The container you selected cannot be shown\nbecause it has been garbage collected.");
            return;
        }
        ContainerId containerId = containerInfo.getContainerId();
        GetContainerContentCommand getContainerContentCommand = new GetContainerContentCommand(containerId);
        // Sending is the last step, and no reply is awaited here.
        getContainerContentCommand.send();
    }
    
}
