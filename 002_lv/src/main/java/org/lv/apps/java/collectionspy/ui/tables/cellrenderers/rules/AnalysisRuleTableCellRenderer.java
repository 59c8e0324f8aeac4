/*
 * Renders a rule table cell by fetching the AnalysisRule for the row from the shared
 * AnalysisRulesTableModel instance and showing that rule's name with its icon. The cell value
 * passed in is ignored.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.rules;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;
import org.lv.apps.java.collectionspy.ui.tables.models.AnalysisRulesTableModel;

public class AnalysisRuleTableCellRenderer
        extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(
            final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int rowIndex, final int column) {

        final AnalysisRulesTableModel analysisRulesTableModel =
                AnalysisRulesTableModel.getInstance();

        // The view row is converted to a model row first because sorting or filtering can reorder
        // view rows. Using rowIndex directly would show another rule's name and icon.
        final int modelRowIndex = table.convertRowIndexToModel(rowIndex);
        final AnalysisRule rule = (AnalysisRule) analysisRulesTableModel.getRow(modelRowIndex);
        final String ruleName = rule.getName();

        final JLabel label = (JLabel) super.getTableCellRendererComponent(
                table, ruleName, isSelected, hasFocus, rowIndex, column);

        final Icon ruleIcon = rule.getIcon();

        // The icon is set on every call because the same label is reused for every cell.
        label.setIcon(ruleIcon);

        return label;
    }
}
