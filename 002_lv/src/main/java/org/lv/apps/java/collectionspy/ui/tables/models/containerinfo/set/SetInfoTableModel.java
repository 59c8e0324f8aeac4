/*
 * Supplies the cell values of the set table, one row per SetInfo in the inherited containerInfos
 * list and one column per SetInfoTableColumnNames constant, found by its ordinal in a cached
 * values array. A single instance is made on the first getInstance call; the constructor is
 * private. The column presets offered in the combo box come from the SetInfoTableColumnSelection
 * enum. getValueAt holds the instance lock while it reads the row list.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.set;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.SetInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

/**
 * Just the table structure for {@link Set}s
 *
 */
public class SetInfoTableModel extends ContainerInfoTableModel {
    /** The possible columns as an array so we can use ordinal() for quick access */
    private static final SetInfoTableColumnNames[] COLUMN_NAMES = SetInfoTableColumnNames.values();

    /** Singleton */
    private static SetInfoTableModel instance;

    /**
     * Private so that getInstance is the only way to get a model; the superclass is given the SET
     * container type and the column enum class.
     */
    private SetInfoTableModel() {
        super(ContainerType.SET, SetInfoTableColumn.class);
    }

    @Override
    public synchronized Object getValueAt(final int rowIndex, final int columnIndex) {
        // The cast requires every row of containerInfos to be a SetInfo; a row of another type
        // throws ClassCastException here.
        final SetInfo setInfo = (SetInfo)containerInfos.get(rowIndex);
        // Column index and enum ordinal must match, e.g. index 0 is the first constant declared;
        // an index of values().length or more throws ArrayIndexOutOfBoundsException.
        final SetInfoTableColumnNames column = COLUMN_NAMES[columnIndex];
        switch(column) {
            case COLUMN_ROW_INDEX:
                // The shown row number counts from one, so row 0 shows 1.
                return rowIndex + 1;
            case COLUMN_ALIVE:
                // Alive is the negation of the garbage-collected flag: a collected set shows
                // false.
                return !setInfo.isContainerGarbageCollected();
            case COLUMN_ID:
                // The unwrapped raw value of the container id is shown, not the id object.
                return setInfo.getContainerId().getRaw();
            case COLUMN_IDENTITY_HASHCODE:
                return setInfo.getIdentityHashCode();
            case COLUMN_SET_TYPE:
                return setInfo.getContainerClassName();
            case COLUMN_ELEMENT_TYPE:
                return setInfo.getElementsTypeName();
            case COLUMN_UNIFORM:
                return setInfo.hasUniformKeys();
            case COLUMN_NULL_ELEMENT:
                return setInfo.sawNullElement();
            case COLUMN_INT_DENSITY:
                return setInfo.getIntSetDensity();
            case COLUMN_OWNED_HASHMAP:
                return setInfo.getOwnedHashMapIdentityHashCode();
            case COLUMN_ERRORS:
            case COLUMN_WARNINGS:
                // No cell value is supplied for errors and warnings
                return null;
            case COLUMN_NUMBER_OF_THREADS:
                return setInfo.getNumAccessingThreads();
            case COLUMN_1ST_ACCESSING_THREAD:
                return setInfo.getFirstAccessingThreadName();
            case COLUMN_2ND_ACCESSING_THREAD:
                return setInfo.getSecondAccessingThreadName();
            case COLUMN_3RD_ACCESSING_THREAD:
                return setInfo.getThirdAccessingThreadName();
            case COLUMN_ALLOCATING_CODE:
                return setInfo.getAllocatingMethodDescription();
            case COLUMN_ALLOCATION_TRIGGER:
                return setInfo.getAllocationTrigger();
            case COLUMN_FIRST_ACCESS:
                return setInfo.getFirstAccessTime();
            case COLUMN_LAST_ACCESS:
                return setInfo.getLastTime();
            case COLUMN_SIZE:
                return setInfo.getContainerSize();
            case COLUMN_CAPACITY:
                return setInfo.getContainerCapacity();
            case COLUMN_LOAD:
                return setInfo.getContainerLoad();
            case COLUMN_TABLE_RESIZED:
                return setInfo.getTimesResized();
            case COLUMN_ACCESSED:
                return setInfo.getTotalNumberOfApiAccesses();
            case COLUMN_COUNT_ADD:
                return setInfo.getNumAdds();
            case COLUMN_COUNT_ADD_ALL:
                return setInfo.getNumAddAlls();
            case COLUMN_COUNT_CLEAR:
                return setInfo.getNumClears();
            case COLUMN_COUNT_CONTAINS:
                return setInfo.getNumContains();
            case COLUMN_COUNT_CONTAINS_ALL:
                return setInfo.getNumContainsAlls();
            case COLUMN_COUNT_EQUALS:
                return setInfo.getNumEquals();
            case COLUMN_COUNT_HASH_CODE:
                return setInfo.getNumHashCodes();
            case COLUMN_COUNT_IS_EMPTY:
                return setInfo.getNumIsEmptys();
            case COLUMN_COUNT_ITERATOR:
                return setInfo.getNumIterators();
            case COLUMN_COUNT_REMOVE:
                return setInfo.getNumRemoves();
            case COLUMN_COUNT_REMOVE_ALL:
                return setInfo.getNumRemoveAlls();
            case COLUMN_COUNT_RETAIN_ALL:
                return setInfo.getNumRetainAlls();
            case COLUMN_COUNT_SIZE:
                return setInfo.getNumSizes();
            case COLUMN_COUNT_TO_ARRAY:
                return setInfo.getNumToArrays();
            case COLUMN_COUNT_TO_ARRAY2:
                return setInfo.getNumToArrayTs();
            case COLUMN_COUNT_TO_STRING:
                return setInfo.getNumToString();
            case COLUMN_BLANK:
                // The blank column deliberately has no content.
                return null;

            default:
                // Reached only by a constant with no case above, so adding a column to the enum
                // without a case here makes every cell of that column throw.
                throw new IllegalStateException("No value to supply for column " + column);
        }
    }

    @Override
    public ComboBoxModel getColumnPresetsComboBoxModel() {
        // A new combo model is built on each call, so each caller gets its own selection state
        // over the preset enum's constants.
        return new EnumComboBoxModel<SetInfoTableColumnSelection>(SetInfoTableColumnSelection.class);
    }

    @Override
    protected Class<? extends ContainerInfoTableColumn> getTableColumnClass() {
        // This must name the same column enum class that the constructor passes to the superclass.
        return SetInfoTableColumn.class;
    }

    /**
     * Returns the singleton <code>SetInfoTableModel</code> instance
     *
     * @return The only instance of <code>SetInfoTableModel</code>
     */
    public static synchronized SetInfoTableModel getInstance() {
        // Created lazily on the first call; the method is synchronized, so two threads asking at
        // once still share one instance.
        if (instance == null) {
            instance = new SetInfoTableModel();
        }
        return instance;
    }
}
