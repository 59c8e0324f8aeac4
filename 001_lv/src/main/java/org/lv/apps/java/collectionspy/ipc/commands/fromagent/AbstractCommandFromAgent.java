package org.lv.apps.java.collectionspy.ipc.commands.fromagent;

import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.ipc.commands.AbstractDirectionalCommand;

/**
 * Represents all commands sent from the Agent to the Tool.
 */
public abstract class AbstractCommandFromAgent extends AbstractDirectionalCommand {

	public AbstractCommandFromAgent() {
		// Fixes the source to AGENT: AgentCommandSender accepts these and AgentCommandReceiver
		// rejects them.
		super(ToolSide.AGENT);
	}

}
