/*
 * Runs end-to-end sessions against the tool that ToolUnderTest.start brings up once per JVM; later
 * calls return at once because of its started flag. After each test, endSession presses Stop if a
 * session is connected. It waits for the session to end and for the configured tool TCP port to be
 * free, then kills any program the test started itself. The tests check that the main window holds
 * the four panels, that a local launch fills the container table models, and that a remote
 * configuration connects to a child JVM already running under the agent.
 */
package org.lv.apps.java.collectionspy.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;

import javax.swing.SwingUtilities;

import demo.KnownContainersTarget;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lv.apps.java.collectionspy.config.AgentArguments;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ui.launching.LaunchSessionType;
import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.tabs.elements.ElementsPanel;
import org.lv.apps.java.collectionspy.ui.tabs.other.OtherPanel;
import org.lv.apps.java.collectionspy.ui.tabs.users.CollectionsUsersPanel;

/**
 * The tool started as a user starts it, and real sessions with {@link KnownContainersTarget} in a child
 * JVM under the built agent jar.
 */
public class ToolSessionIT {

	/**
	 * Set only by the remote test. JUnit makes a new instance for each test, so in every other
	 * test it stays null and endSession skips it.
	 */
	private Process attachedProgram;

	@BeforeClass
	public static void startTool() throws Exception {
		ToolUnderTest.start();
	}

	@After
	public void endSession() throws Exception {
		// Ending the tool's session comes first: stop waits until no session is connected and the
		// agent's port is free, so the next test's launch finds the port unused.
		ToolUnderTest.stop();
		if (attachedProgram != null) {
			// waitFor blocks until the killed child JVM has really exited, so it does not outlive
			// the test.
			attachedProgram.destroyForcibly().waitFor();
		}
	}

	@Test
	public void mainWindowShowsEveryMainPanel() {
		final MainWindow mainWindow = MainWindow.getInstance();
		assertTrue(mainWindow.isShowing());
		for (Component panel : new Component[] {ContainerInfoPanels.getInstance(), ElementsPanel.getInstance(),
				CollectionsUsersPanel.getInstance(), OtherPanel.getInstance()}) {
			// The panel's class name is the failure message, so a missing panel is named.
			// isDescendingFrom walks the component's parents up to the window.
			assertTrue(panel.getClass().getSimpleName(), SwingUtilities.isDescendingFrom(panel, mainWindow));
		}
	}

	@Test
	public void launchedProgramsContainersArriveInTheCollectionsTables() throws Exception {
		// The configuration gets the test-classes folder as its classpath and "30" as the program
		// argument. launch returns only once the tool reports a connected session.
		ToolUnderTest.launch("known containers", KnownContainersTarget.class, "30");

		// awaitContainer polls up to 300 times, 100 ms apart, for the first row whose class name
		// ends with the given name and whose size matches. On timeout it fails and lists every row
		// as name/size.
		assertEquals(3, ToolUnderTest.awaitContainer(Models.getInstance().getListInfoTableModel(), "ArrayList", 3).getContainerSize());
		ToolUnderTest.awaitContainer(Models.getInstance().getMapInfoTableModel(), "HashMap", 2);
		final ContainerInfo treeMap = ToolUnderTest.awaitContainer(Models.getInstance().getNavigableMapInfoTableModel(), "TreeMap", 4);
		ToolUnderTest.awaitContainer(Models.getInstance().getDequeInfoTableModel(), "LinkedList", 5);
		// Swing components are touched only on the event dispatch thread, so the row is viewed
		// through invokeAndWait.
		SwingUtilities.invokeAndWait(() -> PerContainerJobsIT.viewRow(ContainerType.NAVIGABLE_MAP, treeMap)); // in its tab's table
	}

	@Test
	public void remoteConfigurationAttachesToAProgramStartedWithTheAgent() throws Exception {
		// One port is used in both places: the agent listens on it and the remote configuration
		// connects to it, so they must agree.
		final int port = 29998;
		final String agentArgs = new AgentArguments(KnownContainersTarget.class.getName(), port, 20).toAgentArgString();
		// The child uses the same Java as the tests, loads the built agent jar from target, and
		// inherits this process's standard streams, so its output shows in the test log.
		attachedProgram = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-javaagent:" + new File("target/collectionspy.jar").getAbsolutePath() + "=" + agentArgs,
				"-cp", ToolUnderTest.testClassesFolder().getPath(), KnownContainersTarget.class.getName(), "30")
				.inheritIO().start();

		final LaunchConfiguration launchConfiguration = new LaunchConfiguration("attach", KnownContainersTarget.class.getName());
		launchConfiguration.setLaunchSessionType(LaunchSessionType.LAUNCH_SESSION_TYPE_REMOTE);
		launchConfiguration.setRemoteHostname("127.0.0.1");
		launchConfiguration.setRemotePortNumber(port);
		ToolUnderTest.launch(launchConfiguration);

		// Only the list and map tables are checked for the attached program.
		ToolUnderTest.awaitContainer(Models.getInstance().getListInfoTableModel(), "ArrayList", 3);
		ToolUnderTest.awaitContainer(Models.getInstance().getMapInfoTableModel(), "HashMap", 2);
	}
}
