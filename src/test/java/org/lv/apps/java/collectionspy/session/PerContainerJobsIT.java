/*
 * Drives the running tool's Swing UI against a child JVM running PerContainerTarget, as a user
 * would: selecting a container's row and firing a toolbar action, or right-clicking its cell and
 * clicking a popup item. Each test waits for a container of a known class and size to reach its
 * table. It then waits for the window, tree or IDE call the job produces and checks its contents.
 * The helpers do their Swing work on the event thread and poll through ToolUnderTest.await, with
 * suppliers that return null while the awaited thing is absent.
 */
package org.lv.apps.java.collectionspy.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ui.actions.GetStackTraceTreeAction;
import org.lv.apps.java.collectionspy.ui.actions.SwitchToMainPanelAction;
import org.lv.apps.java.collectionspy.ui.status.StatusPanel;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.tabs.other.MainPanel;
import org.lv.lego.comms.net.custom.svs.JavaEditorBridge;
import org.lv.lego.comms.net.custom.svs.SourceViewerService;

import demo.PerContainerTarget;

/**
 * The per-container jobs of the Collections tables (row popup and table toolbars) in a real session
 * with {@link PerContainerTarget} in a child JVM.
 */
public class PerContainerJobsIT {

	@BeforeClass
	public static void launch() throws Exception {
		ToolUnderTest.start();
		// Set before the launch, so the session profiles sets, which the HashSet checks need.
		CollectionSpyConfiguration.getInstance().setProfileSets(true); // Preferences, Profiling
		ToolUnderTest.launch("per container", PerContainerTarget.class, "300");
	}

	@AfterClass
	public static void stop() throws Exception {
		ToolUnderTest.stop();
	}

	@Test
	public void contentOfAMapAndOfAHashSet() throws Exception {
		// Waits until a HashMap of size 3 shows up in the map table.
		final ContainerInfo map = container(ContainerType.MAP, "HashMap", 3);
		// With no row selected the action must open nothing; the fixed one-second sleep gives a
		// wrongly opened window time to show.
		perform(ContainerType.MAP, null, ContainerInfoPanels.getInstance().getShowContentAction(ContainerType.MAP));
		Thread.sleep(1000);
		assertFalse("no row selected: no window", anyWindow("Snapshot contents of"));

		perform(ContainerType.MAP, map, ContainerInfoPanels.getInstance().getShowContentAction(ContainerType.MAP));
		// Window titles carry the container's identity hash code in upper-case hex, which ties the
		// window to this container and not another.
		final Window mapWindow = awaitWindow("Snapshot contents of.*" + hex(map));
		final JTable mapTable = table(mapWindow);
		assertEquals(3, mapTable.getRowCount());
		assertEquals("\"k2\"", mapTable.getValueAt(1, column(mapTable, "Key")));
		assertEquals("\"v2\"", mapTable.getValueAt(1, column(mapTable, "Value")));

		final ContainerInfo set = container(ContainerType.SET, "HashSet", 4);
		perform(ContainerType.SET, set, ContainerInfoPanels.getInstance().getShowContentAction(ContainerType.SET));
		final Window setWindow = awaitWindow("Snapshot contents of.*" + hex(set));
		final JTable setTable = table(setWindow);
		assertEquals(4, setTable.getRowCount());
		assertEquals("\"alpha\"", setTable.getValueAt(0, column(setTable, "Element")));
		// The Hash Code column holds the element's String.hashCode as an Integer.
		assertEquals("alpha".hashCode(), setTable.getValueAt(0, column(setTable, "Hash Code")));
		assertEquals(0, setTable.getValueAt(0, column(setTable, "Collisions")));
		close(mapWindow, setWindow);
	}

	/** The construction and API stack traces of a container (agent side: the constructor patch reached on every path), and the stack trace tree. */
	@Test
	public void stackTracesAndTree() throws Exception {
		final ContainerInfo list = container(ContainerType.LIST, "ArrayList", 6);
		perform(ContainerType.LIST, null, ContainerInfoPanels.getInstance().getShowStackTraceAction(ContainerType.LIST));
		Thread.sleep(1000);
		assertFalse("no row selected: no window", anyWindow("Construction stack trace for"));

		// Popup items are found by their trimmed text, so these labels must match the menu
		// exactly.
		popup(ContainerType.LIST, list, "get()", "Show Container Instantiation Stack Trace");
		final Window construction = awaitWindow("Construction stack trace for.*" + hex(list));
		assertTrue(text(construction).contains("demo.PerContainerTarget.main("));

		// The label carries the caller count, here 1, so a second call site for get() in the
		// target would change it.
		popup(ContainerType.LIST, list, "get()", "Show 1 callers of java.util.ArrayList.get()");
		final Window callers = awaitWindow("1 callers of java.util.ArrayList.get");
		assertTrue(text(callers).contains("demo.PerContainerTarget.main("));

		// The tree action needs no selected row; it is fired on the event thread without waiting.
		SwingUtilities.invokeLater(() -> GetStackTraceTreeAction.getInstance().actionPerformed(null));
		final Window tree = awaitWindow("Stack Trace Tree");
		final TreeModel model = ToolUnderTest.await("a tree", () -> (JTree) find(tree, JTree.class)).getModel();
		assertTrue(model.getChildCount(model.getRoot()) > 0);
		close(construction, callers, tree);
	}

	/** Show Source Code for Allocating Code: the IDE's Source Viewer Service is told the class and the line. */
	@Test
	public void navigateToSource() throws Exception {
		final ContainerInfo list = container(ContainerType.LIST, "ArrayList", 6);
		// With no Source Viewer Service listening, the item is present but disabled; the popup is
		// then closed so the next right-click opens a fresh one.
		assertFalse("no IDE: the item is off", menuItem(ContainerType.LIST, list, "get()", "Show Source Code for Allocating Code").isEnabled());
		SwingUtilities.invokeAndWait(() -> MenuSelectionManager.defaultManager().clearSelectedPath());

		final List<String> navigated = new ArrayList<String>();
		// An IDE bridge that records each request in navigated; add returns true, which is handed
		// back as success.
		final SourceViewerService ide = new SourceViewerService(new JavaEditorBridge() {
			public boolean viewSource(String typeName) {
				return navigated.add(typeName);
			}

			public boolean gotoLine(int lineNumber) {
				return navigated.add("line " + lineNumber);
			}
		}, CollectionSpyConfiguration.getInstance().getSVSPluginPortNumber());
		// Listens on the port the tool is configured to reach; stopping it in finally keeps a
		// failed wait from leaving it running.
		ide.start();
		try {
			// Waits until the status panel sees the IDE, since before that the item was disabled.
			ToolUnderTest.await("the IDE traffic light", () -> StatusPanel.getInstance().isIDEPresent() ? true : null);
			popup(ContainerType.LIST, list, "get()", "Show Source Code for Allocating Code");
			// Two entries are expected: the class name first, then the line.
			ToolUnderTest.await("the IDE to show the source", () -> navigated.size() == 2 ? true : null);
		} finally {
			ide.stop();
		}
		assertEquals(PerContainerTarget.class.getName(), navigated.get(0));
		final String allocation = list.getAllocatingMethodDescription(); // the constructor's caller, as the agent saw it
		assertTrue(allocation, allocation.startsWith("demo.PerContainerTarget.main(PerContainerTarget.java:"));
		// Takes the digits between the last colon and the closing parenthesis, so
		// main(PerContainerTarget.java:42) gives 42, and expects the IDE to have been sent that
		// line.
		assertEquals("line " + allocation.replaceAll(".*:(\\d+)\\)$", "$1"), navigated.get(1));
	}

	/**
	 * Disposes on the event thread and waits, so later window searches no longer see these
	 * windows.
	 */
	static void close(Window... windows) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : windows) {
				window.dispose();
			}
		});
	}

	static JTable table(Window window) throws Exception {
		return ToolUnderTest.await("a table", () -> (JTable) find(window, JTable.class));
	}

	/**
	 * Returns non-null only once a text component exists and holds text, so await keeps polling
	 * while the window is still filling.
	 */
	static String text(Window window) throws Exception {
		return ToolUnderTest.await("a text", () -> {
			final JTextComponent text = (JTextComponent) find(window, JTextComponent.class);
			return text == null || text.getText().isEmpty() ? null : text.getText();
		});
	}

	/**
	 * Matches the trimmed header text and returns the view index, failing the test when no header
	 * matches.
	 */
	static int column(JTable table, String header) {
		for (int c = 0; c < table.getColumnCount(); c++) {
			if (header.equals(String.valueOf(table.getColumnModel().getColumn(c).getHeaderValue()).trim())) {
				return c;
			}
		}
		throw new AssertionError("no column " + header);
	}

	/**
	 * Upper-case hex of the identity hash code, the form that window titles are matched against.
	 */
	static String hex(ContainerInfo info) {
		return Integer.toHexString(info.getIdentityHashCode()).toUpperCase();
	}

	static ContainerInfo container(ContainerType type, String className, int size) throws Exception {
		return ToolUnderTest.awaitContainer(type.getContainerInfoTableModel(), className, size);
	}

	static JTable tableOf(ContainerType type) {
		return ContainerInfoJTables.getTableFor(type.getContainerInfoTableModel());
	}

	/**
	 * Maps each view row to the model with convertRowIndexToModel, so sorting in the table cannot
	 * pick the wrong container, and matches by container id.
	 */
	static int viewRow(ContainerType type, ContainerInfo info) {
		final JTable table = tableOf(type);
		final ContainerInfoTableModel model = type.getContainerInfoTableModel();
		for (int row = 0; row < table.getRowCount(); row++) {
			if (model.getContainerInfoForRow(table.convertRowIndexToModel(row)).getContainerId().equals(info.getContainerId())) {
				return row;
			}
		}
		throw new AssertionError("not in the table: " + info);
	}

	/** Selects the container's row (none if null) and performs the action, as its toolbar button does. */
	static void perform(ContainerType type, ContainerInfo info, Action action) throws Exception {
		// The selection is made and waited for before the action is fired, so the action sees the
		// chosen row.
		SwingUtilities.invokeAndWait(() -> {
			ContainerInfoPanels.getInstance().setSelectedComponent(type.getContainerInfoPanel());
			if (info == null) {
				tableOf(type).clearSelection();
			} else {
				final int row = viewRow(type, info);
				tableOf(type).setRowSelectionInterval(row, row);
			}
		});
		// Fired without waiting, so a job that blocks the event thread, such as a modal dialog,
		// does not also block the test thread.
		SwingUtilities.invokeLater(() -> action.actionPerformed(null));
	}

	/** Right-clicks the container's cell in the column and clicks the popup menu item. */
	static void popup(ContainerType type, ContainerInfo info, String columnName, String menuItem) throws Exception {
		// Checked for enabled before the click, so a disabled item fails with its label as the
		// message.
		final JMenuItem item = menuItem(type, info, columnName, menuItem);
		assertTrue(menuItem, item.isEnabled());
		SwingUtilities.invokeLater(() -> {
			item.doClick();
			MenuSelectionManager.defaultManager().clearSelectedPath(); // as a mouse click on the item does
		});
	}

	/** Right-clicks the container's cell in the column (again until the item is there) and returns the popup menu item. */
	static JMenuItem menuItem(ContainerType type, ContainerInfo info, String columnName, String menuItem) throws Exception {
		// Each poll closes any open menu, brings the Collections panel and this type's tab
		// forward, and right-clicks 2 pixels inside the cell. The whole sequence repeats until the
		// item appears, since the popup may not be there yet.
		return ToolUnderTest.await(menuItem, () -> {
			SwingUtilities.invokeAndWait(() -> {
				MenuSelectionManager.defaultManager().clearSelectedPath();
				new SwitchToMainPanelAction(MainPanel.COLLECTIONS).actionPerformed(null);
				ContainerInfoPanels.getInstance().setSelectedComponent(type.getContainerInfoPanel());
				final JTable table = tableOf(type);
				// Column identifiers may carry padding, so the exact identifier is looked up from
				// its trimmed form and then turned into a view index.
				final int column = table.convertColumnIndexToView(table.getColumn(columnName(table, columnName)).getModelIndex());
				final Rectangle cell = table.getCellRect(viewRow(type, info), column, true);
				// A press with popupTrigger true and button 3, dispatched straight to the table,
				// is what opens its popup here.
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
						cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
			});
			// Each element on the selected path is cast to JPopupMenu, so only popups are expected
			// there.
			for (MenuElement element : MenuSelectionManager.defaultManager().getSelectedPath()) {
				for (Component component : ((JPopupMenu) element).getComponents()) {
					if (component instanceof JMenuItem && ((JMenuItem) component).getText().trim().equals(menuItem)) {
						return (JMenuItem) component;
					}
				}
			}
			return null;
		});
	}

	/**
	 * Returns the untrimmed identifier, which is the one table.getColumn needs.
	 */
	static String columnName(JTable table, String trimmed) {
		for (int c = 0; c < table.getColumnCount(); c++) {
			final String name = String.valueOf(table.getColumnModel().getColumn(c).getIdentifier());
			if (name.trim().equals(trimmed)) {
				return name;
			}
		}
		throw new AssertionError("no column " + trimmed);
	}

	static boolean anyWindow(String titleRegex) {
		for (Window window : Window.getWindows()) {
			// (?is) makes the match case-insensitive and lets . cross line breaks; the .* on both
			// sides accept the pattern anywhere in the title.
			if (window.isShowing() && title(window).matches("(?is).*" + titleRegex + ".*")) {
				return true;
			}
		}
		return false;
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

	/** Waits for a message dialog, returns its message and presses its first button. */
	static String closeDialog(String titleRegex) throws Exception {
		// The message is read first, then the first AbstractButton found depth-first is pressed
		// later on the event thread.
		final Window dialog = awaitWindow(titleRegex);
		final JOptionPane pane = ToolUnderTest.await("its option pane", () -> (JOptionPane) find(dialog, JOptionPane.class));
		final String message = String.valueOf(pane.getMessage());
		SwingUtilities.invokeLater(((AbstractButton) find(pane, AbstractButton.class))::doClick);
		return message;
	}

	static String title(Window window) {
		// Only frames and dialogs give a title; any other window gives an empty string.
		return window instanceof Frame ? ((Frame) window).getTitle() : window instanceof JDialog ? ((JDialog) window).getTitle() : "";
	}

	/**
	 * Depth-first search returning the first component of the type, checking each component before
	 * descending into it; returns null when there is none.
	 */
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
}
