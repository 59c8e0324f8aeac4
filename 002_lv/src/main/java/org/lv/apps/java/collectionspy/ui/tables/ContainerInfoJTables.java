/*
 * Builds one JTable per container type, each bound to the shared table model that Models supplies
 * for that type, and keeps both table and model in static fields so later calls can find them by
 * ContainerType. Each table gets a header whose tooltips name the API counter columns, a
 * single-row selection mode, a mouse listener and a selection listener. When the selected row
 * changes, the selection listener reads that row's ContainerInfo and the connection state, then
 * enables or disables the matching actions on the ContainerInfo panels. A create method must run
 * before getTableFor or the deprecated changeTableColumnStructure(ContainerType) is used for that
 * type, since both read the static fields it fills.
 */
package org.lv.apps.java.collectionspy.ui.tables;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResultPredicate;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.ShowContainerTypeDistributionAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.FindContainerAction;
import org.lv.apps.java.collectionspy.ui.tables.listeners.containerinfo.ContainerInfoTableMouseListener;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.ContainerInfoPanel;
import org.lv.lego.adt.jdk.util.CollectionKit;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.gui.swing.util.TableKit;

/**
 * Factory/manager for the ContainerInfoJTables. THERE ARE many
 * dependencies assumed in this code. Treat it with care.
 * 
 */
@SuppressWarnings("nls")
public final class ContainerInfoJTables {
	/**
	 * Each model field is assigned only by its matching create method and is read only by the
	 * deprecated changeTableColumnStructure(ContainerType) switch, so it stays null until that
	 * create method has run.
	 */
	private static ContainerInfoTableModel mapInfoTableModel;

	private static ContainerInfoTableModel setInfoTableModel;

	private static ContainerInfoTableModel listInfoTableModel;

	private static ContainerInfoTableModel stackInfoTableModel;

	private static ContainerInfoTableModel queueInfoTableModel;

	private static ContainerInfoTableModel dequeInfoTableModel;

	private static ContainerInfoTableModel sortedMapInfoTableModel;

	private static ContainerInfoTableModel sortedSetInfoTableModel;

	private static ContainerInfoTableModel navigableMapInfoTableModel;

	private static ContainerInfoTableModel navigableSetInfoTableModel;

	private static ContainerInfoTableModel blockingQueueInfoTableModel;

	private static ContainerInfoTableModel blockingDequeInfoTableModel;

	private static ContainerInfoTableModel plainCollectionInfoTableModel;

	/**
	 * Each table field holds the table most recently built by its create method; getTableFor
	 * returns it as stored, so it is null before that create method runs, and calling the create
	 * method again replaces the earlier table.
	 */
	private static JTable mapInfoTable;

	private static JTable setInfoTable;

	private static JTable listInfoTable;

	private static JTable stackInfoTable;

	private static JTable queueInfoTable;

	private static JTable dequeInfoTable;

	private static JTable sortedMapInfoTable;

	private static JTable sortedSetInfoTable;

	private static JTable navigableMapInfoTable;

	private static JTable navigableSetInfoTable;

	private static JTable blockingQueueInfoTable;

	private static JTable blockingDequeInfoTable;

	private static JTable plainCollectionInfoTable;

	/**
	 * Stores both the shared map model and the new table, so later getTableFor(ContainerType.MAP)
	 * and changeTableColumnStructure(ContainerType.MAP) reach this table; the other create methods
	 * follow the same pattern for their own type.
	 */
	public static JTable createMapInfoTable() {
		mapInfoTableModel = Models.getInstance().getMapInfoTableModel();
		mapInfoTable = initContainerInfoTable( ContainerType.MAP, mapInfoTableModel );
		return mapInfoTable;
	}

	public static JTable createSortedMapInfoTable() {
		sortedMapInfoTableModel = Models.getInstance().getSortedMapInfoTableModel();
		sortedMapInfoTable = initContainerInfoTable(
			ContainerType.SORTED_MAP,
			sortedMapInfoTableModel );
		return sortedMapInfoTable;
	}

	public static JTable createNavigableMapInfoTable() {
		navigableMapInfoTableModel = Models.getInstance().getNavigableMapInfoTableModel();
		navigableMapInfoTable = initContainerInfoTable(
			ContainerType.NAVIGABLE_MAP,
			navigableMapInfoTableModel );
		return navigableMapInfoTable;
	}

	public static JTable createNavigableSetInfoTable() {
		navigableSetInfoTableModel = Models.getInstance().getNavigableSetInfoTableModel();
		navigableSetInfoTable = initContainerInfoTable(
			ContainerType.NAVIGABLE_SET,
			navigableSetInfoTableModel );
		return navigableSetInfoTable;
	}

	public static JTable createSetInfoTable() {
		setInfoTableModel = Models.getInstance().getSetInfoTableModel();

		setInfoTable = initContainerInfoTable(
			ContainerType.SET,
			setInfoTableModel );

		return setInfoTable;
	}

	public static JTable createSortedSetInfoTable() {
		sortedSetInfoTableModel = Models.getInstance().getSortedSetInfoTableModel();

		sortedSetInfoTable = initContainerInfoTable(
			ContainerType.SORTED_SET,
			sortedSetInfoTableModel );

		return sortedSetInfoTable;
	}

	public static JTable createListInfoTable() {
		listInfoTableModel = Models.getInstance().getListInfoTableModel();
		listInfoTable = initContainerInfoTable(
			ContainerType.LIST,
			listInfoTableModel );
		return listInfoTable;
	}

	public static JTable createStackInfoTable() {
		stackInfoTableModel = Models.getInstance().getStackInfoTableModel();
		stackInfoTable = initContainerInfoTable(
			ContainerType.STACK,
			stackInfoTableModel );
		return stackInfoTable;
	}

	public static JTable createQueueInfoTable() {
		queueInfoTableModel = Models.getInstance().getQueueInfoTableModel();
		queueInfoTable = initContainerInfoTable(
			ContainerType.QUEUE,
			queueInfoTableModel );
		return queueInfoTable;
	}

	public static JTable createBlockingQueueInfoTable() {
		blockingQueueInfoTableModel = Models.getInstance().getBlockingQueueInfoTableModel();
		blockingQueueInfoTable = initContainerInfoTable(
			ContainerType.BLOCKING_QUEUE,
			blockingQueueInfoTableModel );
		return blockingQueueInfoTable;
	}

	public static JTable createDequeInfoTable() {
		dequeInfoTableModel = Models.getInstance().getDequeInfoTableModel();
		dequeInfoTable = initContainerInfoTable(
			ContainerType.DEQUE,
			dequeInfoTableModel );
		return dequeInfoTable;
	}

	public static JTable createBlockingDequeInfoTable() {
		blockingDequeInfoTableModel = Models.getInstance().getBlockingDequeInfoTableModel();
		blockingDequeInfoTable = initContainerInfoTable(
			ContainerType.BLOCKING_DEQUE,
			blockingDequeInfoTableModel );
		return blockingDequeInfoTable;
	}

	public static JTable createPlainCollectionInfoTable() {
		plainCollectionInfoTableModel = Models.getInstance().getPlainCollectionInfoTableModel();
		plainCollectionInfoTable = initContainerInfoTable(
			ContainerType.PLAIN_COLLECTION,
			plainCollectionInfoTableModel );
		return plainCollectionInfoTable;
	}

	/**
	 * The order matters: the tooltip header is installed before the column model is replaced,
	 * because JTable.setColumnModel hands the new column model to the current header, so the
	 * custom header reads the columns set afterwards.
	 */
	private static JTable initContainerInfoTable(
			ContainerType containerType,
			ContainerInfoTableModel containerInfoTableModel ) {
		JTable table = new ContainerInfoJTable( containerType );
		enableTooltipsForApiColumnHeaders( table );
		table.setModel( containerInfoTableModel );
		// The argument is a ContainerInfoTableModel, so Java picks the private deprecated
		// overload, which takes the column subset from the model itself rather than from a
		// supplied list.
		changeTableColumnStructure( table, containerInfoTableModel );
		table.getTableHeader().setPreferredSize( CollectionSpyDimensions.HEADER_DIMENSION );
		registerTableListeners( table, containerType );
		return table;
	}

	private static void enableTooltipsForApiColumnHeaders( JTable table ) {
		// Replaces the default header with one that computes tooltips per mouse position instead
		// of holding a single fixed tooltip.
		table.setTableHeader( new JTableHeader() {
			@Override
			public String getToolTipText( MouseEvent mouseEvent ) {
				Point p = mouseEvent.getPoint();
				// Maps the mouse x coordinate to a view column index within the header's current
				// column model.
				int index = columnModel.getColumnIndexAtX( p.x );
				@SuppressWarnings("hiding")
				ContainerInfoTableColumn column = (ContainerInfoTableColumn) columnModel.getColumn( index );
				if (column.isForAPICounter()) {
					return column.getColumnName();
				} else {
					return null;
				}
			}
		} );
	}

	/**
	 * Builds a fresh TableColumnModel from the given columns through TableKit and installs it, so
	 * the caller picks which columns the table shows and in what order.
	 */
	public static void changeTableColumnStructure(
			JTable table,
			List<? extends TableColumn> selectedColumns ) {

		final TableColumnModel tableColumnModel = TableKit.createTableColumnModel( selectedColumns );

		setTableColumns( table, tableColumnModel );
	}

	/**
	 * @param containerType
	 * 
	 *            Not all container types are handled here; for the
	 *            unhandled ones an UnknownEnumConstantException is thrown.
	 * 
	 */
	@Deprecated
	public static void changeTableColumnStructure( ContainerType containerType ) {
		// Resolves the stored table and model for the type and rebuilds that table's columns from
		// the model's own column subset; any constant not listed falls to the default branch and
		// throws.
		switch (containerType) {
		case MAP:
			changeTableColumnStructure( mapInfoTable, mapInfoTableModel );
			break;
		case SET:
			changeTableColumnStructure( setInfoTable, setInfoTableModel );
			break;
		case LIST:
			changeTableColumnStructure( listInfoTable, listInfoTableModel );
			break;
		case STACK:
			changeTableColumnStructure( stackInfoTable, stackInfoTableModel );
			break;
		case QUEUE:
			changeTableColumnStructure( queueInfoTable, queueInfoTableModel );
			break;
		case DEQUE:
			changeTableColumnStructure( dequeInfoTable, dequeInfoTableModel );
			break;
		case SORTED_MAP:
			changeTableColumnStructure( sortedMapInfoTable, sortedMapInfoTableModel );
			break;
		case SORTED_SET:
			changeTableColumnStructure( sortedSetInfoTable, sortedSetInfoTableModel );
			break;
		case NAVIGABLE_MAP:
			changeTableColumnStructure( navigableMapInfoTable, navigableMapInfoTableModel );
			break;
		case NAVIGABLE_SET:
			changeTableColumnStructure( navigableSetInfoTable, navigableSetInfoTableModel );
			break;
		case BLOCKING_QUEUE:
			changeTableColumnStructure( blockingQueueInfoTable, blockingQueueInfoTableModel );
			break;
		case BLOCKING_DEQUE:
			changeTableColumnStructure( blockingDequeInfoTable, blockingDequeInfoTableModel );
			break;
		case PLAIN_COLLECTION:
			changeTableColumnStructure( plainCollectionInfoTable, plainCollectionInfoTableModel );
			break;
		default:
			throw new UnknownEnumConstantException( containerType );
		}
	}

	@Deprecated
	private static void changeTableColumnStructure( JTable table, ContainerInfoTableModel containerInfoTableModel ) {
		// The model decides which columns appear by building the column model from its current
		// subset.
		TableColumnModel columnModel = containerInfoTableModel.createColumnSubsetTableColumnModel();
		setTableColumns( table, columnModel );
	}

	private static void setTableColumns( JTable table, TableColumnModel columnModel ) {
		// Read from the old column model before it is replaced, so the cell spacing carries over
		// to the new columns instead of reverting to the new model's default.
		int columnMargin = table.getColumnModel().getColumnMargin();
		columnModel.setColumnMargin( columnMargin );
		table.setColumnModel( columnModel );
		// Turning this on again makes JTable install a new row sorter for the current model after
		// the columns change.
		table.setAutoCreateRowSorter( true );
		TableKit.setTableHeaderAlignment( table, SwingConstants.CENTER );
	}

	/**
	 * Register the respective listeners for the table.
	 * 
	 * @param containerType
	 * 
	 * @param table
	 */
	private static void registerTableListeners( JTable table, final ContainerType containerType ) {
		// The selection listener drives action enabling, while the mouse listener handles clicks
		// on rows.
		registerTableSelectionListener( containerType, table );
		MouseListener mouseListener = new ContainerInfoTableMouseListener();
		table.addMouseListener( mouseListener );
	}

	/**
	 * Register a listener to manage the enabled/disabled state of several
	 * of the ContainerInfo panel button actions
	 * 
	 * @param containerType
	 * @param table
	 */
	private static void registerTableSelectionListener(
			final ContainerType containerType,
			final JTable table ) {
		/*
		 * One row at a time.
		 */
		table.setSelectionMode( DefaultListSelectionModel.SINGLE_SELECTION );

		// With SINGLE_SELECTION set just above, the selection model ever holds at most one row,
		// which is what massageToolBarActionStates relies on when it reads the minimum index.
		final ListSelectionModel listSelectionModel = table.getSelectionModel();
		listSelectionModel.addListSelectionListener( new ListSelectionListener() {
			public void valueChanged( ListSelectionEvent listSelectionEvent ) {
				massageToolBarActionStates( containerType, table, listSelectionEvent );
			}
		} );

	}

	/**
	 * Massage the enabled state for certain ToolBarActions.
	 * 
	 * @param containerType
	 * @param table
	 * @param listSelectionEvent
	 */
	private static void massageToolBarActionStates(
			final ContainerType containerType,
			final JTable table,
			ListSelectionEvent listSelectionEvent ) {
		// Skips the intermediate events raised while a selection is still being dragged, so the
		// actions are recomputed once, on the final event.
		if (listSelectionEvent.getValueIsAdjusting()) {
			return;
		}

		// The cast relies on the table's selection model being a DefaultListSelectionModel, which
		// is the JTable default and is not replaced here.
		DefaultListSelectionModel listSelectionModel = (DefaultListSelectionModel) listSelectionEvent.getSource();
		int selectedViewRowIndex = listSelectionModel.getMinSelectionIndex();
		// Returning here leaves every action in its previous enabled state, so clearing the
		// selection does not disable them.
		if (selectedViewRowIndex == -1) {
			return; // Nothing selected
		}
		// The view index must be converted because the row sorter can reorder rows; for example,
		// after sorting, view row 0 may be model row 5, and the ContainerInfo must be read from
		// row 5.
		int selectedElementIndex = table.convertRowIndexToModel( selectedViewRowIndex );
		// If no model row is found, all flags stay false and every action handled below is
		// disabled.
		boolean aRowIsSelected = selectedElementIndex >= 0;

		boolean showErrorsIsPossible = false;
		boolean calcDensityIsPossible = false;
		boolean showContentIsPossible = false;
		boolean showWarningsIsPossible = false;
		boolean showStackTraceIsPossible = false;
		boolean calcListCanBeASetIsPossible = false;
		boolean analyseCollectionIsPossible = false;
		boolean garbageCollectIsPossible = false;
		boolean showHashCodeDistributionIsPossible = false;

		// Read once per selection change; flags that depend on a live connection use this value.
		boolean connected = CollectionSpyUIState.getInstance().isConnected();

		if (aRowIsSelected) {

			// The model is looked up through the container type, not through table.getModel(), and
			// the row index is applied to that model.
			ContainerInfoTableModel containerInfoTableModel = containerType.getContainerInfoTableModel();

			ContainerInfo containerInfo = containerInfoTableModel.getContainerInfoForRow( selectedElementIndex );

			// Fetches stack trace ids for levels 0 to 5 of the selected container and discards
			// them.
			dumpInfoOn( containerInfo );
			// Analysis only needs a selected row and a connection, not any property of the
			// container itself.
			analyseCollectionIsPossible = connected;
			showErrorsIsPossible = isShowAnalysisResultDetailsPossible( containerInfo, ResultSeverity.ERROR );
			showContentIsPossible = isShowContentPossible( containerInfo, connected );
			calcDensityIsPossible = isCalcDensityPossible( containerInfo );
			showWarningsIsPossible = isShowAnalysisResultDetailsPossible( containerInfo, ResultSeverity.WARNING );
			showStackTraceIsPossible = isShowStackTracePossible( containerInfo, connected );
			// The hash code distribution is offered exactly when content can be shown, so both
			// need a connection and a container that has not been garbage collected.
			showHashCodeDistributionIsPossible = showContentIsPossible;
			// This action is enabled for any selected row, whether or not a VM is connected.
			calcListCanBeASetIsPossible = true;
		}

		ContainerInfoPanels containerInfoPanels = ContainerInfoPanels.getInstance();
		// These five getters are used without a null check, so each container type's panel must
		// supply them.
		containerInfoPanels.getShowErrorsAction( containerType ).setEnabled( showErrorsIsPossible );
		containerInfoPanels.getShowContentAction( containerType ).setEnabled( showContentIsPossible );
		containerInfoPanels.getShowWarningsAction( containerType ).setEnabled( showWarningsIsPossible );
		containerInfoPanels.getShowStackTraceAction( containerType ).setEnabled( showStackTraceIsPossible );
		containerInfoPanels.getAnalyseCollectionAction( containerType ).setEnabled( analyseCollectionIsPossible );
		Action showHashCodeDistributionAction = containerInfoPanels.getShowHashCodeDistributionAction( containerType );
		// Not every panel supplies this action, so a null result is skipped; the same holds for
		// the density and list-can-be-a-set actions below.
		if (showHashCodeDistributionAction != null) {
			showHashCodeDistributionAction.setEnabled( showHashCodeDistributionIsPossible );
		}

		Action calcIntegerSetDensityAction = containerInfoPanels.getCalcIntegerSetDensityAction( containerType );

		if (calcIntegerSetDensityAction != null) {
			calcIntegerSetDensityAction.setEnabled( calcDensityIsPossible );
		}

		Action calcListCanBeASetAction = containerInfoPanels.getCalcListCanBeASetAction( containerType );
		if (calcListCanBeASetAction != null) {
			calcListCanBeASetAction.setEnabled( calcListCanBeASetIsPossible );
		}

	}

	/**
	 * Enables or disables the find and type distribution actions together for one container type,
	 * with the caller supplying the flag.
	 */
	public static void enableToolBarActionNeedingNonEmptyTableState( ContainerType containerType, boolean enable ) {
		ContainerInfoPanel containerInfoPanel = containerType.getContainerInfoPanel();
		FindContainerAction findContainerAction = containerInfoPanel.getFindContainerAction();
		ShowContainerTypeDistributionAction showContainerTypeDistributionAction = containerInfoPanel.getShowContainerTypeDistributionAction();

		findContainerAction.setEnabled( enable );
		showContainerTypeDistributionAction.setEnabled( enable );
	}

	/**
	 * @param containerInfo
	 * @param severity
	 *            An AnalysisResult severity type, currently either ERROR or
	 *            WARNING
	 * 
	 * @return True if there are any analysis results with the specified
	 *         severity type.
	 */
	private static boolean isShowAnalysisResultDetailsPossible(
			ContainerInfo containerInfo,
			final ResultSeverity severity ) {
		// A null result list means there is nothing to show, so the action is disabled.
		List<AnalysisResult> analysisResults = containerInfo.getAnalysisResults();
		if (analysisResults == null) {
			return false;
		}

		// Matches results by comparing their severity with == against the requested one.
		AnalysisResultPredicate havingSeverityPredicate = new AnalysisResultPredicate<AnalysisResult<ContainerInfo>>() {
			public boolean matches( AnalysisResult<ContainerInfo> analysisResult ) {
				if (analysisResult.getResultSeverity() == severity) {
					return true;
				} else {
					return false;
				}
			}
		};

		// An empty list gives a count of zero and so false; for example, a container with one
		// WARNING result and no ERROR result enables the warnings action but not the errors
		// action.
		int numResults = CollectionKit.count( analysisResults, havingSeverityPredicate );

		if (numResults > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Fetches the stack trace ids of the first six levels of a
	 * ContainerInfo; the results are discarded.
	 * 
	 * @param containerInfo
	 */
	private static void dumpInfoOn( ContainerInfo containerInfo ) {
		// Walks levels 0 through 5 and ignores what each call returns.
		for (int i = 0; i < 6; i++) {
			containerInfo.getStackTraceIds( i );
		}
	}

	/**
	 * @param containerInfo
	 * @param connected
	 *            Set to true if a VM is attached and we want to be able to
	 *            inspect the container
	 * @return true if the show content action is available. False
	 *         otherwise.
	 */
	private static boolean isShowContentPossible( ContainerInfo containerInfo, boolean connected ) {
		// Without a connection the content cannot be shown, whatever the state of the container.
		if (!connected) {
			return false;
		}

		// A container that has already been garbage collected has no content left to show.
		return !containerInfo.isContainerGarbageCollected();
	}

	/**
	 * @param containerInfo
	 * @param connected
	 *            Set to true if a VM is attached and we want to be able to
	 *            examine the stack trace. False otherwise.
	 * @return true if the show stack trace action is available. False
	 *         otherwise.
	 */
	private static boolean isShowStackTracePossible( ContainerInfo containerInfo, boolean connected ) {
		// The stack trace action needs both a connection and a recorded constructor stack trace
		// id.
		if (!connected) {
			return false;
		}

		if (containerInfo.getConstructorStackTraceId() != null) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isCalcDensityPossible( ContainerInfo containerInfo ) {
		// Density is only computed when the container's keys have a uniform type.
		if (!containerInfo.hasUniformKeys()) {
			return false;
		}
		// The element type name must equal one of four boxed integral class names exactly; for
		// example, "java.lang.Long" gives true, while "java.lang.Character" or the primitive name
		// "int" gives false.
		String hashableTypeName = containerInfo.getElementsTypeName();
		if (hashableTypeName.equals( "java.lang.Long" )) { //$NON-NLS-1$
			return true;
		} else
			if (hashableTypeName.equals( "java.lang.Integer" )) { //$NON-NLS-1$
				return true;
			} else
				if (hashableTypeName.equals( "java.lang.Short" )) { //$NON-NLS-1$
					return true;
				} else
					if (hashableTypeName.equals( "java.lang.Byte" )) { //$NON-NLS-1$
						return true;
					} else {
						return false;
					}
	}

	/**
	 * Return a ContainerInfoJTable for the provided ContainerInfoTableModel
	 * argument.
	 * 
	 * @param containerInfoTableModel
	 */
	public static JTable getTableFor( ContainerInfoTableModel containerInfoTableModel ) {
		// Resolves the table through the model's container type, so it returns the table built for
		// that type, not necessarily a table whose model is this object.
		ContainerType containerType = containerInfoTableModel.getContainerType();
		return getTableFor( containerType );
	}

	/**
	 * Return a ContainerInfoJTable for the provided ContainerType argument.
	 * 
	 * @param containerType
	 */
	public static JTable getTableFor( ContainerType containerType ) {
		// Returns the stored table as it stands, which is null if its create method has not run; a
		// constant not listed here throws UnknownEnumConstantException.
		switch (containerType) {
		case MAP:
			return mapInfoTable;
		case SET:
			return setInfoTable;
		case LIST:
			return listInfoTable;
		case STACK:
			return stackInfoTable;
		case QUEUE:
			return queueInfoTable;
		case DEQUE:
			return dequeInfoTable;
		case SORTED_MAP:
			return sortedMapInfoTable;
		case SORTED_SET:
			return sortedSetInfoTable;
		case NAVIGABLE_MAP:
			return navigableMapInfoTable;
		case NAVIGABLE_SET:
			return navigableSetInfoTable;
		case BLOCKING_QUEUE:
			return blockingQueueInfoTable;
		case BLOCKING_DEQUE:
			return blockingDequeInfoTable;
		case PLAIN_COLLECTION:
			return plainCollectionInfoTable;
		default:
			throw new UnknownEnumConstantException( containerType );
		}
	}

}
