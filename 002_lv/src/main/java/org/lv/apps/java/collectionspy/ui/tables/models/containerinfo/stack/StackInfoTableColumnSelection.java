/*
 * Names predefined groups of stack-table columns, each enum constant holding its own list that the
 * static block fills once after all constants exist. Some groups list columns directly, others are
 * built from earlier groups by adding or removing their lists, so the order of steps in
 * initConstants matters. Callers read a group's columns, its names, or the names of every column
 * it leaves out.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.stack;

import java.util.ArrayList;
import java.util.List;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ReflectionKit;

public enum StackInfoTableColumnSelection implements ContainerInfoTableColumnSelection {

    /**
     * Never filled, so its list stays empty and getOtherColumnNames gives every column.
     */
    MANUAL("[Manual Selection]"),
    ALL_COLUMNS("All columns"),
    BASIC_COLUMNS("Basic columns"),
    THREADING("Threading columns"),
    CORE_STACK_API("Core Stack API columns"),
    WRITE_API("Write API columns"),
    READ_API("Read API columns"),
    JUST_API("API only"),
    BASIC_PLUS_API("Basic columns plus API only"),
    BASIC_PLUS_CORE_API("Basic columns plus Core API only"),
    NO_API("All columns except API");

    private final String columnTitle;
    private List<StackInfoTableColumn> tableColumns;

    StackInfoTableColumnSelection(String columnTitle) {
        this.columnTitle = columnTitle;
        tableColumns = Generics.newArrayList();
    }

    static {
        // An enum's static block runs after all its constants are constructed, so each list exists
        // here; the first reference to StackInfoTableColumn also initializes that class and its
        // column constants.
        initConstants();
    }

    private static void initConstants() {
        // setColumnSet copies the elements into this constant's own list, and NO_API fetches and
        // copies separately, so the later removal from NO_API leaves ALL_COLUMNS intact.
        ALL_COLUMNS.setColumnSet(ReflectionKit.getAllConstantsOf(StackInfoTableColumn.class));
        BASIC_COLUMNS.add(StackInfoTableColumn.COLUMN_STACK_ALIVE);
        BASIC_COLUMNS.add(StackInfoTableColumn.COLUMN_STACK_TYPE);
        BASIC_COLUMNS.add(StackInfoTableColumn.COLUMN_ERRORS);
        BASIC_COLUMNS.add(StackInfoTableColumn.COLUMN_WARNINGS);
        BASIC_COLUMNS.add(StackInfoTableColumn.COLUMN_SIZE);
        THREADING.add(StackInfoTableColumn.COLUMN_NUMBER_OF_THREADS);
        THREADING.add(StackInfoTableColumn.COLUMN_1ST_ACCESSING_THREAD);
        THREADING.add(StackInfoTableColumn.COLUMN_2ND_ACCESSING_THREAD);
        THREADING.add(StackInfoTableColumn.COLUMN_3RD_ACCESSING_THREAD);
        CORE_STACK_API.add(StackInfoTableColumn.COLUMN_COUNT_PEEK);
        CORE_STACK_API.add(StackInfoTableColumn.COLUMN_COUNT_POP);
        CORE_STACK_API.add(StackInfoTableColumn.COLUMN_COUNT_PUSH);
        CORE_STACK_API.add(StackInfoTableColumn.COLUMN_COUNT_IS_EMPTY);
        CORE_STACK_API.add(StackInfoTableColumn.COLUMN_COUNT_EMPTY);
        // Must follow the BASIC_COLUMNS lines, since addAll copies that list as it stands at this
        // point.
        WRITE_API.addAll(BASIC_COLUMNS);
        WRITE_API.add(StackInfoTableColumn.COLUMN_COUNT_CLEAR);
        WRITE_API.add(StackInfoTableColumn.COLUMN_COUNT_POP);
        WRITE_API.add(StackInfoTableColumn.COLUMN_COUNT_PUSH);
        READ_API.addAll(BASIC_COLUMNS);
        READ_API.add(StackInfoTableColumn.COLUMN_COUNT_EQUALS);
        READ_API.add(StackInfoTableColumn.COLUMN_COUNT_HASH_CODE);
        READ_API.add(StackInfoTableColumn.COLUMN_COUNT_IS_EMPTY);
        READ_API.add(StackInfoTableColumn.COLUMN_COUNT_SIZE);
        READ_API.add(StackInfoTableColumn.COLUMN_COUNT_EMPTY);
        READ_API.add(StackInfoTableColumn.COLUMN_COUNT_PEEK);
        JUST_API.addAll(READ_API);
        JUST_API.addAll(WRITE_API);
        // removeAll drops every occurrence, so the basic columns copied by both READ_API and
        // WRITE_API all go, leaving nine counters: equals, hashCode, isEmpty, size, empty, peek,
        // clear, pop and push.
        JUST_API.removeAll(BASIC_COLUMNS);
        BASIC_PLUS_API.addAll(BASIC_COLUMNS);
        BASIC_PLUS_API.addAll(JUST_API);
        BASIC_PLUS_CORE_API.addAll(BASIC_COLUMNS);
        BASIC_PLUS_CORE_API.addAll(CORE_STACK_API);
        NO_API.setColumnSet(ReflectionKit.getAllConstantsOf(StackInfoTableColumn.class));
        // Only the nine JUST_API columns are removed, so counter columns outside it, such as add()
        // or contains(), stay in NO_API.
        NO_API.removeAll(JUST_API);
    }

    private void setColumnSet(List<StackInfoTableColumn> columnSet) {
        tableColumns.clear();
        tableColumns.addAll(columnSet);
    }

    private void add(StackInfoTableColumn column) {
        tableColumns.add(column);
    }

    private void addAll(StackInfoTableColumnSelection other) {
        tableColumns.addAll(other.getColumns());
    }

    private void removeAll(StackInfoTableColumnSelection other) {
        tableColumns.removeAll(other.getColumns());
    }

    public List<StackInfoTableColumn> getColumns() {
        // Returns the constant's own list, not a copy, so a caller's changes alter the selection
        // for every user.
        return tableColumns;
    }

    public String getDescription() {
        return columnTitle;
    }

    public String[] getColumnNames() {
        return ColumnNames.of(tableColumns);
    }

    public String[] getOtherColumnNames() {
        // Copies ALL_COLUMNS before removing so that list is left untouched; for ALL_COLUMNS
        // itself the complement is empty.
        List<StackInfoTableColumn> complementOf = new ArrayList<StackInfoTableColumn>(ALL_COLUMNS.tableColumns);
        complementOf.removeAll(tableColumns);
        return ColumnNames.of(complementOf);
    }

    @Override
    public String toString() {
        return getDescription();
    }

    public static void main(String[] args) {
        for (StackInfoTableColumnSelection constant : values()) {
            // Prints each constant's name right-aligned in 14 characters, followed by its column
            // list.
            System.out.printf("%14s = %s\n", constant.name(), constant.getColumns());
        }
    }
}
