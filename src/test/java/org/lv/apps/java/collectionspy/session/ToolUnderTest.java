package org.lv.apps.java.collectionspy.session;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.lv.apps.java.collectionspy.CollectionSpyMain;
import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.actions.LaunchProgramAction;
import org.lv.apps.java.collectionspy.ui.actions.commandsending.StopAction;
import org.lv.apps.java.collectionspy.ui.launching.LaunchConfigurationsListView;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.comms.net.tcp.TCPKit;
import org.lv.lego.java.classpath.Classpath;
import org.lv.lego.java.classpath.ClasspathEntry;

/**
 * The tool as a new user starts it (a fresh home folder, Trial pressed at the licence gate), once per
 * test JVM, and the steps a user takes with it: select a launch configuration, Start Profiling, Stop.
 */
final class ToolUnderTest {

	/**
	 * Set last in start(), so if start fails part-way, the next call tries again.
	 */
	private static boolean started;

	private ToolUnderTest() {
	}

	static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		// Must precede main: the tool then finds a fresh home folder and takes the new-user path
		// through the licence gate.
		System.setProperty("user.home", Files.createTempDirectory("cs-home").toString());
		// Daemon thread: main neither blocks the test thread nor keeps the JVM alive after the
		// tests end.
		final Thread main = new Thread(() -> CollectionSpyMain.main(new String[0]), "test-main");
		main.setDaemon(true);
		main.start();
		// Polls until a showing window holds a "Trial" button, then clicks it on the event thread.
		press(await("the licence gate's Trial button", () -> findButton("Trial")));
		await("the trial licence", () -> CollectionSpyMain.getInstance().getLicenseKey());
		// Preferences, Profiling: maps only by default; the tests look at these too
		final CollectionSpyConfiguration configuration = CollectionSpyConfiguration.getInstance();
		configuration.setProfileLists(true);
		configuration.setProfileNavigableMaps(true);
		configuration.setProfileDeques(true);
		// Marked started only after the trial licence and the profiling settings are in place.
		started = true;
	}

	/** Adds the configuration to the list, selects it and presses Start Profiling. */
	static void launch(LaunchConfiguration launchConfiguration) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			final LaunchConfigurationsListView view = LaunchConfigurationsListView.getInstance();
			view.addElement(launchConfiguration);
			// The last index is the configuration just added.
			view.setSelectedIndex(view.getJList().getModel().getSize() - 1);
		});
		// Queued, not waited on, so the test thread goes straight on to poll for the connection.
		SwingUtilities.invokeLater(() -> LaunchProgramAction.getInstance().actionPerformed(null)); // as its button does
		// await treats null as "not yet", so false maps to null.
		await("a connected session", () -> CollectionSpyUIState.getInstance().isConnected() ? Boolean.TRUE : null);
	}

	/** Launches a local configuration of the main class on the test classes, with the program arguments. */
	static void launch(String name, Class<?> mainClass, String programArgs) throws Exception {
		final LaunchConfiguration launchConfiguration = new LaunchConfiguration(name, mainClass.getName());
		final Classpath classpath = new Classpath();
		classpath.addEntry(new ClasspathEntry(testClassesFolder()));
		launchConfiguration.setClasspath(classpath);
		launchConfiguration.setProgramArgs(programArgs);
		launch(launchConfiguration);
	}

	static void stop() throws Exception {
		// Stop is pressed only when there is a live session. The wait below runs either way.
		if (CollectionSpyUIState.getInstance().isConnected()) {
			StopAction.getInstance().actionPerformed(null);
		}
		await("the session to end", () -> CollectionSpyUIState.getInstance().isConnected() ? null : Boolean.TRUE);
		// the ended program's agent frees its port a moment later; the next launch checks it is free
		final int agentPort = CollectionSpyConfiguration.getInstance().getToolTcpPort();
		// Polls until the tool's configured TCP port can be bound again.
		await("the agent's port to be free", () -> TCPKit.isServerPortAvailable(agentPort) ? Boolean.TRUE : null);
	}

	static File testClassesFolder() {
		// Resolved against the working directory.
		return new File("target/test-classes").getAbsoluteFile();
	}

	/** The first container of that class and size the model holds, waiting for it. */
	static ContainerInfo awaitContainer(ContainerInfoTableModel model, String className, int size) throws Exception {
		// endsWith lets a simple or a qualified class name match. Rows are searched in model
		// order, and the first match wins.
		return await(className + " of size " + size, () -> {
			for (int row = 0; row < model.getRowCount(); row++) {
				final ContainerInfo info = model.getContainerInfoForRow(row);
				if (info.getContainerClassName().endsWith(className) && info.getContainerSize() == size) {
					return info;
				}
			}
			return null;
		}, model);
	}

	/**
	 * A null result means "not yet". An exception leaves await at once, with no retry.
	 */
	interface Probe<T> {
		T get() throws Exception;
	}

	/**
	 * Each row adds a space and then class/size, for example " java.util.ArrayList/3".
	 */
	static String describe(ContainerInfoTableModel model) {
		final StringBuilder text = new StringBuilder();
		for (int row = 0; row < model.getRowCount(); row++) {
			final ContainerInfo info = model.getContainerInfoForRow(row);
			text.append(' ').append(info.getContainerClassName()).append('/').append(info.getContainerSize());
		}
		return text.toString();
	}

	static <T> T await(String what, Probe<T> probe) throws Exception {
		return await(what, probe, null);
	}

	static <T> T await(String what, Probe<T> probe, ContainerInfoTableModel model) throws Exception {
		// At most 300 polls 100 ms apart, so roughly 30 s plus the time the probes take.
		for (int i = 0; i < 300; i++) {
			final T value = probe.get();
			if (value != null) {
				return value;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting for " + what + (model == null ? "" : "; the table holds" + describe(model)));
	}

	/** The components of that type inside the container, at any depth. */
	static <T> List<T> components(Container root, Class<T> type) {
		final List<T> found = new ArrayList<>();
		for (Component component : root.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(components((Container) component, type));
			}
		}
		return found;
	}

	/**
	 * Only showing windows are searched, in Window.getWindows order, and the first match is
	 * returned.
	 */
	private static AbstractButton findButton(String text) {
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) {
				final AbstractButton button = findButton(window, text);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	/** The button with that text inside the container, at any depth. */
	static AbstractButton button(Container root, String text) {
		final AbstractButton button = findButton(root, text);
		if (button == null) {
			throw new AssertionError("no button " + text);
		}
		return button;
	}

	/**
	 * Depth-first, on exact text, first match. Null when nothing matches.
	 */
	private static AbstractButton findButton(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
				return (AbstractButton) component;
			}
			if (component instanceof Container) {
				final AbstractButton button = findButton((Container) component, text);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	private static void press(AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}
}
