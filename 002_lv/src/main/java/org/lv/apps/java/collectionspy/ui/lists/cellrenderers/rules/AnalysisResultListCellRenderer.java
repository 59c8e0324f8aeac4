/*
 * Renders each list element as a label that shows an analysis result's summary text with its
 * rule's icon. The text takes the result's own color except on selected rows.
 */
package org.lv.apps.java.collectionspy.ui.lists.cellrenderers.rules;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;

/**
 * Shows an analysis result in a list: the icon of its rule and its summary, in the result's color.
 */
public class AnalysisResultListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(final JList list, final Object value, final int index,
            final boolean isSelected, final boolean cellHasFocus) {

        // The list may hold only AnalysisResult elements, since any other element type makes this
        // cast throw ClassCastException.
        final AnalysisResult analysisResult = (AnalysisResult) value;

        // The summary is passed instead of the result so that the inherited renderer sets the
        // text, the selection colours and the focus border itself. The component it returns is the
        // renderer, which is a JLabel.
        final JLabel label = (JLabel) super.getListCellRendererComponent(
                list, analysisResult.getSummary(), index, isSelected, cellHasFocus);

        label.setIcon(analysisResult.getRule().getIcon());
        // Selected rows keep the selection foreground, and a result with a null color keeps the
        // default foreground.
        if (!isSelected && analysisResult.getColor() != null) {
            label.setForeground(analysisResult.getColor());
        }

        return label;
    }
}
