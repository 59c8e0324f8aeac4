/*
 * Base for commands: send routes the command to the command server of whichever side this process
 * runs on, asBytes produces its serialized form, and toString shows only the short class name.
 */
package org.lv.apps.java.collectionspy.ipc;

import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.ipc.agent.AgentCommandServer;
import org.lv.apps.java.collectionspy.ipc.tool.ToolCommandServer;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.persistency.PersistencyKit;

public abstract class AbstractCommand implements Command {

	public void send () {
		ToolSide toolSide = ToolSide.getToolSide ();

		switch (toolSide) {
		case TOOL:
			ToolCommandServer toolServer = ToolCommandServer.getInstance ();
			toolServer.send (this);
			break;
		case AGENT:
  		AgentCommandServer agentServer = AgentCommandServer.getInstance ();
  		agentServer.send (this);
  		break;
		default:
			throw new UnknownEnumConstantException (toolSide);
		}
	}

	public byte[] asBytes () {
		// CommandReceiver decodes these bytes with an ObjectInputStream when the first byte
		// matches PersistencyKit's serialized-stream marker.
		byte[] serializedCommand = PersistencyKit.serialize (this);
		return serializedCommand;
	}

	@Override
	public String toString () {
		String commandClassName = JavaKit.shortClassName (getClass ());
		return commandClassName + "[]";
	}
}
