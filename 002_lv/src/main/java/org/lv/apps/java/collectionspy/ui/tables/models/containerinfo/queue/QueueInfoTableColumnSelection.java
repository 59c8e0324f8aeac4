/*
 * Names preset groups of queue table columns, each enum constant holding a description and a list
 * of QueueInfoTableColumn constants. The lists start empty and are filled once by the static
 * initializer after all constants exist, some groups copying or subtracting others, so the fill
 * order matters. Callers read a group as its column list, its column labels, or the labels of the
 * columns in ALL_COLUMNS that lie outside it.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.queue;

import java.util.ArrayList;
import java.util.List;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ReflectionKit;

public enum QueueInfoTableColumnSelection implements ContainerInfoTableColumnSelection
{
  /**
   * Never filled, so its list stays empty and its complement is every column of ALL_COLUMNS.
   */
  MANUAL("[Manual Selection]"),
  ALL_COLUMNS("All columns"),
  BASIC_COLUMNS("Basic columns"),
  THREADING("Threading columns"),
  CORE_QUEUE_API("Core Queue API columns"),
  WRITE_API("Write API columns"),
  READ_API("Read API columns"),
  JUST_API("API only"),
  BASIC_PLUS_API("Basic columns plus API only"),
  BASIC_PLUS_CORE_API("Basic columns plus core API only"),
  NO_API("All columns except API");
  private List<QueueInfoTableColumn> tableColumns;
  private final String description;
  QueueInfoTableColumnSelection(final String description)
  {
    this.description = description;
    this.tableColumns = Generics.newArrayList();
  }
  static
  {
    // Enum constants are created before this block runs, so each list already exists when
    // initConstants fills it.
    initConstants();
  }
  private static void initConstants()
  {
    ALL_COLUMNS.setColumnSet(
      ReflectionKit.getAllConstantsOf(QueueInfoTableColumn.class));
    BASIC_COLUMNS.add(QueueInfoTableColumn.COLUMN_ALIVE);
    BASIC_COLUMNS.add(QueueInfoTableColumn.COLUMN_QUEUE_TYPE);
    BASIC_COLUMNS.add(QueueInfoTableColumn.COLUMN_ERRORS);
    BASIC_COLUMNS.add(QueueInfoTableColumn.COLUMN_WARNINGS);
    BASIC_COLUMNS.add(QueueInfoTableColumn.COLUMN_SIZE);
    THREADING.add(QueueInfoTableColumn.COLUMN_NUMBER_OF_THREADS);
    THREADING.add(QueueInfoTableColumn.COLUMN_1ST_ACCESSING_THREAD);
    THREADING.add(QueueInfoTableColumn.COLUMN_2ND_ACCESSING_THREAD);
    THREADING.add(QueueInfoTableColumn.COLUMN_3RD_ACCESSING_THREAD);
    CORE_QUEUE_API.add(QueueInfoTableColumn.COLUMN_COUNT_ELEMENT);
    CORE_QUEUE_API.add(QueueInfoTableColumn.COLUMN_COUNT_OFFER);
    CORE_QUEUE_API.add(QueueInfoTableColumn.COLUMN_COUNT_PEEK);
    CORE_QUEUE_API.add(QueueInfoTableColumn.COLUMN_COUNT_POLL);
    CORE_QUEUE_API.add(QueueInfoTableColumn.COLUMN_COUNT_REMOVE_NO_ARG);
    // WRITE_API and READ_API copy BASIC_COLUMNS only after its five columns have been added above;
    // moving these lines earlier would copy an empty list.
    WRITE_API.addAll(BASIC_COLUMNS);
    WRITE_API.add(QueueInfoTableColumn.COLUMN_COUNT_ADD);
    WRITE_API.add(QueueInfoTableColumn.COLUMN_COUNT_ADD_ALL);
    WRITE_API.add(QueueInfoTableColumn.COLUMN_COUNT_CLEAR);
    WRITE_API.add(QueueInfoTableColumn.COLUMN_COUNT_REMOVE);
    WRITE_API.add(QueueInfoTableColumn.COLUMN_COUNT_REMOVE_ALL);
    WRITE_API.add(QueueInfoTableColumn.COLUMN_COUNT_RETAIN_ALL);
    READ_API.addAll(BASIC_COLUMNS);
    READ_API.add(QueueInfoTableColumn.COLUMN_COUNT_CONTAINS);
    READ_API.add(QueueInfoTableColumn.COLUMN_COUNT_CONTAINS_ALL);
    READ_API.add(QueueInfoTableColumn.COLUMN_COUNT_EQUALS);
    READ_API.add(QueueInfoTableColumn.COLUMN_COUNT_HASH_CODE);
    READ_API.add(QueueInfoTableColumn.COLUMN_COUNT_IS_EMPTY);
    READ_API.add(QueueInfoTableColumn.COLUMN_COUNT_ITERATOR);
    READ_API.add(QueueInfoTableColumn.COLUMN_COUNT_SIZE);
    READ_API.add(QueueInfoTableColumn.COLUMN_COUNT_TO_ARRAY);
    READ_API.add(QueueInfoTableColumn.COLUMN_COUNT_TO_ARRAY2);
    // JUST_API first holds the basic columns twice, once from each source. List.removeAll drops
    // every matching element, so both copies go and 15 counter columns remain: 9 read and 6 write.
    JUST_API.addAll(READ_API);
    JUST_API.addAll(WRITE_API);
    JUST_API.removeAll(BASIC_COLUMNS);
    BASIC_PLUS_API.addAll(BASIC_COLUMNS);
    BASIC_PLUS_API.addAll(JUST_API);
    BASIC_PLUS_CORE_API.addAll(BASIC_COLUMNS);
    BASIC_PLUS_CORE_API.addAll(CORE_QUEUE_API);
    // Removing only JUST_API's 15 columns leaves the core queue API counters and the toString()
    // counter in NO_API.
    NO_API.setColumnSet(
        ReflectionKit.getAllConstantsOf(QueueInfoTableColumn.class));
    NO_API.removeAll(JUST_API);
  }
  private void setColumnSet(final List<QueueInfoTableColumn> columnSet)
  {
    // Clearing first makes the list an exact copy of columnSet rather than an append.
    tableColumns.clear();
    tableColumns.addAll(columnSet);
  }
  private void add(final QueueInfoTableColumn column)
  {
    this.tableColumns.add(column);
  }
  private void addAll(final QueueInfoTableColumnSelection other)
  {
    this.tableColumns.addAll(other.getColumns());
  }
  private void removeAll(final QueueInfoTableColumnSelection other)
  {
    // Drops every occurrence of each column in the other selection, not just the first.
    this.tableColumns.removeAll(other.getColumns());
  }
  public List<QueueInfoTableColumn> getColumns()
  {
    // Returns the enum's own list rather than a copy, so any change a caller makes through it is
    // seen by every later user of this constant.
    return this.tableColumns;
  }

  public String getDescription()
  {
    return description;
  }
  public String[] getColumnNames()
  {
    return ColumnNames.of(this.tableColumns);
  }
  /**
   * We already have getColumnNames().  That method returns an array of the column
   * names for THIS set.  This method returns an array of the other column names,
   * i.e. returns an array of column names in string form for the columns that
   * represent the complement of THIS set of columns.
   */
  public String[] getOtherColumnNames()
  {
    // Copies ALL_COLUMNS so the removal below leaves that shared list untouched; the list passed
    // on is empty for ALL_COLUMNS itself and holds every column for MANUAL.
    final List<QueueInfoTableColumn> complementOf =
      new ArrayList<QueueInfoTableColumn>(ALL_COLUMNS.tableColumns);
    complementOf.removeAll(tableColumns);
    return ColumnNames.of(complementOf);
  }
  @Override
  public String toString()
  {
    return getDescription();
  }
  public static void main(final String[] args)
  {
    for (final QueueInfoTableColumnSelection constant : values()) {
      // Prints each constant's name right-aligned in 14 characters, then its column list; longer
      // names such as BASIC_PLUS_CORE_API run past that width, since printf does not truncate.
      System.out.printf("%14s = %s\n", constant.name(), constant.getColumns());
    }
  }
}
