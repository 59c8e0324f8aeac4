/*
 * Checks ContainerCriteria.matches, the Find dialog's query, on MapInfo objects built in the agent
 * side's mode: an empty criteria matches anything, and each criterion set narrows it further. It
 * covers the class-name wildcard, size comparisons, the identity hash code in hex, an API counter
 * chosen by its column name, and the dialog panel refusing a ticked size criterion whose field
 * holds no number.
 */
package org.lv.apps.java.collectionspy.ui.search.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.TreeMap;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.engine.containerinfo.MapInfo;
import org.lv.apps.java.collectionspy.ui.search.view.ContainerInfoTableSearchCriteriaPanel;
import org.lv.lego.math.IntegerCompareOperation;

/**
 * The rules of the Find dialog's query: every criterion ticked must hold, on map infos made as the agent makes them.
 */
public class ContainerCriteriaTest {

	/**
	 * Two real maps so that each info carries its own identity hash code and class name.
	 */
	private static final Object HASH_MAP = new HashMap<String, String>();
	private static final Object TREE_MAP = new TreeMap<String, String>();

	@BeforeClass
	public static void onTheAgentSide() {
		ToolSide.setToolSide(ToolSide.AGENT);
	}

	@Test
	public void classWildcardSizeAndIdentityHash() {
		final MapInfo hashMap = map(HASH_MAP, 8, 0);
		final MapInfo treeMap = map(TREE_MAP, 8, 0);
		final ContainerCriteria criteria = new ContainerCriteria();
		assertTrue(criteria.matches(hashMap)); // nothing ticked: anything

		// The wildcard covers java.util.HashMap but not java.util.TreeMap.
		criteria.setContainerType("java.util.Hash*");
		assertTrue(criteria.matches(hashMap));
		assertFalse(criteria.matches(treeMap));

		criteria.setSizeOperation(IntegerCompareOperation.EQUALS);
		// EQUALS 7 fails against size 8; BETWEEN 7 and 9 then includes it.
		criteria.setSizeFrom(7);
		assertFalse(criteria.matches(hashMap));
		criteria.setSizeOperation(IntegerCompareOperation.BETWEEN);
		criteria.setSizeTo(9);
		assertTrue(criteria.matches(hashMap));

		// The hash code is given as "0x" plus hex; another object's code fails and the map's own
		// code matches.
		criteria.setIdentityHashCode("0x" + Integer.toHexString(System.identityHashCode(TREE_MAP)));
		assertFalse(criteria.matches(hashMap));
		criteria.setIdentityHashCode("0x" + Integer.toHexString(System.identityHashCode(HASH_MAP)));
		assertTrue(criteria.matches(hashMap));
	}

	@Test
	public void apiCounterOfTheColumnChosen() {
		final ContainerCriteria criteria = new ContainerCriteria();
		criteria.setApiCounterColumnName("get()          "); // padded, as the Map table's column (and the dialog) names it
		criteria.setApiCounterOperation(IntegerCompareOperation.GREATER_THAN);
		criteria.setApiCounterFrom(2);
		// GREATER_THAN is strict: 3 gets pass the bound 2, while exactly 2 do not.
		assertTrue(criteria.matches(map(HASH_MAP, 1, 3)));
		assertFalse(criteria.matches(map(HASH_MAP, 1, 2)));
	}

	/** The dialog's OK takes a ticked size criterion only with numbers in its fields. */
	@Test
	public void aTickedSizeCriterionWithoutANumberIsNoValidQuery() throws Exception {
		final ContainerCriteria sizeCriterion = new ContainerCriteria();
		sizeCriterion.setSizeOperation(IntegerCompareOperation.GREATER_THAN);
		final ContainerInfoTableSearchCriteriaPanel panel = new ContainerInfoTableSearchCriteriaPanel(new JTable(), sizeCriterion, null);
		// Valid while the size field still holds its initial text.
		assertTrue(panel.isValidQuery());
		final java.lang.reflect.Field sizeMin = ContainerInfoTableSearchCriteriaPanel.class.getDeclaredField("sizeMinTextField");
		sizeMin.setAccessible(true);
		((JTextField) sizeMin.get(panel)).setText("");
		assertFalse(panel.isValidQuery());
	}

	private static MapInfo map(Object map, int size, int gets) {
		final MapInfo info = new MapInfo(map);
		info.setContainerSize(size);
		// Each call adds one get, so the counter ends equal to gets.
		for (int i = 0; i < gets; i++) {
			info.incrementNumMapGets();
		}
		return info;
	}
}
