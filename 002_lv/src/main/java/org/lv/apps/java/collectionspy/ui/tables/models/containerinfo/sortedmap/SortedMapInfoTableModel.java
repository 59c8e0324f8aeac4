/*
 * Supplies the cell values for a Swing table of SortedMapInfo records, with one row per entry in
 * the inherited containerInfos list. getValueAt turns the column index into a constant of
 * SortedMapInfoTableColumnNames and switches on it to pick the matching getter, boxing primitives.
 * The constructor is private, so one shared model is created lazily through getInstance. The
 * presets combo lists the SortedMapInfoTableColumnSelection constants.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedmap;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.SortedMapInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

/**
 * Table model for displaying SortedMapInfo objects.
 */
public final class SortedMapInfoTableModel extends ContainerInfoTableModel {

    /**
     * Cached once so each getValueAt call indexes an array instead of calling values(), which
     * builds a new array every time; column index i maps to the i-th constant.
     */
    private static final SortedMapInfoTableColumnNames[] COLUMN_NAMES = SortedMapInfoTableColumnNames.values();

    /**
     * Created on the first getInstance call and kept afterwards; guarded by the class lock of that
     * static synchronized method.
     */
    private static ContainerInfoTableModel instance;

    // ========================= METHODS ===================================

    /**
     * Constructor.
     */
    private SortedMapInfoTableModel() {
	// Passes the container type and the column enum to the superclass; getTableColumnClass returns
	// the same class.
	super(ContainerType.SORTED_MAP, SortedMapInfoTableColumn.class);
    }

    //Implements TableModel's method
    public synchronized Object getValueAt(int rowIndex, int columnIndex) {
	// this is the current element displayed in the given row.
	SortedMapInfo sortedMapInfo = (SortedMapInfo) this.containerInfos.get(rowIndex);
	// A columnIndex at or beyond the number of constants throws ArrayIndexOutOfBoundsException
	// here, before the switch is reached.
	SortedMapInfoTableColumnNames column = COLUMN_NAMES[columnIndex];

	switch (column) {
	    case COLUMN_ROW_INDEX:
		// Rows are shown counting from one, so row 0 displays 1.
		return Integer.valueOf( rowIndex + 1 );
	    case COLUMN_MAP_ALIVE:
		// Negated, so the cell is true while the map has not been garbage collected.
		return (Boolean) (!sortedMapInfo.isContainerGarbageCollected());
	    case COLUMN_ID:
		return sortedMapInfo.getContainerId().getRaw();
	    case COLUMN_IDENTITY_HASHCODE:
		return Integer.valueOf( sortedMapInfo.getIdentityHashCode() );
	    case COLUMN_MAP_TYPE:
		return sortedMapInfo.getContainerClassName();
	    case COLUMN_KEY_TYPE:
		return sortedMapInfo.getElementsTypeName();
	    case COLUMN_VALUE_TYPE:
		return sortedMapInfo.getValueTypeName();
	    case COLUMN_UNIFORM_KEYS:
		return (Boolean) sortedMapInfo.hasUniformKeys();
	    case COLUMN_UNIFORM_VALUES:
		return (Boolean) sortedMapInfo.hasUniformValues();
	    case COLUMN_NULL_ELEMENT:
		return (Boolean) sortedMapInfo.sawNullElement();
	    case COLUMN_INT_DENSITY:
		return sortedMapInfo.getIntSetDensity();
	    case COLUMN_PART_OF_SET:
		return Integer.valueOf( sortedMapInfo.getOwningHashSetIdentityHashCode() );
	    case COLUMN_ERRORS:
	    case COLUMN_WARNINGS:
		// These two columns get no value from the info object, so both return null.
		return null;
	    case COLUMN_NUMBER_OF_THREADS:
		return Integer.valueOf( sortedMapInfo.getNumAccessingThreads() );
	    case COLUMN_1ST_ACCESSING_THREAD:
		return sortedMapInfo.getFirstAccessingThreadName();
	    case COLUMN_2ND_ACCESSING_THREAD:
		return sortedMapInfo.getSecondAccessingThreadName();
	    case COLUMN_3RD_ACCESSING_THREAD:
		return sortedMapInfo.getThirdAccessingThreadName();
	    case COLUMN_ALLOCATING_CODE:
		return sortedMapInfo.getAllocatingMethodDescription();
	    case COLUMN_ALLOCATION_TRIGGER:
		return sortedMapInfo.getAllocationTrigger();
	    case COLUMN_FIRST_ACCESS:
		return sortedMapInfo.getFirstAccessTime();
	    case COLUMN_LAST_ACCESS:
		return sortedMapInfo.getLastTime();
	    case COLUMN_SIZE:
		return Integer.valueOf( sortedMapInfo.getContainerSize() );
	    case COLUMN_CAPACITY:
		return Integer.valueOf( sortedMapInfo.getContainerCapacity() );
	    case COLUMN_LOAD:
		return sortedMapInfo.getContainerLoad();
	    case COLUMN_TABLE_RESIZED:
		return Integer.valueOf( sortedMapInfo.getTimesResized() );
	    case COLUMN_ACCESSED:
		return Integer.valueOf( sortedMapInfo.getTotalNumberOfApiAccesses() );
	    case COLUMN_COUNT_CLEAR:
		return Integer.valueOf( sortedMapInfo.getNumClears() );
	    case COLUMN_COUNT_COMPARATOR:
		return Integer.valueOf( sortedMapInfo.getNumComparator() );
	    case COLUMN_COUNT_CONTAINS_KEY:
		return Integer.valueOf( sortedMapInfo.getNumMapContainsKeys() );
	    case COLUMN_COUNT_CONTAINS_VALUE:
		return Integer.valueOf( sortedMapInfo.getNumMapContainsValues() );
	    case COLUMN_COUNT_ENTRY_SET:
		return Integer.valueOf( sortedMapInfo.getNumMapEntrySets() );
	    case COLUMN_COUNT_EQUALS:
		return Integer.valueOf( sortedMapInfo.getNumEquals() );
	    case COLUMN_COUNT_FIRST_KEY:
		return Integer.valueOf(sortedMapInfo.getNumFirstKey());
	    case COLUMN_COUNT_GET:
		return Integer.valueOf( sortedMapInfo.getNumMapGets() );
	    case COLUMN_COUNT_HASH_CODE:
		return Integer.valueOf( sortedMapInfo.getNumHashCodes() );
	    case COLUMN_COUNT_HEAD_MAP:
		return Integer.valueOf( sortedMapInfo.getNumHeadMap());
	    case COLUMN_COUNT_IS_EMPTY:
		return Integer.valueOf( sortedMapInfo.getNumIsEmptys() );
	    case COLUMN_COUNT_KEY_SET:
		return Integer.valueOf( sortedMapInfo.getNumMapKeySets() );
	    case COLUMN_COUNT_LAST_KEY:
		return Integer.valueOf(sortedMapInfo.getNumLastKey());
	    case COLUMN_COUNT_PUT:
		return Integer.valueOf( sortedMapInfo.getNumMapPuts() );
	    case COLUMN_COUNT_PUT_ALL:
		return Integer.valueOf( sortedMapInfo.getNumMapPutAlls() );
	    case COLUMN_COUNT_REMOVE:
		return Integer.valueOf( sortedMapInfo.getNumMapRemoves() );
	    case COLUMN_COUNT_SIZE:
		return Integer.valueOf( sortedMapInfo.getNumSizes() );
	    case COLUMN_COUNT_SUB_MAP:
		return Integer.valueOf( sortedMapInfo.getNumSubMap());
	    case COLUMN_COUNT_TAIL_MAP:
		return Integer.valueOf( sortedMapInfo.getNumTailMap());
	    case COLUMN_COUNT_VALUES:
		return Integer.valueOf( sortedMapInfo.getNumMapValues() );
	    case COLUMN_COUNT_TO_STRING:
		return Integer.valueOf( sortedMapInfo.getNumToString() );
	    case COLUMN_BLANK:
		// Returns null, like the errors and warnings columns.
		return null;
	    default:
		// Reached only for a constant with no case above, so adding a column constant without a
		// case here makes that column throw IllegalStateException whenever its cell is asked for.
		throw new IllegalStateException("No value to supply for column "
			+ column);
	}
    }

    @Override
    public ComboBoxModel getColumnPresetsComboBoxModel() {
	// A new model is built on each call, from the preset enum's class.
	return new EnumComboBoxModel<SortedMapInfoTableColumnSelection>(SortedMapInfoTableColumnSelection.class);
    }

    @Override
    protected Class<? extends ContainerInfoTableColumn> getTableColumnClass() {
	return SortedMapInfoTableColumn.class;
    }

    /**
     * static synchronized locks the class, so two threads calling this first at the same time
     * still get one instance; getValueAt locks the instance instead.
     */
    public static synchronized ContainerInfoTableModel getInstance() {
	if (instance == null) {
	    instance = new SortedMapInfoTableModel();
	}
	return instance;
    }


}
