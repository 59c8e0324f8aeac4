/*
 * Table model for container audit events, where each event passed to addEvent becomes one row.
 * getValueAt maps a row to a one-based row number, the event timestamp, the call details and the
 * calling thread's name. The COLUMNS descriptors feed both createTableColumnModel and
 * getTableColumnDescriptors, so their order must stay in step with the COLUMN_ indexes.
 */
package org.lv.apps.java.collectionspy.ui.tables.models;

import javax.swing.table.TableColumnModel;

import org.lv.apps.java.collectionspy.ui.audit.ContainerAuditEvent;
import org.lv.lego.gui.swing.models.table.CompactTableModel;
import org.lv.lego.gui.swing.models.table.TableColumnDescriptor;
import org.lv.lego.gui.swing.models.table.UnknownTableColumn;
import org.lv.lego.gui.swing.table.cellrenderers.numeric.ElapsedTimeTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;

public final class ContainerAuditTableModel extends CompactTableModel<ContainerAuditEvent> {
	private static final TableColumnDescriptor[] COLUMNS;
	private static final int COLUMN_NUMBER = 0;
	private static final int COLUMN_WHEN = 1;
	private static final int COLUMN_CALL = 2;
	private static final int COLUMN_THREAD = 3;

	static {
		// Entries are ordered to match COLUMN_NUMBER through COLUMN_THREAD; reordering them
		// without changing those indexes would put values under the wrong headers.
		COLUMNS = new TableColumnDescriptor[] {
			new TableColumnDescriptor( "#", Integer.class, 25, 30 ),
			new TableColumnDescriptor( "When", Long.class, 80, 80, new ElapsedTimeTableCellRenderer() ),
			new TableColumnDescriptor( "Call", String.class, 150, 350 ),
			new TableColumnDescriptor( "On Thread", String.class, 150, 350 )
		};
	}
	
	/** Adds the provided container audit event to the model. */
	public void addEvent( ContainerAuditEvent containerAuditEvent ) {
		addRow( containerAuditEvent );
	}

	@Override
	public Object getValueAt( int column, ContainerAuditEvent containerAuditEvent, int row ) {
		switch( column ) {
			case COLUMN_NUMBER: 		return row + 1;
			case COLUMN_WHEN:			return containerAuditEvent.getTimestamp();
			case COLUMN_CALL:			return containerAuditEvent.getCallDetails();
			case COLUMN_THREAD:			return containerAuditEvent.getCallingThreadName();
			// Any index outside 0 to 3 throws instead of returning null.
			default: throw new UnknownTableColumn( column );
		}
	}

	@Override
	public TableColumnDescriptor[] getTableColumnDescriptors() {
		return COLUMNS;
	}
	
	/** Constructs and returns the Container Audit table column model. */
	public static TableColumnModel createTableColumnModel() {
		return TableKit.createTableColumnModel( COLUMNS );
	}
}
