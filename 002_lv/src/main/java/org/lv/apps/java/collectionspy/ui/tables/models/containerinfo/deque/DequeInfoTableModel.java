/*
 * Supplies the cell values of the deque info table, one row per tracked deque. A single lazily
 * created instance, reached through getInstance, passes the deque container type and the
 * DequeInfoTableColumn enum to ContainerInfoTableModel. getValueAt takes the row's entry from the
 * inherited containerInfos list and maps the column index to a DequeInfoTableColumnNames constant.
 * fetchCellValue then switches on that constant to read the matching statistic from the DequeInfo.
 * A separate combo model offers the DequeInfoTableColumnSelection presets.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.deque;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.DequeInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

@SuppressWarnings({"ClassWithTooManyMethods"})
public class DequeInfoTableModel extends ContainerInfoTableModel {

  // Null until the first getInstance call, which sets it; every later call reuses it.
  private static DequeInfoTableModel instance;


  // Private, so instances come only from getInstance.
  private DequeInfoTableModel() {
    super(ContainerType.DEQUE, DequeInfoTableColumn.class);
  }

  // Synchronized on the instance. The column index is used as an ordinal of
  // DequeInfoTableColumnNames, so the table's column order must follow that enum's declaration
  // order. An index past its last constant throws ArrayIndexOutOfBoundsException, and a row whose
  // entry is not a DequeInfo throws ClassCastException.
  @Override
  public synchronized Object getValueAt(final int rowIndex, final int columnIndex) {
    DequeInfo dequeInfo = (DequeInfo)containerInfos.get(rowIndex);
    DequeInfoTableColumnNames column = DequeInfoTableColumnNames.values()[columnIndex];
    return fetchCellValue(dequeInfo, column, rowIndex);
  }

  @SuppressWarnings({"ReuseOfLocalVariable", "OverlyLongMethod"})
  private Object fetchCellValue(
      DequeInfo dequeInfo,
      final DequeInfoTableColumnNames column,
      final int rowIndex)
  {
    // Maps each column constant to one DequeInfo getter. A constant with no case falls to default
    // and throws, so a column added to the enum also needs a case here.
    switch (column) {
      case COLUMN_ROW_INDEX:
        // Rows are shown 1-based, so row index 0 displays as 1.
        return rowIndex + 1;
      case COLUMN_ALIVE:
        // Alive is the inverse of the garbage-collected flag: a collected deque shows false.
        return !dequeInfo.isContainerGarbageCollected();
      case COLUMN_ID:
        return dequeInfo.getContainerId().getRaw();
      case COLUMN_IDENTITY_HASHCODE:
        return dequeInfo.getIdentityHashCode();
      case COLUMN_DEQUE_TYPE:
        return dequeInfo.getContainerClassName();
      case COLUMN_ELEMENT_TYPE:
        return dequeInfo.getElementsTypeName();
      case COLUMN_UNIFORM:
        return dequeInfo.hasUniformKeys();
      case COLUMN_NULL_ELEMENT:
        return dequeInfo.sawNullElement();
      case COLUMN_ERRORS:
      case COLUMN_WARNINGS:
      case COLUMN_BLANK:
        // These three columns take no value from DequeInfo, so their cells are null.
        return null;
      case COLUMN_NUMBER_OF_THREADS:
        return dequeInfo.getNumAccessingThreads();
      case COLUMN_1ST_ACCESSING_THREAD:
        return dequeInfo.getFirstAccessingThreadName();
      case COLUMN_2ND_ACCESSING_THREAD:
        return dequeInfo.getSecondAccessingThreadName();
      case COLUMN_3RD_ACCESSING_THREAD:
        return dequeInfo.getThirdAccessingThreadName();
      case COLUMN_ALLOCATING_CODE:
        return dequeInfo.getAllocatingMethodDescription();
      case COLUMN_ALLOCATION_TRIGGER:
        return dequeInfo.getAllocationTrigger();
      case COLUMN_FIRST_ACCESS:
        return dequeInfo.getFirstAccessTime();
      case COLUMN_LAST_ACCESS:
        return dequeInfo.getLastTime();
      case COLUMN_SIZE:
        return dequeInfo.getContainerSize();
      case COLUMN_CAPACITY:
        return dequeInfo.getContainerCapacity();
      case COLUMN_LOAD:
        return dequeInfo.getContainerLoad();
      case COLUMN_TABLE_RESIZED:
        return dequeInfo.getTimesResized();
      case COLUMN_ACCESSED:
        // Total of API accesses on the deque, separate from the per-method counts that follow.
        return dequeInfo.getTotalNumberOfApiAccesses();
      case COLUMN_COUNT_ADD:
        return dequeInfo.getNumAdds();
      case COLUMN_COUNT_ADD_ALL:
        return dequeInfo.getNumAddAlls();
      case COLUMN_COUNT_ADD_FIRST:
        return dequeInfo.getNumAddFirst();
      case COLUMN_COUNT_ADD_LAST:
        return dequeInfo.getNumAddLast();
      case COLUMN_COUNT_CLEAR:
        return dequeInfo.getNumClears();
      case COLUMN_COUNT_CONTAINS:
        return dequeInfo.getNumContains();
      case COLUMN_COUNT_CONTAINS_ALL:
        return dequeInfo.getNumContainsAlls();
      case COLUMN_COUNT_DESCENDING_ITERATOR:
        return dequeInfo.getNumDescendingIterator();
      case COLUMN_COUNT_ELEMENT:
        return dequeInfo.getNumElement();
      case COLUMN_COUNT_EQUALS:
        return dequeInfo.getNumEquals();
      case COLUMN_COUNT_GET_FIRST:
        return dequeInfo.getNumGetFirst();
      case COLUMN_COUNT_GET_LAST:
        return dequeInfo.getNumGetLast();
      case COLUMN_COUNT_HASH_CODE:
        return dequeInfo.getNumHashCodes();
      case COLUMN_COUNT_IS_EMPTY:
        return dequeInfo.getNumIsEmptys();
      case COLUMN_COUNT_ITERATOR:
        return dequeInfo.getNumIterators();
      case COLUMN_COUNT_OFFER:
        return dequeInfo.getNumOffer();
      case COLUMN_COUNT_OFFER_FIRST:
        return dequeInfo.getNumOfferFirst();
      case COLUMN_COUNT_OFFER_LAST:
        return dequeInfo.getNumOfferLast();
      case COLUMN_COUNT_PEEK:
        return dequeInfo.getNumPeek();
      case COLUMN_COUNT_PEEK_FIRST:
        return dequeInfo.getNumPeekFirst();
      case COLUMN_COUNT_PEEK_LAST:
        return dequeInfo.getNumPeekLast();
      case COLUMN_COUNT_POLL:
        return dequeInfo.getNumPoll();
      case COLUMN_COUNT_POLL_FIRST:
        return dequeInfo.getNumPollFirst();
      case COLUMN_COUNT_POLL_LAST:
        return dequeInfo.getNumPollLast();
      case COLUMN_COUNT_POP:
        return dequeInfo.getNumPop();
      case COLUMN_COUNT_PUSH:
        return dequeInfo.getNumPush();
      case COLUMN_COUNT_REMOVE_NO_ARG:
        return dequeInfo.getNumRemoveNoArg();
      case COLUMN_COUNT_REMOVE:
        return dequeInfo.getNumRemoves();
      case COLUMN_COUNT_REMOVE_ALL:
        return dequeInfo.getNumRemoveAlls();
      case COLUMN_COUNT_REMOVE_FIRST:
        return dequeInfo.getNumRemoveFirst();
      case COLUMN_COUNT_REMOVE_FIRST_OCCURRENCE:
        return dequeInfo.getNumRemoveFirstOccurrence();
      case COLUMN_COUNT_REMOVE_LAST:
        return dequeInfo.getNumRemoveLast();
      case COLUMN_COUNT_REMOVE_LAST_OCCURRENCE:
        return dequeInfo.getNumRemoveLastOccurrence();
      case COLUMN_COUNT_RETAIN_ALL:
        return dequeInfo.getNumRetainAlls();
      case COLUMN_COUNT_SIZE:
        return dequeInfo.getNumSizes();
      case COLUMN_COUNT_TO_ARRAY:
        return dequeInfo.getNumToArrays();
      case COLUMN_COUNT_TO_ARRAY2:
        return dequeInfo.getNumToArrayTs();
      case COLUMN_COUNT_TO_STRING:
        return dequeInfo.getNumToString();
      // Reached only for a constant with no case above; the message names the column that had no
      // value.
      default:
        throw new IllegalStateException(
            "No value to supply for column " + column
        );
    }
  }

  // Builds a new combo model on each call, listing the DequeInfoTableColumnSelection presets in
  // their declaration order.
  public ComboBoxModel getColumnPresetsComboBoxModel() {
    return new EnumComboBoxModel<>(DequeInfoTableColumnSelection.class);
  }

  // Returns the same column enum that the constructor passes to the superclass.
  @Override
  protected Class<? extends ContainerInfoTableColumn> getTableColumnClass() {
    return DequeInfoTableColumn.class;
  }

  /**
   * Singleton instance accessor
   *
   * @return DequeInfoTableModel
   */
  public static synchronized DequeInfoTableModel getInstance() {
    if (instance == null) {
      instance = new DequeInfoTableModel();
    }
    return instance;
  }
}
