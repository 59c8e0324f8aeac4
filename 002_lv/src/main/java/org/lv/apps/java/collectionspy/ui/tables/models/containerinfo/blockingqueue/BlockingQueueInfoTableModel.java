/*
 * Supplies cell values for a Swing table whose rows are BlockingQueueInfo records and whose
 * columns follow BlockingQueueInfoTableColumnNames. getValueAt takes the row's record from the
 * inherited containerInfos list and maps the column index to a column constant by position.
 * fetchCellValue then reads the matching getter. getInstance creates one shared instance lazily,
 * and the column-preset combo box lists the BlockingQueueInfoTableColumnSelection presets.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingqueue;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.BlockingQueueInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

@SuppressWarnings("unchecked")
public final class BlockingQueueInfoTableModel extends ContainerInfoTableModel {

	/**
	 * Set once by getInstance and returned on every later call.
	 */
	private static ContainerInfoTableModel instance;

	/**
	 * Private, so only getInstance creates it; passes the blocking-queue container type and the
	 * column enum to the base class.
	 */
	private BlockingQueueInfoTableModel() {
		super(ContainerType.BLOCKING_QUEUE, BlockingQueueInfoTableColumn.class);
	}

	// ------------------------------------------------------------------------
	// data
	// ------------------------------------------------------------------------

	@Override
	public synchronized Object getValueAt(int rowIndex, int columnIndex) {
		// The method is synchronized on this model, so it does not interleave with other
		// synchronized methods on the same instance.
		BlockingQueueInfo blockingQueueInfo = (BlockingQueueInfo) containerInfos.get(rowIndex);
		// The column index is used as an ordinal: index 0 gives the first declared constant, and
		// an index past the last one throws ArrayIndexOutOfBoundsException. The table's column
		// order must therefore match the enum's declaration order.
		BlockingQueueInfoTableColumnNames column = BlockingQueueInfoTableColumnNames.values()[columnIndex];
		return fetchCellValue(blockingQueueInfo, column, rowIndex);
	}

	private Object fetchCellValue(BlockingQueueInfo blockingQueueInfo, BlockingQueueInfoTableColumnNames column, int rowIndex) {
		switch (column) {

		// Row numbers are shown from one, so row index 0 displays 1.
		case COLUMN_ROW_INDEX: return rowIndex + 1;
		// The record reports whether the queue was garbage collected; negating that gives true
		// while the queue is still alive.
		case COLUMN_ALIVE: return !(blockingQueueInfo.isContainerGarbageCollected());
		case COLUMN_ID: return blockingQueueInfo.getContainerId().getRaw();
		case COLUMN_IDENTITY_HASHCODE: return blockingQueueInfo.getIdentityHashCode();

		case COLUMN_BLOCKINGQUEUE_TYPE: return blockingQueueInfo.getContainerClassName();
		case COLUMN_ELEMENT_TYPE: return blockingQueueInfo.getElementsTypeName();
		case COLUMN_UNIFORM: return blockingQueueInfo.hasUniformKeys();
		case COLUMN_NULL_ELEMENT: return blockingQueueInfo.sawNullElement();
		case COLUMN_ERRORS: // fall through
		case COLUMN_WARNINGS: // fall through
		case COLUMN_BLANK: return null; // TODO implement those
		
		case COLUMN_NUMBER_OF_THREADS: return blockingQueueInfo.getNumAccessingThreads();
		case COLUMN_1ST_ACCESSING_THREAD: return blockingQueueInfo.getFirstAccessingThreadName();
		case COLUMN_2ND_ACCESSING_THREAD: return blockingQueueInfo.getSecondAccessingThreadName();	
		case COLUMN_3RD_ACCESSING_THREAD: return blockingQueueInfo.getThirdAccessingThreadName();

		case COLUMN_ALLOCATING_CODE: return blockingQueueInfo.getAllocatingMethodDescription();
		case COLUMN_ALLOCATION_TRIGGER: return blockingQueueInfo.getAllocationTrigger();
		case COLUMN_FIRST_ACCESS: return blockingQueueInfo.getFirstAccessTime();
		case COLUMN_LAST_ACCESS: return blockingQueueInfo.getLastTime();
		case COLUMN_SIZE: return blockingQueueInfo.getContainerSize();
		case COLUMN_CAPACITY: return blockingQueueInfo.getContainerCapacity();
		case COLUMN_LOAD: return blockingQueueInfo.getContainerLoad();
		case COLUMN_TABLE_RESIZED: return blockingQueueInfo.getTimesResized();
		case COLUMN_ACCESSED: return blockingQueueInfo.getTotalNumberOfApiAccesses();
		
		// From here on, each case forwards to the record getter named after one queue or
		// collection method.
		case COLUMN_COUNT_ADD: return blockingQueueInfo.getNumAdds();
		case COLUMN_COUNT_ADD_ALL: return blockingQueueInfo.getNumAddAlls();
		case COLUMN_COUNT_CLEAR: return blockingQueueInfo.getNumClears();
		case COLUMN_COUNT_CONTAINS: return blockingQueueInfo.getNumContains();
		case COLUMN_COUNT_CONTAINS_ALL: return blockingQueueInfo.getNumContainsAlls();
		case COLUMN_COUNT_DRAIN_TO: return blockingQueueInfo.getNumDrainTo();
		case COLUMN_COUNT_DRAIN_TO_INT: return blockingQueueInfo.getNumDrainToInt();
		case COLUMN_COUNT_ELEMENT: return blockingQueueInfo.getNumElement();
		case COLUMN_COUNT_EQUALS: return blockingQueueInfo.getNumEquals();
		case COLUMN_COUNT_HASH_CODE: return blockingQueueInfo.getNumHashCodes();
		case COLUMN_COUNT_IS_EMPTY: return blockingQueueInfo.getNumIsEmptys();	
		case COLUMN_COUNT_ITERATOR: return blockingQueueInfo.getNumIterators();		
		case COLUMN_COUNT_OFFER: return blockingQueueInfo.getNumOffer();
		case COLUMN_COUNT_OFFER_TIMEOUT: return blockingQueueInfo.getNumOfferTimeout();
		case COLUMN_COUNT_PEEK: return blockingQueueInfo.getNumPeek();
		case COLUMN_COUNT_POLL: return blockingQueueInfo.getNumPoll();
		case COLUMN_COUNT_POLL_TIMEOUT: return blockingQueueInfo.getNumPollTimeout();
		case COLUMN_COUNT_PUT: return blockingQueueInfo.getNumPut();
		case COLUMN_COUNT_REMAINING_CAPACITY: return blockingQueueInfo.getNumRemainingCapacity();
		case COLUMN_COUNT_REMOVE: return blockingQueueInfo.getNumRemoves();
		case COLUMN_COUNT_REMOVE_NO_ARG: return blockingQueueInfo.getNumRemoveNoArg();
		case COLUMN_COUNT_REMOVE_ALL: return blockingQueueInfo.getNumRemoveAlls();		
		case COLUMN_COUNT_RETAIN_ALL: return blockingQueueInfo.getNumRetainAlls();		
		case COLUMN_COUNT_SIZE: return blockingQueueInfo.getNumSizes();	
		case COLUMN_COUNT_TAKE: return blockingQueueInfo.getNumTake();	
		case COLUMN_COUNT_TO_ARRAY: return blockingQueueInfo.getNumToArrays();		
		case COLUMN_COUNT_TO_ARRAY2: return blockingQueueInfo.getNumToArrayTs();	
		case COLUMN_COUNT_TO_STRING: return blockingQueueInfo.getNumToString();
		
		

		// Any constant without a case above lands here, so a column constant added without a
		// matching case makes every cell in that column throw.
		default: throw new IllegalStateException("No value to supply for column " + column);
		}

	}

	// ------------------------------------------------------------------------
	// overriding methods
	// ------------------------------------------------------------------------

	
	@Override
	public ComboBoxModel getColumnPresetsComboBoxModel() {
		// Each call builds a new combo model over the selection enum's constants; their toString
		// returns the description.
		return new EnumComboBoxModel<BlockingQueueInfoTableColumnSelection>(BlockingQueueInfoTableColumnSelection.class);
	}

	@Override
	protected Class<? extends ContainerInfoTableColumn> getTableColumnClass() {
		// The same column enum class that the constructor passes to the superclass.
		return BlockingQueueInfoTableColumn.class;
	}

	// ------------------------------------------------------------------------
	// creation
	// ------------------------------------------------------------------------

	public static synchronized ContainerInfoTableModel getInstance() {
		// Because the method is static synchronized, concurrent first calls still create only one
		// instance.
		if (instance == null) {
			instance = new BlockingQueueInfoTableModel();
		}
		return instance;
	}	

}
