package org.lv.apps.java.collectionspy.ui.tables.listeners.elementclasses;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableModel;

import org.lv.apps.java.collectionspy.engine.realtime.ElementClassInfo;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.actions.popup.ChartValueAction;
import org.lv.apps.java.collectionspy.ui.tables.ElementClassesTable;
import org.lv.apps.java.collectionspy.ui.tables.models.ElementClassUsageTableModel;
import org.lv.lego.graphics.charting.PlottableVariable;
import org.lv.lego.graphics.charting.TableModelPlottableVariable;
import org.lv.lego.gui.swing.models.table.TableColumnDescriptor;

/** Builds and displays the popup menu for the element classes table. */
public final class ElementClassesTablePopupMenuBuilder {
	/**
	 * These fields hold the state of one popup only. The listener creates a new builder for every
	 * mouse event, so nothing carries over between clicks.
	 */
	private ElementClassesTable table;
	private int modelRowIndex;
	private int modelColumnIndex;
	private int viewColumnIndex;
	private int viewRowIndex;
	private TableColumnDescriptor tableColumnDescriptor;
	
	public void maybeShowPopup( MouseEvent mouseEvent ) {
		// Ordinary clicks and presses end here. Only the platform's popup gesture builds a menu.
		if ( !mouseEvent.isPopupTrigger() ) return;
		int x = mouseEvent.getX();
		int y = mouseEvent.getY();
		Point mousePosition = new Point( x, y );
		table = (ElementClassesTable) mouseEvent.getSource();
		
		/* Convert the clicked view indexes to model indexes. The model indexes are what we really need. */
		viewColumnIndex = table.columnAtPoint( mousePosition );
		viewRowIndex = table.rowAtPoint( mousePosition );
		modelColumnIndex = table.convertColumnIndexToModel( viewColumnIndex );
		modelRowIndex = table.convertRowIndexToModel( viewRowIndex );
		
		/* Use the model column index to get the column descriptor. */
		TableColumnDescriptor[] tableColumnDescriptors = ElementClassUsageTableModel.getInstance().getTableColumnDescriptors();
		// Descriptors are indexed by model column, so this still finds the right descriptor after
		// the user reorders the view columns.
		tableColumnDescriptor = tableColumnDescriptors[modelColumnIndex];
		
		// rowAtPoint gives -1 for a click below the last row, and then no menu is shown.
		if ( modelRowIndex < 0 || modelRowIndex >= table.getRowCount() ) return;	
		JPopupMenu contextMenu = createColumnPopupContextMenu();
		// Columns other than Integer add no item, and an empty menu is never shown.
		if ( contextMenu.getComponentCount() > 0 ) contextMenu.show( table, x, y );
	}
	
	private JPopupMenu createColumnPopupContextMenu() {
		JPopupMenu contextMenu = new JPopupMenu();
		ElementClassUsageTableModel elementClassUsageTableModel = (ElementClassUsageTableModel) table.getModel();
		ElementClassInfo elementClassInfo = elementClassUsageTableModel.getRow( modelRowIndex );
		addColumnSpecificMenuItems( contextMenu, elementClassInfo );
		return contextMenu;
	}

	/* Called for any item that is added based on the actual clicked upon column. */
	private void addColumnSpecificMenuItems( JPopupMenu contextMenu, ElementClassInfo elementClassInfo ) {
		addChartValueMenuItem( contextMenu, elementClassInfo );
	}

	/** Adds a chart value menu item. This is active only if the table cell 
	 * currently clicked-upon has a chart-able value. */
	private void addChartValueMenuItem( JPopupMenu contextMenu, ElementClassInfo elementClassInfo ) {
		Class<?> columnClass = tableColumnDescriptor.getColumnClass();
		// Only Integer columns can be charted: "#" and the hashCode()/equals() call counts. Any
		// other column leaves the menu empty.
		if ( columnClass != Integer.class ) return;
		JMenuItem chartValueMenuItem = createChartValueMenuItem( elementClassInfo );
		addToContextMenu( contextMenu, chartValueMenuItem );
	}

	private void addToContextMenu( JPopupMenu contextMenu, JMenuItem menuItem ) {
		if ( menuItem == null ) return;
		contextMenu.add( menuItem );
	}

	/** An implementation of the chart menu action. Will grab the value of the clicked-upon 
	 * table cell and add that to the charting cycle. */
	private JMenuItem createChartValueMenuItem( ElementClassInfo elementClassInfo ) {
		TableModel tableModel = table.getModel();
		
		/* All Element Classes charts refer to the FQN of the element class, that is the row key */
		final int rowKeyColumnIndex = 1;
		Object rowKey = tableModel.getValueAt( modelRowIndex, rowKeyColumnIndex );
		
		/* The variable name is <element class name>.<column name>. */
		final String format = "%s.%s";
		String elementClassName = (String) rowKey;
		String cleanColumnName = tableColumnDescriptor.getColumnName();
		// For example, class name "a.B" and column name "C" give the variable name "a.B.C".
		String variableName = String.format( format, elementClassName, cleanColumnName );
		
		Color variableColor = tableColumnDescriptor.getColor();
		PlottableVariable plottableVariable = new TableModelPlottableVariable( tableModel, modelColumnIndex, modelRowIndex, rowKeyColumnIndex, rowKey, variableName, variableColor );
		ChartValueAction chartValueAction = new ChartValueAction( "Chart Value..", plottableVariable );
		JMenuItem chartValueMenuItem = new JMenuItem( chartValueAction );
		boolean connected = CollectionSpyUIState.getInstance().isConnected();
		// The item is still added when not connected, but it is disabled.
		chartValueMenuItem.setEnabled( connected );
		return chartValueMenuItem;
	}
}
