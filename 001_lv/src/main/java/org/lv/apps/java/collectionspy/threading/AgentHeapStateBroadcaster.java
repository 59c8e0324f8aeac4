/*
 * Singleton heap listener that forwards each total and free heap reading to the tool as a command.
 */
package org.lv.apps.java.collectionspy.threading;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.heap.HeapFreeMemoryChangedCommand;
import org.lv.lego.java.HeapListener;
import org.lv.lego.java.HeapMonitor;

/**
 * Listens to heap changes and sends the new heap figures to the tool
 */
public final class AgentHeapStateBroadcaster implements HeapListener {

	private static AgentHeapStateBroadcaster instance;

	/**
	 * Registering here means the instance receives heap changes from the moment getInstance first
	 * creates it.
	 */
	private AgentHeapStateBroadcaster() {
		HeapMonitor.getInstance().addHeapListener(this);
	}

	@Override
	public void heapMemoryChanged(long totalHeapMemory, long freeHeapMemory) {
		HeapFreeMemoryChangedCommand command = new HeapFreeMemoryChangedCommand(totalHeapMemory, freeHeapMemory);
		command.send();
	}

	/**
	 * Synchronized so concurrent first calls cannot create and register two listeners.
	 */
	public synchronized static AgentHeapStateBroadcaster getInstance() {
		if (instance == null) {
			instance = new AgentHeapStateBroadcaster();
		}
		return instance;
	}
}
