/*
 * Defines named presets of NavigableMap info table columns, each holding an ordered column list
 * and a label shown by toString. Each list starts empty in the constructor and is filled once by
 * the static block, which builds later presets from earlier ones. Callers then read a preset's
 * columns, their names, or the names of every column it leaves out.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigablemap;

import static org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigablemap.NavigableMapInfoTableColumn.*;

import java.util.ArrayList;
import java.util.List;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ReflectionKit;

public enum NavigableMapInfoTableColumnSelection implements ContainerInfoTableColumnSelection {
    MANUAL("[Manual Selection]"),
    
    ALL_COLUMNS("All columns"),
    BASIC_COLUMNS("Basic columns"),
    THREADING("Threading columns"),
    NAVIGABLE_MAP("NavigableMap columns"),
    WRITE_API("Write API columns"),
    READ_API("Read API columns"),
    JUST_API("API only"),
    BASIC_PLUS_API("Basic columns plus API only"),
    NO_API("All columns except API");

    private final String description;

    /**
     * Left empty for MANUAL, which the static block never fills.
     */
    private List<NavigableMapInfoTableColumn> tableColumns;

    static {
        // Enum constants are built before this block runs, so each list already exists when it is
        // filled here.
        initConstants();
    }

    NavigableMapInfoTableColumnSelection(String description) {
        this.description = description;
        tableColumns = Generics.newArrayList();
    }

    private static void initConstants() {
        ALL_COLUMNS.setColumnSet(ReflectionKit.getAllConstantsOf(NavigableMapInfoTableColumn.class));
        BASIC_COLUMNS.add(COLUMN_MAP_ALIVE);
        BASIC_COLUMNS.add(COLUMN_MAP_TYPE);
        BASIC_COLUMNS.add(COLUMN_ERRORS);
        BASIC_COLUMNS.add(COLUMN_WARNINGS);
        BASIC_COLUMNS.add(COLUMN_SIZE);
        THREADING.add(COLUMN_NUMBER_OF_THREADS);
        THREADING.add(COLUMN_1ST_ACCESSING_THREAD);
        THREADING.add(COLUMN_2ND_ACCESSING_THREAD);
        THREADING.add(COLUMN_3RD_ACCESSING_THREAD);
        
        NAVIGABLE_MAP.add(COLUMN_COUNT_COMPARATOR);
        NAVIGABLE_MAP.add(COLUMN_COUNT_FIRST_KEY);
        NAVIGABLE_MAP.add(COLUMN_COUNT_HEAD_MAP);
        NAVIGABLE_MAP.add(COLUMN_COUNT_LAST_KEY);
        NAVIGABLE_MAP.add(COLUMN_COUNT_TAIL_MAP);
        NAVIGABLE_MAP.add(COLUMN_COUNT_SUB_MAP);
        
        // WRITE_API and READ_API each start with a copy of BASIC_COLUMNS, so BASIC_COLUMNS must be
        // filled first.
        WRITE_API.addAll(BASIC_COLUMNS);
        WRITE_API.add(COLUMN_COUNT_CLEAR);
        WRITE_API.add(COLUMN_COUNT_PUT);
        WRITE_API.add(COLUMN_COUNT_PUT_ALL);
        WRITE_API.add(COLUMN_COUNT_REMOVE);
        
        READ_API.addAll(BASIC_COLUMNS);
        READ_API.add(COLUMN_COUNT_CONTAINS_KEY);
        READ_API.add(COLUMN_COUNT_CONTAINS_VALUE);
        READ_API.add(COLUMN_COUNT_ENTRY_SET);
        READ_API.add(COLUMN_COUNT_EQUALS);
        READ_API.add(COLUMN_COUNT_GET);
        READ_API.add(COLUMN_COUNT_HASH_CODE);
        READ_API.add(COLUMN_COUNT_IS_EMPTY);
        READ_API.add(COLUMN_COUNT_KEY_SET);
        READ_API.add(COLUMN_COUNT_SIZE);
        READ_API.add(COLUMN_COUNT_VALUES);
        
        // READ_API and WRITE_API both hold the basic columns, so JUST_API briefly has each basic
        // column twice. The removeAll below drops every copy and leaves only the API count
        // columns.
        JUST_API.addAll(READ_API);
        JUST_API.addAll(WRITE_API);
        JUST_API.removeAll(BASIC_COLUMNS);
        
        BASIC_PLUS_API.addAll(BASIC_COLUMNS);
        BASIC_PLUS_API.addAll(JUST_API);
        
        // Runs after JUST_API is built. It keeps the basic, threading and NavigableMap columns
        // plus any other non-API constant.
        NO_API.setColumnSet(ReflectionKit.getAllConstantsOf(NavigableMapInfoTableColumn.class));
        NO_API.removeAll(JUST_API);
    }

    /**
     * Clears first, so the list ends up holding exactly the given columns.
     */
    private void setColumnSet(List<NavigableMapInfoTableColumn> columnSet) {
        tableColumns.clear();
        tableColumns.addAll(columnSet);
    }

    private void add(NavigableMapInfoTableColumn column) {
        tableColumns.add(column);
    }

    private void addAll(NavigableMapInfoTableColumnSelection other) {
        tableColumns.addAll(other.getColumns());
    }

    /**
     * Removes every occurrence of each column found in the other preset, not just the first.
     */
    private void removeAll(NavigableMapInfoTableColumnSelection other) {
        tableColumns.removeAll(other.getColumns());
    }

    /**
     * Returns the preset's own list, not a copy, so a change made by a caller is seen in every
     * later use of the constant.
     */
    @Override
    public List<NavigableMapInfoTableColumn> getColumns() {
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
        // Copies the list first, so removing this preset's columns leaves ALL_COLUMNS intact.
        // ALL_COLUMNS gets no other names, and MANUAL gets every name.
        List<NavigableMapInfoTableColumn> complementOf = new ArrayList<NavigableMapInfoTableColumn>(ALL_COLUMNS.tableColumns);
        complementOf.removeAll(this.tableColumns);
        return ColumnNames.of(complementOf);
    }

    @Override
    public String toString() {
        return getDescription();
    }

    public static void main(String[] args) {
        for(NavigableMapInfoTableColumnSelection constant : values()) {
            // The name is right-aligned in 14 characters, so the longest names, BASIC_PLUS_API and
            // NAVIGABLE_MAP, line up with the shorter ones.
            System.out.printf("%14s = %s\n", constant.name(), constant.getColumns());
        }
    }
}
