/*
 * Agent-side writer of commands to the tool, mirroring AgentCommandReceiver. Each send first calls
 * delaySuicide on the AgentSuicideCommitter singleton. Outgoing directional commands must be
 * AbstractCommandFromAgent, and non-directional ones always pass.
 */
package org.lv.apps.java.collectionspy.ipc.agent;

import java.io.OutputStream;

import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.CommandSender;
import org.lv.apps.java.collectionspy.ipc.commands.AbstractDirectionalCommand;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.shutdown.AgentSuicideCommitter;

public final class AgentCommandSender extends CommandSender {

	/**
	 * The stream is the socket output for the current tool connection.
	 */
	public AgentCommandSender(final OutputStream outputStream) {
		super(ToolSide.AGENT, outputStream);
	}

	@Override
	public boolean send(final Command command) {
		AgentSuicideCommitter.getInstance().delaySuicide();
		return super.send(command);
	}

	@Override
	protected boolean commandToSendIsLegal(final Command command) {
		if (command instanceof AbstractDirectionalCommand) {
			final AbstractDirectionalCommand directionalCommand = (AbstractDirectionalCommand) command;
			return directionalCommand instanceof AbstractCommandFromAgent;
		}
		// A non-directional command has no fixed source, so the agent may send it.
		return true;
	}

}
