/*
 * Supplies a table cell editor that edits a ResultSeverity through a combo box listing the enum's
 * values, each shown centered by a display-name renderer.
 */
package org.lv.apps.java.collectionspy.ui.tables.editors;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.SwingConstants;

import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.lego.gui.swing.list.cellrenderers.DisplayNameListCellRenderer;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

public class ResultSeverityEditor
        extends DefaultCellEditor {

    public ResultSeverityEditor() {

        super(new JComboBox(new EnumComboBoxModel(ResultSeverity.class)));

        // editorComponent is the combo box handed to the superclass constructor, so this cast
        // holds.
        final JComboBox comboBox = (JComboBox) editorComponent;
        comboBox.setRenderer(new DisplayNameListCellRenderer(SwingConstants.CENTER));
    }
}
