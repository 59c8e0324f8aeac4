/*
 * A JTable that shows a Java file's content, starting on a shared two-column placeholder model
 * with headers drawn as vertical black text on light gray. Whenever a model is set, the columns
 * are resized: column 0 wide, the rest narrow. Each column model it receives gets column selection
 * turned on, which, together with row selection, lets single cells be selected.
 */
package org.lv.lego.gui.java.table;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.lv.lego.gui.swing.table.cellrenderers.AlignedValueTableCellRenderer;
import org.lv.lego.gui.swing.table.cellrenderers.VerticalTextTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;

/**
 * Introduction<br>
 * Graphical layout of a Java file's content, in table form.
 */
public class ClassAPITable extends JTable {
    /**
     * Shared by every instance as the initial model; the static block below gives it its two
     * columns.
     */
    private static final DefaultTableModel DUMMY_MODEL = new DefaultTableModel();

    static {
        DUMMY_MODEL.addColumn("dummy1");
        DUMMY_MODEL.addColumn("dummy2");
    }

    public ClassAPITable() {
        super(DUMMY_MODEL);
        setAutoResizeMode(AUTO_RESIZE_OFF);
        // A zero-size Dimension removes the gap between cells.
        setIntercellSpacing(new Dimension());
        setRowSelectionAllowed(true);
        // renderers
        setDefaultRenderer(Character.class, new AlignedValueTableCellRenderer());
        JTableHeader verticalHeaders = getTableHeader();
        VerticalTextTableCellRenderer headerRenderer = new VerticalTextTableCellRenderer(150);
        headerRenderer.setTextColor(Color.BLACK);
        headerRenderer.setBackgroundColor(Color.LIGHT_GRAY);
        verticalHeaders.setDefaultRenderer(headerRenderer);
    }

    @Override
    public void setModel(TableModel dataModel) {
        // The new model is installed first so that its columns exist when they are sized.
        super.setModel(dataModel);
        sizeColumns();
    }

    // every new column model gets column selection enabled
    @Override
    public void setColumnModel(TableColumnModel columnModel) {
        super.setColumnModel(columnModel);
        // Applied after installation, so it also covers the column model JTable installs during
        // construction.
        columnModel.setColumnSelectionAllowed(true);
    }

    /**
     * Runs after each model change and does nothing for a model with fewer than two columns, which
     * keeps its default widths.
     */
    private void sizeColumns() {
        // narrow data columns from column 1 on, wide row header column 0
        if (columnModel.getColumnCount() > 1) {
            TableKit.snapColumnWidthsTo(this, 17, 1);
            TableKit.setColumnWidthTo(this, 0, 250);
        }
    }

}
