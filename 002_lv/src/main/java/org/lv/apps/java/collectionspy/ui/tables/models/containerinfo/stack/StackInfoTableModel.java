/*
 * Supplies cell values for a Swing table of stack container statistics. getValueAt casts the row's
 * entry in the inherited containerInfos list to StackInfo, turns the column index into a
 * StackInfoTableColumnNames constant, and hands both to fetchCellValue, whose switch reads the
 * matching statistic. One shared instance is built lazily by getInstance, with the constructor
 * passing ContainerType.STACK and the column class to the superclass. Column presets come from
 * StackInfoTableColumnSelection.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.stack;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.StackInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

public final class StackInfoTableModel extends ContainerInfoTableModel {

    /**
     * Stays null until the first getInstance call creates the shared model.
     */
    private static StackInfoTableModel instance = null;

    /**
     * Private, so the only way to obtain a model is getInstance.
     */
    private StackInfoTableModel() {
        super(ContainerType.STACK, StackInfoTableColumn.class);
    }

    @Override
    public synchronized Object getValueAt(int rowIndex, int columnIndex) {
        // Assumes every entry in containerInfos is a StackInfo; any other type fails here with a
        // ClassCastException.
        StackInfo stackInfo = (StackInfo) this.containerInfos.get(rowIndex);
        // The column index is used as a position in the declaration order of
        // StackInfoTableColumnNames, so index 0 maps to the first declared constant. An index past
        // the last constant throws ArrayIndexOutOfBoundsException.
        StackInfoTableColumnNames column = StackInfoTableColumnNames.values()[columnIndex];
        return fetchCellValue(stackInfo, column, rowIndex);
    }

    /**
     * Each case reads one value straight from the StackInfo, except the row number, the alive flag
     * and the placeholder columns, which are derived here.
     */
    private Object fetchCellValue(StackInfo stackInfo, StackInfoTableColumnNames column, int rowIndex) {
        switch (column) {
            case COLUMN_ROW_INDEX:
                // Row numbers are shown starting at one, so rowIndex 0 displays as 1.
                return rowIndex + 1;
            case COLUMN_STACK_ALIVE:
                // Negated so the column reads true while the stack has not yet been garbage
                // collected.
                return !stackInfo.isContainerGarbageCollected();
            case COLUMN_ID:
                // Shows the raw value behind the container id rather than the id object itself.
                return stackInfo.getContainerId().getRaw();
            case COLUMN_IDENTITY_HASHCODE:
                return stackInfo.getIdentityHashCode();
            case COLUMN_STACK_TYPE:
                return stackInfo.getContainerClassName();
            case COLUMN_ELEMENT_TYPE:
                return stackInfo.getElementsTypeName();
            case COLUMN_UNIFORM:
                return stackInfo.hasUniformKeys();
            case COLUMN_NULL_ELEMENT:
                return stackInfo.sawNullElement();
            // These three columns have no value in this model and always yield null.
            case COLUMN_ERRORS:
            case COLUMN_WARNINGS:
            case COLUMN_BLANK:
                return null;
            case COLUMN_NUMBER_OF_THREADS:
                return stackInfo.getNumAccessingThreads();
            case COLUMN_1ST_ACCESSING_THREAD:
                return stackInfo.getFirstAccessingThreadName();
            case COLUMN_2ND_ACCESSING_THREAD:
                return stackInfo.getSecondAccessingThreadName();
            case COLUMN_3RD_ACCESSING_THREAD:
                return stackInfo.getThirdAccessingThreadName();
            case COLUMN_ALLOCATING_CODE:
                return stackInfo.getAllocatingMethodDescription();
            case COLUMN_ALLOCATION_TRIGGER:
                return stackInfo.getAllocationTrigger();
            case COLUMN_FIRST_ACCESS:
                return stackInfo.getFirstAccessTime();
            case COLUMN_LAST_ACCESS:
                return stackInfo.getLastTime();
            case COLUMN_SIZE:
                return stackInfo.getContainerSize();
            case COLUMN_TABLE_RESIZED:
                return stackInfo.getTimesResized();
            case COLUMN_ACCESSED:
                return stackInfo.getTotalNumberOfApiAccesses();
            case COLUMN_COUNT_ADD:
                return stackInfo.getNumAdds();
            case COLUMN_COUNT_ADD_ALL:
                return stackInfo.getNumAddAlls();
            case COLUMN_COUNT_CLEAR:
                return stackInfo.getNumClears();
            case COLUMN_COUNT_CONTAINS:
                return stackInfo.getNumContains();
            case COLUMN_COUNT_CONTAINS_ALL:
                return stackInfo.getNumContainsAlls();
            case COLUMN_COUNT_EMPTY:
                return stackInfo.getNumEmpty();
            case COLUMN_COUNT_EQUALS:
                return stackInfo.getNumEquals();
            case COLUMN_COUNT_HASH_CODE:
                return stackInfo.getNumHashCodes();
            case COLUMN_COUNT_IS_EMPTY:
                return stackInfo.getNumIsEmptys();
            case COLUMN_COUNT_ITERATOR:
                return stackInfo.getNumIterators();
            case COLUMN_COUNT_PEEK:
                return stackInfo.getNumPeek();
            case COLUMN_COUNT_POP:
                return stackInfo.getNumPop();
            case COLUMN_COUNT_PUSH:
                return stackInfo.getNumPush();
            case COLUMN_COUNT_REMOVE:
                return stackInfo.getNumRemoves();
            case COLUMN_COUNT_REMOVE_ALL:
                return stackInfo.getNumRemoveAlls();
            case COLUMN_COUNT_RETAIN_ALL:
                return stackInfo.getNumRetainAlls();
            case COLUMN_COUNT_SEARCH:
                return stackInfo.getNumSearch();
            case COLUMN_COUNT_SIZE:
                return stackInfo.getNumSizes();
            case COLUMN_COUNT_TO_ARRAY:
                return stackInfo.getNumToArrays();
            case COLUMN_COUNT_TO_ARRAY2:
                return stackInfo.getNumToArrayTs();
            case COLUMN_COUNT_TO_STRING:
                return stackInfo.getNumToString();
            // Reached only for a constant that no case above handles, so a new column constant
            // must get its own case.
            default:
                throw new IllegalStateException("No value to supply for column " + column);
        }
    }

    @Override
    public ComboBoxModel getColumnPresetsComboBoxModel() {
        // Builds a fresh combo box model on each call, so callers do not share selection state.
        return new EnumComboBoxModel<StackInfoTableColumnSelection>(StackInfoTableColumnSelection.class);
    }

    @Override
    protected Class<? extends ContainerInfoTableColumn> getTableColumnClass() {
        return StackInfoTableColumn.class;
    }

    /**
     * Synchronized on the class, so two threads making the first call at the same time still get a
     * single shared instance.
     */
    public static synchronized StackInfoTableModel getInstance() {
        if (instance == null) {
            instance = new StackInfoTableModel();
        }
        return instance;
    }
}
