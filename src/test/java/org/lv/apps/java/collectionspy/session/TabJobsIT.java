/*
 * Runs one profiling session against TabJobsTarget and checks, tab by tab, what the tool shows:
 * rule analysis of single containers and of all containers, hashCode()/equals() counts and the
 * hashables table, the usage radar and relationship trees, class loading, and the thread filter.
 * launchTarget starts the tool, ticks the preferences those tabs depend on, and only then launches
 * the target, so the agent profiles with them from the start. All tests share that one session and
 * read the tool's singleton models and panels. Agent data arrives asynchronously, so checks poll
 * through ToolUnderTest.await, whose condition returns null until the awaited state exists. Swing
 * state is changed only on the event thread.
 */
package org.lv.apps.java.collectionspy.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jfree.chart.ChartPanel;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.enums.ThreadFilterMode;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.DequeInfo;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.setter.SetThreadFilterCommand;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.lists.llget.LinkedListGetAnalysisResult;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.lists.llget.LinkedListGetAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.wastedcapacity.WastedCapacityAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.apps.java.collectionspy.threading.filtering.ThreadFilter;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.actions.popup.ShowAnalysisResultsAction;
import org.lv.apps.java.collectionspy.ui.actions.rules.AnalyseSelectedAction;
import org.lv.apps.java.collectionspy.ui.actions.rules.ApplyRulesToAllAction;
import org.lv.apps.java.collectionspy.ui.actions.rules.ShowAnalysisRulesAction;
import org.lv.apps.java.collectionspy.ui.dialogs.configrules.AnalysisRulesDialog;
import org.lv.apps.java.collectionspy.ui.mainwindow.toolbar.ThreadFilterComboBox;
import org.lv.apps.java.collectionspy.ui.tables.models.AnalysisRulesTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.ClassLoadingTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.tabs.elements.ElementsPanel;
import org.lv.apps.java.collectionspy.ui.tabs.elements.HashablesInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.other.classloading.ClassLoadingChartPanel;
import org.lv.apps.java.collectionspy.ui.tabs.other.classloading.ClassLoadingTablePanel;
import org.lv.apps.java.collectionspy.ui.tabs.users.CollectionsUsersPanel;
import org.lv.apps.java.collectionspy.ui.tabs.users.participants.ParticipantsRelationshipsPanel;
import org.lv.apps.java.collectionspy.ui.tabs.users.usageradar.CollectionsFrameworkCentricPanel;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.AbstractPackageJavaUtilTreeNode;
import org.lv.lego.gui.swing.models.table.AbstractListTableModel;

import demo.TabJobsTarget;

/**
 * The per-tab jobs (analysis rules, Elements, Users, Other, thread filter) in one real session with
 * {@link TabJobsTarget} in a child JVM under the built agent, with the profiling preferences those tabs
 * need ticked as a user ticks them.
 */
public class TabJobsIT {

	/**
	 * Nested classes have names of the form Outer$Inner, and table cells and tree nodes are
	 * matched against this exact string.
	 */
	private static final String POINT = TabJobsTarget.class.getName() + "$Point";

	@BeforeClass
	public static void launchTarget() throws Exception {
		// The tool must be running before its configuration singleton is changed, and the
		// preferences must be set before launch so the target is profiled with them.
		ToolUnderTest.start();
		final CollectionSpyConfiguration preferences = CollectionSpyConfiguration.getInstance();
		preferences.setTrackElementClassesHashCodeUsage(true);
		preferences.setTrackElementClassesEqualsUsage(true);
		preferences.setAnalyseHashingCollectionParticipants(true);
		preferences.setProfileSets(true); // Point in a HashSet: the hashables tab says so
		preferences.setShowClassLoadingActivity(true);
		preferences.setChartClassLoading(true);

		ToolUnderTest.launch("tab jobs", TabJobsTarget.class, "90");
	}

	@AfterClass
	public static void endSession() throws Exception {
		ToolUnderTest.stop();
	}

	@Test
	public void analysisRulesReportTheLinkedListReadByIndexAndTheOversizedArrayList() throws Exception {
		// Configure: the LinkedList rule down to a warning, through the dialog's table and OK button
		SwingUtilities.invokeLater(() -> ShowAnalysisRulesAction.getInstance().actionPerformed(null));
		// The action was queued with invokeLater, so the test thread is not held while the dialog
		// opens; it polls until a showing AnalysisRulesDialog is found.
		final AnalysisRulesDialog dialog = ToolUnderTest.await("the rules dialog", () -> showing(AnalysisRulesDialog.class));
		SwingUtilities.invokeAndWait(() -> {
			final JTable rulesTable = ToolUnderTest.components(dialog, JTable.class).get(0);
			final AnalysisRulesTableModel rules = (AnalysisRulesTableModel) rulesTable.getModel();
			// Rows are matched by the rule's name and every match is changed, with no early break;
			// column 4 holds a ResultSeverity value.
			for (int row = 0; row < rules.getRowCount(); row++) {
				if (rules.getRow(row).getName().equals(LinkedListGetAnalysisRule.getInstance().getName())) {
					rules.setValueAt(ResultSeverity.WARNING, row, 4);
				}
			}
			// Pressing OK applies the edited table; the rule runs at WARNING only after this.
			ToolUnderTest.button(dialog, "OK").doClick();
		});

		// Analysis is meaningful only after the agent has counted at least one get(i) on the
		// 20-element LinkedList, so this waits for that count.
		ToolUnderTest.await("LinkedList.get(i) counted", () -> ((DequeInfo) linkedList()).getNumListGets() > 0 ? true : null);
		final ContainerInfoPanels panels = ContainerInfoPanels.getInstance();
		SwingUtilities.invokeAndWait(() -> {
			panels.setSelectedComponent(ContainerType.DEQUE.getContainerInfoPanel());
			panels.getSelectedJTable().clearSelection();
			// Analysing with no row selected must leave the container without results, which the
			// next assertion checks.
			AnalyseSelectedAction.getInstance().actionPerformed(null); // no row selected: nothing analysed
		});
		// The container is fetched again so the check reads the tool's current ContainerInfo.
		final ContainerInfo linkedList = linkedList();
		assertTrue(linkedList.getAnalysisResults() == null || linkedList.getAnalysisResults().isEmpty());
		SwingUtilities.invokeAndWait(() -> {
			// Selecting the row first is what makes the same action analyse this container.
			panels.select(linkedList);
			AnalyseSelectedAction.getInstance().actionPerformed(null);
		});
		// The severity comes from the dialog edit above; the result is picked out by class among
		// possibly several results.
		final AnalysisResult linkedListResult = only(linkedList().getAnalysisResults(), LinkedListGetAnalysisResult.class);
		assertEquals(ResultSeverity.WARNING, linkedListResult.getResultSeverity());

		SwingUtilities.invokeAndWait(() -> {
			panels.setSelectedComponent(ContainerType.LIST.getContainerInfoPanel());
			// The action runs in the background, so its results are polled for below instead of
			// being read right away.
			ApplyRulesToAllAction.getInstance().actionPerformed(null); // works in the background
		});
		final ContainerInfo oversized = ToolUnderTest.await("the oversized ArrayList analysed", () -> {
			// The container is looked up on every poll, and it is returned only once its analysis
			// results are set.
			final ContainerInfo list = ToolUnderTest.awaitContainer(Models.getInstance().getListInfoTableModel(), "ArrayList", 10);
			return list.getAnalysisResults() != null ? list : null;
		});
		// The list holds 10 elements but has a capacity of at least 1000, so it wastes capacity
		// minus 10 slots. For example, a capacity of 1000 makes the summary contain "wastes 990".
		assertTrue(oversized.getContainerCapacity() >= 1000);
		final AnalysisResult wasted = only(oversized.getAnalysisResults(), WastedCapacityAnalysisResult.class);
		assertTrue(wasted.getSummary(), wasted.getSummary().contains("wastes " + (oversized.getContainerCapacity() - 10)));

		// The ERROR variant of the action opens a frame whose title starts with "Error"; window()
		// matches only Frames, by exact title.
		SwingUtilities.invokeAndWait(() -> new ShowAnalysisResultsAction(ResultSeverity.ERROR, oversized.getAnalysisResults()).actionPerformed(null));
		final Window resultsWindow = ToolUnderTest.await("the results window", () -> window("Error analysis result details"));
		SwingUtilities.invokeAndWait(resultsWindow::dispose);
	}

	@Test
	public void elementsTabCountsHashCodeAndEqualsCallsAndShowsHashables() throws Exception {
		// In this model, column 1 is the class name, and columns 2 and 3 are its hashCode() and
		// equals() counts; Point passes only when both are above zero.
		final AbstractListTableModel<?> elementClasses = (AbstractListTableModel<?>) Models.getInstance().getHashCodeTimesTableModel();
		ToolUnderTest.await("Point's hashCode() and equals() calls", () -> {
			for (int row = 0; row < elementClasses.getRowCount(); row++) {
				if (POINT.equals(elementClasses.getValueAt(row, 1)) && (Integer) elementClasses.getValueAt(row, 2) > 0
						&& (Integer) elementClasses.getValueAt(row, 3) > 0) {
					return true;
				}
			}
			return null;
		});

		final HashablesInfoPanel hashablesPanel = HashablesInfoPanel.getInstance();
		// The hashables panel is checked to sit inside the Elements tab, not only to exist.
		assertTrue(SwingUtilities.isDescendingFrom(hashablesPanel, ElementsPanel.getInstance()));
		final JTable hashables = ToolUnderTest.components(hashablesPanel, JTable.class).get(0);
		// The row index found through the shared hashables model is used directly on the JTable's
		// model, so the two must list classes in the same order.
		final int pointRow = ToolUnderTest.await("Point among the hashables", () -> {
			for (int row = 0; row < hashables.getModel().getRowCount(); row++) {
				if (Models.getInstance().getHashableInfosTableModel().getHashableClassInfo(row).getHashableClassName().equals(POINT)) {
					return row;
				}
			}
			return null;
		});
		assertEquals(Boolean.TRUE, hashables.getModel().getValueAt(pointRow, 9)); // its hashCode() is live
		// Analysed: validated, both methods its own, mutable through setX, kept in the HashMap and the HashSet
		ToolUnderTest.await("Point validated", () -> Boolean.TRUE.equals(hashables.getModel().getValueAt(pointRow, 3)) ? true : null);
		assertEquals("equals() & hashCode()", hashables.getModel().getValueAt(pointRow, 5));
		assertEquals(Boolean.TRUE, hashables.getModel().getValueAt(pointRow, 6));
		// The cell is compared as text, so both the collection kinds and their order must match.
		ToolUnderTest.await("Point stored in HashMap and HashSet",
				() -> String.valueOf(hashables.getModel().getValueAt(pointRow, 10)).equals("[HM, HS]") ? true : null);
		// Clearing the selection first makes the next call a real selection change, which fills
		// the detail panes from the Point row.
		SwingUtilities.invokeAndWait(() -> hashables.clearSelection()); // no row: the view stays as it is
		SwingUtilities.invokeAndWait(() -> hashables.getSelectionModel().setSelectionInterval(pointRow, pointRow));
		// The panes are taken in component order; index 1 and index 3 are the ones filled from the
		// selected class.
		final List<JTextArea> panes = ToolUnderTest.components(hashablesPanel, JTextArea.class);
		assertTrue(panes.get(1).getText(), panes.get(1).getText().contains("int x")); // fields read by hashCode()
		assertTrue(panes.get(3).getText(), panes.get(3).getText().contains("setX(int)")); // its mutator methods
	}

	@Test
	public void usersTabShowsTheRadarBothWaysAndTheClassRelationships() throws Exception {
		final CollectionsUsersPanel usersPanel = CollectionsUsersPanel.getInstance();
		// There must be exactly one radar panel in the Users tab.
		assertEquals(1, ToolUnderTest.components(usersPanel, CollectionsFrameworkCentricPanel.class).size());
		// Both trees are found by component name, because the panel holds more than one JTree.
		final JTree userCode = tree(usersPanel, "User Code Base tree");
		final JTree javaUtil = tree(usersPanel, "java.util.* tree");
		final TreeNode demo = ToolUnderTest.await("the demo package in the user code tree", () -> child((TreeNode) userCode.getModel().getRoot(), "demo"));
		ToolUnderTest.await("LinkedList.get called from demo", () -> {
			SwingUtilities.invokeAndWait(() -> {
				// A tree fires selection events only when the selection changes, so clearing it on
				// every poll makes the re-selection query again each time.
				userCode.clearSelection(); // no selection: no query
				userCode.setSelectionPath(new TreePath(((DefaultMutableTreeNode) demo).getPath()));
			});
			// found() walks the java.util tree and lists the methods the query marked, each as
			// Class.method.
			return found((TreeNode) javaUtil.getModel().getRoot()).contains("LinkedList.get") ? true : null;
		});
		// The same query also has to mark HashMap.put, read after LinkedList.get was seen.
		assertTrue(found((TreeNode) javaUtil.getModel().getRoot()).contains("HashMap.put"));

		final JTree relationships = ToolUnderTest.components(ParticipantsRelationshipsPanel.getInstance(), JTree.class).get(0);
		// The poll ends once the relationships tree's root has a direct child named after
		// Registry.
		ToolUnderTest.await("Registry's map field", () -> child((TreeNode) relationships.getModel().getRoot(), TabJobsTarget.class.getName() + "$Registry"));
	}

	@Test
	public void otherTabShowsTheTargetsClassesLoaded() throws Exception {
		final ClassLoadingTableModel classesLoaded = ClassLoadingTableModel.getInstance();
		ToolUnderTest.await("Point loaded", () -> classesLoaded.indexOf(POINT) >= 0 ? true : null);
		final JTable table = ClassLoadingTablePanel.getInstance().getTable();
		// Selecting an unknown class must leave the table with no selected row (-1).
		SwingUtilities.invokeAndWait(() -> ClassLoadingTablePanel.getInstance().selectClass("no.such.Class"));
		assertEquals(-1, table.getSelectedRow());
		SwingUtilities.invokeAndWait(() -> ClassLoadingTablePanel.getInstance().selectClass(POINT));
		// The selected view row must equal Point's index in the model, so the view shows the model
		// rows in their own order.
		assertEquals(classesLoaded.indexOf(POINT), table.getSelectedRow());

		// The package tree is a sibling of the class table, so it is searched for under the table
		// panel's parent.
		final JTree packages = ToolUnderTest.components(ClassLoadingTablePanel.getInstance().getParent(), JTree.class).get(0);
		assertTrue(child((TreeNode) packages.getModel().getRoot(), "demo") != null);
		final ChartPanel chart = ToolUnderTest.components(ClassLoadingChartPanel.getInstance(), ChartPanel.class).get(0);
		// Series 1 of the class-loading chart must already hold points.
		assertTrue(chart.getChart().getXYPlot().getDataset().getItemCount(1) > 0);
	}

	@Test
	public void threadFilterRestrictsProfilingToTheChosenThread() throws Exception {
		final ThreadFilterComboBox threads = ThreadFilterComboBox.getInstance();
		// Thread entries are matched by the end of their text, so a thread is found by its own
		// name whatever path precedes it.
		final int worker = ToolUnderTest.await("the worker thread in the filter", () -> {
			for (int i = 0; i < threads.getItemCount(); i++) {
				if (String.valueOf(threads.getItemAt(i)).endsWith("tab-jobs-worker")) {
					return i;
				}
			}
			return null;
		});
		// A thread that isn't there: the agent says so and keeps profiling every thread
		new SetThreadFilterCommand(new ThreadFilter(ThreadFilterMode.THREAD, "system\u2192main\u2192no-such-thread")).send();
		// The agent's complaint shows as a JDialog, and it must be dismissed before the test goes
		// on.
		final JDialog complaint = ToolUnderTest.await("the agent's message", () -> showing(JDialog.class));
		SwingUtilities.invokeAndWait(() -> ToolUnderTest.button(complaint, "OK").doClick());
		assertTrue(registryCallsGrow());

		SwingUtilities.invokeAndWait(() -> threads.setSelectedIndex(worker));
		// This pause gives the new filter time to reach the agent before counts are read.
		Thread.sleep(1000);
		// This snapshot of the list rows is compared after registryCallsGrow has waited two
		// seconds.
		final int lists = Models.getInstance().getListInfoTableModel().getRowCount();
		assertTrue(!registryCallsGrow()); // main's calls are no longer profiled,
		assertTrue(Models.getInstance().getListInfoTableModel().getRowCount() > lists); // the worker's are
		// Going back to the first entry must bring main's calls back into the counts, as checked
		// next.
		SwingUtilities.invokeAndWait(() -> threads.setSelectedIndex(0));
		Thread.sleep(1000);
		assertTrue(registryCallsGrow());
	}

	/////////////////////////////////////// HELPERS ///////////////////////////////////////

	private static ContainerInfo linkedList() throws Exception {
		// Waits for the 20-element LinkedList in the Deque table and returns the tool's record of
		// it.
		return ToolUnderTest.awaitContainer(Models.getInstance().getDequeInfoTableModel(), "LinkedList", 20);
	}

	/** Whether the main thread's calls on the Registry's map (6 entries) are counted over two seconds. */
	private static boolean registryCallsGrow() throws Exception {
		// The count is read, two seconds pass, and the same 6-entry map is looked up again. Growth
		// means calls in that time were profiled.
		final int before = ToolUnderTest.awaitContainer(Models.getInstance().getMapInfoTableModel(), "HashMap", 6).getTotalNumberOfApiAccesses();
		Thread.sleep(2000);
		return ToolUnderTest.awaitContainer(Models.getInstance().getMapInfoTableModel(), "HashMap", 6).getTotalNumberOfApiAccesses() > before;
	}

	/**
	 * Returns the last result of the given class. The assertion fails, naming the class and the
	 * whole list, if none matches.
	 */
	private static AnalysisResult only(List<AnalysisResult> results, Class<?> resultClass) {
		AnalysisResult match = null;
		for (AnalysisResult result : results) {
			if (resultClass.isInstance(result)) {
				match = result;
			}
		}
		assertTrue(resultClass.getSimpleName() + " in " + results, match != null);
		return match;
	}

	/** The names of the java.util tree's methods found by the last radar query, as Class.method. */
	private static String found(TreeNode node) {
		// Recursion adds a line for each marked leaf as parent.child plus a space; for example, a
		// class node "LinkedList" with a marked leaf "get" adds "LinkedList.get ". Node names come
		// from toString().
		final StringBuilder found = new StringBuilder();
		for (int i = 0; i < node.getChildCount(); i++) {
			final TreeNode child = node.getChildAt(i);
			if (child instanceof AbstractPackageJavaUtilTreeNode && ((AbstractPackageJavaUtilTreeNode) child).isFound() && child.isLeaf()) {
				found.append(node).append('.').append(child).append(' ');
			}
			found.append(found(child));
		}
		return found.toString();
	}

	private static TreeNode child(TreeNode node, String name) {
		// Only direct children are searched, by toString(), and the first match is returned. Null
		// means not found, which lets await keep polling.
		for (int i = 0; i < node.getChildCount(); i++) {
			if (node.getChildAt(i).toString().equals(name)) {
				return node.getChildAt(i);
			}
		}
		return null;
	}

	private static JTree tree(Container root, String name) {
		// Trees are matched by component name; no match fails the test at once instead of
		// returning null.
		for (JTree tree : ToolUnderTest.components(root, JTree.class)) {
			if (name.equals(tree.getName())) {
				return tree;
			}
		}
		throw new AssertionError("no tree " + name);
	}

	private static <T extends Window> T showing(Class<T> type) {
		// Returns the first showing window of the type, or null so that await keeps polling.
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing()) {
				return type.cast(window);
			}
		}
		return null;
	}

	private static Window window(String title) {
		for (Window window : Window.getWindows()) {
			// Only Frames match, by exact title; dialogs are found with showing() instead.
			if (window.isShowing() && window instanceof java.awt.Frame && title.equals(((java.awt.Frame) window).getTitle())) {
				return window;
			}
		}
		return null;
	}
}
