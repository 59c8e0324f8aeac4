/*
 * Supplies the data for the list info table, one row per ListInfo held in the containerInfos list
 * inherited from ContainerInfoTableModel. getValueAt turns a column index into a
 * ListInfoTableColumnNames constant and reads the matching value from the row's ListInfo.
 * setListCanBeSet finds a ListInfo by container id, updates it and tells listeners that row
 * changed. The model is a lazily created singleton, and its instance methods that touch the shared
 * row data synchronize on that single instance.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.list;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ListInfo;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

public final class ListInfoTableModel extends ContainerInfoTableModel {
    /**
     * Cached once; the position of each constant in declaration order is the table column index
     * getValueAt resolves.
     */
    private static final ListInfoTableColumnNames[] COLUMN_NAMES = 
        ListInfoTableColumnNames.values();

    private ListInfoTableModel() {
        super(ContainerType.LIST, ListInfoTableColumn.class);
    }

    @Override
    public synchronized Object getValueAt(final int rowIndex,
                                          final int columnIndex) {
        // rowIndex must be a valid position in containerInfos, and each entry is cast to ListInfo
        // because this model is built for ContainerType.LIST.
        final ListInfo listInfo = (ListInfo) containerInfos.get(rowIndex);
        // An index beyond the number of ListInfoTableColumnNames constants throws
        // ArrayIndexOutOfBoundsException here, before the switch.
        final ListInfoTableColumnNames column = COLUMN_NAMES[columnIndex];

        switch(column) {
            // Shows a 1-based row number: row 0 displays 1.
            case COLUMN_ROW_INDEX:                      return rowIndex +1;
            // Alive is the inverse of the garbage-collected flag.
            case COLUMN_ALIVE:                          return !listInfo.isContainerGarbageCollected();
            case COLUMN_ID:                             return listInfo.getContainerId().getRaw();
            case COLUMN_IDENTITY_HASHCODE:              return listInfo.getIdentityHashCode();
            case COLUMN_LIST_TYPE:                      return listInfo.getContainerClassName();
            case COLUMN_ELEMENT_TYPE:                   return listInfo.getElementsTypeName();
            case COLUMN_COMPARABLE_ELEMENTS:            return listInfo.hasComparableElements();
            case COLUMN_UNIFORM:                        return listInfo.hasUniformKeys();
            case COLUMN_NULL_ELEMENT:                   return listInfo.sawNullElement();
            // Errors, warnings and the blank column return null, so their cells show no value.
            case COLUMN_ERRORS:                         return null;
            case COLUMN_WARNINGS:                       return null;
            case COLUMN_NUMBER_OF_THREADS:              return listInfo.getNumAccessingThreads();
            case COLUMN_1ST_ACCESSING_THREAD:           return listInfo.getFirstAccessingThreadName();
            case COLUMN_2ND_ACCESSING_THREAD:           return listInfo.getSecondAccessingThreadName();
            case COLUMN_3RD_ACCESSING_THREAD:           return listInfo.getThirdAccessingThreadName();
            case COLUMN_ALLOCATING_CODE:                return listInfo.getAllocatingMethodDescription();
            case COLUMN_ALLOCATION_TRIGGER:             return listInfo.getAllocationTrigger();
            case COLUMN_FIRST_ACCESS:                   return listInfo.getFirstAccessTime();
            case COLUMN_LAST_ACCESS:                    return listInfo.getLastTime();
            case COLUMN_SIZE:                           return listInfo.getContainerSize();
            case COLUMN_CAPACITY:                       return listInfo.getContainerCapacity();
            case COLUMN_LOAD:                           return listInfo.getContainerLoad();
            case COLUMN_TABLE_RESIZED:                  return listInfo.getTimesResized();
            case COLUMN_ACCESSED:                       return listInfo.getTotalNumberOfApiAccesses();
            case COLUMN_COUNT_ADD:                      return listInfo.getNumAdds();
            case COLUMN_COUNT_ADD_INDEXED:              return listInfo.getNumListAddIndexed();
            case COLUMN_COUNT_ADD_ALL:                  return listInfo.getNumAddAlls();
            case COLUMN_COUNT_ADD_ALL_INDEXED:          return listInfo.getNumListAddAllIndexed();
            case COLUMN_COUNT_CLEAR:                    return listInfo.getNumClears();
            case COLUMN_COUNT_CONTAINS:                 return listInfo.getNumContains();
            case COLUMN_COUNT_CONTAINS_ALL:             return listInfo.getNumContainsAlls();
            case COLUMN_COUNT_EQUALS:                   return listInfo.getNumEquals();
            case COLUMN_COUNT_GET:                      return listInfo.getNumListGets();
            case COLUMN_COUNT_HASH_CODE:                return listInfo.getNumHashCodes();
            case COLUMN_COUNT_INDEX_OF:                 return listInfo.getNumListIndexOfs();
            case COLUMN_COUNT_IS_EMPTY:                 return listInfo.getNumIsEmptys();
            case COLUMN_COUNT_ITERATOR:                 return listInfo.getNumIterators();
            case COLUMN_COUNT_LAST_INDEX_OF:            return listInfo.getNumListLastIndexOfs();
            case COLUMN_COUNT_LIST_ITERATOR:            return listInfo.getNumListListIterators();
            case COLUMN_COUNT_LIST_ITERATOR_INT:        return listInfo.getNumListListIteratorIndexed();
            case COLUMN_COUNT_REMOVE:                   return listInfo.getNumRemoves();
            case COLUMN_COUNT_REMOVE_INDEXED:           return listInfo.getNumListRemoveIndexed();
            case COLUMN_COUNT_REMOVE_ALL:               return listInfo.getNumRemoveAlls();
            case COLUMN_COUNT_RETAIN_ALL:               return listInfo.getNumRetainAlls();
            case COLUMN_COUNT_SET:                      return listInfo.getNumListSets();
            case COLUMN_COUNT_SIZE:                     return listInfo.getNumSizes();
            case COLUMN_COUNT_SUB_LIST:                 return listInfo.getNumListSubLists();
            case COLUMN_COUNT_TO_ARRAY:                 return listInfo.getNumToArrays();
            case COLUMN_COUNT_TO_ARRAY2:                return listInfo.getNumToArrayTs();
            case COLUMN_COUNT_TO_STRING:                return listInfo.getNumToString();
            case COLUMN_BLANK:                          return null;

            // Reached only by a ListInfoTableColumnNames constant that has no case above.
            default: throw new IllegalStateException("No value to supply for column "+ column);
        }
    }

    @Override
    public ComboBoxModel getColumnPresetsComboBoxModel() {
        // Builds a fresh model on each call, listing every ListInfoTableColumnSelection preset as
        // a choice.
        return new EnumComboBoxModel<ListInfoTableColumnSelection>(ListInfoTableColumnSelection.class);
    }

    @Override
    protected Class<? extends ContainerInfoTableColumn> getTableColumnClass() {
        // Same column class the constructor passes to the superclass.
        return ListInfoTableColumn.class;
    }

    /**
     * Synchronized with getValueAt on this model, so the flag update and row lookup do not
     * interleave with a row read.
     */
    public synchronized void setListCanBeSet(final ContainerId containerId, final boolean canBeSet) {
        // Looks up by id in containerInfoById, then finds the row position in containerInfos,
        // because listeners are notified by row index.
        final ListInfo listInfo = (ListInfo) containerInfoById.get(containerId);
        if (listInfo != null) {
            listInfo.setCanBeASet(canBeSet);
            final int indexOfListInfo = containerInfos.indexOf(listInfo);
            // Notifies listeners for just that one row, so the table redraws only the changed row.
            fireTableRowsUpdated(indexOfListInfo, indexOfListInfo);
        } else {
            // An unknown id changes nothing and fires no event; only this message reports it.
            System.err.println("Oops.. couldn't find ListInfo to set 'List can be Set' status.");
        }
    }

    private static ListInfoTableModel instance;

    /**
     * Synchronized on the class so concurrent first calls create exactly one model.
     */
    public static synchronized ListInfoTableModel getInstance() {
        if (instance == null) {
            instance = new ListInfoTableModel();
        }
        return instance;
    }
}
