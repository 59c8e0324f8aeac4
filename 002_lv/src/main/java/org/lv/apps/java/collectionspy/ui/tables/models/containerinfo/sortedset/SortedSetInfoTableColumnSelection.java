/*
 * Defines named presets of sorted-set table columns. Each enum constant pairs a display
 * description with its own list of SortedSetInfoTableColumn values. The lists start empty in the
 * constructor and are filled once by the static block at the end, which calls initConstants. That
 * method builds some presets out of others, so the order in which it fills them matters. The
 * private helpers change only the receiving constant's list. getColumnNames and
 * getOtherColumnNames turn a preset, or the columns it leaves out, into header names through
 * ColumnNames.of. MANUAL is never filled here, so it starts with no columns.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedset;

import java.util.ArrayList;
import java.util.List;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ReflectionKit;

/**
 * Enumeration of selections of columns to show for this table
 *
 */
public enum SortedSetInfoTableColumnSelection implements ContainerInfoTableColumnSelection {

    /** Columns chosen by the user */
    MANUAL("[Manual Selection]"),

    /** All the columns in the UI */
    ALL_COLUMNS("All columns"),

    /** The essential columns */
    BASIC_COLUMNS("Basic columns"),

    /** Columns for thread behaviour */
    THREADING("Threading columns"),

    /** Columns specially for {@link SortedSet}s */
    SORTED_SET("SortedSet columns"),

    /** To show just the Write-API columns (CUD) */
    WRITE_API("Write API columns"),

    /** To show just the Read-API columns (R) */
    READ_API("Read API columns"),

    /** To show just the API columns */
    JUST_API("API only"),

    /** To show Basic plus API columns */
    BASIC_PLUS_API("Basic columns plus API only"),

    /** All columns except the API columns */
    NO_API("All columns except API");

    /** A short readable description */
    private final String description;

    /** The table columns to show */
    private List<SortedSetInfoTableColumn> tableColumns;

    /**
     * Each constant gets a fresh empty list here. All enum constants are constructed before the
     * trailing static block runs, so initConstants always finds every constant ready to fill.
     */
    SortedSetInfoTableColumnSelection(final String description) {
        this.description = description;
        tableColumns = Generics.newArrayList();
    }

    /**
     * Fills every preset except MANUAL, and order matters. WRITE_API and READ_API copy
     * BASIC_COLUMNS only after its five entries exist. JUST_API, BASIC_PLUS_API and NO_API all
     * read presets filled above them.
     */
    private static void initConstants() {
        ALL_COLUMNS.setColumnSet(ReflectionKit.getAllConstantsOf(SortedSetInfoTableColumn.class));

        BASIC_COLUMNS.add(SortedSetInfoTableColumn.COLUMN_ALIVE);
        BASIC_COLUMNS.add(SortedSetInfoTableColumn.COLUMN_SET_TYPE);
        BASIC_COLUMNS.add(SortedSetInfoTableColumn.COLUMN_ERRORS);
        BASIC_COLUMNS.add(SortedSetInfoTableColumn.COLUMN_WARNINGS);
        BASIC_COLUMNS.add(SortedSetInfoTableColumn.COLUMN_SIZE);

        THREADING.add(SortedSetInfoTableColumn.COLUMN_NUMBER_OF_THREADS);
        THREADING.add(SortedSetInfoTableColumn.COLUMN_1ST_ACCESSING_THREAD);
        THREADING.add(SortedSetInfoTableColumn.COLUMN_2ND_ACCESSING_THREAD);
        THREADING.add(SortedSetInfoTableColumn.COLUMN_3RD_ACCESSING_THREAD);

        SORTED_SET.add(SortedSetInfoTableColumn.COLUMN_COUNT_COMPARATOR);
        SORTED_SET.add(SortedSetInfoTableColumn.COLUMN_COUNT_FIRST);
        SORTED_SET.add(SortedSetInfoTableColumn.COLUMN_COUNT_HEAD_SET);
        SORTED_SET.add(SortedSetInfoTableColumn.COLUMN_COUNT_LAST);
        SORTED_SET.add(SortedSetInfoTableColumn.COLUMN_COUNT_TAIL_SET);
        SORTED_SET.add(SortedSetInfoTableColumn.COLUMN_COUNT_SUB_SET);

        WRITE_API.addAll(BASIC_COLUMNS);
        WRITE_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_ADD);
        WRITE_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_ADD_ALL);
        WRITE_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_CLEAR);
        WRITE_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_REMOVE);
        WRITE_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_REMOVE_ALL);
        WRITE_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_RETAIN_ALL);

        READ_API.addAll(BASIC_COLUMNS);
        READ_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_CONTAINS);
        READ_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_CONTAINS_ALL);
        READ_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_EQUALS);
        READ_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_HASH_CODE);
        READ_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_IS_EMPTY);
        READ_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_ITERATOR);
        READ_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_SIZE);
        READ_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_TO_ARRAY);
        READ_API.add(SortedSetInfoTableColumn.COLUMN_COUNT_TO_ARRAY2);

        // READ_API holds 5 basic plus 9 read columns (14), and WRITE_API holds 5 basic plus 6
        // write columns (11). Together they give 25 entries, with each basic column present twice.
        // List.removeAll drops every occurrence, leaving the 15 read and write columns in that
        // order.
        JUST_API.addAll(READ_API);
        JUST_API.addAll(WRITE_API);
        JUST_API.removeAll(BASIC_COLUMNS);

        // Basic columns come first, then the 15 API columns, giving 20 entries with no overlap
        // because JUST_API no longer holds any basic column.
        BASIC_PLUS_API.addAll(BASIC_COLUMNS);
        BASIC_PLUS_API.addAll(JUST_API);

        // All columns minus the API-only ones
        NO_API.setColumnSet(ReflectionKit.getAllConstantsOf(SortedSetInfoTableColumn.class));
        // This must follow the JUST_API block. Run any earlier, it would remove nothing and NO_API
        // would match ALL_COLUMNS.
        NO_API.removeAll(JUST_API);
    }

    /**
     * Clears first, so the given list replaces the preset rather than being appended to it.
     */
    private void setColumnSet(final List<SortedSetInfoTableColumn> columnSet) {
        tableColumns.clear();
        tableColumns.addAll(columnSet);
    }

    /**
     * Has no duplicate check, so adding a column twice stores it twice.
     */
    private void add(final SortedSetInfoTableColumn column) {
        tableColumns.add(column);
    }

    private void addAll(final SortedSetInfoTableColumnSelection other) {
        tableColumns.addAll(other.getColumns());
    }

    /**
     * Removes every occurrence of each of the other preset's columns, not only the first one.
     */
    private void removeAll(final SortedSetInfoTableColumnSelection other) {
        tableColumns.removeAll(other.getColumns());
    }

    @Override
    public List<SortedSetInfoTableColumn> getColumns() {
        // Returns the constant's own list, not a copy, so a change made through it alters the
        // preset for every later caller.
        return tableColumns;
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
        // Copies ALL_COLUMNS before removing, so the ALL_COLUMNS preset itself stays intact. For
        // example, ALL_COLUMNS yields an empty array here, while the empty MANUAL yields every
        // column.
        final List<SortedSetInfoTableColumn> complementOf = new ArrayList<SortedSetInfoTableColumn>(
                ALL_COLUMNS.tableColumns);
        complementOf.removeAll(tableColumns);
        return ColumnNames.of(complementOf);
    }

    @Override
    public String toString() {
        return getDescription();
    }

    /**
     * Debugging method
     *
     * @param args
     *             ignored
     */
    public static void main(final String[] args) {
        for (SortedSetInfoTableColumnSelection constant : values()) {
            // Prints each constant's name right-aligned in 14 characters, followed by its column
            // list.
            System.out.printf("%14s = %s\n", constant.name(), constant.getColumns());
        }
    }

    static {
        initConstants();
    }
}
