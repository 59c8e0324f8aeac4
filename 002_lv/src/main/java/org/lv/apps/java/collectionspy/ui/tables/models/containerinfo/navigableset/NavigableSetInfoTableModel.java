/*
 * Supplies the cells of a Swing table whose rows are recorded NavigableSet instances, with one
 * NavigableSetInfo per row taken from the inherited containerInfos list. getValueAt picks a column
 * constant by index from NavigableSetInfoTableColumnNames and reads the matching statistic from
 * that row's info object. getInstance creates a single shared model on first use, and the column
 * presets come from NavigableSetInfoTableColumnSelection through a combo box model.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigableset;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.NavigableSetInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

public final class NavigableSetInfoTableModel extends ContainerInfoTableModel {


	/**
	 * Cached once because Enum.values() returns a new array on each call. getValueAt indexes this
	 * array by column number, so the table's column order must follow the declaration order of
	 * these constants.
	 */
	private static final NavigableSetInfoTableColumnNames[] COLUMN_NAMES =
			NavigableSetInfoTableColumnNames.values();
	
	
	private static ContainerInfoTableModel instance;


	/**
	 * Private so that getInstance is the only way to create a model; the superclass receives the
	 * container type and the column enum class.
	 */
	private NavigableSetInfoTableModel() {
		super(ContainerType.NAVIGABLE_SET, NavigableSetInfoTableColumn.class);
	}
	
	
	/**
	 * Holds this model's monitor while it reads the row. Every element of containerInfos is cast
	 * to NavigableSetInfo, so any other kind of info in the list throws ClassCastException. A
	 * columnIndex outside COLUMN_NAMES throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public synchronized Object getValueAt(final int rowIndex, final int columnIndex) {
		final NavigableSetInfo navigableSetInfo = (NavigableSetInfo) containerInfos.get(rowIndex);
		final NavigableSetInfoTableColumnNames column = COLUMN_NAMES[columnIndex];
		
		switch(column) {
		case COLUMN_ROW_INDEX: 
			// Shows a one-based row number: row 0 displays 1, and row 4 displays 5.
			return rowIndex + 1; 
		case COLUMN_ALIVE:
			// Negated so the cell is true while the set has not been garbage collected and false
			// once it has.
			return !navigableSetInfo.isContainerGarbageCollected();
		case COLUMN_ID:
			return navigableSetInfo.getContainerId().getRaw(); 
		case COLUMN_IDENTITY_HASHCODE:
			return navigableSetInfo.getIdentityHashCode();
		case COLUMN_SET_TYPE:
			return navigableSetInfo.getContainerClassName();
		case COLUMN_ELEMENT_TYPE:
			return navigableSetInfo.getElementsTypeName();
		case COLUMN_UNIFORM: 
			return navigableSetInfo.hasUniformKeys();
		case COLUMN_NULL_ELEMENT:
			return navigableSetInfo.sawNullElement();
		case COLUMN_INT_DENSITY:
			return navigableSetInfo.getIntSetDensity();
		case COLUMN_ERRORS:
			// This model supplies no value for the errors and warnings columns.
			return null; 
		case COLUMN_WARNINGS: 
			return null; 
		case COLUMN_NUMBER_OF_THREADS:
			return navigableSetInfo.getNumAccessingThreads(); 
		case COLUMN_1ST_ACCESSING_THREAD:
			return navigableSetInfo.getFirstAccessingThreadName(); 
		case COLUMN_2ND_ACCESSING_THREAD:
			return navigableSetInfo.getSecondAccessingThreadName();
		case COLUMN_3RD_ACCESSING_THREAD:
			return navigableSetInfo.getThirdAccessingThreadName(); 
		case COLUMN_ALLOCATING_CODE:
			return navigableSetInfo.getAllocatingMethodDescription(); 
		case COLUMN_ALLOCATION_TRIGGER: 
			return navigableSetInfo.getAllocationTrigger();
		case COLUMN_FIRST_ACCESS: 
			return navigableSetInfo.getFirstAccessTime();
		case COLUMN_LAST_ACCESS: 
			return navigableSetInfo.getLastTime();
		case COLUMN_SIZE:
			return navigableSetInfo.getContainerSize(); 
		case COLUMN_CAPACITY:
			return navigableSetInfo.getContainerCapacity(); 
		case COLUMN_LOAD: 
			return navigableSetInfo.getContainerLoad(); 
		case COLUMN_TABLE_RESIZED:
			return navigableSetInfo.getTimesResized(); 
		case COLUMN_ACCESSED:
			return navigableSetInfo.getTotalNumberOfApiAccesses(); 
		case COLUMN_COUNT_ADD: 
			return navigableSetInfo.getNumAdds();
		case COLUMN_COUNT_ADD_ALL:
			return navigableSetInfo.getNumAddAlls();
		case COLUMN_COUNT_CEILING:
			return navigableSetInfo.getNumCeiling();
		case COLUMN_COUNT_CLEAR:
			return navigableSetInfo.getNumClears();
		case COLUMN_COUNT_COMPARATOR: 
			return navigableSetInfo.getNumComparator();
		case COLUMN_COUNT_CONTAINS:
			return navigableSetInfo.getNumContains();
		case COLUMN_COUNT_CONTAINS_ALL: 
			return navigableSetInfo.getNumContainsAlls();
		case COLUMN_COUNT_DESCENDING_ITERATOR:
			return navigableSetInfo.getNumDescendingIterator();
		case COLUMN_COUNT_DESCENDING_SET: 
			return navigableSetInfo.getNumDescendingSet();
		case COLUMN_COUNT_EQUALS: 
			return navigableSetInfo.getNumEquals();
		case COLUMN_COUNT_FIRST:
			return navigableSetInfo.getNumFirst();
		case COLUMN_COUNT_FLOOR:
			return navigableSetInfo.getNumFloor();
		case COLUMN_COUNT_HASH_CODE: 
			return navigableSetInfo.getNumHashCodes();
		case COLUMN_COUNT_HEAD_SET:
			return navigableSetInfo.getNumHeadSet();
		case COLUMN_COUNT_HEAD_SET_BOOLEAN: 
			return navigableSetInfo.getNumHeadSetBoolean();
		case COLUMN_COUNT_HIGHER:
			return navigableSetInfo.getNumHigher();
		case COLUMN_COUNT_IS_EMPTY:
			return navigableSetInfo.getNumIsEmptys();
		case COLUMN_COUNT_ITERATOR:
			return navigableSetInfo.getNumIterators();
		case COLUMN_COUNT_LAST:
			return navigableSetInfo.getNumLast();
		case COLUMN_COUNT_LOWER:
			return navigableSetInfo.getNumLower(); 
		case COLUMN_COUNT_POLL_FIRST:
			return navigableSetInfo.getNumPollFirst();
		case COLUMN_COUNT_POLL_LAST:
			return navigableSetInfo.getNumPollLast();
		case COLUMN_COUNT_REMOVE: 
			return navigableSetInfo.getNumRemoves();
		case COLUMN_COUNT_REMOVE_ALL:
			return navigableSetInfo.getNumRemoveAlls();
		case COLUMN_COUNT_RETAIN_ALL:
			return navigableSetInfo.getNumRetainAlls();
		case COLUMN_COUNT_SIZE: 
			return navigableSetInfo.getNumSizes();
		case COLUMN_COUNT_SUB_SET:
			return navigableSetInfo.getNumSubSet(); 
		case COLUMN_COUNT_SUB_SET_BOOLEAN:
			return navigableSetInfo.getNumSubSetBoolean(); 
		case COLUMN_COUNT_TAIL_SET:
			return navigableSetInfo.getNumTailSet();
		case COLUMN_COUNT_TAIL_SET_BOOLEAN:
			return navigableSetInfo.getNumTailSetBoolean();
		case COLUMN_COUNT_TO_ARRAY:
			return navigableSetInfo.getNumToArrays();
		case COLUMN_COUNT_TO_ARRAY2:
			return navigableSetInfo.getNumToArrayTs();
		case COLUMN_COUNT_TO_STRING: 
			return navigableSetInfo.getNumToString();
		case COLUMN_BLANK:
			return null; 
		default:
			// Reached only by a column constant that has no case above, so adding a constant to
			// NavigableSetInfoTableColumnNames needs a matching case here.
			throw new IllegalStateException("No value to supply for column " + column);
		}
	}
	
	
	@Override
	public ComboBoxModel getColumnPresetsComboBoxModel() {
		// Builds a new combo box model on every call, backed by the
		// NavigableSetInfoTableColumnSelection enum.
		return new EnumComboBoxModel<NavigableSetInfoTableColumnSelection>(
				NavigableSetInfoTableColumnSelection.class);
	}

	
	@Override
	protected Class<? extends ContainerInfoTableColumn> getTableColumnClass() {
		// Returns the same enum class that the constructor passes to the superclass.
		return NavigableSetInfoTableColumn.class;
	}
	
	
	/**
	 * Static synchronized, so it locks on the class and two threads calling at once cannot both
	 * see null and build two models. The first call creates the instance, and every later call
	 * returns that same instance.
	 */
	public synchronized static ContainerInfoTableModel getInstance() {
		if (instance == null) {
			instance = new NavigableSetInfoTableModel();
		}
		
		return instance;
	}
	

}
