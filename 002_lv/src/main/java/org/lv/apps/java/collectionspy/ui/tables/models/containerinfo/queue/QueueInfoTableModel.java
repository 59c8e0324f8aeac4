/*
 * Supplies the cell values for a Swing table with one row per tracked queue. Each cell is read
 * from that row's QueueInfo, picked by column position. A single shared instance is created lazily
 * through getInstance, since the constructor is private. The inherited containerInfos list holds
 * the rows, and getValueAt reads it while holding this model's monitor.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.queue;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.QueueInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

/**
 * The swing table model that is rendered in the <i>Queue Info</i> view.
 * Each row describes one queue tracked so far.
 *
 */
public class QueueInfoTableModel extends ContainerInfoTableModel {

    /**
     * Stays null until the first getInstance call, and holds the one shared model after that.
     */
    private static       QueueInfoTableModel instance;

    /**
     * Private, so getInstance is the only way to obtain a model; the superclass receives the queue
     * container type and the column enum class.
     */
    private QueueInfoTableModel() {
        super(ContainerType.QUEUE, QueueInfoTableColumn.class);
    }

    /**
     * Holds this model's monitor while indexing containerInfos. The cast to QueueInfo expects
     * every stored row to be a queue record. An out-of-range row or column index throws from the
     * list or array lookup.
     */
    @Override
    public synchronized Object getValueAt(int rowIndex, int columnIndex) {
        QueueInfo queueInfo = (QueueInfo) containerInfos.get(rowIndex);
        // Columns are matched by ordinal, so table column 0 is the first constant declared in
        // QueueInfoTableColumnNames; reordering that enum changes which value each column shows.
        QueueInfoTableColumnNames column = QueueInfoTableColumnNames.values()[columnIndex];

        return fetchCellValue(queueInfo, column, rowIndex);
    }

    /**
     * Returns boxed primitives, strings or null depending on the column, and null leaves the cell
     * empty.
     */
    private Object fetchCellValue(QueueInfo queueInfo, QueueInfoTableColumnNames column, int rowIndex) {
        switch (column) {
            case COLUMN_ROW_INDEX:
                // The displayed row number is one-based, so model row 0 shows 1 and row 4 shows 5.
                return rowIndex + 1;
            case COLUMN_ALIVE:
                // Inverted so the cell reads true while the queue has not been garbage collected.
                return !queueInfo.isContainerGarbageCollected();
            case COLUMN_ID:
                return queueInfo.getContainerId().getRaw();
            case COLUMN_IDENTITY_HASHCODE:
                return queueInfo.getIdentityHashCode();
            case COLUMN_QUEUE_TYPE:
                return queueInfo.getContainerClassName();
            case COLUMN_ELEMENT_TYPE:
                return queueInfo.getElementsTypeName();
            case COLUMN_UNIFORM:
                return queueInfo.hasUniformKeys();
            case COLUMN_NULL_ELEMENT:
                return queueInfo.sawNullElement();
            case COLUMN_ERRORS:
                // The errors, warnings and blank columns have no value here and always render
                // empty.
                return null;
            case COLUMN_WARNINGS:
                return null;
            case COLUMN_BLANK:
                return null;
            case COLUMN_NUMBER_OF_THREADS:
                return queueInfo.getNumAccessingThreads();
            case COLUMN_1ST_ACCESSING_THREAD:
                return queueInfo.getFirstAccessingThreadName();
            case COLUMN_2ND_ACCESSING_THREAD:
                return queueInfo.getSecondAccessingThreadName();
            case COLUMN_3RD_ACCESSING_THREAD:
                return queueInfo.getThirdAccessingThreadName();
            case COLUMN_ALLOCATING_CODE:
                return queueInfo.getAllocatingMethodDescription();
            case COLUMN_ALLOCATION_TRIGGER:
                return queueInfo.getAllocationTrigger();
            case COLUMN_FIRST_ACCESS:
                return queueInfo.getFirstAccessTime();
            case COLUMN_LAST_ACCESS:
                return queueInfo.getLastTime();
            case COLUMN_SIZE:
                return queueInfo.getContainerSize();
            case COLUMN_CAPACITY:
                return queueInfo.getContainerCapacity();
            case COLUMN_LOAD:
                return queueInfo.getContainerLoad();
            case COLUMN_TABLE_RESIZED:
                return queueInfo.getTimesResized();
            case COLUMN_ACCESSED:
                return queueInfo.getTotalNumberOfApiAccesses();
            case COLUMN_COUNT_ADD:
                return queueInfo.getNumAdds();
            case COLUMN_COUNT_ADD_ALL:
                return queueInfo.getNumAddAlls();
            case COLUMN_COUNT_CLEAR:
                return queueInfo.getNumClears();
            case COLUMN_COUNT_CONTAINS:
                return queueInfo.getNumContains();
            case COLUMN_COUNT_CONTAINS_ALL:
                return queueInfo.getNumContainsAlls();
            case COLUMN_COUNT_ELEMENT:
                return queueInfo.getNumElement();
            case COLUMN_COUNT_EQUALS:
                return queueInfo.getNumEquals();
            case COLUMN_COUNT_HASH_CODE:
                return queueInfo.getNumHashCodes();
            case COLUMN_COUNT_IS_EMPTY:
                return queueInfo.getNumIsEmptys();
            case COLUMN_COUNT_ITERATOR:
                return queueInfo.getNumIterators();
            case COLUMN_COUNT_OFFER:
                return queueInfo.getNumOffer();
            case COLUMN_COUNT_PEEK:
                return queueInfo.getNumPeek();
            case COLUMN_COUNT_POLL:
                return queueInfo.getNumPoll();
            case COLUMN_COUNT_REMOVE:
                return queueInfo.getNumRemoves();
            case COLUMN_COUNT_REMOVE_NO_ARG:
                return queueInfo.getNumRemoveNoArg();
            case COLUMN_COUNT_REMOVE_ALL:
                return queueInfo.getNumRemoveAlls();
            case COLUMN_COUNT_RETAIN_ALL:
                return queueInfo.getNumRetainAlls();
            case COLUMN_COUNT_SIZE:
                return queueInfo.getNumSizes();
            case COLUMN_COUNT_TO_ARRAY:
                return queueInfo.getNumToArrays();
            case COLUMN_COUNT_TO_ARRAY2:
                return queueInfo.getNumToArrayTs();
            case COLUMN_COUNT_TO_STRING:
                return queueInfo.getNumToString();
            // Reached only by a constant with no case above, so each new column constant needs its
            // own case or reading its cell fails.
            default:
                throw new IllegalStateException("No value to supply for column " + column);
        }
    }

    /**
     * Builds a new combo model from the QueueInfoTableColumnSelection constants on each call, so
     * callers do not share selection state.
     */
    @Override
    public ComboBoxModel getColumnPresetsComboBoxModel() {
        return new EnumComboBoxModel<>(QueueInfoTableColumnSelection.class);
    }

    /**
     * Names the column enum for the superclass; it is the same class that the constructor passes
     * up.
     */
    @Override
    protected Class<? extends ContainerInfoTableColumn> getTableColumnClass() {
        return QueueInfoTableColumn.class;
    }

    /**
     * The instance getter for this singleton class.
     * @return the singleton instance.
     */
    public static synchronized QueueInfoTableModel getInstance() {
        // The method is synchronized, so concurrent first calls cannot each pass this null check
        // and build separate models.
        if (instance == null) {
            instance = new QueueInfoTableModel();
        }
        return instance;
    }
}
