/*
 * Defines the preset column sets offered for the list info table, each enum constant holding a
 * description and its own list of ListInfoTableColumn values. The static block fills those lists
 * once, after all constants exist, partly by copying, merging and subtracting other presets.
 * Callers read a preset through getColumns, getColumnNames, or getOtherColumnNames, the last
 * giving the complement against ALL_COLUMNS. MANUAL gets no columns, so its list stays empty.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.list;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ReflectionKit;

/**
 * Column sets that can be displayed in the List Info Table.
 */
public enum ListInfoTableColumnSelection implements ContainerInfoTableColumnSelection {
    MANUAL ("[Manual Selection]"),
    ALL_COLUMNS ("All columns"),
    BASIC_COLUMNS ("Basic columns"),
    CORE_LIST_API ("Core List API columns"),
    THREADING ("Threading columns"),
    WRITE_API ("Write API columns"),
    READ_API ("Read API columns"),
    JUST_API ("API only"),
    BASIC_PLUS_API ("Basic columns plus API only"),
    BASIC_PLUS_CORE_API("Basic columns plus Core API only"),
    NO_API ("All columns except API");

    static {
        // Enum constants are constructed before this block runs, so every tableColumns list
        // already exists when initConstants fills it.
        initConstants();
    }

    private final String description;
    /**
     * Not final, but only setColumnSet, add, addAll, removeAll and sort change its contents, and
     * only from initConstants.
     */
    private List<ListInfoTableColumn> tableColumns;

    // Constructor used only within this class, to create the available
    // ColumnSelection objects
    ListInfoTableColumnSelection(final String description) {
        this.description = description;
        tableColumns = Generics.newArrayList();
    }

    /**
     * Order matters: THREADING, WRITE_API and READ_API copy BASIC_COLUMNS, JUST_API needs READ_API
     * and WRITE_API, and NO_API needs JUST_API, so each source must be filled before it is copied.
     */
    private static void initConstants() {
        ALL_COLUMNS.setColumnSet(ReflectionKit.getAllConstantsOf(ListInfoTableColumn.class));

        BASIC_COLUMNS.add(ListInfoTableColumn.COLUMN_ALIVE);
        BASIC_COLUMNS.add(ListInfoTableColumn.COLUMN_LIST_TYPE);
        BASIC_COLUMNS.add(ListInfoTableColumn.COLUMN_ERRORS);
        BASIC_COLUMNS.add(ListInfoTableColumn.COLUMN_WARNINGS);
        BASIC_COLUMNS.add(ListInfoTableColumn.COLUMN_SIZE);

        // "Core List API" columns
        CORE_LIST_API.add(ListInfoTableColumn.COLUMN_COUNT_ADD);
        CORE_LIST_API.add(ListInfoTableColumn.COLUMN_COUNT_GET);
        CORE_LIST_API.add(ListInfoTableColumn.COLUMN_COUNT_INDEX_OF);
        CORE_LIST_API.add(ListInfoTableColumn.COLUMN_COUNT_LAST_INDEX_OF);
        CORE_LIST_API.add(ListInfoTableColumn.COLUMN_COUNT_REMOVE_INDEXED);

        // "Threading" columns
        THREADING.addAll(BASIC_COLUMNS);
        THREADING.add(ListInfoTableColumn.COLUMN_NUMBER_OF_THREADS);
        THREADING.add(ListInfoTableColumn.COLUMN_1ST_ACCESSING_THREAD);
        THREADING.add(ListInfoTableColumn.COLUMN_2ND_ACCESSING_THREAD);
        THREADING.add(ListInfoTableColumn.COLUMN_3RD_ACCESSING_THREAD);

        // "Write API" columns
        WRITE_API.addAll(BASIC_COLUMNS);
        WRITE_API.add(ListInfoTableColumn.COLUMN_COUNT_ADD);
        WRITE_API.add(ListInfoTableColumn.COLUMN_COUNT_ADD_INDEXED);
        WRITE_API.add(ListInfoTableColumn.COLUMN_COUNT_ADD_ALL);
        WRITE_API.add(ListInfoTableColumn.COLUMN_COUNT_ADD_ALL_INDEXED);
        WRITE_API.add(ListInfoTableColumn.COLUMN_COUNT_CLEAR);
        WRITE_API.add(ListInfoTableColumn.COLUMN_COUNT_REMOVE);
        WRITE_API.add(ListInfoTableColumn.COLUMN_COUNT_REMOVE_ALL);
        WRITE_API.add(ListInfoTableColumn.COLUMN_COUNT_REMOVE_INDEXED);
        WRITE_API.add(ListInfoTableColumn.COLUMN_COUNT_RETAIN_ALL);
        WRITE_API.add(ListInfoTableColumn.COLUMN_COUNT_SET);

        // "Read API" columns
        READ_API.addAll(BASIC_COLUMNS);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_CONTAINS);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_CONTAINS_ALL);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_EQUALS);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_GET);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_HASH_CODE);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_INDEX_OF);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_IS_EMPTY);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_ITERATOR);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_LAST_INDEX_OF);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_LIST_ITERATOR);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_LIST_ITERATOR_INT);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_SIZE);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_SUB_LIST);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_TO_ARRAY);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_TO_ARRAY2);
        READ_API.add(ListInfoTableColumn.COLUMN_COUNT_TO_STRING);

        // READ_API holds 21 entries and WRITE_API 15, with no API column in both; the 5 basic
        // columns appear twice and removeAll drops every copy, leaving 26 API columns.
        JUST_API.addAll(READ_API);
        JUST_API.addAll(WRITE_API);
        JUST_API.removeAll(BASIC_COLUMNS);
        // Puts the merged read and write columns into the natural ordering of ListInfoTableColumn
        // instead of read-then-write order.
        JUST_API.sort();

        BASIC_PLUS_API.addAll(BASIC_COLUMNS);
        BASIC_PLUS_API.addAll(JUST_API);

        BASIC_PLUS_CORE_API.addAll(BASIC_COLUMNS);
        BASIC_PLUS_CORE_API.addAll(CORE_LIST_API);

        NO_API.setColumnSet(ReflectionKit.getAllConstantsOf(ListInfoTableColumn.class));
        // Leaves every column except the 26 API columns of JUST_API, so the basic columns stay.
        NO_API.removeAll(JUST_API);
    }

    private void sort() {
        Collections.sort(tableColumns);
    }

    /**
     * Clears first so the preset holds exactly the given columns.
     */
    private void setColumnSet(final List<ListInfoTableColumn> columnSet) {
        tableColumns.clear();
        tableColumns.addAll(columnSet);
    }

    private void add(final ListInfoTableColumn column) {
        tableColumns.add(column);
    }

    private void addAll(final ListInfoTableColumnSelection other) {
        tableColumns.addAll(other.getColumns());
    }

    private void removeAll(final ListInfoTableColumnSelection other) {
        tableColumns.removeAll(other.getColumns());
    }

    @Override
    public List<ListInfoTableColumn> getColumns() {
        // Returns the live list, not a copy, so a caller's change shows in every later read of
        // this preset.
        return tableColumns;
    }

    /**
     * The way this enum constant is displayed inside the ListInfo Table
     * preset columns combo box.  Note, this is not the same as name()
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get the names of the columns associated with this ColumnSelection object.
     */
    public String[] getColumnNames() {
        return ColumnNames.of(tableColumns);
    }

    /**
     * Get the names of the columns NOT associated with this ColumnSelection
     * object. Both arrays (getColumnNames() and getOtherColumnNames())
     * together form all available columns.
     */
    public String[] getOtherColumnNames() {
        // Copies ALL_COLUMNS so the removal below does not change that preset. For BASIC_COLUMNS
        // this yields all columns except its 5; for MANUAL it yields every column.
        final List<ListInfoTableColumn> complementOf =
                new ArrayList<ListInfoTableColumn>(ALL_COLUMNS.tableColumns);
        complementOf.removeAll(tableColumns);
        return ColumnNames.of(complementOf);
    }

    @Override
    public String toString() {
        return getDescription();
    }

    public static void main(String[] args) {
        for (ListInfoTableColumnSelection constant : values()) {
            // Prints each preset's name, right-aligned in 14 characters, and its column list;
            // longer names such as BASIC_PLUS_CORE_API are printed in full.
            System.out.printf("%14s = %s\n", constant.name(), constant.getColumns());
        }
    }
}
