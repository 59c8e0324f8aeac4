/*
 * Builds named groups of set-table columns once, during enum initialization, by adding, copying
 * and removing SetInfoTableColumn constants in each constant's own list. Later groups are composed
 * from earlier ones, so initConstants must fill them in its current order. Callers read a group's
 * columns, its header names, or the names of every column outside it, and toString returns the
 * description as the group's text.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.set;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ReflectionKit;

/**
 * Defines convenient groups of columns that can be presented to the user.
 *
 * The columns of a selection can be retrieved using {@link #getColumns()}.
 * The order in which the columns should appear is reflected in the order of
 * elements of the returned list.
 *
 * Sorted selections use the natural ordering of {@link SetInfoTableColumn}.
 */
public enum SetInfoTableColumnSelection implements ContainerInfoTableColumnSelection
{
    MANUAL             ("[Manual Selection]"),
    ALL_COLUMNS        ("All columns"        ),
    BASIC_COLUMNS      ("Basic columns"      ),
    CORE_SET_API       ("Core Set API"       ),
    THREADING          ("Threading columns"  ),
    WRITE_API          ("Write API columns"  ),
    READ_API           ("Read API columns"   ),
    JUST_API           ("API only"),
    BASIC_PLUS_API     ("Basic columns plus API only"),
    NO_API             ("All columns except API"),
    ;


    private final String description;
    private List<SetInfoTableColumn> tableColumns;

    static {
        // Enum constants are created before this block runs, so initConstants can fill their
        // lists. MANUAL is never filled and keeps an empty list.
        initConstants();
    }

    private SetInfoTableColumnSelection(String description)
    {
        this.description = description;
        // Each constant owns one mutable list, and the private helpers below are called only from
        // initConstants.
        this.tableColumns = Generics.newArrayList();
    }

    private static void initConstants()
    {
        ALL_COLUMNS.setColumnSet(ReflectionKit.getAllConstantsOf(SetInfoTableColumn.class));


        BASIC_COLUMNS.add(SetInfoTableColumn.COLUMN_ALIVE);
        BASIC_COLUMNS.add(SetInfoTableColumn.COLUMN_SET_TYPE);
        BASIC_COLUMNS.add(SetInfoTableColumn.COLUMN_ERRORS);
        BASIC_COLUMNS.add(SetInfoTableColumn.COLUMN_WARNINGS);
        BASIC_COLUMNS.add(SetInfoTableColumn.COLUMN_SIZE);


        // Copies the current contents of BASIC_COLUMNS, so BASIC_COLUMNS must be complete first.
        // Later changes to it would not reach this list.
        CORE_SET_API.addAll(BASIC_COLUMNS);
        CORE_SET_API.add(SetInfoTableColumn.COLUMN_COUNT_ADD);
        CORE_SET_API.add(SetInfoTableColumn.COLUMN_COUNT_CONTAINS);

        THREADING.addAll(BASIC_COLUMNS);
        THREADING.add(SetInfoTableColumn.COLUMN_NUMBER_OF_THREADS);
        THREADING.add(SetInfoTableColumn.COLUMN_1ST_ACCESSING_THREAD);
        THREADING.add(SetInfoTableColumn.COLUMN_2ND_ACCESSING_THREAD);
        THREADING.add(SetInfoTableColumn.COLUMN_3RD_ACCESSING_THREAD);

        WRITE_API.addAll(BASIC_COLUMNS);
        WRITE_API.add(SetInfoTableColumn.COLUMN_COUNT_ADD);
        WRITE_API.add(SetInfoTableColumn.COLUMN_COUNT_ADD_ALL);
        WRITE_API.add(SetInfoTableColumn.COLUMN_COUNT_CLEAR);
        WRITE_API.add(SetInfoTableColumn.COLUMN_COUNT_REMOVE);
        WRITE_API.add(SetInfoTableColumn.COLUMN_COUNT_REMOVE_ALL);
        WRITE_API.add(SetInfoTableColumn.COLUMN_COUNT_RETAIN_ALL);

        READ_API.addAll(BASIC_COLUMNS);
        READ_API.add(SetInfoTableColumn.COLUMN_COUNT_CONTAINS);
        READ_API.add(SetInfoTableColumn.COLUMN_COUNT_CONTAINS_ALL);
        READ_API.add(SetInfoTableColumn.COLUMN_COUNT_EQUALS);
        READ_API.add(SetInfoTableColumn.COLUMN_COUNT_HASH_CODE);
        READ_API.add(SetInfoTableColumn.COLUMN_COUNT_IS_EMPTY);
        READ_API.add(SetInfoTableColumn.COLUMN_COUNT_ITERATOR);
        READ_API.add(SetInfoTableColumn.COLUMN_COUNT_SIZE);
        READ_API.add(SetInfoTableColumn.COLUMN_COUNT_TO_ARRAY);
        READ_API.add(SetInfoTableColumn.COLUMN_COUNT_TO_ARRAY2);

        // READ_API plus WRITE_API holds the five basic columns twice. List.removeAll drops every
        // occurrence, leaving the 9 read and 6 write counters, 15 in all, which sort then puts in
        // the natural order of SetInfoTableColumn. The toString() counter and the two event
        // columns are in neither group.
        JUST_API.addAll(READ_API);
        JUST_API.addAll(WRITE_API);
        JUST_API.removeAll(BASIC_COLUMNS);
        JUST_API.sort();

        BASIC_PLUS_API.addAll(BASIC_COLUMNS);
        BASIC_PLUS_API.addAll(JUST_API);

        // Starts again from all constants rather than from ALL_COLUMNS, then removes the 15 API
        // columns. COLUMN_COUNT_TO_STRING belongs to no API group, so it stays.
        NO_API.setColumnSet(ReflectionKit.getAllConstantsOf(SetInfoTableColumn.class));
        NO_API.removeAll(JUST_API);
    }

    private void sort()
    {
        Collections.sort(this.tableColumns);
    }

    private void setColumnSet(List<SetInfoTableColumn> columnSet)
    {
        // Clearing first means a second call replaces the columns instead of appending to them.
        this.tableColumns.clear();
        this.tableColumns.addAll(columnSet);
    }

    private void add(SetInfoTableColumn column)
    {
        this.tableColumns.add(column);
    }

    private void addAll(SetInfoTableColumnSelection other)
    {
        this.tableColumns.addAll(other.getColumns());
    }

    private void removeAll(SetInfoTableColumnSelection other)
    {
        this.tableColumns.removeAll(other.getColumns());
    }

    /**
     * Returns the selection's own list, not a copy, so changes made through it alter the selection
     * for every later caller, including getOtherColumnNames.
     */
    public List<SetInfoTableColumn> getColumns() {
        return this.tableColumns;
    }

    public String getDescription() {
        return this.description;
    }


    public String[] getColumnNames() {
        return ColumnNames.of(this.tableColumns);
    }

    public String[] getOtherColumnNames() {
        // Copies ALL_COLUMNS before removing, so ALL_COLUMNS itself stays intact. For
        // BASIC_COLUMNS this yields every column except the five basic ones, for ALL_COLUMNS an
        // empty array, and for MANUAL every name.
        List<SetInfoTableColumn> complementOf = new ArrayList<SetInfoTableColumn>(ALL_COLUMNS.tableColumns);
        complementOf.removeAll(this.tableColumns);
        return ColumnNames.of(complementOf);
    }

    @Override
    public String toString()
    {
        return getDescription();
    }

    public static void main(String[] args)
    {
        for (SetInfoTableColumnSelection constant : values()) {
            // Prints each constant's name right-aligned in 14 characters, followed by its column
            // list.
            System.out.printf("%14s = %s\n", constant.name(), constant.getColumns());
        }
    }
}
