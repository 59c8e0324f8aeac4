/*
 * Provides one shared table that shows the JRE path entries of JrePathTableModel's instance,
 * created lazily on the first getInstance call.
 */
package org.lv.apps.java.collectionspy.ui.tables;

import javax.swing.table.TableColumnModel;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.ui.tables.models.JrePathTableModel;

/**
 * Singleton table for displaying JRE path entries.
 */
public class JrePathTable extends StandardTable {

	/** Singleton reference. */
	private static JrePathTable instance;
	
	private JrePathTable() {
		super();
		// Overrides StandardTable's AUTO_RESIZE_OFF so the columns fill the table width.
		setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
		JrePathTableModel jrePathTableModel = JrePathTableModel.getInstance();
		setJrePathTableModel(jrePathTableModel);

	}
	
	public void setJrePathTableModel(JrePathTableModel jrePathTableModel) {
		setModel(jrePathTableModel);
		// The column model is rebuilt from the given model so the columns match it; header
		// reordering is then switched off.
		TableColumnModel tableColumnModel = jrePathTableModel.createTableColumnModel();
		setColumnModel(tableColumnModel);
		setIntercellSpacing(CollectionSpyDimensions.TABLE_INTER_CELL_SPACING);
		getTableHeader().setReorderingAllowed(false);
	}
	
	/**
	 * Accessor for singleton reference of JrePathTable.   
	 * @return JrePathTable
	 */
	public synchronized static JrePathTable getInstance() {
		// synchronized makes concurrent first calls create just one instance.
		if (instance == null) {
			instance = new JrePathTable();
		}
		return instance;
	}
	
}
