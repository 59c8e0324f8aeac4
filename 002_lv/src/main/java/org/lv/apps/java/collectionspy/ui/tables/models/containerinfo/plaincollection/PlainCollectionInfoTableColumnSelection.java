/*
 * Named column subsets for the plain-collection table, where each enum constant owns a mutable
 * list of PlainCollectionInfoTableColumn constants. The lists start empty in the constructor and
 * are filled once, by initConstants from the static block, which Java runs after every enum
 * constant exists. Later sets are built from earlier ones, so the order of steps there matters.
 * Callers read a subset as columns, as header names, or as the names of the ALL_COLUMNS entries
 * that the subset leaves out.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.plaincollection;

import java.util.ArrayList;
import java.util.List;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ReflectionKit;

/**
 * Implements constants for column definition and selection plus the
 * corresponding static constants and logic for organizing/filtering the columns
 *
 */
public enum PlainCollectionInfoTableColumnSelection implements ContainerInfoTableColumnSelection {
  /**
   * MANUAL never gets columns, so its list stays empty and its other-column names cover every
   * column.
   */
  MANUAL("[Manual Selection]"), ALL_COLUMNS("All columns"), BASIC_COLUMNS("Basic columns"), THREADING("Threading columns"), WRITE_API("Write API columns"), READ_API(
      "Read API columns"), JUST_API("API only"), BASIC_PLUS_API("Basic columns plus API only"), NO_API("All columns except API");

  private final String description;
  /**
   * Filled in place; getColumns returns this list itself rather than a copy, so changes made
   * through it change the selection.
   */
  private List<PlainCollectionInfoTableColumn> tableColumns;

  private PlainCollectionInfoTableColumnSelection(String description) {
    this.description = description;
    this.tableColumns = Generics.newArrayList();
  }

  private static void initConstants() {
    // ALL_COLUMNS takes whatever ReflectionKit reports as constants of the column class, through
    // an unchecked cast.
    ALL_COLUMNS.setColumnSet((List<PlainCollectionInfoTableColumn>) ReflectionKit.getAllConstantsOf(PlainCollectionInfoTableColumn.class));

    BASIC_COLUMNS.add(PlainCollectionInfoTableColumn.COLUMN_ALIVE);
    BASIC_COLUMNS.add(PlainCollectionInfoTableColumn.COLUMN_COLLECTION_TYPE);
    BASIC_COLUMNS.add(PlainCollectionInfoTableColumn.COLUMN_ERRORS);
    BASIC_COLUMNS.add(PlainCollectionInfoTableColumn.COLUMN_WARNINGS);
    BASIC_COLUMNS.add(PlainCollectionInfoTableColumn.COLUMN_SIZE);

    THREADING.add(PlainCollectionInfoTableColumn.COLUMN_NUMBER_OF_THREADS);
    THREADING.add(PlainCollectionInfoTableColumn.COLUMN_1ST_ACCESSING_THREAD);
    THREADING.add(PlainCollectionInfoTableColumn.COLUMN_2ND_ACCESSING_THREAD);
    THREADING.add(PlainCollectionInfoTableColumn.COLUMN_3RD_ACCESSING_THREAD);

    // WRITE_API and READ_API copy BASIC_COLUMNS, so the basic list must be complete before this
    // point.
    WRITE_API.addAll(BASIC_COLUMNS);
    WRITE_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_ADD);
    WRITE_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_ADD_ALL);
    WRITE_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_CLEAR);
    WRITE_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_REMOVE);
    WRITE_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_REMOVE_ALL);
    WRITE_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_RETAIN_ALL);

    READ_API.addAll(BASIC_COLUMNS);
    READ_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_CONTAINS);
    READ_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_CONTAINS_ALL);
    READ_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_EQUALS);
    READ_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_HASH_CODE);
    READ_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_IS_EMPTY);
    READ_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_ITERATOR);
    READ_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_SIZE);
    READ_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_TO_ARRAY);
    READ_API.add(PlainCollectionInfoTableColumn.COLUMN_COUNT_TO_ARRAY2);

    // Both lists hold the five basic columns, so after the two addAll calls each one appears
    // twice. List.removeAll drops every occurrence, leaving the 6 write counters and 9 read
    // counters, 15 in all.
    JUST_API.addAll(READ_API);
    JUST_API.addAll(WRITE_API);
    JUST_API.removeAll(BASIC_COLUMNS);

    // Yields the 5 basic columns followed by the 15 API counters, 20 in all.
    BASIC_PLUS_API.addAll(BASIC_COLUMNS);
    BASIC_PLUS_API.addAll(JUST_API);

    // The toString() counter is in neither READ_API nor WRITE_API, so it stays here along with the
    // non-counter columns.
    NO_API.setColumnSet((List<PlainCollectionInfoTableColumn>) ReflectionKit.getAllConstantsOf(PlainCollectionInfoTableColumn.class));
    NO_API.removeAll(JUST_API);
  }

  private void setColumnSet(List<PlainCollectionInfoTableColumn> columnSet) {
    // Clearing first makes this a replacement rather than an append.
    tableColumns.clear();
    this.tableColumns.addAll(columnSet);
  }

  private void add(PlainCollectionInfoTableColumn column) {
    tableColumns.add(column);
  }

  private void addAll(PlainCollectionInfoTableColumnSelection other) {
    this.tableColumns.addAll(other.getColumns());
  }

  private void removeAll(PlainCollectionInfoTableColumnSelection other) {
    this.tableColumns.removeAll(other.getColumns());
  }

  @Override
  public List<PlainCollectionInfoTableColumn> getColumns() {
    return tableColumns;
  }

  @Override
  public String getDescription() {
    return this.description;
  }

  @Override
  public String[] getColumnNames() {
    return ColumnNames.of(tableColumns);
  }

  @Override
  public String[] getOtherColumnNames() {
    // Works on a copy so that ALL_COLUMNS keeps its list. For ALL_COLUMNS the result is an empty
    // array, and for MANUAL it holds every name.
    List<PlainCollectionInfoTableColumn> complementOf = new ArrayList<PlainCollectionInfoTableColumn>(ALL_COLUMNS.tableColumns);
    complementOf.removeAll(tableColumns);
    return ColumnNames.of(complementOf);
  }

  @Override
  public String toString() {
    return this.getDescription();
  }

  public static void main(String[] args) {
    // Calling values() forces the names enum to initialize, which runs its static block before the
    // selections are printed.
    PlainCollectionInfoTableColumnNames.values();
    for (PlainCollectionInfoTableColumnSelection constant : values()) {
      System.out.printf("%20s = %s\n", constant.name(), constant.getColumns());
    }
  }
  
  static {
    initConstants();
  }

}
