/*
 * Names preset groups of map table columns, each enum constant holding a list of
 * MapInfoTableColumn constants. The lists start empty and are filled once by initConstants from
 * the enum's static block, with later groups built from earlier ones by adding, removing and
 * sorting. Callers read a group through getColumns, its header names through getColumnNames, and
 * the names it leaves out through getOtherColumnNames.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ReflectionKit;

public enum MapInfoTableColumnSelection implements ContainerInfoTableColumnSelection
{
	/**
	 * Keeps an empty column list; initConstants never fills it.
	 */
	MANUAL("[Manual Selection]"),
	ALL_COLUMNS("All columns"),
	BASIC_COLUMNS("Basic columns"),
	CORE_MAP_API("Core Map API"),
	THREADING("Threading columns"),
	WRITE_API("Write API columns"),
	READ_API("Read API columns"),
	JUST_API("API only"),
	BASIC_PLUS_API("Basic columns plus API only"),
	NO_API("All columns except API");

	private final String description;
	
	private List<MapInfoTableColumn> tableColumns;
	
	/**
	 * Enum constants are created before this block runs, so each already holds its empty list.
	 */
	static
	{
		initConstants();
	}

	private MapInfoTableColumnSelection(String description)
	{
		this.description = description;
		this.tableColumns = Generics.newArrayList();
	}

	/**
	 * Order matters: BASIC_COLUMNS is filled before the groups that copy it, and JUST_API before
	 * BASIC_PLUS_API and NO_API, because addAll copies the other group's contents as they stand at
	 * that moment.
	 */
	private static void initConstants()
	{
		ALL_COLUMNS.setColumnSet(ReflectionKit.getAllConstantsOf(MapInfoTableColumn.class));
			
		BASIC_COLUMNS.add(MapInfoTableColumn.COLUMN_MAP_ALIVE);
		BASIC_COLUMNS.add(MapInfoTableColumn.COLUMN_MAP_TYPE);
		BASIC_COLUMNS.add(MapInfoTableColumn.COLUMN_ERRORS);
		BASIC_COLUMNS.add(MapInfoTableColumn.COLUMN_WARNINGS);
		BASIC_COLUMNS.add(MapInfoTableColumn.COLUMN_SIZE);
		
		THREADING.addAll(BASIC_COLUMNS);
		THREADING.add(MapInfoTableColumn.COLUMN_NUMBER_OF_THREADS);
		THREADING.add(MapInfoTableColumn.COLUMN_1ST_ACCESSING_THREAD);
		THREADING.add(MapInfoTableColumn.COLUMN_2ND_ACCESSING_THREAD);
		THREADING.add(MapInfoTableColumn.COLUMN_3RD_ACCESSING_THREAD);
		
		CORE_MAP_API.addAll(BASIC_COLUMNS);
		CORE_MAP_API.add(MapInfoTableColumn.COLUMN_COUNT_GET);
		CORE_MAP_API.add(MapInfoTableColumn.COLUMN_COUNT_PUT);
		CORE_MAP_API.add(MapInfoTableColumn.COLUMN_COUNT_CONTAINS_KEY);
		CORE_MAP_API.add(MapInfoTableColumn.COLUMN_COUNT_ENTRY_SET);
		CORE_MAP_API.add(MapInfoTableColumn.COLUMN_COUNT_KEY_SET);
		
		WRITE_API.addAll(BASIC_COLUMNS);
		WRITE_API.add(MapInfoTableColumn.COLUMN_COUNT_CLEAR);
		WRITE_API.add(MapInfoTableColumn.COLUMN_COUNT_PUT);
		WRITE_API.add(MapInfoTableColumn.COLUMN_COUNT_PUT_ALL);
		WRITE_API.add(MapInfoTableColumn.COLUMN_COUNT_REMOVE);
		
		READ_API.addAll(BASIC_COLUMNS);
		READ_API.add(MapInfoTableColumn.COLUMN_COUNT_CONTAINS_KEY);
		READ_API.add(MapInfoTableColumn.COLUMN_COUNT_CONTAINS_VALUE);
		READ_API.add(MapInfoTableColumn.COLUMN_COUNT_ENTRY_SET);
		READ_API.add(MapInfoTableColumn.COLUMN_COUNT_EQUALS);
		READ_API.add(MapInfoTableColumn.COLUMN_COUNT_GET);
		READ_API.add(MapInfoTableColumn.COLUMN_COUNT_HASH_CODE);
		READ_API.add(MapInfoTableColumn.COLUMN_COUNT_IS_EMPTY);
		READ_API.add(MapInfoTableColumn.COLUMN_COUNT_KEY_SET);
		READ_API.add(MapInfoTableColumn.COLUMN_COUNT_SIZE);
		READ_API.add(MapInfoTableColumn.COLUMN_COUNT_TO_STRING);
		READ_API.add(MapInfoTableColumn.COLUMN_COUNT_VALUES);

		// READ_API and WRITE_API both begin with the five basic columns, so the combined list
		// holds them twice (25 entries); List.removeAll drops every occurrence, leaving the 15 API
		// counter columns, which sort then puts in their natural order.
		JUST_API.addAll(READ_API);
		JUST_API.addAll(WRITE_API);
		JUST_API.removeAll(BASIC_COLUMNS);
		JUST_API.sort();
		
		BASIC_PLUS_API.addAll(BASIC_COLUMNS);
		BASIC_PLUS_API.addAll(JUST_API);
		
		// Starts from the same list as ALL_COLUMNS and removes the 15 API columns; the Resizes,
		// Accessed and blank columns, which JUST_API never holds, stay in.
		NO_API.setColumnSet(ReflectionKit.getAllConstantsOf(MapInfoTableColumn.class));
		NO_API.removeAll(JUST_API);
	}

	private void sort()
	{
		Collections.sort(tableColumns);
	}

	private void setColumnSet(List<MapInfoTableColumn> columnSet)
	{
		tableColumns.clear();
		tableColumns.addAll(columnSet);
	}
	
	private void add(MapInfoTableColumn column)
	{
		tableColumns.add(column);
	}

	private void addAll(MapInfoTableColumnSelection other)
	{
		tableColumns.addAll(other.getColumns());
	}
	
	private void removeAll(MapInfoTableColumnSelection other)
	{
		tableColumns.removeAll(other.getColumns());
	}
	
	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this
	 * selection for every later user.
	 */
	public List<MapInfoTableColumn> getColumns()
	{
		return tableColumns;
	}
	
	@Override
	public String getDescription()
	{
		return description;
	}

	@Override
	public String[] getColumnNames()
	{
		return ColumnNames.of(tableColumns);
	}
	
	/**
	 * Copies ALL_COLUMNS first so that removing this group's columns leaves ALL_COLUMNS intact;
	 * for BASIC_COLUMNS the result names every column except its five, and for MANUAL it names all
	 * of them.
	 */
	public String[] getOtherColumnNames()
	{
		List<MapInfoTableColumn> complementOf = new ArrayList<MapInfoTableColumn>(ALL_COLUMNS.tableColumns); 
		complementOf.removeAll(this.tableColumns);
		return ColumnNames.of(complementOf);
	}
	
	@Override
	public String toString()
	{
		return getDescription();
	}
	
	/**
	 * Print out columns for each selection declared above.
	 */
	public static void main(String[] args)
	{
		// Prints each constant's name right-aligned in 14 characters, followed by its column list.
		for (MapInfoTableColumnSelection constant : values())
		{
			System.out.printf("%14s = %s\n", constant.name(), constant.getColumns());
		}
	}
}
