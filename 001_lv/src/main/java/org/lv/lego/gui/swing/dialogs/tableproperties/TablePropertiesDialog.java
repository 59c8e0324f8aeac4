/*
 * Wraps TablePropertiesPanel in a modal SimpleDialog titled "Configure Table" for one JTable, and
 * on cancel applies a TableProperties object to that table. The panel changes the table as the
 * user edits, while the properties object is created from the table before buildDialog runs.
 */
package org.lv.lego.gui.swing.dialogs.tableproperties;

import java.awt.Frame;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.lv.lego.adt.generic.Pair;
import org.lv.lego.gui.swing.dialogs.SimpleDialog;
import org.lv.lego.gui.swing.table.TableProperties;
import org.lv.lego.gui.swing.util.TableKit;

public class TablePropertiesDialog extends SimpleDialog {
    private final JTable table;
    private final TableProperties tableProperties;

    public TablePropertiesDialog(Frame parent, JTable table) {
        super("Configure Table", parent, true);
        this.table = table;
        this.tableProperties = new TableProperties(table);
        buildDialog();
    }


    @Override
    protected JPanel initDialogPanel() {
        return new TablePropertiesPanel(table);
    }

    @Override
    protected void cancel() {
        // Applies the properties taken in the constructor back to the same table they were read
        // from.
        this.tableProperties.apply(table);
    }

    public static void main(String[] args) {
        Map rowsMap = new TreeMap();
        rowsMap.put("1", "red");
        rowsMap.put("2", "green");
        rowsMap.put("3", "blue");
        Pair pair = TableKit.showTable("Test table", new String[] {"col 1", "col2"}, rowsMap);
        // TableKit returns the table first and its frame second, which these casts rely on.
        JTable table = (JTable) pair.getFirstObject();
        Frame frame = (JFrame) pair.getSecondObject();

        // Selects rows 0 through 1 inclusive of the three test rows, so two rows are drawn with
        // selection colours.
        table.getSelectionModel().setSelectionInterval(0, 1);

        TablePropertiesDialog tablePropertiesDialog = new TablePropertiesDialog(frame, table);
        tablePropertiesDialog.setVisible(true);
    }
}
