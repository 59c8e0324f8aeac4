/*
 * Defines named presets of NavigableSetInfoTableColumn lists that a column picker can offer. Each
 * constant starts with an empty list in its constructor, and the static block then fills these
 * lists, several of them by copying or subtracting the lists of other presets. Callers read a
 * preset through getColumns, getColumnNames or getOtherColumnNames; the last gives the columns of
 * ALL_COLUMNS that the preset leaves out.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigableset;

import static org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigableset.NavigableSetInfoTableColumn.*;

import java.util.ArrayList;
import java.util.List;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ReflectionKit;

public enum NavigableSetInfoTableColumnSelection implements ContainerInfoTableColumnSelection {


	/**
	 * Keeps an empty column list, since initConstants never adds to it.
	 */
	MANUAL("[Manual Selection]"),

	ALL_COLUMNS("All columns"), 
	
	BASIC_COLUMNS("Basic columns"), 
	
	THREADING("Threading columns"), 
	
	NAVIGABLE_SET("NavigableSet columns"),
	
	WRITE_API("Write API columns"),
	
	READ_API("Read API columns"),
	
	JUST_API("API only"),
	
	BASIC_PLUS_API("Basic columns plus API only"),
	
	NO_API("All columns except API"),
	
	;
	
	
	private final String description;
	
	
	/**
	 * Filled once by initConstants, and getColumns returns this same list rather than a copy.
	 */
	private List<NavigableSetInfoTableColumn> tableColumns;
	
	
	static {
		// Enum constants are constructed before this static block runs, so every tableColumns list
		// already exists here.
		initConstants();
	}
	
	
	/**
	 * This has to be the last part of the static init block, as it 
	 * relies on all other constants being initialized first. 
	 * 
	 */
	private static void initConstants() {
		ALL_COLUMNS.setColumnSet(
				ReflectionKit.getAllConstantsOf(NavigableSetInfoTableColumn.class));
		
		BASIC_COLUMNS.add(COLUMN_ALIVE);
		BASIC_COLUMNS.add(COLUMN_SET_TYPE);
		BASIC_COLUMNS.add(COLUMN_ERRORS);
		BASIC_COLUMNS.add(COLUMN_WARNINGS);
		BASIC_COLUMNS.add(COLUMN_SIZE);
		
		THREADING.add(COLUMN_NUMBER_OF_THREADS);
		THREADING.add(COLUMN_1ST_ACCESSING_THREAD);
		THREADING.add(COLUMN_2ND_ACCESSING_THREAD);
		THREADING.add(COLUMN_3RD_ACCESSING_THREAD);
		
		NAVIGABLE_SET.add(COLUMN_COUNT_COMPARATOR);
		
		// BASIC_COLUMNS must be filled before WRITE_API and READ_API copy it, those two before
		// JUST_API, and JUST_API before NO_API; reordering these steps would copy empty or partial
		// lists.
		WRITE_API.addAll(BASIC_COLUMNS);
		WRITE_API.add(COLUMN_COUNT_CLEAR);
		WRITE_API.add(COLUMN_COUNT_REMOVE);
		
		READ_API.addAll(BASIC_COLUMNS);
		READ_API.add(COLUMN_COUNT_EQUALS);
		READ_API.add(COLUMN_COUNT_HASH_CODE);
		READ_API.add(COLUMN_COUNT_IS_EMPTY);
		READ_API.add(COLUMN_COUNT_SIZE);
		
		JUST_API.addAll(READ_API);
		JUST_API.addAll(WRITE_API);
		// List.removeAll drops every occurrence, so the five basic columns, each added twice
		// through READ_API and WRITE_API, all go, leaving six: the four read counts and the two
		// write counts.
		JUST_API.removeAll(BASIC_COLUMNS);
		
		BASIC_PLUS_API.addAll(BASIC_COLUMNS);
		// Gives the five basic columns followed by the six API columns, eleven in all.
		BASIC_PLUS_API.addAll(JUST_API);
		
		NO_API.setColumnSet(
				ReflectionKit.getAllConstantsOf(NavigableSetInfoTableColumn.class));
		NO_API.removeAll(JUST_API);
	}
	
	
	private NavigableSetInfoTableColumnSelection(final String description) {
		this.description = description;
		
		tableColumns = Generics.newArrayList();
	}
	
	
	private void setColumnSet(final List<NavigableSetInfoTableColumn> columnSet) {
		tableColumns.clear();
		tableColumns.addAll(columnSet);
	}
	
	
	private void add(final NavigableSetInfoTableColumn column) {
		tableColumns.add(column);
	}
	
	
	private void addAll(final NavigableSetInfoTableColumnSelection other) {
		tableColumns.addAll(other.getColumns());
	}
	
	
	private void removeAll(final NavigableSetInfoTableColumnSelection other) {
		tableColumns.removeAll(other.getColumns());
	}
	
	
	@Override
	public List<NavigableSetInfoTableColumn> getColumns() {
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
		// Copies ALL_COLUMNS before subtracting so the shared preset list is not modified; for
		// ALL_COLUMNS the result is empty, and for MANUAL it is every column.
		List<NavigableSetInfoTableColumn> complementOf = new ArrayList<NavigableSetInfoTableColumn>(ALL_COLUMNS.tableColumns);
		complementOf.removeAll(tableColumns);

		return ColumnNames.of(complementOf);
	}
	
	
	@Override
	public String toString() {
		return getDescription();
	}
	
	
	public static void main(final String[] args) {
		for (NavigableSetInfoTableColumnSelection constant : values()) {
			// Prints each preset's name right-aligned in 14 characters, followed by its column
			// list.
			System.out.printf("%14s = %s\n", constant.name(), constant.getColumns());
		}
	}
	
	
}
