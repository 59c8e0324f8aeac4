/*
 * Checks the Collections tables' toolbar and popup jobs (value chart, type pie, find, column
 * selection, API column widths, hiding a column, API audit) in one session profiling
 * PerContainerTarget. Container lookup, popups, actions and window waits come from
 * PerContainerJobsIT's static helpers. Set profiling is enabled before the target launches so the
 * Set table fills. Tests that change the Map table's columns end, in finally, by showing every
 * column again through the Select Columns dialog, and the find test clears its marks, so later
 * tests see the table unchanged. Dialogs are driven by clicking their buttons on the event thread,
 * and fields with no public accessor are set through reflection.
 */
package org.lv.apps.java.collectionspy.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.awaitWindow;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.closeDialog;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.columnName;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.container;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.find;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.perform;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.popup;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.table;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.tableOf;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.viewRow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ui.PlottableVariableChartWindowsManager;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.SetApiColumnsWidthAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.ShowSelectColumnsAction;
import org.lv.apps.java.collectionspy.ui.search.view.ContainerInfoTableSearchCriteriaPanel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.ContainerInfoPanel;
import org.lv.apps.java.collectionspy.ui.windows.ContainerAuditWindow;
import org.lv.lego.graphics.charting.PlottableVariableChartPanel;
import org.lv.lego.gui.swing.usermanaged.parallel.ParallelLists;
import org.lv.lego.math.IntegerCompareOperation;

import demo.PerContainerTarget;

/**
 * The Collections tables' own jobs (time chart, type distribution, find, column selection, API column
 * widths, hide column, API audit) in a real session with {@link PerContainerTarget} in a child JVM.
 */
public class TableJobsIT {

	@BeforeClass
	public static void launch() throws Exception {
		ToolUnderTest.start();
		// Set profiling has to be on before launch, or the Set table stays empty for the find and
		// pie tests.
		CollectionSpyConfiguration.getInstance().setProfileSets(true); // Preferences, Profiling
		ToolUnderTest.launch("table jobs", PerContainerTarget.class, "300");
	}

	@AfterClass
	public static void stop() throws Exception {
		ToolUnderTest.stop();
	}

	@Test
	public void chartValuePlotsTheCounterOverTime() throws Exception {
		// Each test waits for the target's 3-entry HashMap before using its row.
		final ContainerInfo map = container(ContainerType.MAP, "HashMap", 3);
		// The popup of a text cell must not offer a chart; menuItems opens that popup and closes
		// it again.
		assertFalse("no chart of a text column", menuItems(ContainerType.MAP, map, "Map Class").contains("Chart Value.."));

		popup(ContainerType.MAP, map, "get()", "Chart Value..");
		final Window window = awaitWindow("Variables Chart #");
		// The chart's dataset sits in a ChartPanel nested inside the window's
		// PlottableVariableChartPanel.
		final TimeSeriesCollection series = (TimeSeriesCollection) ((ChartPanel) find((Container) find(window, PlottableVariableChartPanel.class),
				ChartPanel.class)).getChart().getXYPlot().getDataset();
		// The wait ends when exactly one series is plotted, which is then the get() counter.
		final TimeSeries gets = ToolUnderTest.await("the variable", () -> series.getSeriesCount() == 1 ? series.getSeries(0) : null);
		// The series key names the column and the map's identity in hex. 0x0* allows any leading
		// zero padding before the hex digits.
		assertTrue(gets.getKey().toString(), gets.getKey().toString().matches("'get\\(\\)' for Map 0x0*" + PerContainerJobsIT.hex(map)));
		ToolUnderTest.await("three samples", () -> gets.getItemCount() >= 3 ? true : null);
		// The last sample is compared with the first, so the counter must have risen while it was
		// plotted.
		assertTrue(gets.getValue(gets.getItemCount() - 1).intValue() > gets.getValue(0).intValue()); // get() every 100 ms
		SwingUtilities.invokeAndWait(() -> window.setVisible(false));
		// Hiding the window must drop its chart from the manager, leaving none.
		assertEquals(0, PlottableVariableChartWindowsManager.getInstance().getNumCharts());
	}

	@Test
	public void typeDistributionPieCountsTheContainerClasses() throws Exception {
		// The action is disabled while its table has no rows, as with the Stack table here.
		assertFalse("an empty table has nothing to chart", panel(ContainerType.STACK).getShowContainerTypeDistributionAction().isEnabled());

		// Both HashSets are awaited so the pie counts them once they are in the table.
		container(ContainerType.SET, "HashSet", 8);
		container(ContainerType.SET, "HashSet", 4);
		perform(ContainerType.SET, null, panel(ContainerType.SET).getShowContainerTypeDistributionAction());
		final Window window = awaitWindow("Set Type Distribution");
		final PiePlot pie = (PiePlot) ToolUnderTest.await("the pie", () -> (ChartPanel) find(window, ChartPanel.class)).getChart().getPlot();
		// The slice must equal the number of rows with that exact class name in the Set table
		// model.
		assertEquals(count(ContainerType.SET, "java.util.HashSet"), pie.getDataset().getValue("java.util.HashSet").intValue());
		SwingUtilities.invokeAndWait(window::dispose);
	}

	@Test
	public void findMarksTheMatchingContainers() throws Exception {
		final ContainerInfo integers = container(ContainerType.SET, "HashSet", 8);
		final ContainerInfo strings = container(ContainerType.SET, "HashSet", 4);
		try {
			// The class pattern matches both HashSets, and the size criterion EQUALS 8 keeps only
			// the 8-element one.
			assertEquals("Found 1 matching container.", findInSets("java.util.Hash*", 8));
			assertTrue(found(integers));
			assertFalse(found(strings));

			// A search with no match must also clear the mark left by the previous search.
			assertEquals("No matching containers found.", findInSets("java.util.Hash*", 999));
			assertFalse(found(integers));
		} finally {
			// Search marks stay on the model, so they are cleared for the tests that follow.
			ContainerType.SET.getContainerInfoTableModel().clearSearchResults();
		}
	}

	@Test
	public void selectedColumnsAreTheOnesShown() throws Exception {
		final ContainerInfo map = container(ContainerType.MAP, "HashMap", 3);
		final JTable table = tableOf(ContainerType.MAP);
		final int columns = table.getColumnCount();
		final String get = columnName(table, "get()");
		try {
			// The right list holds the shown columns; moving get() to the left hides it.
			selectColumns(lists -> lists.moveElementFromRightToLeft(names(lists.getElementsOfRightList()).indexOf(get)));
			assertEquals(columns - 1, table.getColumnCount());
			assertFalse(headers(table).contains("get()"));
			// Values are looked up by header, so they must still land in the right columns after
			// the removal.
			assertEquals("java.util.HashMap", valueAt(table, map, "Map Class"));
			assertEquals(map.getIdentityHashCode(), valueAt(table, map, "Identity Hash"));
		} finally {
			// Moving every column to the right list shows them all again, even if the test failed
			// partway.
			selectColumns(ParallelLists::moveAllToRight);
		}
		assertEquals(columns, table.getColumnCount());
		assertTrue(headers(table).contains("get()"));
	}

	@Test
	public void apiColumnsWidthSetsOnlyTheApiColumns() throws Exception {
		final JTable table = tableOf(ContainerType.MAP);
		final int typeWidth = table.getColumn(columnName(table, "Map Class")).getPreferredWidth();
		// The click is queued with invokeLater so the test thread is free to poll for the dialog.
		SwingUtilities.invokeLater(toolbarButton(ContainerType.MAP, SetApiColumnsWidthAction.class)::doClick);
		final Window dialog = awaitWindow("Set API Columns Width");
		// Moving the slider resizes the columns at once; the checks below run before OK is
		// pressed.
		SwingUtilities.invokeAndWait(() -> ((JSlider) find(dialog, JSlider.class)).setValue(44));
		assertEquals(44, table.getColumn(columnName(table, "get()")).getPreferredWidth());
		assertEquals(44, table.getColumn(columnName(table, "toString()")).getPreferredWidth());
		// Only the API columns take the slider's width; the Map Class column keeps the width it
		// had before.
		assertEquals(typeWidth, table.getColumn(columnName(table, "Map Class")).getPreferredWidth());
		SwingUtilities.invokeAndWait(() -> ToolUnderTest.button(dialog, "OK").doClick());
	}

	@Test
	public void hideColumnRemovesItAndItsSortKey() throws Exception {
		final ContainerInfo map = container(ContainerType.MAP, "HashMap", 3);
		final JTable table = tableOf(ContainerType.MAP);
		final int columns = table.getColumnCount();
		final int put = table.getColumn(columnName(table, "put()")).getModelIndex();
		final int get = table.getColumn(columnName(table, "get()")).getModelIndex();
		// Two sort keys are set, get() then put(), so the test can check which one survives the
		// hide.
		SwingUtilities.invokeAndWait(() -> table.getRowSorter().setSortKeys(List.of(
				new RowSorter.SortKey(get, SortOrder.DESCENDING), new RowSorter.SortKey(put, SortOrder.ASCENDING))));

		try {
			popup(ContainerType.MAP, map, "get()", "Hide this 'get()' Column");
			ToolUnderTest.await("the column hidden", () -> table.getColumnCount() == columns - 1 ? true : null);
			assertFalse(headers(table).contains("get()"));
			// Hiding get() must remove only its sort key and leave the put() key in place.
			assertEquals(List.of(new RowSorter.SortKey(put, SortOrder.ASCENDING)), table.getRowSorter().getSortKeys());
			assertEquals("java.util.HashMap", valueAt(table, map, "Map Class"));
			// The last header's model index is taken after the removal, so it names a column still
			// shown.
			final int last = table.convertColumnIndexToModel(table.getColumnCount() - 1);
			SwingUtilities.invokeAndWait(() -> table.getRowSorter().toggleSortOrder(last)); // a click on the last header
			// The newly toggled column must become the first sort key.
			assertEquals(last, table.getRowSorter().getSortKeys().get(0).getColumn());
		} finally {
			selectColumns(ParallelLists::moveAllToRight); // as it was, for the other tests
		}
	}

	@Test
	public void auditLogsTheApiCallsAsTheyHappen() throws Exception {
		final ContainerInfo map = container(ContainerType.MAP, "HashMap", 3);
		// The loop runs twice to check that hiding the window ends the audit and that it can be
		// started again.
		for (int time = 0; time < 2; time++) { // closing the window ends the audit: it can start again
			popup(ContainerType.MAP, map, "get()", "Start Container API Auditing");
			final Window window = awaitWindow("Container API Audit for");
			final JTable log = table(window);
			ToolUnderTest.await("two calls logged", () -> log.getRowCount() >= 2 ? true : null);
			// Column 2 holds the method name padded with spaces, so it is trimmed before
			// comparison.
			assertEquals("get()", String.valueOf(log.getValueAt(0, 2)).trim());
			// Column 3 holds the calling thread's path, which ends in main for the target's main
			// thread.
			assertTrue(String.valueOf(log.getValueAt(0, 3)).endsWith("\u2192main")); // system→main→main
			SwingUtilities.invokeAndWait(() -> window.setVisible(false));
			assertTrue(window instanceof ContainerAuditWindow);
		}
	}

	/////////////////////////////////////// HELPERS ///////////////////////////////////////

	private static ContainerInfoPanel panel(ContainerType type) {
		return type.getContainerInfoPanel();
	}

	/** Finds in the Set table with the Find dialog (class and size), returns the result message. */
	private static String findInSets(String className, int size) throws Exception {
		// The Find dialog is opened through the Set panel's action with no row given.
		perform(ContainerType.SET, null, panel(ContainerType.SET).getFindContainerAction());
		final Window dialog = awaitWindow("Find Containers");
		final AbstractButton ok = ToolUnderTest.button(dialog, "OK");
		// Every ticked criterion is unticked first, so the dialog starts with no criteria at all.
		SwingUtilities.invokeAndWait(() -> {
			for (JCheckBox box : ToolUnderTest.components(dialog, JCheckBox.class)) {
				if (box.isSelected()) {
					box.doClick();
				}
			}
		});
		// With no criteria ticked, OK must stay disabled.
		assertFalse("no criteria: no query", ok.isEnabled());
		SwingUtilities.invokeAndWait(() -> {
			// Ticking Container Type and Size enables their fields, which are then filled through
			// the criteria panel's private fields.
			ToolUnderTest.button(dialog, "Container Type").doClick();
			ToolUnderTest.button(dialog, "Size").doClick();
			final Component criteria = find(dialog, ContainerInfoTableSearchCriteriaPanel.class);
			((JTextField) field(criteria, "containerTypeTextField")).setText(className);
			((JTextField) field(criteria, "sizeMinTextField")).setText(String.valueOf(size));
			((JComboBox<?>) field(criteria, "sizeOperationComboBox")).setSelectedItem(IntegerCompareOperation.EQUALS);
		});
		// OK is queued with invokeLater because it leads to the results dialog, whose message
		// closeDialog returns after closing it.
		SwingUtilities.invokeLater(ok::doClick);
		return closeDialog("Query results");
	}

	private static boolean found(ContainerInfo info) {
		// The row is looked up by container id, so the current row order and sorting do not
		// matter.
		final ContainerInfoTableModel model = ContainerType.SET.getContainerInfoTableModel();
		return model.getContainerInfoForId(info.getContainerId()).isContainerFound();
	}

	/**
	 * Callback that changes the dialog's parallel lists; selectColumns runs it on the event
	 * thread.
	 */
	private interface ListsChange {
		void change(ParallelLists lists);
	}

	/** Opens the Select Columns dialog of the Map table, changes the columns to show and presses OK. */
	private static void selectColumns(ListsChange change) throws Exception {
		// The dialog is opened with invokeLater so the test thread is free to wait for it; the
		// change and OK then run on the event thread.
		SwingUtilities.invokeLater(toolbarButton(ContainerType.MAP, ShowSelectColumnsAction.class)::doClick);
		final Window dialog = awaitWindow("Select Columns To Show");
		SwingUtilities.invokeAndWait(() -> change.change((ParallelLists) find(dialog, ParallelLists.class)));
		SwingUtilities.invokeAndWait(() -> ToolUnderTest.button(dialog, "OK").doClick());
	}

	private static List<String> names(Object[] columnNames) {
		final List<String> names = new ArrayList<>();
		for (Object name : columnNames) {
			names.add(String.valueOf(name));
		}
		return names;
	}

	private static List<String> headers(JTable table) {
		final List<String> headers = new ArrayList<>();
		for (int c = 0; c < table.getColumnCount(); c++) {
			// Headers are trimmed because the identifiers carry padding spaces.
			headers.add(String.valueOf(table.getColumnModel().getColumn(c).getIdentifier()).trim());
		}
		return headers;
	}

	/** The value the table shows in the container's row, in the column whose name starts so. */
	private static Object valueAt(JTable table, ContainerInfo info, String columnStart) throws Exception {
		// A one-element array carries the value out of the event-thread lambda, which cannot
		// assign a local variable.
		final Object[] value = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			for (int c = 0; c < table.getColumnCount(); c++) {
				final TableColumn column = table.getColumnModel().getColumn(c);
				// Markup tags are stripped before matching, so a header written in HTML still
				// matches its plain start. If several columns match, the last one wins; if none
				// does, the result is null.
				if (String.valueOf(column.getIdentifier()).replaceAll("<[^>]*>", "").startsWith(columnStart)) {
					value[0] = table.getValueAt(viewRow(ContainerType.MAP, info), c);
				}
			}
		});
		return value[0];
	}

	private static int count(ContainerType type, String className) {
		final ContainerInfoTableModel model = type.getContainerInfoTableModel();
		int count = 0;
		for (int row = 0; row < model.getRowCount(); row++) {
			// Only exact class names count, so subclasses and other classes are left out.
			count += model.getContainerInfoForRow(row).getContainerClassName().equals(className) ? 1 : 0;
		}
		return count;
	}

	/** The texts of the popup menu of the container's cell in the column; closes the menu. */
	private static List<String> menuItems(ContainerType type, ContainerInfo info, String columnName) throws Exception {
		final List<String> texts = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			ContainerInfoPanels.getInstance().setSelectedComponent(type.getContainerInfoPanel());
			final JTable table = tableOf(type);
			// The column is found by model index and converted to view index, so moved or hidden
			// columns do not shift the cell.
			final int column = table.convertColumnIndexToView(table.getColumn(columnName(table, columnName)).getModelIndex());
			final Rectangle cell = table.getCellRect(viewRow(type, info), column, true);
			// A right-button press flagged as a popup trigger, 2 pixels inside the cell, opens the
			// cell's popup as a user's click would.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
					cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
			// Each element on the selected path is taken as a JPopupMenu, and the texts of its
			// menu items are collected.
			for (MenuElement element : MenuSelectionManager.defaultManager().getSelectedPath()) {
				for (Component component : ((JPopupMenu) element).getComponents()) {
					if (component instanceof JMenuItem) {
						texts.add(((JMenuItem) component).getText());
					}
				}
			}
			// Clearing the selected path closes the popup so it does not get in the way of later
			// clicks.
			MenuSelectionManager.defaultManager().clearSelectedPath();
		});
		return texts;
	}

	/** The button of the table's toolbar for that action. */
	private static AbstractButton toolbarButton(ContainerType type, Class<?> actionClass) throws Exception {
		// The tab is selected first, then the panel's buttons are searched for the first one whose
		// action is of the given class.
		SwingUtilities.invokeAndWait(() -> ContainerInfoPanels.getInstance().setSelectedComponent(panel(type)));
		for (AbstractButton button : ToolUnderTest.components(panel(type), AbstractButton.class)) {
			if (actionClass.isInstance(button.getAction())) {
				return button;
			}
		}
		throw new AssertionError("no button for " + actionClass.getSimpleName());
	}

	/** A component of a dialog's panel, by its field name (the panel's own names for them). */
	private static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the owner's own class, so the name must be a field
			// declared there. Any reflection failure becomes an AssertionError.
			final Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
