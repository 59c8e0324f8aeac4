/*
 * Reports a corrupted hashing container in the Swing UI. Execute posts a Runnable to the event
 * thread. If the first identity hash code is non-null, that Runnable switches the main window to
 * the collections panel, shows the panel for the container type and searches its table for that
 * hash code. In every case it then shows a warning dialog with the corruption message.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromagent.hashing;

import java.util.List;

import javax.swing.SwingUtilities;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.ipc.AbstractCommand;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.apps.java.collectionspy.ui.search.model.ContainerCriteria;
import org.lv.apps.java.collectionspy.ui.search.model.ContainerInfoTableQuery;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.other.MainPanel;
import org.lv.lego.lowlevel.BinHexKit;

/**
 * HashingContainerCorruptionCommand
 */
public class HashingContainerCorruptionCommand extends AbstractCommand {
    private static final long serialVersionUID = 0;

    private final String corruptionMessage;
    private final ContainerType containerType;
    /**
     * Only the element at index 0 is read; any further codes are ignored.
     */
    private final List<Integer> containerSystemIdentityHashCodes;

    /**
     * Constructor
     */
    public HashingContainerCorruptionCommand(final String corruptionMessage,
                                             final ContainerType containerType,
                                             final List<Integer> containerSystemIdentityHashCodes) {
        this.corruptionMessage = corruptionMessage;
        this.containerType = containerType;
        this.containerSystemIdentityHashCodes = containerSystemIdentityHashCodes;
    }

    @Override
    public void execute() {
        // All UI work sits in this Runnable so that it runs on the Swing event thread and not on
        // the caller's thread.
        Runnable popDialogUp = new Runnable() {
            @Override
            public void run() {

                // An empty list throws IndexOutOfBoundsException here, before the warning is
                // shown. A null element skips the navigation and search, but the warning below
                // still appears.
                Integer identityHashCode = containerSystemIdentityHashCodes.get(0);
                if (identityHashCode != null) {

                    // Container tab -----------------------
                    final MainWindow mainWindow = MainWindow.getInstance();
                    mainWindow.selectMainPanel(MainPanel.COLLECTIONS);
                    containerType.getContainerInfoPanel().makeVisible();

                    // Search by unique identity code -----------------------
                    ContainerCriteria criteria = new ContainerCriteria();
                    // The search text is "0x" followed by whatever BinHexKit.intToHex returns for
                    // the code.
                    criteria.setIdentityHashCode("0x" + BinHexKit.intToHex(identityHashCode.intValue()));
                    final Models models = Models.getInstance();
                    // The table model is picked by containerType, so the search runs on the same
                    // type whose panel was just made visible.
                    ContainerInfoTableModel containerInfoTableModel = models.getTableModelForContainerType(containerType);
                    ContainerInfoTableQuery.search(containerInfoTableModel,
                                                   criteria);
                }

                // Warning about a container having corrupted ------
                ToolDialogs.warning("Hashing Container Corrupted !",
                                    corruptionMessage);
            }
        };
        // invokeLater only queues the work, so execute returns at once and the panel switch,
        // search and dialog happen later on the event thread.
        SwingUtilities.invokeLater(popDialogUp);
    }

}
