package org.lv.apps.java.collectionspy.ipc;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;

import org.junit.Test;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.SoftQuitCommand;
import org.lv.lego.persistency.PersistencyKit;

/** A serialized frame is read as a command only when it holds the classes that commands are made of. */
public class CommandReceiverTest {

	@Test
	public void aCommandIsReadAndAFrameOfAnotherClassIsRefused() throws Exception {
		ToolSide.setToolSide(ToolSide.AGENT);
		final ByteArrayOutputStream frames = new ByteArrayOutputStream();
		new CommandSender(ToolSide.TOOL, frames).send(new SoftQuitCommand());
		final byte[] file = PersistencyKit.serialize(new File("plain.txt"));
		final DataOutputStream out = new DataOutputStream(frames);
		out.writeInt(file.length);
		out.write(file);

		final CommandReceiver receiver = new CommandReceiver(ToolSide.AGENT, new ByteArrayInputStream(frames.toByteArray()));
		assertTrue(receiver.readCommand() instanceof SoftQuitCommand);
		assertNull(receiver.readCommand()); // a java.io.File is no part of a command: refused, not read
	}
}
