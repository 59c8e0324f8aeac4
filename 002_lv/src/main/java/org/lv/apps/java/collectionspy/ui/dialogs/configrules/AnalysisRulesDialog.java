/*
 * A modal dialog owned by the given frame, with a fixed preferred size, that hosts the rules
 * configuration panel. The panel edits a copy of the rules model. That copy becomes the shared
 * singleton only when apply runs.
 */
package org.lv.apps.java.collectionspy.ui.dialogs.configrules;

import java.awt.Dimension;
import java.awt.HeadlessException;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.lv.apps.java.collectionspy.ui.tables.models.AnalysisRulesTableModel;
import org.lv.lego.gui.swing.dialogs.SimpleDialog;

public class AnalysisRulesDialog extends SimpleDialog {
    /**
     * getPreferredSize returns this same object every time, so sizing the dialog does not depend
     * on the panel's content.
     */
    private static final Dimension PREFERRED_DIMENSIONS = new Dimension(900, 700);

    private RulesConfigurationPanel rulesConfigPanel;


    public AnalysisRulesDialog(final JFrame dialogOwner) throws HeadlessException {
        super("Configure and/or Select Collection Analysis Rules", dialogOwner, true);
        buildDialog();
    }

    /**
     * @inheritDoc
     */
    @Override
    public Dimension getPreferredSize() {
        return PREFERRED_DIMENSIONS;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected JComponent initDialogPanel() {
        rulesConfigPanel = new RulesConfigurationPanel();
        return rulesConfigPanel;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected void apply() {
        final AnalysisRulesTableModel analysisRulesTableModel = rulesConfigPanel.getAnalysisRulesTableModel();
        // The shared model is replaced by the edited copy as a whole, not merged rule by rule.
        AnalysisRulesTableModel.setSingleton(analysisRulesTableModel);
    }

    public static void main(final String[] args) {
        new AnalysisRulesDialog(new JFrame()).setVisible(true);
    }
}
