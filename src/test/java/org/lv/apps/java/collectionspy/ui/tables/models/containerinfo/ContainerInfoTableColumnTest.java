/*
 * Checks that the constants of the set and list column classes have model indexes equal to their
 * positions in declaration order, and that sorting them gives that order back. It also checks that
 * the JUST_API set selection keeps increasing model indexes and that chosen set columns report
 * their counter, type and severity flags.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.list.ListInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.set.SetInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.set.SetInfoTableColumnSelection;
import org.lv.lego.java.util.ReflectionKit;

/**
 * A column's model index is its declaration order, which is also its natural order: the table
 * models index their values by it, and the sorted column selections rest on it.
 */
public class ContainerInfoTableColumnTest {

	static {
		// Runs once when the test class is initialised, before either test touches a column class.
		ToolSide.setToolSide(ToolSide.TOOL);
	}

	@Test
	public void columnsAreIndexedAndOrderedByDeclaration() {
		for (Class<? extends ContainerInfoTableColumn> columnClass : List.of(SetInfoTableColumn.class, ListInfoTableColumn.class)) {
			final List<? extends ContainerInfoTableColumn> columns = ReflectionKit.getAllConstantsOf(columnClass);
			for (int i = 0; i < columns.size(); i++) {
				// Column i must have model index i; for example, the third constant listed must
				// report 2.
				assertEquals(columnClass.getSimpleName() + " column " + i, i, columns.get(i).getModelIndex());
			}
			final List<ContainerInfoTableColumn> shuffled = new ArrayList<ContainerInfoTableColumn>(columns);
			// Reversing first means the sort has to do real work: three columns reversed to c2,
			// c1, c0 must sort back to c0, c1, c2, equal to the declared list.
			Collections.reverse(shuffled);
			Collections.sort(shuffled);
			assertEquals(columns, shuffled);
		}
	}

	@Test
	public void sortedSelectionKeepsTheTableOrderAndItsColumnsKnowWhatTheyShow() {
		final List<SetInfoTableColumn> justApi = SetInfoTableColumnSelection.JUST_API.getColumns();
		for (int i = 1; i < justApi.size(); i++) {
			// Strictly increasing, so the selection keeps table order and holds no column twice.
			assertTrue(justApi.get(i - 1).getModelIndex() < justApi.get(i).getModelIndex());
		}
		assertTrue(SetInfoTableColumn.COLUMN_COUNT_ADD.isForAPICounter());
		assertTrue(!SetInfoTableColumn.COLUMN_TABLE_RESIZED.isForAPICounter());
		assertTrue(SetInfoTableColumn.COLUMN_SET_TYPE.isTypeColumn());
		assertEquals(org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity.WARNING,
				SetInfoTableColumn.COLUMN_WARNINGS.getAnalysisResultSeverity());
	}
}
