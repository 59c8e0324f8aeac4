/*
 * Agent-side reader of commands arriving from the tool. Each read first calls delaySuicide on the
 * AgentSuicideCommitter singleton and then defers to CommandReceiver. A directional command is
 * accepted only when it is an AbstractCommandFromTool.
 */
package org.lv.apps.java.collectionspy.ipc.agent;

import java.io.InputStream;

import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.CommandReceiver;
import org.lv.apps.java.collectionspy.ipc.commands.AbstractDirectionalCommand;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.AbstractCommandFromTool;
import org.lv.apps.java.collectionspy.shutdown.AgentSuicideCommitter;

/**
 * Receives commands, on the agent side, from a connected CollectionSpy tool.
 */
public final class AgentCommandReceiver extends CommandReceiver {

	/**
	 * The stream is the socket input that AgentCommandServer hands over for one tool connection.
	 */
	public AgentCommandReceiver(final InputStream commandFactoryInput) {
		super(ToolSide.AGENT, commandFactoryInput);
	}

	@Override
	protected Command readCommand() {
		AgentSuicideCommitter.getInstance().delaySuicide();
		return super.readCommand();
	}

	@Override
	protected boolean isReceivedCommandLegal(final Command command) {
		if (command instanceof AbstractDirectionalCommand) {
			final AbstractDirectionalCommand directionalCommand = (AbstractDirectionalCommand) command;
			return directionalCommand instanceof AbstractCommandFromTool;
		}
		// Commands outside the directional hierarchy, such as ShuttingDownCommand, are accepted
		// from either side.
		return true;
	}

}
