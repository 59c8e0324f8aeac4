/*
 * Supplies the cell values for a Swing table that lists recorded blocking-deque containers, one
 * row per BlockingDequeInfo record held in the inherited containerInfos list. A single shared
 * instance is created lazily by getInstance. For each cell, getValueAt picks the record for the
 * row and turns the column index into a BlockingDequeInfoTableColumnNames constant by position.
 * fetchCellValue then switches on that constant and returns one property of the record. Column
 * presets and the column class come from the BlockingDequeInfoTableColumnSelection and
 * BlockingDequeInfoTableColumn types.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingdeque;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.BlockingDequeInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

public class BlockingDequeInfoTableModel extends ContainerInfoTableModel {

    /**
     * Synchronized on the class, so two threads making the first call at the same moment still
     * create only one model; every later call returns that same object.
     */
    public static synchronized BlockingDequeInfoTableModel getInstance () {
        if (instance == null) {
            instance = new BlockingDequeInfoTableModel();
        }
        return instance;
    }

    /**
     * Stays null until the first getInstance call and is never reset afterwards.
     */
    private static BlockingDequeInfoTableModel instance;

    /**
     * Private, so getInstance is the only way to obtain a model; it passes the blocking-deque
     * container type and the column class up to the parent, which handles the rest of its setup.
     */
    private BlockingDequeInfoTableModel() {
        super(ContainerType.BLOCKING_DEQUE, BlockingDequeInfoTableColumn.class);
    }

    /**
     * Synchronized on the instance, so a cell read does not run alongside other synchronized
     * methods on this model. The cast assumes every entry in containerInfos is a
     * BlockingDequeInfo; any other type throws ClassCastException.
     */
    @Override
    public synchronized Object getValueAt (
            final int rowIndex,
            final int columnIndex) {

        final BlockingDequeInfo dequeInfo = (BlockingDequeInfo) containerInfos.get(rowIndex);
        // The column index is used as an ordinal, so the order of the enum constants must match
        // the order of the table columns. For example, columnIndex 2 selects the third constant.
        // An index at or beyond the number of constants throws ArrayIndexOutOfBoundsException.
        BlockingDequeInfoTableColumnNames column =
                BlockingDequeInfoTableColumnNames.values()[columnIndex];

        return fetchCellValue(dequeInfo, column, rowIndex);
    }

    /**
     * Fetches the value of a cell represented by the BlockingDequeInfo and table column name
     * @param blockingDequeInfo the bean with simple values
     * @param column the column name
     * @param rowIndex the row number (to be returned as the row index column value)
     * @return value of the requested cell
     */
    private Object fetchCellValue (
            final BlockingDequeInfo blockingDequeInfo,
            final BlockingDequeInfoTableColumnNames column,
            final int rowIndex) {
        // Each case reads one property of the record and returns it boxed as an Object. Apart from
        // the row number and the alive flag, no case changes the value it reads.
        switch (column) {
            // The displayed row number starts at one, so model row 0 shows 1 and row 9 shows 10.
            case COLUMN_ROW_INDEX:    return rowIndex + 1;
            // The flag is negated, so true means the deque has not yet been garbage collected and
            // false means it has.
            case COLUMN_ALIVE: return ! blockingDequeInfo.isContainerGarbageCollected();
            // Shows the raw form of the container id rather than the id object itself.
            case COLUMN_ID: return blockingDequeInfo.getContainerId().getRaw();
            case COLUMN_IDENTITY_HASHCODE: return blockingDequeInfo.getIdentityHashCode();
            case COLUMN_BLOCKING_DEQUE_TYPE: return blockingDequeInfo.getContainerClassName();
            case COLUMN_ELEMENT_TYPE: return blockingDequeInfo.getElementsTypeName();
            case COLUMN_UNIFORM:
                return blockingDequeInfo.hasUniformKeys();
            case COLUMN_NULL_ELEMENT: return blockingDequeInfo.sawNullElement();
            // These three columns share a single return of null, so the model supplies no value
            // for their cells.
            case COLUMN_BLANK:
            case COLUMN_WARNINGS:
            case COLUMN_ERRORS: return null;
            // The thread count and the names of the first three accessing threads are read
            // straight from the record; this method does not combine them.
            case COLUMN_NUMBER_OF_THREADS: return blockingDequeInfo.getNumAccessingThreads();
            case COLUMN_1ST_ACCESSING_THREAD: return blockingDequeInfo.getFirstAccessingThreadName();
            case COLUMN_2ND_ACCESSING_THREAD: return blockingDequeInfo.getSecondAccessingThreadName();
            case COLUMN_3RD_ACCESSING_THREAD: return blockingDequeInfo.getThirdAccessingThreadName();
            case COLUMN_ALLOCATING_CODE:      return blockingDequeInfo.getAllocatingMethodDescription();
            case COLUMN_ALLOCATION_TRIGGER:   return blockingDequeInfo.getAllocationTrigger();
            case COLUMN_FIRST_ACCESS:         return blockingDequeInfo.getFirstAccessTime();
            case COLUMN_LAST_ACCESS:          return blockingDequeInfo.getLastTime();
            case COLUMN_SIZE:                 return blockingDequeInfo.getContainerSize();
            case COLUMN_CAPACITY:             return blockingDequeInfo.getContainerCapacity();
            case COLUMN_LOAD:                 return blockingDequeInfo.getContainerLoad();
            case COLUMN_TABLE_RESIZED:        return blockingDequeInfo.getTimesResized();
            // From here on, each counter column returns the record's count of calls to the
            // matching deque method, beginning with the total of all API accesses.
            case COLUMN_ACCESSED:             return blockingDequeInfo.getTotalNumberOfApiAccesses();
            case COLUMN_COUNT_ADD:            return blockingDequeInfo.getNumAdds();
            case COLUMN_COUNT_ADD_ALL:        return blockingDequeInfo.getNumAddAlls();
            case COLUMN_COUNT_ADD_FIRST:      return blockingDequeInfo.getNumAddFirst();
            case COLUMN_COUNT_ADD_LAST:       return blockingDequeInfo.getNumAddLast();
            case COLUMN_COUNT_CLEAR:          return blockingDequeInfo.getNumClears();
            case COLUMN_COUNT_CONTAINS:       return blockingDequeInfo.getNumContains();
            case COLUMN_COUNT_CONTAINS_ALL:   return blockingDequeInfo.getNumContainsAlls();
            case COLUMN_COUNT_DESCENDING_ITERATOR:
                                              return blockingDequeInfo.getNumDescendingIterator();
            case COLUMN_COUNT_ELEMENT:        return blockingDequeInfo.getNumElement();
            case COLUMN_COUNT_EQUALS:         return blockingDequeInfo.getNumEquals();
            case COLUMN_COUNT_GET_FIRST:      return blockingDequeInfo.getNumGetFirst();
            case COLUMN_COUNT_GET_LAST:       return blockingDequeInfo.getNumGetLast();
            case COLUMN_COUNT_HASH_CODE:      return blockingDequeInfo.getNumHashCodes();
            case COLUMN_COUNT_IS_EMPTY:       return blockingDequeInfo.getNumIsEmptys();
            case COLUMN_COUNT_ITERATOR:       return blockingDequeInfo.getNumIterators();
            case COLUMN_COUNT_OFFER:          return blockingDequeInfo.getNumOffer();
            case COLUMN_COUNT_OFFER_FIRST:    return blockingDequeInfo.getNumOfferFirst();
            case COLUMN_COUNT_OFFER_FIRST_TIMEOUT:
                                              return blockingDequeInfo.getNumOfferFirstTimeout();
            case COLUMN_COUNT_OFFER_LAST:     return blockingDequeInfo.getNumOfferLast();
            case COLUMN_COUNT_OFFER_LAST_TIMEOUT:
                                              return blockingDequeInfo.getNumOfferLastTimeout();
            case COLUMN_COUNT_PEEK:           return blockingDequeInfo.getNumPeek();
            case COLUMN_COUNT_PEEK_FIRST:     return blockingDequeInfo.getNumPeekFirst();
            case COLUMN_COUNT_PEEK_LAST:      return blockingDequeInfo.getNumPeekLast();
            case COLUMN_COUNT_POLL:           return blockingDequeInfo.getNumPoll();
            case COLUMN_COUNT_POLL_FIRST:     return blockingDequeInfo.getNumPollFirst();
            case COLUMN_COUNT_POLL_FIRST_TIMEOUT:
                                              return blockingDequeInfo.getNumPollFirstTimeout();
            case COLUMN_COUNT_POLL_LAST:      return blockingDequeInfo.getNumPollLast();
            case COLUMN_COUNT_POLL_LAST_TIMEOUT:
                                              return blockingDequeInfo.getNumPollLastTimeout();
            case COLUMN_COUNT_POP:            return blockingDequeInfo.getNumPop();
            case COLUMN_COUNT_PUSH:           return blockingDequeInfo.getNumPush();
            case COLUMN_COUNT_PUT_FIRST:      return blockingDequeInfo.getNumPutFirst();
            case COLUMN_COUNT_PUT_LAST:       return blockingDequeInfo.getNumPutLast();
            case COLUMN_COUNT_REMOVE_NO_ARG:  return blockingDequeInfo.getNumRemoveNoArg();
            case COLUMN_COUNT_REMOVE:         return blockingDequeInfo.getNumRemoves();
            case COLUMN_COUNT_REMOVE_ALL:     return blockingDequeInfo.getNumRemoveAlls();
            case COLUMN_COUNT_REMOVE_FIRST:   return blockingDequeInfo.getNumRemoveFirst();
            case COLUMN_COUNT_REMOVE_LAST:    return blockingDequeInfo.getNumRemoveLast();
            case COLUMN_COUNT_REMOVE_FIRST_OCCURRENCE:
                                              return blockingDequeInfo.getNumRemoveFirstOccurrence();
            case COLUMN_COUNT_REMOVE_LAST_OCCURRENCE:
                                              return blockingDequeInfo.getNumRemoveLastOccurrence();
            case COLUMN_COUNT_RETAIN_ALL:     return blockingDequeInfo.getNumRetainAlls();
            case COLUMN_COUNT_SIZE:           return blockingDequeInfo.getNumSizes();
            case COLUMN_COUNT_TAKE_FIRST:     return blockingDequeInfo.getNumTakeFirst();
            case COLUMN_COUNT_TAKE_LAST:      return blockingDequeInfo.getNumTakeLast();
            case COLUMN_COUNT_TO_ARRAY:       return blockingDequeInfo.getNumToArrays();
            // The second toArray counter reads getNumToArrayTs, the count kept apart from plain
            // getNumToArrays.
            case COLUMN_COUNT_TO_ARRAY2:      return blockingDequeInfo.getNumToArrayTs();
            case COLUMN_COUNT_TO_STRING:      return blockingDequeInfo.getNumToString();
            // Reached only by a constant that has no case above, so any new constant added to the
            // column enum needs its own case here or reading that cell throws.
            default:
                throw new IllegalStateException("No value to supply for column " + column);
        }
    }


    /**
     * Builds a new combo box model from the selection enum on every call, so callers do not share
     * one model instance.
     */
    @Override
    public ComboBoxModel getColumnPresetsComboBoxModel () {
        return new EnumComboBoxModel<>(BlockingDequeInfoTableColumnSelection.class);
    }

    /**
     * Returns the same column class that the constructor passes to the parent; the two must be
     * kept the same if the column type ever changes.
     */
    @Override
    protected Class<? extends ContainerInfoTableColumn> getTableColumnClass () {
        return BlockingDequeInfoTableColumn.class;
    }
}
