package org.lv.apps.java.collectionspy.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.java.classpath.Classpath;
import org.lv.lego.java.classpath.ClasspathEntry;

/**
 * The per-container jobs of the Collections tables in a real session with {@link PerContainerTarget}.
 */
public class PerContainerJobsIT {

	@BeforeClass
	public static void launch() throws Exception {
		ToolUnderTest.start();
		final LaunchConfiguration launchConfiguration = new LaunchConfiguration("per container", PerContainerTarget.class.getName());
		final Classpath classpath = new Classpath();
		classpath.addEntry(new ClasspathEntry(ToolUnderTest.testClassesFolder()));
		launchConfiguration.setClasspath(classpath);
		launchConfiguration.setProgramArgs("120");
		ToolUnderTest.launch(launchConfiguration);
	}

	@AfterClass
	public static void stop() throws Exception {
		ToolUnderTest.stop();
	}

	@Test
	public void contentOfAMapAndOfAHashSet() throws Exception {
		final ContainerInfo map = ToolUnderTest.awaitContainer(Models.getInstance().getMapInfoTableModel(), "HashMap", 3);
		runOn(ContainerType.MAP, map, ContainerInfoPanels.getInstance().getShowContentAction(ContainerType.MAP));
		final JTable mapTable = awaitTable("Snapshot contents of", map);
		dump(mapTable);
		final ContainerInfo set = ToolUnderTest.awaitContainer(Models.getInstance().getSetInfoTableModel(), "HashSet", 4);
		runOn(ContainerType.SET, set, ContainerInfoPanels.getInstance().getShowContentAction(ContainerType.SET));
		final JTable setTable = awaitTable("Snapshot contents of", set);
		dump(setTable);
	}

	static void dump(JTable table) {
		for (int c = 0; c < table.getColumnCount(); c++) {
			System.out.print(table.getColumnName(c) + " | ");
		}
		System.out.println();
		for (int r = 0; r < table.getRowCount(); r++) {
			for (int c = 0; c < table.getColumnCount(); c++) {
				System.out.print(table.getValueAt(r, c) + " | ");
			}
			System.out.println();
		}
	}

	/** Selects the container's row in its table and performs the action as its toolbar button does. */
	static void runOn(ContainerType type, ContainerInfo info, Action action) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			final ContainerInfoTableModel model = type.getContainerInfoTableModel();
			final JTable table = ContainerInfoJTables.getTableFor(model);
			final int view = table.convertRowIndexToView(model.indexOf(info));
			table.getSelectionModel().setSelectionInterval(view, view);
		});
		SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
	}

	static JTable awaitTable(String titlePart, ContainerInfo info) throws Exception {
		final Window window = awaitWindow(titlePart + ".*" + Integer.toHexString(info.getIdentityHashCode()).toUpperCase());
		return ToolUnderTest.await("a table", () -> (JTable) find(window, JTable.class));
	}

	static Window awaitWindow(String titleRegex) throws Exception {
		return ToolUnderTest.await("a window titled " + titleRegex, () -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && title(window).matches("(?is).*" + titleRegex + ".*")) {
					return window;
				}
			}
			return null;
		});
	}

	static String title(Window window) {
		return window instanceof java.awt.Frame ? ((java.awt.Frame) window).getTitle()
				: window instanceof java.awt.Dialog ? ((java.awt.Dialog) window).getTitle() : "";
	}

	static Component find(Container container, Class<?> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				return component;
			}
			if (component instanceof Container) {
				final Component found = find((Container) component, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void listWindows() {
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) {
				System.out.println("WINDOW " + window.getClass().getName() + " '" + title(window) + "'");
			}
		}
	}
}
