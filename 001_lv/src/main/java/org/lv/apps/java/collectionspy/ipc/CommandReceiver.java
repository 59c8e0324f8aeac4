/*
 * Reads length-prefixed command frames from a stream and executes each one on the calling thread
 * until the stream ends, fails, or disconnect is called. Each frame is an int length followed by
 * that many bytes, decoded either by filtered Java deserialization or as a fast command depending
 * on the first byte. A read or decode failure yields a null command, and a null command ends the
 * loop.
 */
package org.lv.apps.java.collectionspy.ipc;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;

import org.lv.apps.java.collectionspy.CollectionSpyLog;
import org.lv.apps.java.collectionspy.constants.enums.FastCommandType;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.persistency.PersistencyKit;
import org.lv.lego.streams.StreamsKit;

public class CommandReceiver {

	/** What serialized commands are made of; any other class in a command stream is refused. */
	private static final ObjectInputFilter COMMAND_CLASSES = ObjectInputFilter.Config.createFilter (
			"java.lang.*;java.util.**;javax.swing.tree.DefaultMutableTreeNode;org.lv.**;!*");

	private final DataInputStream dataInputStream;

	/**
	 * Volatile so that a disconnect call from another thread is seen by the loop in
	 * processCommands.
	 */
	private volatile boolean stayConnected;

	public CommandReceiver (ToolSide toolSide, InputStream inputStream) {
		ParamKit.checkNonNull (inputStream, "inputStream");
		ToolSide.assertToolSide (toolSide);
		dataInputStream = new DataInputStream (new BufferedInputStream (inputStream));
		stayConnected = true;
	}

	public void processCommands () {
		while (stayConnected) {
			processIncomingCommands ();
		}
		// Reset after the loop so the same receiver can run processCommands again.
		stayConnected = true;
		log ("No more commands.");
	}

	private void processIncomingCommands () {
		Command command = readCommand ();
		// This check also receives the null that signals a lost stream; an override that rejects
		// null turns a lost connection into an IllegalStateException instead of a quiet stop.
		if (!isReceivedCommandLegal (command)) {
			throw new IllegalStateException (this + " received illegal " + command);
		}

		if (command != null) {
			command.execute ();
		} else {
			stayConnected = false;
		}
	}

	protected boolean isReceivedCommandLegal (Command command) {
		return true;
	}

	protected Command readCommand () {
		Command command = null;

		try {
			int commandObjectLength = dataInputStream.readInt ();

			// Requiring at least four bytes also guarantees that deserialize can read the marker
			// at index 0.
			if (commandObjectLength < 4) {
				throw new IllegalStateException ("Command object length cannot be this small: " +
						                             commandObjectLength);
			}

			byte[] commandObjectBuffer = readCommandObjectBuffer (commandObjectLength);
			command = deserialize (commandObjectBuffer);

		} catch (IOException exception) {
			// Only logged; the command stays null and the caller ends the loop.
			fatalSocketProblem (exception);
		}

		return command;
	}

	private byte[] readCommandObjectBuffer (int commandObjectLength) throws IOException {
		// Bytes are pulled in pieces of at most 8192 so memory grows with data actually received
		// rather than with the declared length; 20000 bytes arrive as 8192, 8192 and 3616. Each
		// piece is counted as fully read.
		ByteArrayOutputStream bufferStream = new ByteArrayOutputStream (Math.min (commandObjectLength, 8192));
		int remaining = commandObjectLength;
		while (remaining > 0) {
			byte[] chunk = new byte[Math.min (remaining, 8192)];
			StreamsKit.safeRead (dataInputStream, chunk);
			bufferStream.write (chunk, 0, chunk.length);
			remaining -= chunk.length;
		}
		return bufferStream.toByteArray ();
	}

	protected void fatalSocketProblem (IOException ioException) {
		log ("Fatal Socket problem " + ioException.getMessage ());
		ioException.printStackTrace ();
	}

	/**
	 *  Serialized commands or FastCommands?  Depends on the leading marker byte;
	 *  Java serialization streams start with 0xAC.
	 */
	private Command deserialize (byte[] commandObjectBuffer) {
		Command command;
		byte firstByte = commandObjectBuffer[0];
		if (firstByte == PersistencyKit.FIRST_BYTE_OF_SERIALIZED_STREAM) {
			try {
				ObjectInputStream objectInputStream = new ObjectInputStream (new ByteArrayInputStream (commandObjectBuffer));
				// Any class outside the listed patterns is rejected; the rejection surfaces as an
				// IOException, is caught below, and yields null.
				objectInputStream.setObjectInputFilter (COMMAND_CLASSES);
				command = (Command) objectInputStream.readObject ();
			} catch (IOException | ClassNotFoundException exception) {
				log ("Cannot read serialized command: " + exception);
				exception.printStackTrace ();
				command = null;
			}
		} else {
			// Any other leading byte hands the whole buffer to FastCommandType to build the
			// command.
			command = FastCommandType.createCommand (commandObjectBuffer);
		}
		return command;
	}

	public void disconnect () {
		stayConnected = false;
	}

	protected void log (String message) {
		CollectionSpyLog.debug (message);
	}

}
