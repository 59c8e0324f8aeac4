/*
 * A vertical split pane with the rules table on top and a read-only HTML description of the
 * selected rule below. Construction first builds the components, then places them, then attaches
 * the selection listener, and only after that selects the first row. Because of this order, the
 * first selection already fills in the description. Each later settled selection looks up the rule
 * in the table's model, shows its description, and then scrolls back to the top.
 */
package org.lv.apps.java.collectionspy.ui.dialogs.configrules;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;
import org.lv.apps.java.collectionspy.ui.tables.models.AnalysisRulesTableModel;
import org.lv.lego.gui.util.GUIKit;

public final class RulesConfigurationPanel extends JSplitPane {
    private RulesConfigurationTable rulesConfigurationTable;
    private JTable table;
    private JTextPane descriptionTextArea;
    private JScrollPane ruleDescriptionScrollPane;

    public RulesConfigurationPanel() {
        super(VERTICAL_SPLIT);
        createGUI();
    }

    private void createGUI() {
        createComponents();
        layoutComponents();
        bindTableListeners();

        // The divider sits 350 pixels from the top, which sets the height of the table area.
        setDividerLocation(350);
        // This runs after bindTableListeners so that selecting the first row fires the listener
        // and shows that rule's description.
        table.getSelectionModel().setSelectionInterval(0, 0);
        // The focus request is deferred to the event queue so that it runs after the current event
        // work, by which time the panel may be displayed and able to take focus.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                table.requestFocus();
            }
        });
    }

    private void bindTableListeners() {
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(final ListSelectionEvent listSelectionEvent) {
                // Intermediate events during a drag or keyboard extend are skipped, so the
                // description updates once per settled selection.
                if (listSelectionEvent.getValueIsAdjusting()) {
                    return;
                }

                final int selectedRow = table.getSelectedRow();
                // The row is -1 when the selection is cleared; the description then keeps its
                // previous text.
                if (selectedRow == -1) {
                    return;
                }

                // The cast requires the table to be backed by an AnalysisRulesTableModel, which
                // RulesConfigurationTable supplies.
                final AnalysisRulesTableModel analysisRulesTableModel = (AnalysisRulesTableModel) table.getModel();
                final AnalysisRule analysisRule = analysisRulesTableModel.getRow(selectedRow);
                final String ruleDescription = analysisRule.getDescription();
                descriptionTextArea.setText(ruleDescription);

                // Scroll back to the top only after the new text has been laid out
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        GUIKit.scrollToBeginning(ruleDescriptionScrollPane);
                    }
                });
            }
        });
    }

    private void createComponents() {
        rulesConfigurationTable = new RulesConfigurationTable();
        table = rulesConfigurationTable.getTable();

        descriptionTextArea = new JTextPane();
        descriptionTextArea.setEditable(false);
        // The HTML content type makes descriptions that contain markup render as formatted text
        // rather than raw tags.
        descriptionTextArea.setContentType("text/html");

        ruleDescriptionScrollPane = new JScrollPane(descriptionTextArea);
        ruleDescriptionScrollPane.setBorder(BorderFactory.createTitledBorder("Rule description"));
    }

    private void layoutComponents() {
        setTopComponent(rulesConfigurationTable);
        setBottomComponent(ruleDescriptionScrollPane);
    }

    public AnalysisRulesTableModel getAnalysisRulesTableModel() {
        // Delegates to the table, which returns the edited copy, not the shared singleton.
        return rulesConfigurationTable.getAnalysisRulesTableModel();
    }

    public static void main(final String[] args) {
        final RulesConfigurationPanel panel = new RulesConfigurationPanel();
        GUIKit.showComponentInCenteredFrameFromNonEDT(panel);
    }
}
