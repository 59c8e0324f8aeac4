/*
 * An enum of named, fixed column selections for the blocking-deque info table, each holding its
 * own list of columns. The lists are filled once by a static initializer that builds later
 * selections from earlier ones, so the order of those steps matters. The interface getters return
 * the list, the description or the column names, and the complement names are computed against
 * ALL_COLUMNS. A main method prints every selection.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingdeque;

import static org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingdeque.BlockingDequeInfoTableColumn.*;
import static org.lv.lego.java.Generics.newArrayList;
import static org.lv.lego.java.util.ReflectionKit.getAllConstantsOf;

import java.util.ArrayList;
import java.util.List;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;

/**
 * Predefined column selections of related columns.
 */
public enum BlockingDequeInfoTableColumnSelection implements ContainerInfoTableColumnSelection {

  /**
   * Nothing in initConstants adds columns here, so this selection's list stays empty.
   */
  MANUAL("[Manual Selection]"),
  ALL_COLUMNS("All columns"),
  BASIC_COLUMNS("Basic columns"),
  THREADING("Threading columns"),
  CORE_BLOCKING_DEQUE_API("Core BlockingDeque API columns"),
  WRITE_API("Write API columns"),
  READ_API("Read API columns"),
  JUST_API("API only"),
  BASIC_PLUS_API("Basic columns plus API only"),
  BASIC_PLUS_CORE_API("Basic columns plus core API only"),
  NO_API("All columns except API");

  private final String description;

  /**
   * Mutable and filled after construction; getColumns hands out this same list rather than a copy.
   */
  private List<BlockingDequeInfoTableColumn> tableColumns;

  private BlockingDequeInfoTableColumnSelection(String description) {
    this.description = description;
    tableColumns = newArrayList();
  }

  static {
    // Enum constants are constructed before this static block runs, so initConstants can reach
    // every constant's list.
    initConstants();
  }

  private static void initConstants() {
    ALL_COLUMNS.setColumnSet(getAllConstantsOf(BlockingDequeInfoTableColumn.class));

    BASIC_COLUMNS.add(COLUMN_ALIVE);
    BASIC_COLUMNS.add(COLUMN_BLOCKING_DEQUE_TYPE);
    BASIC_COLUMNS.add(COLUMN_ERRORS);
    BASIC_COLUMNS.add(COLUMN_WARNINGS);
    BASIC_COLUMNS.add(COLUMN_SIZE);

    THREADING.add(COLUMN_NUMBER_OF_THREADS);
    THREADING.add(COLUMN_1ST_ACCESSING_THREAD);
    THREADING.add(COLUMN_2ND_ACCESSING_THREAD);
    THREADING.add(COLUMN_3RD_ACCESSING_THREAD);

    CORE_BLOCKING_DEQUE_API.add(COLUMN_COUNT_ELEMENT);
    CORE_BLOCKING_DEQUE_API.add(COLUMN_COUNT_OFFER);
    CORE_BLOCKING_DEQUE_API.add(COLUMN_COUNT_PEEK);
    CORE_BLOCKING_DEQUE_API.add(COLUMN_COUNT_POLL);
    CORE_BLOCKING_DEQUE_API.add(COLUMN_COUNT_REMOVE_NO_ARG);

    // Copies BASIC_COLUMNS as it is now, so BASIC_COLUMNS must be filled first.
    WRITE_API.addAll(BASIC_COLUMNS);
    WRITE_API.add(COLUMN_COUNT_ADD);
    WRITE_API.add(COLUMN_COUNT_ADD_ALL);
    WRITE_API.add(COLUMN_COUNT_CLEAR);
    WRITE_API.add(COLUMN_COUNT_REMOVE);
    WRITE_API.add(COLUMN_COUNT_REMOVE_ALL);
    WRITE_API.add(COLUMN_COUNT_RETAIN_ALL);

    READ_API.addAll(BASIC_COLUMNS);
    READ_API.add(COLUMN_COUNT_CONTAINS);
    READ_API.add(COLUMN_COUNT_CONTAINS_ALL);
    READ_API.add(COLUMN_COUNT_EQUALS);
    READ_API.add(COLUMN_COUNT_HASH_CODE);
    READ_API.add(COLUMN_COUNT_IS_EMPTY);
    READ_API.add(COLUMN_COUNT_ITERATOR);
    READ_API.add(COLUMN_COUNT_SIZE);
    READ_API.add(COLUMN_COUNT_TO_ARRAY);
    READ_API.add(COLUMN_COUNT_TO_ARRAY2);

    // Both READ_API and WRITE_API start with the five basic columns, so the list briefly holds
    // each of them twice.
    JUST_API.addAll(READ_API);
    JUST_API.addAll(WRITE_API);
    // ArrayList.removeAll drops every matching element, so both copies of each basic column go,
    // leaving only the read and write counters.
    JUST_API.removeAll(BASIC_COLUMNS);

    BASIC_PLUS_API.addAll(BASIC_COLUMNS);
    BASIC_PLUS_API.addAll(JUST_API);

    BASIC_PLUS_CORE_API.addAll(BASIC_COLUMNS);
    BASIC_PLUS_CORE_API.addAll(CORE_BLOCKING_DEQUE_API);

    // ALL_COLUMNS minus JUST_API keeps the basic, threading and core API columns, since JUST_API
    // never received the threading or core API columns.
    NO_API.setColumnSet(getAllConstantsOf(BlockingDequeInfoTableColumn.class));
    NO_API.removeAll(JUST_API);
  }

  /**
   * Clears the list first, so this replaces the selection instead of appending to it.
   */
  private void setColumnSet(List<BlockingDequeInfoTableColumn> columnSet) {
    tableColumns.clear();
    tableColumns.addAll(columnSet);
  }

  private void add(BlockingDequeInfoTableColumn column) {
    tableColumns.add(column);
  }

  private void addAll(BlockingDequeInfoTableColumnSelection other) {
    tableColumns.addAll(other.getColumns());
  }

  private void removeAll(BlockingDequeInfoTableColumnSelection other) {
    tableColumns.removeAll(other.getColumns());
  }

  @Override
  public List<BlockingDequeInfoTableColumn> getColumns() {
    return this.tableColumns;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public String[] getColumnNames() {
    return ColumnNames.of(tableColumns);
  }

  @Override
  public String[] getOtherColumnNames() {
    // Works on a copy so ALL_COLUMNS keeps its list; for ALL_COLUMNS itself the result is empty,
    // and for MANUAL it holds every column.
    List<BlockingDequeInfoTableColumn> complementOf = new ArrayList<>(ALL_COLUMNS.tableColumns);
    complementOf.removeAll(tableColumns);
    return ColumnNames.of(complementOf);
  }

  @Override
  public String toString() {
    return getDescription();
  }

  // --- main --------------------------------------------------------------------------------

  public static void main(String[] args) {
    for (BlockingDequeInfoTableColumnSelection constant : values()) {
      // The name is right-aligned in a 14-character field, so the shorter names line up.
      System.out.printf("%14s = %s\n", constant.name(), constant.getColumns());
    }
  }

}
