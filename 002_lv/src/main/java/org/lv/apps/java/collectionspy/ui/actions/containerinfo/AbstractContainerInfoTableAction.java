package org.lv.apps.java.collectionspy.ui.actions.containerinfo;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.ui.actions.AbstractUIAction;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;

/**
 * An action working on one container info table (and its model).
 * <p>
 * Starts disabled: the actions that are always possible enable themselves, the others are
 * enabled by {@link org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables} as the
 * table fills and its selection changes.
 */
public abstract class AbstractContainerInfoTableAction extends AbstractUIAction {

    protected final JTable containerInfoTable;
    protected final ContainerInfoTableModel containerInfoTableModel;

    public AbstractContainerInfoTableAction(final JTable containerInfoTable, final String actionName, final KeyStroke keyStroke) {
        this(containerInfoTable, actionName, null, keyStroke);
    }

    public AbstractContainerInfoTableAction(final JTable containerInfoTable, final String actionName, final Icon icon,
            final KeyStroke keyStroke) {
        super(actionName, icon, keyStroke);
        this.containerInfoTable = containerInfoTable;
        // The table's model must be a ContainerInfoTableModel, or construction throws
        // ClassCastException. The model is read once, so a later setModel on the table is not
        // followed.
        this.containerInfoTableModel = (ContainerInfoTableModel) containerInfoTable.getModel();
        // Subclasses that always apply call setEnabled(true) after this constructor has run.
        setEnabled(false);
    }
}
