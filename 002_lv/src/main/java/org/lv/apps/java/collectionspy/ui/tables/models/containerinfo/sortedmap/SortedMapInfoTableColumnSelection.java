/*
 * Defines preset groups of SortedMap info table columns: each enum constant holds a display
 * description and its own list of columns. The lists start empty in the constructor and are filled
 * once by the static initializer, which builds some presets from others by copying, joining and
 * subtracting lists. getColumnNames turns a preset's list into names through ColumnNames, and
 * getOtherColumnNames does the same for the columns of ALL_COLUMNS that the preset lacks. toString
 * shows the description.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedmap;

import java.util.ArrayList;
import java.util.List;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ReflectionKit;

/**
 * Enum to hold various standard selections of columns to be viewed in the
 * table.
 */
public enum SortedMapInfoTableColumnSelection implements
	ContainerInfoTableColumnSelection {

    /**
     * MANUAL is never filled by initConstants, so its list stays empty and its complement is the
     * whole of ALL_COLUMNS.
     */
    MANUAL("[Manual Selection]"), //
    ALL_COLUMNS("All columns"), //
    BASIC_COLUMNS("Basic columns"), //
    THREADING("Threading columns"), //
    SORTED_MAP("SortedMap columns"), //
    WRITE_API("Write API columns"), //
    READ_API("Read API columns"), //
    JUST_API("API only"), //
    BASIC_PLUS_API("Basic columns plus API only"), //
    NO_API("All columns except API");

    private final String description;
    private List<SortedMapInfoTableColumn> tableColumns;

    static {
	// Enum constants are constructed before this static block runs, so every tableColumns list
	// already exists when initConstants fills them.
	initConstants();
    }

    private SortedMapInfoTableColumnSelection(String description) {
	this.description = description;
	this.tableColumns = Generics.newArrayList();
    }

    private static void initConstants() {
	ALL_COLUMNS.setColumnSet(ReflectionKit
		.getAllConstantsOf(SortedMapInfoTableColumn.class));

	BASIC_COLUMNS.add(SortedMapInfoTableColumn.COLUMN_MAP_ALIVE);
	BASIC_COLUMNS.add(SortedMapInfoTableColumn.COLUMN_MAP_TYPE);
	BASIC_COLUMNS.add(SortedMapInfoTableColumn.COLUMN_ERRORS);
	BASIC_COLUMNS.add(SortedMapInfoTableColumn.COLUMN_WARNINGS);
	BASIC_COLUMNS.add(SortedMapInfoTableColumn.COLUMN_SIZE);

	THREADING.add(SortedMapInfoTableColumn.COLUMN_NUMBER_OF_THREADS);
	THREADING.add(SortedMapInfoTableColumn.COLUMN_1ST_ACCESSING_THREAD);
	THREADING.add(SortedMapInfoTableColumn.COLUMN_2ND_ACCESSING_THREAD);
	THREADING.add(SortedMapInfoTableColumn.COLUMN_3RD_ACCESSING_THREAD);

	SORTED_MAP.add(SortedMapInfoTableColumn.COLUMN_COUNT_COMPARATOR);
	SORTED_MAP.add(SortedMapInfoTableColumn.COLUMN_COUNT_FIRST_KEY);
	SORTED_MAP.add(SortedMapInfoTableColumn.COLUMN_COUNT_HEAD_MAP);
	SORTED_MAP.add(SortedMapInfoTableColumn.COLUMN_COUNT_LAST_KEY);
	SORTED_MAP.add(SortedMapInfoTableColumn.COLUMN_COUNT_TAIL_MAP);
	SORTED_MAP.add(SortedMapInfoTableColumn.COLUMN_COUNT_SUB_MAP);

	// Copies BASIC_COLUMNS as it stands at this point, so the basic preset must be filled above;
	// adding to BASIC_COLUMNS later would not reach WRITE_API or READ_API.
	WRITE_API.addAll(BASIC_COLUMNS);
	WRITE_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_CLEAR);
	WRITE_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_PUT);
	WRITE_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_PUT_ALL);
	WRITE_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_REMOVE);

	READ_API.addAll(BASIC_COLUMNS);
	READ_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_CONTAINS_KEY);
	READ_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_CONTAINS_VALUE);
	READ_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_ENTRY_SET);
	READ_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_EQUALS);
	READ_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_GET);
	READ_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_HASH_CODE);
	READ_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_IS_EMPTY);
	READ_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_KEY_SET);
	READ_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_SIZE);
	READ_API.add(SortedMapInfoTableColumn.COLUMN_COUNT_VALUES);

	JUST_API.addAll(READ_API);
	JUST_API.addAll(WRITE_API);
	// List.removeAll drops every occurrence, so the basic columns brought in twice, once by each
	// API preset, are both removed and only the API counters are left.
	JUST_API.removeAll(BASIC_COLUMNS);

	BASIC_PLUS_API.addAll(BASIC_COLUMNS);
	BASIC_PLUS_API.addAll(JUST_API);

	// NO_API must be calculated after JUST_API is defined
	NO_API.setColumnSet(ReflectionKit
		.getAllConstantsOf(SortedMapInfoTableColumn.class));
	// Subtracts only the API counters, so COLUMN_COUNT_COMPARATOR, which no API preset holds,
	// stays in NO_API while COLUMN_COUNT_PUT is dropped.
	NO_API.removeAll(JUST_API);
    }

    private void setColumnSet(List<SortedMapInfoTableColumn> columnSet) {
	// Clearing first makes this a replace rather than an append.
	tableColumns.clear();
	tableColumns.addAll(columnSet);
    }

    private void add(SortedMapInfoTableColumn column) {
	tableColumns.add(column);
    }

    private void addAll(SortedMapInfoTableColumnSelection other) {
	tableColumns.addAll(other.getColumns());
    }

    private void removeAll(SortedMapInfoTableColumnSelection other) {
	tableColumns.removeAll(other.getColumns());
    }

    public List<SortedMapInfoTableColumn> getColumns() {
	// Returns the constant's own list, not a copy, so a caller that changes it changes the preset
	// for every user.
	return tableColumns;
    }

    public String getDescription() {
	return description;
    }

    public String[] getColumnNames() {
	return ColumnNames.of(tableColumns);
    }

    public String[] getOtherColumnNames() {
	// Copies ALL_COLUMNS so the removal below leaves that preset intact; for ALL_COLUMNS itself
	// the result is empty, and for MANUAL it is every column.
	List<SortedMapInfoTableColumn> complementOf = new ArrayList<SortedMapInfoTableColumn>(
		ALL_COLUMNS.tableColumns);
	complementOf.removeAll(this.tableColumns);
	return ColumnNames.of(complementOf);
    }

    @Override
    public String toString() {
	return getDescription();
    }

    /**
     * Shortcircuit verification of the column selections
     */
    public static void main(String[] args) {
	for (SortedMapInfoTableColumnSelection constant : values()) {
	    // Prints each constant name right-aligned in 14 characters, followed by its list's
	    // toString.
	    System.out.printf("%14s = %s\n", constant.name(), constant
		    .getColumns());
	}
    }

}
