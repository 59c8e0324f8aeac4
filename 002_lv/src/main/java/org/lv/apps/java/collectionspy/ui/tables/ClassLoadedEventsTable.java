/*
 * Builds a single shared Swing table for class-loading events, with all columns auto-resized. Its
 * rows come from the model held by Models and its columns from ClassLoadingTableModel.
 */
package org.lv.apps.java.collectionspy.ui.tables;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.tables.models.ClassLoadingTableModel;

public class ClassLoadedEventsTable extends StandardTable {

	private static ClassLoadedEventsTable instance;

	private ClassLoadedEventsTable() {
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		TableModel tableModel = Models.getInstance().getClassLoadingTableModel();
		setModel(tableModel);
		TableColumnModel tableColumnModel = ClassLoadingTableModel.createTableColumnModel();
		setColumnModel(tableColumnModel);
		setIntercellSpacing(CollectionSpyDimensions.TABLE_INTER_CELL_SPACING);
	}

	/**
	 * Synchronized lazy creation: the first call builds the table and every later call returns
	 * that same object, so callers share its model and its selection.
	 */
	public static synchronized ClassLoadedEventsTable getInstance() {
		if (instance == null) {
			instance = new ClassLoadedEventsTable();
		}
		return instance;
	}
}
