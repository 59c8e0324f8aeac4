/*
 * Keeps the rows of one kind of tracked container for a Swing table: each record sits both in a
 * row list and in a hashtable keyed by container id, and both are changed together under one
 * ReentrantLock. An update either merges an incoming record with the row already held, or appends
 * it as a new row. It then feeds the containers time chart, the colour fading of changed counters
 * and the usage radar tree. Columns come lazily from the constants of a column class, and a bit
 * set of shown columns is turned into a lookup table that builds reduced column models. Every
 * model registers itself in a static list, which the static lookups and the garbage sweep walk.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.ComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jfree.data.general.PieDataset;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.enums.TimeRenderingMode;
import org.lv.apps.java.collectionspy.engine.containerinfo.CollectionInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ListInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.MapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.search.ContainerInfoPredicate;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.apps.java.collectionspy.ui.status.StatusPanel;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map.MapInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.set.SetInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoVisitor;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainersTimeChartPanel;
import org.lv.apps.java.collectionspy.ui.tabs.users.usageradar.UserCodeBaseCentricPanel;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.MethodInvocationParam;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.UserCodeBaseTreeModel;
import org.lv.lego.adt.generic.Pair;
import org.lv.lego.adt.generic.maps.ObjectCounter;
import org.lv.lego.designpattern.Visitable;
import org.lv.lego.gui.swing.charting.FreeChartKit;
import org.lv.lego.gui.swing.models.table.SilentTableModel;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ReflectionKit;

/**
 * Subclasses supply the column constants class and a presets combo model; everything else about
 * rows, columns and locking lives here.
 */
public abstract class ContainerInfoTableModel extends SilentTableModel implements Visitable<ContainerInfo, ContainerInfoVisitor> {
	// the rows of the table, one ContainerInfo per tracked container
	protected List<ContainerInfo> containerInfos;

	/**
	 * Mirrors containerInfos: every add, replace, removal and clear touches both, so a row and its
	 * id entry always name the same object.
	 */
	protected final Hashtable<ContainerId, ContainerInfo> containerInfoById;

	/**
	 * Immutable once set (in the constructor).
	 */
	private final ContainerType containerType;
	/**
	 * Counts every constant of the column class and stays fixed after construction, so
	 * getColumnCount reports all columns, not just the shown subset.
	 */
	private int numColumns;
	private String[] columnNames;
	private Class[] columnTypes;

	/**
	 * Bit i set means model column i is shown; viewToUnderlyingColumnNumbers must be recomputed
	 * whenever this changes.
	 */
	protected BitSet selectedColumnsBitSet;
	protected int[] viewToUnderlyingColumnNumbers;
	protected TimeRenderingMode timeRenderingMode;

	/**
	 * Built once on first request and reused; the reduced models share its column objects.
	 */
	private DefaultTableColumnModel tableColumnModel;

	private final Class<? extends ContainerInfoTableColumn> columnConstantsClass;
	/**
	 * For statistical purposes only.
	 */
	private int rawUpdateCount, filteredUpdateCount;
	/**
	 * Guards containerInfos and containerInfoById in update, clear, the sweep and the visitor;
	 * getModelLock lets callers hold it too.
	 */
	private ReentrantLock modelLock;
	/**
	 * Static, so whichever model saw the latest update sets the value for all models.
	 */
	private static int mostRecentGatewayQueueLoad, mostRecentNumStackTraceIds;
	/**
	 * Each constructor adds its model here, and the static lookups and the sweep walk it in
	 * registration order.
	 */
	private static List<ContainerInfoTableModel> allTableModels = Generics.newArrayList();

	protected ContainerInfoTableModel(ContainerType containerType,
																		Class<? extends ContainerInfoTableColumn> tableColumnConstantsClass) {
		this.containerType = containerType;
		// Must be set before getAllColumnNames runs below, since that method reads it.
		columnConstantsClass = tableColumnConstantsClass;
		containerInfos = new ArrayList(15000);
		// this should be a prime number
		int containerCapacity = 10007;
		containerInfoById = new Hashtable(containerCapacity);
		numColumns = getAllColumnNames().length;
		selectedColumnsBitSet = new BitSet();
		// Shows every column at the start: with 5 columns, bits 0 to 4 are set and the lookup
		// table becomes [0,1,2,3,4].
		selectedColumnsBitSet.set(0, numColumns, true);
		recalculateViewToMasterLUT(selectedColumnsBitSet);
		timeRenderingMode = TimeRenderingMode.ABSOLUTE;
		modelLock = new ReentrantLock();
		allTableModels.add(this);
	}

	/**
	 * @param rowIndex
	 * @return the ContainerInfo managed (kept) at rowIndex
	 */
	public final ContainerInfo getContainerInfoForRow(int rowIndex) {
		// rowIndex is a model row, not a sorted view row; an index outside the list makes
		// ArrayList.get throw.
		return containerInfos.get(rowIndex);
	}

	public int getRowCount() {
		return containerInfos.size();
	}

	public int getColumnCount() {
		return numColumns;
	}

	@Override
	public Class getColumnClass(int modelColumnIndex) {
		// The index spans all columns; a view index must first pass through
		// viewToUnderlyingColumnNumbers.
		return getAllColumnTypes()[modelColumnIndex];
	}

	@Override
	public String getColumnName(int modelColumnIndex) {
		return getAllColumnNames()[modelColumnIndex];
	}

	public String[] getAllColumnNames() {
		// Filled once from the constants ReflectionKit returns, in that order, so name i belongs
		// to constant i.
		if (columnNames == null) {
			List<? extends ContainerInfoTableColumn> columns = ReflectionKit.getAllConstantsOf(columnConstantsClass);
			int numberOfColumns = columns.size();
			columnNames = new String[numberOfColumns];
			int i = 0;
			for (ContainerInfoTableColumn column : columns) {
				columnNames[i++] = column.getColumnName();
			}
		}
		return columnNames;
	}

	private Class[] getAllColumnTypes() {
		// Built in the same constant order as the names, so a name and its type share an index.
		if (columnTypes == null) {
			List<? extends ContainerInfoTableColumn> columns = ReflectionKit.getAllConstantsOf(columnConstantsClass);
			int numberOfColumns = columns.size();
			columnTypes = new Class[numberOfColumns];
			int i = 0;
			for (ContainerInfoTableColumn column : columns) {
				columnTypes[i++] = column.getColumnClass();
			}
		}
		return columnTypes;
	}

	public TableColumnModel getMasterTableColumnModel() {
		// The column constants are TableColumn objects themselves and are added directly; any cell
		// renderer implementing NeedsContainerInfoTableModel is handed this model as it is added.
		if (tableColumnModel == null) {
			// force it to use the default one
			tableColumnModel = new DefaultTableColumnModel();
			Class<? extends ContainerInfoTableColumn> tableColumnClass = getTableColumnClass();
			List<? extends ContainerInfoTableColumn> allTableColumns = ReflectionKit.getAllConstantsOf(tableColumnClass);
			for (TableColumn column : allTableColumns) {
				tableColumnModel.addColumn(column);
				TableCellRenderer cellRenderer = column.getCellRenderer();
				if (cellRenderer instanceof NeedsContainerInfoTableModel) {
					NeedsContainerInfoTableModel needsContainerInfoTableModel = (NeedsContainerInfoTableModel) cellRenderer;
					needsContainerInfoTableModel.setContainerInfoTableModel(this);
				}
			}
		}
		return tableColumnModel;
	}

	protected abstract Class<? extends ContainerInfoTableColumn> getTableColumnClass();

	public abstract ComboBoxModel getColumnPresetsComboBoxModel();

	/**
	 * @param containerId
	 * @return the ContainerInfo managed (kept) for containerId or null if there is
	 * no such CI
	 */
	public ContainerInfo getContainerInfoForId(ContainerId containerId) {
		return containerInfoById.get(containerId);
	}

	/**
	 * Returns the first match in registration order, or null when no model holds the id.
	 */
	public static ContainerInfo findContainerInfoFor(ContainerId containerId) {
		for (ContainerInfoTableModel containerInfoTableModel : allTableModels) {
			ContainerInfo containerInfo = containerInfoTableModel.getContainerInfoForId(containerId);
			if (containerInfo != null) {
				return containerInfo;
			}
		}
		return null;
	}

	public void setDensity(double density, ContainerId containerId) {
		// An unknown id only writes to standard error and returns, so no row event is fired.
		ContainerInfo containerInfo = containerInfoById.get(containerId);
		if (containerInfo == null) {
			System.err.println(new StringBuilder("Couldn't look up this CI: ").append(containerId).toString());
			System.err.println("Density not set.");
			return;
		}
		containerInfo.setIntSetDensity(density);
		// Finds the row by a linear scan, so that only this row is announced as changed.
		int indexOfContainerInfo = containerInfos.indexOf(containerInfo);
		fireTableRowsUpdated(indexOfContainerInfo, indexOfContainerInfo);
	}

	public ReentrantLock getModelLock() {
		return modelLock;
	}

	/**
	 * Includes adding a brand new ci if it wasn't found in the table model or updating
	 * the "copy" of the CI found in the table if an existing one was passed.
	 *
	 * @param newContainerInfo
	 */
	public void update(ContainerInfo newContainerInfo) {
		// The lock covers the whole merge, so the visitor and the sweep never see the list and the
		// map out of step.
		modelLock.lock();
		synchronizedUpdate(newContainerInfo);
		modelLock.unlock();
	}

	private void synchronizedUpdate(ContainerInfo newContainerInfo) {
		rawUpdateCount++;
		// In the shown code both counters rise together, once per update.
		filteredUpdateCount++;
		ContainerId containerId = newContainerInfo.getContainerId();
		// Collections.binarySearch compares through ContainerInfo's natural ordering; a
		// non-negative result means an equal record is already a row.
		int indexOfContainerInfo = Collections.binarySearch(containerInfos, newContainerInfo);
		boolean updateOfExistingContainerInfo = indexOfContainerInfo >= 0;
		if (updateOfExistingContainerInfo) {
			ContainerInfo existingContainerInfo = containerInfos.get(indexOfContainerInfo);
			// The held copy passes its tool-side state to the incoming record before that record
			// replaces it, so that state survives the swap in both list and map.
			existingContainerInfo.copyToolResidentStateTo(newContainerInfo);
			containerInfos.set(indexOfContainerInfo, newContainerInfo);
			ContainerInfo previousMapValue = containerInfoById.put(containerId, newContainerInfo);
		} else {
			containerInfos.add(newContainerInfo);
			/**
			 * At this point, something new will be added to the ContainerTimeChart - so
			 * its panel might need to be refreshed (though perhaps it might not).
			 */
			containerInfoById.put(containerId, newContainerInfo);
			// Only new rows are added to the time chart; a replaced row was added when it first
			// arrived.
			ContainersTimeChartPanel.getInstance().add(newContainerInfo);
		}
		// The recorded time of death is what canBeRemoved later checks when the sweep decides
		// whether to drop the row.
		if (newContainerInfo.isContainerGarbageCollected()) {
			// we have an update with a garbage collected container -
			// we record this so that we can remove the CI on the next removeOldGarbageCollectedContainers()
			// call
			newContainerInfo.recordTimeOfDeath();
			// it will leave the map, so we need to fix the ContainersTimeChart
			ContainersTimeChartPanel.getInstance().subtract(newContainerInfo);
		}
		triggerColorFadingForChangedCounter(newContainerInfo);
		// Runs for every new row, not only the first, and each call enables the toolbar actions
		// that need a non-empty table.
		if (!updateOfExistingContainerInfo) {
			ContainerInfoJTables.enableToolBarActionNeedingNonEmptyTableState(
				containerType, true);
		}
		int agentLoad = newContainerInfo.getGatewayQueueLoad();
		// -1 means no load was reported, so the last known value is kept; the stack trace count,
		// by contrast, is stored on every update.
		if (agentLoad != -1) {
			mostRecentGatewayQueueLoad = agentLoad;
		}
		mostRecentNumStackTraceIds = newContainerInfo.getStackTraceIdLoad();
		triggerUsageRadar(newContainerInfo);
	}

	/**
	 * Sends a pair of user-code and collection-code invocations to the usage radar tree, and
	 * returns early when there is no user frame, when the frame's class is under "org.lv.", or
	 * when there is no StackTraceId.
	 */
	private void triggerUsageRadar(ContainerInfo containerInfo) {
		StackTraceElement userCodeStackTraceElement = containerInfo.getUserCodeStackTraceElement();
		if (userCodeStackTraceElement == null) {
			return;
		}
		String invokingUserCodeClassName = userCodeStackTraceElement.getClassName();
		// we look only at user code
		if (invokingUserCodeClassName.startsWith("org.lv.")) {
			return;
		}
		String userCodeJarFileName = containerInfo.getUserCodeJarFileName();
		ContainerId containerId = containerInfo.getContainerId();
		MethodInvocationParam userCodeInvocationParam = new MethodInvocationParam(
			userCodeJarFileName, userCodeStackTraceElement,
			containerInfo.getUserCodeMethodModifier(), null, containerId, containerType);
		String collectionCodeJarFileName = containerInfo.getCollectionCodeJarFileName();
		StackTraceElement collectionCodeStackTraceElement = containerInfo.getCollectionCodeStackTraceElement();
		StackTraceId stackTraceId = containerInfo.getStackTraceId();
		if (stackTraceId == null) {
			// the StackTraceId isn't always there - skip
			return;
		}
		MethodInvocationParam collectionsInvocationParam = new MethodInvocationParam(
			collectionCodeJarFileName, collectionCodeStackTraceElement,
			// for Collection code - the modifier won't even matter
			0, stackTraceId, containerId, containerType);
		// tryLock does not wait: when the panel holds its lock, this pair is dropped, so an update
		// never blocks on the radar panel.
		boolean locked = UserCodeBaseCentricPanel.lock.tryLock();
		try {
			if (locked) {
				UserCodeBaseTreeModel.getInstance().setMehodInvokedPair(userCodeInvocationParam, collectionsInvocationParam);
			}
		} finally {
			if (locked) {
				UserCodeBaseCentricPanel.lock.unlock();
			}
		}
	}

	/**
	 * Always fades the counter that changed, and also fades counter 0 when triggersSizeIndex says
	 * that change moves the size.
	 */
	private void triggerColorFadingForChangedCounter(ContainerInfo newContainerInfo) {
		int changedCounterIndex = newContainerInfo.getChangedCounterIndex();
		newContainerInfo.startColorFadeFor(changedCounterIndex);
		boolean triggerSizeIndex = triggersSizeIndex(newContainerInfo, changedCounterIndex);
		if (triggerSizeIndex) {
			// the size counter changed as well
			newContainerInfo.startColorFadeFor(0);
		}
	}

	/**
	 * Index 3 counts for any record, and the other indices depend on its type. For a ListInfo with
	 * index 20, the CollectionInfo switch finds no match, the nested ListInfo switch returns true,
	 * and counter 0 fades too. The ListInfo check sits inside the CollectionInfo branch, so it is
	 * reached only for records that are also CollectionInfo.
	 */
	private boolean triggersSizeIndex(ContainerInfo containerInfo, int changedCounterIndex) {
		if (changedCounterIndex == 3) {
			return true;
		}
		if (containerInfo instanceof MapInfo) {
			switch (changedCounterIndex) {
				case 9:
				case 10:
				case 12:
					return true;
			}
		} else if (containerInfo instanceof CollectionInfo) {
			switch (changedCounterIndex) {
				case 9:
				case 10:
				case 14:
				case 15:
				case 16:
					return true;
			}
			if (containerInfo instanceof ListInfo) {
				switch (changedCounterIndex) {
					case 19:
					case 20:
					case 27:
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * When the lock is busy, the method queues itself again on the event thread and returns,
	 * retrying with later events until tryLock succeeds.
	 */
	public synchronized void clear() {
		// no lock(): the repaint thread holds the lock while it waits for the event thread
		if (!modelLock.tryLock()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					clear();
				}
			});
			return;
		}
		// The lock covers only the data; the table event below is fired after it is released.
		try {
			containerInfos.clear();
			containerInfoById.clear();
		} finally {
			modelLock.unlock();
		}
		setFireEvents(true); // heard: the table's sorter must forget the rows, or it paints rows no longer there
		fireTableDataChanged();
		setFireEvents(false);
	}

	/**
	 * Drops each row whose canBeRemoved is true from both the list and the map; Iterator.remove
	 * keeps the loop valid while the list shrinks.
	 */
	public void removeOldGarbageCollectedContainers() {
		modelLock.lock();
		try {
			boolean tableChanged = false;
			Iterator<ContainerInfo> containerIterator = containerInfos.iterator();
			while (containerIterator.hasNext()) {
				ContainerInfo containerInfo = containerIterator.next();
				if (containerInfo.canBeRemoved()) {
					containerIterator.remove();
					ContainerId containerId = containerInfo.getContainerId();
					containerInfoById.remove(containerId);
					tableChanged = true;
				}
			}
			// Only the status panel is refreshed here; no table event is fired for the removed
			// rows.
			if (tableChanged) {
				StatusPanel.getInstance().refresh();
			}
		} finally {
			modelLock.unlock();
		}
	}

	/**
	 * Resets every found flag, then posts one full table refresh to the event thread.
	 */
	public synchronized void clearSearchResults() {
		for (ContainerInfo containerInfo : containerInfos) {
			containerInfo.setContainerFound(false);
		}
		refreshTable();
	}

	private void refreshTable() {
		// Posting through invokeLater runs fireTableDataChanged on the event thread, whichever
		// thread called.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		});
	}

	public void toggleTimeRenderingMode() {
		timeRenderingMode = timeRenderingMode.toggle();
		// Unlike refreshTable, this fires the event on the calling thread.
		fireTableDataChanged();
	}

	public void reset_DeterminedWhoInstantiatedThisContainerFlags() {
		for (ContainerInfo containerInfo : containerInfos) {
			containerInfo.resetDeterminedWhoInstantiatedThisContainer();
		}
	}

	/**
	 * This TableModel has a KNOWN number of columns - from which the user can choose
	 * which ones she/he wants to work with at any given moment. The TableModel would
	 * return the underlying BitSet containing true values for columns showing in
	 * the current "view" (i.e. in the TableColumnModel of the JTable and false for
	 * the ones not showing.
	 *
	 * @return the bit set for the showing columns.
	 */
	public final BitSet getSelectedColumnsBitSet() {
		return selectedColumnsBitSet;
	}

	private void setSelectedColumnsBitSet(BitSet selectedColumnsBitSet) {
		// Only the bit set and the lookup table change here; setShowingColumns then asks
		// ContainerInfoJTables to rebuild the table's columns.
		this.selectedColumnsBitSet = selectedColumnsBitSet;
		// numColumns stays: the columns shown keep their model index among all the columns
		recalculateViewToMasterLUT(selectedColumnsBitSet);
	}

	/**
	 * @param selectedColumnsBitSet
	 */
	@Deprecated
	public void setShowingColumns(BitSet selectedColumnsBitSet) {
		setSelectedColumnsBitSet(selectedColumnsBitSet);
		ContainerInfoJTables.changeTableColumnStructure(containerType);
	}

	/**
	 * Lists the set bits in ascending order. With bits {0,2,5} the array is [0,2,5], so view
	 * column 1 shows model column 2.
	 */
	private void recalculateViewToMasterLUT(BitSet selectedColumnsBitSet) {
		viewToUnderlyingColumnNumbers = new int[selectedColumnsBitSet.cardinality()];
		int tableIndex = 0;
		for (int oneBitIndex = selectedColumnsBitSet.nextSetBit(0); oneBitIndex != -1;
				 oneBitIndex = selectedColumnsBitSet.nextSetBit(oneBitIndex + 1)) {
			viewToUnderlyingColumnNumbers[tableIndex++] = oneBitIndex;
		}
	}

	/**
	 * Each call builds a fresh model holding the master's own column objects in lookup-table
	 * order, so width and renderer settings are shared with the master.
	 */
	public TableColumnModel createColumnSubsetTableColumnModel() {
		TableColumnModel masterTableColumnModel = getMasterTableColumnModel();
		TableColumnModel reducedTableColumnModel = new DefaultTableColumnModel();
		for (int underlyingColumnIndex : viewToUnderlyingColumnNumbers) {
			TableColumn tableColumn = masterTableColumnModel.getColumn(underlyingColumnIndex);
			reducedTableColumnModel.addColumn(tableColumn);
		}
		return reducedTableColumnModel;
	}



	public final ContainerType getContainerType() {
		return containerType;
	}

	/**
	 * Counts rows per container class name and turns the counts into a pie dataset.
	 */
	public PieDataset getPieDataSet() {
		ObjectCounter<String> containerTypes = new ObjectCounter<String>();
		for (ContainerInfo containerInfo : containerInfos) {
			String containerClassName = containerInfo.getContainerClassName();
			containerTypes.count(containerClassName);
		}
		return FreeChartKit.getPieDataSetFor(containerTypes);
	}

	/**
	 * The visitor runs on a SwingWorker background thread, and each visit happens outside the
	 * lock.
	 */
	public void visitAllBy(final ContainerInfoVisitor visitor) {
		SwingWorker swingWorker = new SwingWorker() {
			protected Object doInBackground() {
				// the lock only to take each row: a rule asking the agent waits for its reply, which comes after the table updates
				for (int row = 0; ; row++) {
					ContainerInfo containerInfo;
					modelLock.lock();
					try {
						// The size is read again for every row, so rows appended during the walk
						// are reached as well.
						if (row >= containerInfos.size()) {
							break;
						}
						containerInfo = containerInfos.get(row);
					} finally {
						modelLock.unlock();
					}
					visitor.visit(containerInfo);
				}
				return null;
			}
		};
		swingWorker.execute();
	}

	/**
	 * The map model is checked first, then the set model; null comes back when neither holds the
	 * id.
	 */
	public static ContainerInfo getMapOrSetContainerInfoForHashCode(ContainerId containerId) {
		ContainerInfo containerInfo = MapInfoTableModel.getInstance().getContainerInfoForId(containerId);
		if (containerInfo != null) {
			return containerInfo;
		}
		return SetInfoTableModel.getInstance().getContainerInfoForId(containerId);
	}

	/**
	 * Only the map and set models are reset here, not every registered model.
	 */
	public static void resetDeterminedWhoInstantiatedThisContainerFlags() {
		MapInfoTableModel.getInstance().reset_DeterminedWhoInstantiatedThisContainerFlags();
		SetInfoTableModel.getInstance().reset_DeterminedWhoInstantiatedThisContainerFlags();
	}

	/**
	 * Sweeps each registered model in turn, taking and releasing each model's own lock separately.
	 */
	public static void sweepOldGarbageCollectedContainers() {
		for (ContainerInfoTableModel containerInfoTableModel : allTableModels) {
			containerInfoTableModel.removeOldGarbageCollectedContainers();
		}
	}

	public int getRawUpdateCount() {
		return rawUpdateCount;
	}

	public int getFilteredUpdateCount() {
		return filteredUpdateCount;
	}

	/**
	 * @param containerInfoPredicate
	 * @return the index in the underlying ArrayList of the ci or -1 if the ci could
	 * not be located.
	 */
	public int indexOf(ContainerInfoPredicate containerInfoPredicate) {
		int numContainerInfos = containerInfos.size();
		for (int i = 0; i < numContainerInfos; i++) {
			ContainerInfo containerInfo = containerInfos.get(i);
			if (containerInfoPredicate.matches(containerInfo)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @param containerInfo
	 * @return the index in the underlying ArrayList of the ci or -1 if the ci could
	 * not be located.
	 */
	public int indexOf(ContainerInfo containerInfo) {
		// A record of another container type cannot be in this model, so -1 is returned without
		// scanning; otherwise rows are compared with equals.
		ContainerType targetContainerType = containerInfo.getContainerType();
		if (targetContainerType != containerType) {
			return -1;
		}
		int numContainerInfos = containerInfos.size();
		for (int i = 0; i < numContainerInfos; i++) {
			ContainerInfo other = containerInfos.get(i);
			if (containerInfo.equals(other)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first model in registration order that holds an equal record, with its row
	 * index, or null when no model does.
	 */
	public static Pair<ContainerInfoTableModel, Integer> whereIs(ContainerInfo containerInfo) {
		for (ContainerInfoTableModel tableModel : allTableModels) {
			int foundIndex = tableModel.indexOf(containerInfo);
			if (foundIndex >= 0) {
				return new Pair<ContainerInfoTableModel, Integer>(tableModel, foundIndex);
			}
		}
		return null;
	}

	public TimeRenderingMode getTimeRenderingMode() {
		return timeRenderingMode;
	}

	public static ContainerInfoTableModel getShowingModel() {
		// Whichever model the container info panels report as selected.
		return ContainerInfoPanels.getInstance().getSelectedContainerInfoTableModel();
	}

	/**
	 * Shared by all models, so this is the last non-negative-one load reported by any update.
	 */
	public static int getGatewayQueueLoad() {
		return mostRecentGatewayQueueLoad;
	}

	public static int getNumStackTraceIds() {
		return mostRecentNumStackTraceIds;
	}
}
