/*
 * Supplies the rows and cells of a Swing table that shows statistics about tracked map containers.
 * getValueAt takes the MapInfo at a row from the inherited containerInfos list and turns the
 * column index into a MapInfoTableColumnNames constant. The switch then returns one statistic per
 * column. The class has one shared instance, created lazily by getInstance through its private
 * constructor. A combo box model lists the column presets.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.MapInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

public final class MapInfoTableModel extends  ContainerInfoTableModel
{
	/**
	 * Cached once because values() builds a new array on every call. getValueAt indexes it by the
	 * table column index, so the enum's declaration order must match the column order.
	 */
	private static final MapInfoTableColumnNames[] COLUMN_NAMES=MapInfoTableColumnNames.values();
	/**
	 * Holds the single shared model that getInstance creates on first use. It is typed as the base
	 * class.
	 */
	private static ContainerInfoTableModel instance;

	private MapInfoTableModel()
	{
		// Gives the base class the MAP container type and the column enum class.
		super(ContainerType.MAP,MapInfoTableColumn.class);
	}

	public synchronized Object getValueAt(final int rowIndex,final int columnIndex)
	{
		// The cast assumes every entry in containerInfos is a MapInfo. A row index outside the
		// list makes get throw.
		final MapInfo mapInfo=(MapInfo)containerInfos.get(rowIndex);
		final MapInfoTableColumnNames column=COLUMN_NAMES[columnIndex];
		switch (column)
		{
			case COLUMN_ROW_INDEX:
				// Shows the row number counting from one, so row 0 displays 1.
				return rowIndex+1;
			case COLUMN_MAP_ALIVE:
				// Negates the garbage-collected flag, so a map that has not been collected shows
				// true.
				return !mapInfo.isContainerGarbageCollected();
			case COLUMN_ID:
				return mapInfo.getContainerId().getRaw();
			case COLUMN_IDENTITY_HASHCODE:
				return mapInfo.getIdentityHashCode();
			case COLUMN_MAP_TYPE:
				return mapInfo.getContainerClassName();
			case COLUMN_KEY_TYPE:
				return mapInfo.getElementsTypeName();
			case COLUMN_VALUE_TYPE:
				return mapInfo.getValueTypeName();
			case COLUMN_UNIFORM_KEYS:
				return mapInfo.hasUniformKeys();
			case COLUMN_UNIFORM_VALUES:
				return mapInfo.hasUniformValues();
			case COLUMN_NULL_ELEMENT:
				return mapInfo.sawNullElement();
			case COLUMN_INT_DENSITY:
				return mapInfo.getIntSetDensity();
			case COLUMN_PART_OF_SET:
				return mapInfo.getOwningHashSetIdentityHashCode();
			case COLUMN_ERRORS:
				// The errors, warnings and blank columns return null, so those cells hold no
				// value.
				return null;
			case COLUMN_WARNINGS:
				return null;
			case COLUMN_NUMBER_OF_THREADS:
				return mapInfo.getNumAccessingThreads();
			case COLUMN_1ST_ACCESSING_THREAD:
				return mapInfo.getFirstAccessingThreadName();
			case COLUMN_2ND_ACCESSING_THREAD:
				return mapInfo.getSecondAccessingThreadName();
			case COLUMN_3RD_ACCESSING_THREAD:
				return mapInfo.getThirdAccessingThreadName();
			case COLUMN_ALLOCATING_CODE:
				return mapInfo.getAllocatingMethodDescription();
			case COLUMN_ALLOCATION_TRIGGER:
				return mapInfo.getAllocationTrigger();
			case COLUMN_FIRST_ACCESS:
				return mapInfo.getFirstAccessTime();
			case COLUMN_LAST_ACCESS:
				return mapInfo.getLastTime();
			case COLUMN_SIZE:
				return mapInfo.getContainerSize();
			case COLUMN_CAPACITY:
				return mapInfo.getContainerCapacity();
			case COLUMN_LOAD:
				return mapInfo.getContainerLoad();
			case COLUMN_TABLE_RESIZED:
				return mapInfo.getTimesResized();
			case COLUMN_ACCESSED:
				return mapInfo.getTotalNumberOfApiAccesses();
			case COLUMN_COUNT_CLEAR:
				return mapInfo.getNumClears();
			case COLUMN_COUNT_CONTAINS_KEY:
				return mapInfo.getNumMapContainsKeys();
			case COLUMN_COUNT_CONTAINS_VALUE:
				return mapInfo.getNumMapContainsValues();
			case COLUMN_COUNT_ENTRY_SET:
				return mapInfo.getNumMapEntrySets();
			case COLUMN_COUNT_EQUALS:
				return mapInfo.getNumEquals();
			case COLUMN_COUNT_GET:
				return mapInfo.getNumMapGets();
			case COLUMN_COUNT_HASH_CODE:
				return mapInfo.getNumHashCodes();
			case COLUMN_COUNT_IS_EMPTY:
				return mapInfo.getNumIsEmptys();
			case COLUMN_COUNT_KEY_SET:
				return mapInfo.getNumMapKeySets();
			case COLUMN_COUNT_PUT:
				return mapInfo.getNumMapPuts();
			case COLUMN_COUNT_PUT_ALL:
				return mapInfo.getNumMapPutAlls();
			case COLUMN_COUNT_REMOVE:
				return mapInfo.getNumMapRemoves();
			case COLUMN_COUNT_SIZE:
				return mapInfo.getNumSizes();
			case COLUMN_COUNT_VALUES:
				return mapInfo.getNumMapValues();
			case COLUMN_COUNT_TO_STRING:
				return mapInfo.getNumToString();
			case COLUMN_BLANK:
				return null;
			default:
				// Reached only for a MapInfoTableColumnNames constant that no case above handles.
				throw new IllegalStateException("No value to supply for column "+column);
		}
	}

	@Override
	public ComboBoxModel getColumnPresetsComboBoxModel()
	{
		// Builds a new model on each call, listing the constants of MapInfoTableColumnSelection.
		return new EnumComboBoxModel<MapInfoTableColumnSelection>(MapInfoTableColumnSelection.class);
	}

	@Override
	protected Class<? extends ContainerInfoTableColumn> getTableColumnClass()
	{
		return MapInfoTableColumn.class;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. Every later call
	 * returns that same object.
	 */
	public static synchronized ContainerInfoTableModel getInstance()
	{
		if(instance==null)
		{
			instance=new MapInfoTableModel();
		}
		return instance;
	}
}
