/*
 * Offers a titled combo box for picking a JRE home from the rows of the shared JRE path table.
 * Callers set and read the selection as a JrePath.
 */
package org.lv.apps.java.collectionspy.ui.launching.panels;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.lv.apps.java.collectionspy.ui.tables.models.JrePathTableModel;
import org.lv.lego.java.jre.JrePath;

public class JreHomePanel extends JPanel {

    private final JComboBox jreHomeComboBox;

    public JreHomePanel() {
        jreHomeComboBox = new JComboBox();
        jreHomeComboBox.setPreferredSize(new Dimension(490, 20));
        // The items are copied from the table rows when the panel is built, so rows added later do
        // not appear in the list.
        DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel(JrePathTableModel.getInstance().getRows().toArray());
        jreHomeComboBox.setModel(defaultComboBoxModel);

        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        setLayout(flowLayout);
        add(jreHomeComboBox);

        Border border = BorderFactory.createTitledBorder("JRE Home:");
        setBorder(border);
    }

    public void setJrePath(JrePath jrePath) {
        // The combo box is not editable, so an item that is not in the list leaves the current
        // selection unchanged.
        jreHomeComboBox.setSelectedItem(jrePath);
    }

    public JrePath getJrePath() {
        // Returns null when nothing is selected, for example when the table had no rows.
        return (JrePath) jreHomeComboBox.getSelectedItem();
    }
}
