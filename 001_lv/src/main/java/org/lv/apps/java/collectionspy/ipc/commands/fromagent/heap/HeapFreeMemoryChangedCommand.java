/*
 * Carries a total and a free heap memory figure, and on execute passes both to the StatusPanel
 * singleton. It does not call the inherited execute step.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromagent.heap;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.status.StatusPanel;

/**
 * Heap Memory Changed Command 
 */
public class HeapFreeMemoryChangedCommand extends AbstractCommandFromAgent {
    private static final long serialVersionUID = 0;

    private final long totalHeapMemory;
    private final long freeHeapMemory;

    public HeapFreeMemoryChangedCommand(final long totalHeapMemory, final long freeHeapMemory) {
        this.totalHeapMemory = totalHeapMemory;
        this.freeHeapMemory = freeHeapMemory;
    }

    @Override
    public void execute() {
        // The order is total first, then free, matching the constructor's parameter order.
        StatusPanel.getInstance().heapMemoryChanged(totalHeapMemory, freeHeapMemory);
    }
}
