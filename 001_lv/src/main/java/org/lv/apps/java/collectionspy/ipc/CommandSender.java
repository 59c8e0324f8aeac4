/*
 * Writes commands to a stream in the frame CommandReceiver reads: an int byte count followed by
 * the command's asBytes output. After one write failure the sender stays broken and refuses every
 * further send.
 */
package org.lv.apps.java.collectionspy.ipc;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.lego.java.util.ParamKit;

public class CommandSender {

	private static final int MINIMUM_SERIALIZED_OBJECT_LENGTH = 10;

	private final OutputStream outputStream;

	private final ToolSide toolSide;

	/**
	 * Set once a write throws and never cleared, so the failure is permanent for this instance.
	 */
	private boolean senderBroken;

	public CommandSender (ToolSide toolSide, OutputStream outputStream) {
		this.outputStream = ParamKit.checkNonNull (outputStream, "outputStream");
		this.toolSide = toolSide;
	}

	// Command either comes from the Agent or from the Tool; Commands are sent both
	// ways.
	public boolean send (Command command) {
		if (senderBroken) {
			throw new IllegalStateException ("Sender broken due to previous stream break.");
		}
		if (!commandToSendIsLegal (command)) {
			throw new IllegalArgumentException (this + " refuses to send " + command);
		}

		// toolSide serves only to label this log line.
		log (toolSide + " Sending: " + command);

		try {
  		// Transport frame: first int is size of Command serial object (not incl. this int
  		// itself), then follows the serialized Command.
			byte[] serializedCommand = command.asBytes ();
			assert serializedCommand != null;

			int lengthOfCommandObject = serializedCommand.length;
			// Checked only when assertions are enabled; a shorter command is still sent otherwise.
			assert lengthOfCommandObject > MINIMUM_SERIALIZED_OBJECT_LENGTH;

			// A fresh wrapper around the same stream on each call; it is flushed but not closed,
			// so the underlying stream stays open for later commands.
			DataOutputStream dataOutputStream = new DataOutputStream (new BufferedOutputStream (outputStream));
			dataOutputStream.writeInt (lengthOfCommandObject);
			dataOutputStream.write (serializedCommand);
			dataOutputStream.flush ();
			return true;

		} catch (IOException ioException) {
			senderBroken = true;
			log ("Failed to send because: " + ioException);
			ioException.printStackTrace ();
			return false;
		}
	}

	protected boolean commandToSendIsLegal (Command command) {
		return true;
	}

	private void log (String message) {
	}
}
