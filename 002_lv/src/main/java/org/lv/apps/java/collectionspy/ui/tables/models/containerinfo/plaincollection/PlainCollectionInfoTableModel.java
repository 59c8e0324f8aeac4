/*
 * Supplies the cell values of a table describing plain collections. getValueAt takes the row's
 * entry from the inherited containerInfos list and casts it to CollectionInfo. It maps the column
 * index onto PlainCollectionInfoTableColumnNames by ordinal, and fetchCellValue then returns the
 * matching attribute or per-method call counter. One shared instance is created lazily by
 * getInstance. The private constructor hands the plain-collection container type and column class
 * to the base model.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.plaincollection;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.CollectionInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

public final class PlainCollectionInfoTableModel extends ContainerInfoTableModel {
	/**
	 * Shared singleton, null until the first getInstance call creates it; only read and written
	 * inside that synchronized static method.
	 */
	private static ContainerInfoTableModel instance;

	private PlainCollectionInfoTableModel() {
		super(ContainerType.PLAIN_COLLECTION, PlainCollectionInfoTableColumn.class);
	}

	/**
	 * Synchronized on this model, so cell reads serialize with any other synchronized methods of
	 * the instance. Every entry in containerInfos is expected to be a CollectionInfo, otherwise
	 * the cast throws ClassCastException.
	 */
	public synchronized Object getValueAt(final int rowIndex, final int columnIndex) {
		final CollectionInfo collectionInfo = (CollectionInfo) containerInfos.get(rowIndex);

		// The column index is used directly as an enum ordinal, so the constant order must match
		// the table's column order; an index past the last constant throws
		// ArrayIndexOutOfBoundsException.
		final PlainCollectionInfoTableColumnNames column = PlainCollectionInfoTableColumnNames.values()[columnIndex];

		return fetchCellValue(collectionInfo, column, rowIndex);
	}

	private Object fetchCellValue(final CollectionInfo collectionInfo,
		final PlainCollectionInfoTableColumnNames column, final int rowIndex) {
		switch (column) {
			// Shown 1-based: the first row, index 0, displays 1.
			case COLUMN_ROW_INDEX: { // the row index
				return rowIndex + 1;
			}
			case COLUMN_ALIVE: {
				// Inverts the garbage-collected flag, so a container already collected reads false
				// and a live one true.
				return !collectionInfo.isContainerGarbageCollected();
			}
			case COLUMN_ID: {
				return collectionInfo.getContainerId().getRaw();
			}
			case COLUMN_IDENTITY_HASHCODE: {
				return collectionInfo.getIdentityHashCode();
			}
			case COLUMN_COLLECTION_TYPE: {
				return collectionInfo.getContainerClassName();
			}
			case COLUMN_ELEMENT_TYPE: {
				return collectionInfo.getElementsTypeName(); 
			}
			case COLUMN_UNIFORM: {
				return collectionInfo.hasUniformKeys();
			}
			case COLUMN_NULL_ELEMENT: {
				return collectionInfo.sawNullElement();
			}
			// The errors, warnings and blank columns all return null, so they carry no value in
			// this model.
			case COLUMN_ERRORS: {
				return null;
			}
			case COLUMN_WARNINGS: {
				return null;
			}
			case COLUMN_BLANK: { // nothing
				return null;
			}
			case COLUMN_NUMBER_OF_THREADS: {
				return collectionInfo.getNumAccessingThreads();
			}
			case COLUMN_1ST_ACCESSING_THREAD: {
				return collectionInfo.getFirstAccessingThreadName();
			}
			case COLUMN_2ND_ACCESSING_THREAD: {
				return collectionInfo.getSecondAccessingThreadName();
			}
			case COLUMN_3RD_ACCESSING_THREAD: {
				return collectionInfo.getThirdAccessingThreadName();
			}
			case COLUMN_ALLOCATING_CODE: {
				return collectionInfo.getAllocatingMethodDescription();
			}
			case COLUMN_ALLOCATION_TRIGGER: {
				return collectionInfo.getAllocationTrigger();
			}
			case COLUMN_FIRST_ACCESS: {
				return collectionInfo.getFirstAccessTime();
			}
			case COLUMN_LAST_ACCESS: {
				return collectionInfo.getLastTime();
			}
			case COLUMN_SIZE: {
				return collectionInfo.getContainerSize();
			}
			case COLUMN_ACCESSED: {
				return collectionInfo.getTotalNumberOfApiAccesses();
			}
			case COLUMN_COUNT_ADD: {
				return collectionInfo.getNumAdds();
			}
			case COLUMN_COUNT_ADD_ALL: {
				return collectionInfo.getNumAddAlls();
			}
			case COLUMN_COUNT_CLEAR: {
				return collectionInfo.getNumClears();
			}
			case COLUMN_COUNT_CONTAINS: {
				return collectionInfo.getNumContains();
			}
			case COLUMN_COUNT_CONTAINS_ALL: {
				return collectionInfo.getNumContainsAlls();
			}
			case COLUMN_COUNT_EQUALS: {
				return collectionInfo.getNumEquals();
			}
			case COLUMN_COUNT_HASH_CODE: {
				return collectionInfo.getNumHashCodes();
			}
			case COLUMN_COUNT_IS_EMPTY: {
				return collectionInfo.getNumIsEmptys();
			}
			case COLUMN_COUNT_ITERATOR: {
				return collectionInfo.getNumIterators();
			}
			case COLUMN_COUNT_REMOVE: {
				return collectionInfo.getNumRemoves();
			}
			case COLUMN_COUNT_REMOVE_ALL: {
				return collectionInfo.getNumRemoveAlls();
			}
			case COLUMN_COUNT_RETAIN_ALL: {
				return collectionInfo.getNumRetainAlls();
			}
			case COLUMN_COUNT_SIZE: {
				return collectionInfo.getNumSizes();
			}
			case COLUMN_COUNT_TO_ARRAY: {
				return collectionInfo.getNumToArrays();
			}
			case COLUMN_COUNT_TO_ARRAY2: {
				return collectionInfo.getNumToArrayTs();
			}
			case COLUMN_COUNT_TO_STRING: {
				return collectionInfo.getNumToString();
			}
			// Reached only if a constant of the column enum has no case above, for example a
			// column added to the enum without a matching branch here.
			default: throw new IllegalStateException("No value to supply for column " + column);
		}
	}

	@Override
	public ComboBoxModel getColumnPresetsComboBoxModel() {
		// A new combo model is built on every call, so each caller gets its own selection state
		// over the PlainCollectionInfoTableColumnSelection presets.
		return new EnumComboBoxModel<PlainCollectionInfoTableColumnSelection>(PlainCollectionInfoTableColumnSelection.class);
	}

	@Override
	protected Class<? extends ContainerInfoTableColumn> getTableColumnClass() {
		return PlainCollectionInfoTableColumn.class;
	}

	/**
	 * Synchronized on the class so that two threads calling this for the first time cannot each
	 * construct an instance; later calls return the same object.
	 */
	public synchronized static ContainerInfoTableModel getInstance() {
		if (instance == null) {
			instance = new PlainCollectionInfoTableModel();
		}

		return instance;
	}
}
