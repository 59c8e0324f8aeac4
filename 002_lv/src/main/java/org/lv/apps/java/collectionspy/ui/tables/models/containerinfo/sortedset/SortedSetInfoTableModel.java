/*
 * Supplies cell values for a Swing table with one row per tracked sorted set. Each row is read
 * from the inherited containerInfos list, and each column is picked by a switch over
 * SortedSetInfoTableColumnNames. The model is a lazily created singleton: getValueAt is
 * synchronized on the instance and getInstance on the class. Column presets come from
 * SortedSetInfoTableColumnSelection, wrapped in a new combo box model on every request. The
 * SortedSetInfoTableColumn class is handed to the superclass at construction and returned again by
 * getTableColumnClass.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedset;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.SortedSetInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

/**
 * Just the table structure for {@link SortedSet}s
 *
 */
@SuppressWarnings("deprecation")
public class SortedSetInfoTableModel extends ContainerInfoTableModel {
    /** The possible columns as an array so we can use ordinal() for quick access */
    private static final SortedSetInfoTableColumnNames[] COLUMN_NAMES = SortedSetInfoTableColumnNames.values();

    /** Singleton */
    private static SortedSetInfoTableModel instance;

    /**
     * Private, so getInstance is the only way to obtain the model. It registers the sorted-set
     * container type and the column enum class with the superclass.
     */
    private SortedSetInfoTableModel() {
        super(ContainerType.SORTED_SET, SortedSetInfoTableColumn.class);
    }

    @Override
    public synchronized Object getValueAt(final int rowIndex, final int columnIndex) {
        // The row is cast to SortedSetInfo, so a containerInfos entry of any other type throws
        // ClassCastException here.
        final SortedSetInfo sortedSetInfo = (SortedSetInfo)containerInfos.get(rowIndex);
        // columnIndex is used as an ordinal into SortedSetInfoTableColumnNames, so the table's
        // column order must match that enum's declaration order. An index past the enum's length
        // throws ArrayIndexOutOfBoundsException.
        final SortedSetInfoTableColumnNames column = COLUMN_NAMES[columnIndex];
        switch(column) {
            case COLUMN_ROW_INDEX:
                // Numbering shown to the user is 1-based: row index 0 displays as 1.
                return rowIndex + 1;
            case COLUMN_ALIVE:
                // Alive is the negation of the garbage-collected flag, so a collected set shows
                // false and a live one true.
                return !sortedSetInfo.isContainerGarbageCollected();
            case COLUMN_ID:
                return sortedSetInfo.getContainerId().getRaw();
            case COLUMN_IDENTITY_HASHCODE:
                return sortedSetInfo.getIdentityHashCode();
            case COLUMN_SET_TYPE:
                return sortedSetInfo.getContainerClassName();
            case COLUMN_ELEMENT_TYPE:
                return sortedSetInfo.getElementsTypeName();
            case COLUMN_UNIFORM:
                return sortedSetInfo.hasUniformKeys();
            case COLUMN_NULL_ELEMENT:
                return sortedSetInfo.sawNullElement();
            case COLUMN_INT_DENSITY:
                return sortedSetInfo.getIntSetDensity();
            case COLUMN_OWNED_TREEMAP:
                return sortedSetInfo.getOwnedHashMapIdentityHashCode();
            case COLUMN_ERRORS:
            case COLUMN_WARNINGS:
                // No cell value is supplied for errors and warnings
                return null;
            case COLUMN_NUMBER_OF_THREADS:
                // Counts and names from here on are returned as the info object gives them, with
                // primitives boxed into the Object result.
                return sortedSetInfo.getNumAccessingThreads();
            case COLUMN_1ST_ACCESSING_THREAD:
                return sortedSetInfo.getFirstAccessingThreadName();
            case COLUMN_2ND_ACCESSING_THREAD:
                return sortedSetInfo.getSecondAccessingThreadName();
            case COLUMN_3RD_ACCESSING_THREAD:
                return sortedSetInfo.getThirdAccessingThreadName();
            case COLUMN_ALLOCATING_CODE:
                return sortedSetInfo.getAllocatingMethodDescription();
            case COLUMN_ALLOCATION_TRIGGER:
                return sortedSetInfo.getAllocationTrigger();
            case COLUMN_FIRST_ACCESS:
                return sortedSetInfo.getFirstAccessTime();
            case COLUMN_LAST_ACCESS:
                return sortedSetInfo.getLastTime();
            case COLUMN_SIZE:
                return sortedSetInfo.getContainerSize();
            case COLUMN_CAPACITY:
                return sortedSetInfo.getContainerCapacity();
            case COLUMN_LOAD:
                return sortedSetInfo.getContainerLoad();
            case COLUMN_TABLE_RESIZED:
                return sortedSetInfo.getTimesResized();
            case COLUMN_ACCESSED:
                return sortedSetInfo.getTotalNumberOfApiAccesses();
            case COLUMN_COUNT_ADD:
                return sortedSetInfo.getNumAdds();
            case COLUMN_COUNT_ADD_ALL:
                return sortedSetInfo.getNumAddAlls();
            case COLUMN_COUNT_CLEAR:
                return sortedSetInfo.getNumClears();
            case COLUMN_COUNT_COMPARATOR:
                return sortedSetInfo.getNumComparator();
            case COLUMN_COUNT_CONTAINS:
                return sortedSetInfo.getNumContains();
            case COLUMN_COUNT_CONTAINS_ALL:
                return sortedSetInfo.getNumContainsAlls();
            case COLUMN_COUNT_EQUALS:
                return sortedSetInfo.getNumEquals();
            case COLUMN_COUNT_FIRST:
                return sortedSetInfo.getNumFirst();
            case COLUMN_COUNT_HASH_CODE:
                return sortedSetInfo.getNumHashCodes();
            case COLUMN_COUNT_HEAD_SET:
                return sortedSetInfo.getNumHeadSet();
            case COLUMN_COUNT_IS_EMPTY:
                return sortedSetInfo.getNumIsEmptys();
            case COLUMN_COUNT_ITERATOR:
                return sortedSetInfo.getNumIterators();
            case COLUMN_COUNT_LAST:
                return sortedSetInfo.getNumLast();
            case COLUMN_COUNT_REMOVE:
                return sortedSetInfo.getNumRemoves();
            case COLUMN_COUNT_REMOVE_ALL:
                return sortedSetInfo.getNumRemoveAlls();
            case COLUMN_COUNT_RETAIN_ALL:
                return sortedSetInfo.getNumRetainAlls();
            case COLUMN_COUNT_SIZE:
                return sortedSetInfo.getNumSizes();
            case COLUMN_COUNT_SUB_SET:
                return sortedSetInfo.getNumSubSet();
            case COLUMN_COUNT_TAIL_SET:
                return sortedSetInfo.getNumTailSet();
            case COLUMN_COUNT_TO_ARRAY:
                return sortedSetInfo.getNumToArrays();
            case COLUMN_COUNT_TO_ARRAY2:
                return sortedSetInfo.getNumToArrayTs();
            case COLUMN_COUNT_TO_STRING:
                return sortedSetInfo.getNumToString();
            case COLUMN_BLANK:
                // A blank column has no content, so its cell is null.
                return null;

            default:
                // Reached only by a names constant with no case above. Adding such a constant
                // without a matching case makes every getValueAt call for that column throw.
                throw new IllegalStateException("No value to supply for column " + column);
        }
    }

    @Override
    public ComboBoxModel getColumnPresetsComboBoxModel() {
        // Builds a new model over all the selection constants on each call. Each constant's
        // toString returns its description.
        return new EnumComboBoxModel<SortedSetInfoTableColumnSelection>(SortedSetInfoTableColumnSelection.class);
    }

    @Override
    protected Class<? extends ContainerInfoTableColumn> getTableColumnClass() {
        // Returns the same column enum class that the constructor passes to the superclass.
        return SortedSetInfoTableColumn.class;
    }

    /**
     * Returns the singleton <code>SortedSetInfoTableModel</code> instance
     *
     * @return The only instance of <code>SortedSetInfoTableModel</code>
     */
    public static synchronized SortedSetInfoTableModel getInstance() {
        // The instance is created on the first call. Because the method is synchronized,
        // concurrent first calls cannot build two instances.
        if (instance == null) {
            instance = new SortedSetInfoTableModel();
        }
        return instance;
    }
}
