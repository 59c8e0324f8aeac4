package org.lv.apps.java.collectionspy.ipc.commands.fromagent;

import org.lv.apps.java.collectionspy.ipc.AbstractCommand;
import org.lv.apps.java.collectionspy.ipc.tool.ToolCommandServer;

/**
 * Command used to send notification that the Agent is shutting down; the tool then disconnects.
 */
public class ShuttingDownCommand extends AbstractCommand {
	private static final long serialVersionUID = 0L;

	public void execute() {
		final ToolCommandServer toolServer = ToolCommandServer.getInstance();
		toolServer.disconnect();
	}

}
