/*
 * A table panel with a toolbar that shows an editable copy of the analysis rules model in a
 * standard table, using the model's column model. The toolbar keeps whatever the parent toolbar
 * provides and appends three bulk actions. Each action calls one model method to move every rule
 * to ignored, warning or error. Edits stay in the copy until a caller fetches it through
 * getAnalysisRulesTableModel.
 */
package org.lv.apps.java.collectionspy.ui.dialogs.configrules;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.TableColumnModel;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.ui.reusable.TableWithToolBarPanel;
import org.lv.apps.java.collectionspy.ui.tables.StandardTable;
import org.lv.apps.java.collectionspy.ui.tables.models.AnalysisRulesTableModel;
import org.lv.lego.gui.util.GUIKit;

public class RulesConfigurationTable extends TableWithToolBarPanel {
    private AnalysisRulesTableModel analysisRulesTableModel;

    /**
     * The constructor is package-private, so instances are created from this package, such as by
     * the configuration panel.
     */
    RulesConfigurationTable() {
    }

    /**
     * @inheritDoc
     */
    @Override
    protected JTable initTable() {
        // The table works on a copy so that edits leave the shared singleton untouched; the field
        // stays null until initTable runs.
        analysisRulesTableModel = AnalysisRulesTableModel.copy();
        final TableColumnModel tableColumnModel = AnalysisRulesTableModel.getTableColumnModel();
        final StandardTable rulesTable = new StandardTable(analysisRulesTableModel, tableColumnModel);
        // A fixed header size keeps this table's header the same height as the other tables that
        // use this dimension.
        rulesTable.getTableHeader().setPreferredSize(CollectionSpyDimensions.HEADER_DIMENSION);
        return rulesTable;
    }

    public AnalysisRulesTableModel getAnalysisRulesTableModel() {
        return analysisRulesTableModel;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected JToolBar createTableToolBar() {
        // The parent's toolbar is the starting point so its buttons stay first, and the three bulk
        // actions follow in the order added below.
        final JToolBar bar = super.createTableToolBar();

        final Action ignoreAllAction = new AbstractAction("Ignore All") {
            @Override
            public void actionPerformed(final ActionEvent e) {
                analysisRulesTableModel.ignoreAll();
            }
        };

        final Action allToWarningAction = new AbstractAction("All To Warning") {
            @Override
            public void actionPerformed(final ActionEvent e) {
                analysisRulesTableModel.allToWarning();
            }
        };

        final Action allToErrorAction = new AbstractAction("All To Error") {
            @Override
            public void actionPerformed(final ActionEvent e) {
                analysisRulesTableModel.allToError();
            }
        };

        bar.add(ignoreAllAction);
        bar.add(allToWarningAction);
        bar.add(allToErrorAction);

        return bar;
    }

    public static void main(final String[] args) {
        final RulesConfigurationTable panel = new RulesConfigurationTable();
        GUIKit.showComponentInCenteredFrameFromNonEDT(panel);
    }
}
