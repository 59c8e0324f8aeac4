package org.lv.apps.java.collectionspy.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.lv.apps.java.collectionspy.config.AgentArguments;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ipc.tool.ToolCommandServer;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.apps.AppKit;

/**
 * A real session: a child JVM runs {@link KnownContainersTarget} under the built agent jar, the tool's
 * {@link ToolCommandServer} attaches to it, and the target's containers arrive in the tool's models.
 */
public class AgentSessionIT {

	private static final int PORT = 29998;
	private Process target;

	@After
	public void stop() {
		ToolCommandServer.getInstance().stopServer();
		if (target != null) {
			target.destroyForcibly();
		}
	}

	@Test
	public void containersOfTheTargetArriveInTheToolsModels() throws Exception {
		final String agentArgs = new AgentArguments(KnownContainersTarget.class.getName(), PORT, 20).toAgentArgString();
		target = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-javaagent:" + new File("target/collectionspy.jar").getAbsolutePath() + "=" + agentArgs,
				"-cp", new File("target/test-classes").getAbsolutePath(),
				KnownContainersTarget.class.getName(), "30")
				.inheritIO().start();

		AppKit.setApplicationName("CollectionSpy"); // as CollectionSpyMain does
		ToolSide.setToolSide(ToolSide.TOOL);
		assertTrue("tool connects to the agent", ToolCommandServer.getInstance().startServer("127.0.0.1", PORT));

		assertEquals(3, awaitContainer(Models.getInstance().getListInfoTableModel(), "java.util.ArrayList", 3).getContainerSize());
		assertEquals(2, awaitContainer(Models.getInstance().getMapInfoTableModel(), "java.util.HashMap", 2).getContainerSize());
	}

	/** The first container of the class with that size the model holds, waiting up to 20 s for it. */
	static ContainerInfo awaitContainer(ContainerInfoTableModel model, String className, int size) throws InterruptedException {
		for (int wait = 0; wait < 200; wait++) {
			for (int row = 0; row < model.getRowCount(); row++) {
				final ContainerInfo info = model.getContainerInfoForRow(row);
				if (info.getContainerClassName().equals(className) && info.getContainerSize() == size) {
					return info;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + className + " of size " + size + " arrived");
	}
}
