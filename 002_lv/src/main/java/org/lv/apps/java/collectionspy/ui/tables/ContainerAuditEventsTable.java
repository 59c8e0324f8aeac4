/*
 * Builds a Swing table for container audit events, with a row model and a column model from
 * ContainerAuditTableModel, all columns auto-resized.
 */
package org.lv.apps.java.collectionspy.ui.tables;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.ui.tables.models.ContainerAuditTableModel;

public class ContainerAuditEventsTable extends StandardTable {

	public ContainerAuditEventsTable() {
		super();
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// A new model is created per instance, so separate tables of this kind never share rows.
		TableModel tableModel = new ContainerAuditTableModel();
		setModel(tableModel);
		TableColumnModel tableColumnModel = ContainerAuditTableModel.createTableColumnModel();
		setColumnModel(tableColumnModel);

		setIntercellSpacing(CollectionSpyDimensions.TABLE_INTER_CELL_SPACING);
	}

}
