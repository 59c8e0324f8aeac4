/*
 * Runs the hashing jobs against one live session of PerContainerTarget, launched once for the
 * whole class and stopped at the end, so all tests share the same containers. Each test picks a
 * container by type, class and size, selects it or performs an action on it through the shared
 * helpers, then waits for the window, dialog or analysis result it produces. Results are read back
 * through current(), which looks the container up again by id in its table model, because the info
 * object captured before the job can be replaced by an update.
 */
package org.lv.apps.java.collectionspy.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.anyWindow;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.awaitWindow;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.closeDialog;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.container;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.find;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.hex;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.perform;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.tableOf;
import static org.lv.apps.java.collectionspy.session.PerContainerJobsIT.viewRow;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ListInfo;
import org.lv.apps.java.collectionspy.rules.concrete.deep.perfecthash.PerfectHashAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.ui.actions.rules.ApplyRulesToAllAction;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;

import demo.PerContainerTarget;

/**
 * The hashing jobs on one container in a real session with {@link PerContainerTarget}: hash code
 * histogram, integer-set density, list-could-be-a-set, and the perfect-hash rule.
 */
public class HashingJobsIT {

	@BeforeClass
	public static void launch() throws Exception {
		ToolUnderTest.start();
		// Set before the target is launched, so the session starts with it already on.
		CollectionSpyConfiguration.getInstance().setProfileSets(true); // Preferences, Profiling
		// The argument "300" keeps the target looping for 300 seconds (3000 sleeps of 100 ms),
		// long enough for every test here to run against the same live containers.
		ToolUnderTest.launch("hashing", PerContainerTarget.class, "300");
	}

	@AfterClass
	public static void stop() throws Exception {
		ToolUnderTest.stop();
	}

	@Test
	public void hashCodeHistogramOfAHashMap() throws Exception {
		final Action action = ContainerInfoPanels.getInstance().getShowHashCodeDistributionAction(ContainerType.MAP);
		perform(ContainerType.MAP, null, action);
		// With no container given, the action should open nothing; a one-second wait gives a
		// wrongly opened window time to appear.
		Thread.sleep(1000);
		assertFalse("no row selected: no histogram", anyWindow("hashCode\\(\\) Collisions"));

		final ContainerInfo map = container(ContainerType.MAP, "HashMap", 3);
		perform(ContainerType.MAP, map, action);
		final Window window = awaitWindow("hashCode\\(\\) Collisions & Distribution for.*" + hex(map));
		final ChartPanel buckets = ToolUnderTest.await("the charts", () -> (ChartPanel) find(window, ChartPanel.class));
		final XYDataset dataset = buckets.getChart().getXYPlot().getDataset();
		// Three entries stay well under a default HashMap's resize threshold, so its table keeps
		// the default 16 buckets.
		assertEquals("one bar per bucket of the 16-slot table", 16, dataset.getItemCount(0));
		double keys = 0;
		for (int bucket = 0; bucket < 16; bucket++) {
			keys += dataset.getYValue(0, bucket);
		}
		// The bar heights count keys per bucket, so across all 16 they must add up to exactly the
		// map's 3 entries.
		assertEquals(3, keys, 0);
		SwingUtilities.invokeAndWait(window::dispose);
	}

	/** An IdentityHashMap's keys count by identity: two equal strings are two keys. */
	@Test
	public void hashCodeHistogramOfAnIdentityHashMap() throws Exception {
		final ContainerInfo identities = container(ContainerType.MAP, "IdentityHashMap", 2);
		perform(ContainerType.MAP, identities, ContainerInfoPanels.getInstance().getShowHashCodeDistributionAction(ContainerType.MAP));
		final Window window = awaitWindow("hashCode\\(\\) Collisions & Distribution for.*" + hex(identities));
		final ChartPanel buckets = ToolUnderTest.await("the charts", () -> (ChartPanel) find(window, ChartPanel.class));
		final XYDataset dataset = buckets.getChart().getXYPlot().getDataset();
		double keys = 0;
		// The slot count comes from the dataset rather than a fixed number, since only the key
		// total is asserted here.
		for (int slot = 0; slot < dataset.getItemCount(0); slot++) {
			keys += dataset.getYValue(0, slot);
		}
		// Disposed before the assertion so a failure does not leave the window open for the tests
		// that follow.
		SwingUtilities.invokeAndWait(window::dispose);
		assertEquals(2, keys, 0);
	}

	@Test
	public void densityOfADenseIntegerSet() throws Exception {
		final ContainerInfo integers = container(ContainerType.SET, "HashSet", 8);
		final Action action = ContainerInfoPanels.getInstance().getCalcIntegerSetDensityAction(ContainerType.SET);
		// The action's enabled state depends on the selection, so the row is selected before it is
		// checked.
		select(ContainerType.SET, integers);
		assertTrue("enabled for a Set<Integer>", action.isEnabled());
		perform(ContainerType.SET, integers, action);
		final String report = closeDialog("Refactoring opportunity");
		// The target filled this set with 100 to 107, so the report should name both ends of that
		// range.
		assertTrue(report, report.contains("100") && report.contains("107"));
		// Eight distinct values filling the eight-wide range 100 to 107 give a density of exactly
		// 1.0.
		assertEquals(1.0, current(ContainerType.SET, integers).getIntSetDensity(), 0);
	}

	@Test
	public void listCouldBeASetOrNot() throws Exception {
		final Action action = ContainerInfoPanels.getInstance().getCalcListCanBeASetAction(ContainerType.LIST);
		final ContainerInfo distinct = container(ContainerType.LIST, "ArrayList", 6);
		select(ContainerType.LIST, distinct);
		assertTrue("on the Lists toolbar, enabled for a selected list", action.isEnabled());
		perform(ContainerType.LIST, distinct, action);
		assertTrue(closeDialog("Refactoring opportunity").contains("all 6 elements are unique"));
		// Read through current() because the job's answer lands on the replacement info, not on
		// the one found before.
		assertEquals("TRUE", ((ListInfo) current(ContainerType.LIST, distinct)).canBeASet().name());

		// The seven-element list holds "d" twice, so this one is reported as having duplicates.
		perform(ContainerType.LIST, container(ContainerType.LIST, "ArrayList", 7), action);
		assertTrue(closeDialog("No refactoring opportunity").contains("duplicates"));
	}

	@Test
	public void applyRulesFindsAPerfectHash() throws Exception {
		final ContainerInfo map = container(ContainerType.MAP, "HashMap", 3);
		select(ContainerType.MAP, map);
		// invokeLater, not invokeAndWait: the action may open a modal confirmation, which would
		// block an invokeAndWait until closed, while this thread must stay free to poll and close
		// it.
		SwingUtilities.invokeLater(() -> ApplyRulesToAllAction.getInstance().actionPerformed(null));
		final AnalysisResult result = ToolUnderTest.await("the perfect hash result", () -> {
			// Closed from inside the polling loop because the dialog may show only after the first
			// passes.
			if (anyWindow("Yes or no")) { // many maps: "Really apply to all?"
				closeDialog("Yes or no");
			}
			final List<AnalysisResult> results = current(ContainerType.MAP, map).getAnalysisResults();
			// A null result list is treated as empty until the rules have produced something.
			for (AnalysisResult each : results == null ? new ArrayList<AnalysisResult>() : results) {
				if (each instanceof PerfectHashAnalysisResult) {
					return each;
				}
			}
			// null means nothing found on this pass.
			return null;
		});
		// The target's keys "k1", "k2" and "k3" have distinct hash codes, which is what this rule
		// reports.
		assertTrue(result.getReport(), result.getReport().contains("All 3 keys of this java.util.HashMap have distinct hash codes"));
	}

	/** The container's info the table holds now (updates replace it). */
	private static ContainerInfo current(ContainerType type, ContainerInfo info) {
		return type.getContainerInfoTableModel().getContainerInfoForId(info.getContainerId());
	}

	private static void select(ContainerType type, ContainerInfo info) throws Exception {
		// Runs on the event thread, where Swing components must be touched, and returns only once
		// the selection is made.
		SwingUtilities.invokeAndWait(() -> {
			ContainerInfoPanels.getInstance().setSelectedComponent(type.getContainerInfoPanel());
			// setRowSelectionInterval takes view indices, so the row is translated to where the
			// info stands in the possibly sorted view.
			final int row = viewRow(type, info);
			tableOf(type).setRowSelectionInterval(row, row);
		});
	}
}
