/*
 * Defines named presets of blocking-queue table columns: each enum constant holds a description
 * and a list of BlockingQueueInfoTableColumn values. The lists are filled once by initConstants.
 * Later presets are built by copying and subtracting the lists of earlier ones, so the fill order
 * matters. Callers read a preset's columns, the names of those columns, or the names of the
 * ALL_COLUMNS entries the preset leaves out.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingqueue;

import java.util.ArrayList;
import java.util.List;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ReflectionKit;

@SuppressWarnings("unchecked")
public enum BlockingQueueInfoTableColumnSelection implements ContainerInfoTableColumnSelection {

	/**
	 * MANUAL gets no columns in initConstants, so its list stays empty and getOtherColumnNames
	 * returns the name of every ALL_COLUMNS entry.
	 */
	MANUAL("[Manual Selection]"),

	ALL_COLUMNS("All columns"),
	BASIC_COLUMNS("Basic columns"),
	THREADING("Threading columns"),
	CORE_QUEUE_API("Core BlockingQueue API columns"),
	WRITE_API("Write API columns"),
	READ_API("Read API columns"),
	JUST_API("API only"),
	BASIC_PLUS_API("Basic columns plus API only"),
	BASIC_PLUS_CORE_API("Basic columns plus core API only"),
	NO_API("All columns except API");

	private final String description;
	/**
	 * Filled only by initConstants through the private helpers below, and handed out as-is by
	 * getColumns.
	 */
	private List<BlockingQueueInfoTableColumn> tableColumns;

	static {
		// Enum constants are constructed before this static block runs, so initConstants can reach
		// every constant and its empty list.
		initConstants();
	}

	private BlockingQueueInfoTableColumnSelection(String description) {
		this.description = description;
		this.tableColumns = Generics.newArrayList();
	}

	private static void initConstants() {

		ALL_COLUMNS.setColumnSet(ReflectionKit.getAllConstantsOf(BlockingQueueInfoTableColumn.class));

		BASIC_COLUMNS.add(BlockingQueueInfoTableColumn.COLUMN_ALIVE);
		BASIC_COLUMNS.add(BlockingQueueInfoTableColumn.COLUMN_BLOCKINGQUEUE_TYPE);
		BASIC_COLUMNS.add(BlockingQueueInfoTableColumn.COLUMN_ERRORS);
		BASIC_COLUMNS.add(BlockingQueueInfoTableColumn.COLUMN_WARNINGS);
		BASIC_COLUMNS.add(BlockingQueueInfoTableColumn.COLUMN_SIZE);
		
		THREADING.add(BlockingQueueInfoTableColumn.COLUMN_NUMBER_OF_THREADS);
		THREADING.add(BlockingQueueInfoTableColumn.COLUMN_1ST_ACCESSING_THREAD);
		THREADING.add(BlockingQueueInfoTableColumn.COLUMN_2ND_ACCESSING_THREAD);
		THREADING.add(BlockingQueueInfoTableColumn.COLUMN_3RD_ACCESSING_THREAD);
		
		CORE_QUEUE_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_ELEMENT); 		
		CORE_QUEUE_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_OFFER); 		
		CORE_QUEUE_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_PEEK); 		
		CORE_QUEUE_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_POLL); 		
		CORE_QUEUE_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_REMOVE_NO_ARG); 
		
		// WRITE_API and READ_API copy BASIC_COLUMNS, so BASIC_COLUMNS must be filled above; moving
		// these lines earlier would copy an empty list.
		WRITE_API.addAll(BASIC_COLUMNS);
		WRITE_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_ADD);
		WRITE_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_ADD_ALL);
		WRITE_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_CLEAR);
		WRITE_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_REMOVE);
		WRITE_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_REMOVE_ALL);
		WRITE_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_RETAIN_ALL);
				
		READ_API.addAll(BASIC_COLUMNS);
		READ_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_CONTAINS);
		READ_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_CONTAINS_ALL);
		READ_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_EQUALS);
		READ_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_HASH_CODE);
		READ_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_IS_EMPTY);
		READ_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_ITERATOR);
		READ_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_SIZE);
		READ_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_TO_ARRAY);
		READ_API.add(BlockingQueueInfoTableColumn.COLUMN_COUNT_TO_ARRAY2);

		// JUST_API receives the basic columns twice, once through READ_API and once through
		// WRITE_API. List.removeAll drops every equal element, so both copies go and only the read
		// and write counters remain.
		JUST_API.addAll(READ_API);
		JUST_API.addAll(WRITE_API);
		JUST_API.removeAll(BASIC_COLUMNS);
				
		// The result is the basic columns followed by JUST_API, with no repeats, since JUST_API no
		// longer holds any basic column.
		BASIC_PLUS_API.addAll(BASIC_COLUMNS);
		BASIC_PLUS_API.addAll(JUST_API);

		BASIC_PLUS_CORE_API.addAll(BASIC_COLUMNS);
		BASIC_PLUS_CORE_API.addAll(CORE_QUEUE_API);

		// Starts from the full constant list and drops the read and write counters. Core queue
		// counters such as offer and poll are not in JUST_API, so they stay.
		NO_API.setColumnSet(ReflectionKit.getAllConstantsOf(BlockingQueueInfoTableColumn.class));
		NO_API.removeAll(JUST_API);
	}	

	

	/**
	 * Clearing first makes a call replace the list rather than append to it.
	 */
	private void setColumnSet(List<BlockingQueueInfoTableColumn> columnSet) {
		tableColumns.clear();
		tableColumns.addAll(columnSet);
	}

	private void add(BlockingQueueInfoTableColumn column) {
		tableColumns.add(column);
	}

	private void addAll(BlockingQueueInfoTableColumnSelection other) {
		tableColumns.addAll(other.getColumns());
	}

	private void removeAll(BlockingQueueInfoTableColumnSelection other) {
		tableColumns.removeAll(other.getColumns());
	}

	/**
	 * Returns the stored list itself, so a caller's changes alter the preset.
	 */
	public List<BlockingQueueInfoTableColumn> getColumns() {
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
		// Works on a copy so that removeAll leaves the ALL_COLUMNS list untouched; for ALL_COLUMNS
		// itself the result is empty.
		List<BlockingQueueInfoTableColumn> complementOf = new ArrayList<BlockingQueueInfoTableColumn>(ALL_COLUMNS.tableColumns);
		complementOf.removeAll(tableColumns);
		return ColumnNames.of(complementOf);
	}

	@Override
	public String toString() {
		return getDescription();
	}

	/**
	 * Prints each preset's name and column list for a manual check.
	 */
	public static void main(String[] args) {
		BlockingQueueInfoTableColumnNames.values();
		// check
		for (BlockingQueueInfoTableColumnSelection constant : values()) {
			System.out.printf("%20s = %s\n", constant.name(), constant.getColumns());
		}
	}

}
