/*
 * Builds the toolbar-wrapped table that lists registered hashable classes and opens a stack-trace
 * window on double-click. Each getSingleton call creates a new TableWithToolBarPanel whose
 * initTable hook builds a StandardTable over the shared hashables model taken from Models.
 * Double-clicking a cell in column 1 turns the view row into a model row, reads the
 * HashableClassInfo stored there and hands it to showRegistrationStackframe. That method trims,
 * flips and prints the recorded stack trace, then shows it as text.
 */
package org.lv.apps.java.collectionspy.ui.tables;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import org.lv.apps.java.collectionspy.engine.hashables.HashableClassInfo;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.reusable.TableWithToolBarPanel;
import org.lv.apps.java.collectionspy.ui.tables.models.HashablesTableModel;
import org.lv.lego.gui.swing.actions.ShowTextAction;
import org.lv.lego.gui.swing.table.ToolTipsTableHeader;
import org.lv.lego.lowlevel.ArrayKit;

/**
 * TableWithToolBarPanel representing table of registered HashableClassInfo objects.
 */
public class HashablesTable {
	
	//--------------------------------------------------------------------------------------------------------
	// Classvariables
	//--------------------------------------------------------------------------------------------------------

	/**
	 * Num stacktrace elements from top to discard.
	 */
	private static final int NUM_STACKTRACE_ELEMENTS_TO_TRIM = 4;
	
	//--------------------------------------------------------------------------------------------------------
	// Construction
	//--------------------------------------------------------------------------------------------------------
	
	public static TableWithToolBarPanel getSingleton() {
		// The model is fetched once and captured by the anonymous panel, so the table shows the
		// same model instance that Models hands to other code such as BooleanTableCellRenderer.
		final HashablesTableModel hashableInfosTableModel = Models.getInstance().getHashableInfosTableModel();
		final TableColumnModel columnModel = HashablesTableModel.createTableColumnModel();

		TableWithToolBarPanel tableWithToolBar = new TableWithToolBarPanel() {
			@Override
			protected JTable initTable() {
				// StandardTable turns on row sorting, which is why the click handler below
				// converts row indexes.
				final JTable hashablesJTable = new StandardTable(hashableInfosTableModel, columnModel);
				ToolTipsTableHeader tooltipsHeader = new ToolTipsTableHeader();
				tooltipsHeader.setTooltips(HashablesTableModel.COLUMN_TOOLTIPS);
				tooltipsHeader.setResizingAllowed(true);

				// Table allows single selection only:
				ListSelectionModel listSelectionModel = hashablesJTable.getSelectionModel();
				listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

				hashablesJTable.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent evt) {
						// Only double-clicks act; single clicks keep the table's normal selection
						// behaviour.
						if (evt.getClickCount() == 2) {
							int row = hashablesJTable.rowAtPoint(evt.getPoint());
							int col = hashablesJTable.columnAtPoint(evt.getPoint());
							// rowAtPoint gives -1 for a click below the last row, so that case is
							// skipped; column 1 holds the HashableClassInfo object that the cast
							// below relies on.
							if (row >= 0 && col == 1) {
								// View row index must be converted, as the table may be sorted:
								int modelRow = hashablesJTable.convertRowIndexToModel(row);
								HashableClassInfo hashableClassInfo = (HashableClassInfo) hashablesJTable.getModel().getValueAt(modelRow, col);
								showRegistrationStackframe(hashableClassInfo);
							}
						}
					}
				});
				return hashablesJTable;
			}
		};
		return tableWithToolBar;
	}
	
	//--------------------------------------------------------------------------------------------------------
	// Methods 
	//--------------------------------------------------------------------------------------------------------

	/**
	 * Trims and flips stackTrace at registration and shows result as text in popup.
	 */
	protected static void showRegistrationStackframe(HashableClassInfo hashableClassInfo) {
		// Trimming drops the NUM_STACKTRACE_ELEMENTS_TO_TRIM topmost frames before the rest is
		// flipped and printed.
		StackTraceElement[] stackTraceAtTimeOfCreation = hashableClassInfo.getStackTraceAtTimeOfCreation();
		
		// Trims stacktrace at top:
		stackTraceAtTimeOfCreation = (StackTraceElement[]) ArrayKit.trimHeadElements(stackTraceAtTimeOfCreation, NUM_STACKTRACE_ELEMENTS_TO_TRIM);
		// Flips stacktrace for display:
		stackTraceAtTimeOfCreation = (StackTraceElement[]) ArrayKit.flip(stackTraceAtTimeOfCreation);
		String stackAsText = ArrayKit.printlnToString(stackTraceAtTimeOfCreation);
		ShowTextAction showTextAction = new ShowTextAction(stackAsText);
		String hashableClassName = hashableClassInfo.getHashableClassName();
		showTextAction.setWindowTitle("Stack trace at time of registration for '" + hashableClassName + "'");
		showTextAction.setWindowWidth(1200);
		// Fires the action at once with no event, so the window opens straight from the click
		// handler.
		showTextAction.actionPerformed(null);
	}
}
