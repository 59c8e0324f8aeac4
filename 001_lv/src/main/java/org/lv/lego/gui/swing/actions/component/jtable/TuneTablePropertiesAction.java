/*
 * An action, with a cog icon, that opens a new table properties dialog for one table each time it
 * fires.
 */
package org.lv.lego.gui.swing.actions.component.jtable;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.lv.lego.gui.swing.dialogs.tableproperties.TablePropertiesDialog;
import org.lv.lego.gui.swing.icons.GenericIcons;

/**
 * Opens the {@link TablePropertiesDialog} of a table.
 */
public class TuneTablePropertiesAction extends AbstractAction {
    private static final String NAME_AND_SHORT_DESCRIPTION = "Table Properties";
    private final JTable table;

    public TuneTablePropertiesAction(JTable table) {
        // The same text serves as both the action's name and its tooltip.
        super(NAME_AND_SHORT_DESCRIPTION, GenericIcons.getInstance().getCogIcon());
        this.table = table;
        putValue(Action.SHORT_DESCRIPTION, NAME_AND_SHORT_DESCRIPTION);
    }

    public void actionPerformed(ActionEvent ignored) {
        // This returns the table's frame, or Swing's shared default frame if the table is not in
        // one.
        Frame frame = JOptionPane.getFrameForComponent(table);
        // A new dialog is built each time the action fires.
        TablePropertiesDialog tablePropertiesDialog = new TablePropertiesDialog(frame, table);
        tablePropertiesDialog.setVisible(true);
    }
}
