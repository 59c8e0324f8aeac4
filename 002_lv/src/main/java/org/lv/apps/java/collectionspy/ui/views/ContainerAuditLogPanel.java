/*
 * Table panel listing container audit events: initTable creates the events table and keeps a
 * reference to its model, and add appends one event through that model.
 */
package org.lv.apps.java.collectionspy.ui.views;

import javax.swing.JTable;

import org.lv.apps.java.collectionspy.ui.audit.ContainerAuditEvent;
import org.lv.apps.java.collectionspy.ui.reusable.TableWithToolBarPanel;
import org.lv.apps.java.collectionspy.ui.tables.ContainerAuditEventsTable;
import org.lv.apps.java.collectionspy.ui.tables.models.ContainerAuditTableModel;

public class ContainerAuditLogPanel extends TableWithToolBarPanel {
    /**
     * Set only in initTable, and add depends on it, so add may be called only after the table has
     * been created.
     */
    private ContainerAuditTableModel model;

    public void add(ContainerAuditEvent containerAuditEvent) {
        this.model.addEvent(containerAuditEvent);
    }

    @Override
    protected JTable initTable() {
        ContainerAuditEventsTable containerAuditEventsTable = new ContainerAuditEventsTable();
        // The cast requires that ContainerAuditEventsTable installs a ContainerAuditTableModel as
        // its model.
        this.model = (ContainerAuditTableModel) containerAuditEventsTable.getModel();
        return containerAuditEventsTable;
    }
}
