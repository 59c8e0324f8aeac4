package org.lv.apps.java.collectionspy.ui.tables.cellrenderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.apps.java.collectionspy.engine.hashables.HashableClassInfo;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.tables.models.HashablesTableModel;

/**
 * TableCellRenderer for boolean values in HashablesTable cells.
 */
public class BooleanTableCellRenderer extends DefaultTableCellRenderer {

	//--------------------------------------------------------------------------------------------------------
	// Classvariables
	//--------------------------------------------------------------------------------------------------------

    /** String for 'Not applicable' rendering. */
    private static final String NOT_APPLICABLE_STRING = "-";

	//--------------------------------------------------------------------------------------------------------
	// Overrides 
	//--------------------------------------------------------------------------------------------------------

	/**
	 * Renders the centered 'Not applicable' string (-) for classes ignored for analysis or not overriding
	 * hashCode, otherwise renders the boolean value as usual.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
			                                            boolean hasFocus, int row, int column) {
		
		// The row is converted because the table is sortable. The info comes from the shared model
		// in Models, not table.getModel(), so this renderer only fits tables showing that model.
		int modelRowIndex = table.convertRowIndexToModel(row);
		HashablesTableModel hashableInfosTableModel = Models.getInstance().getHashableInfosTableModel();
		HashableClassInfo hashableClassInfo = hashableInfosTableModel.getHashableClassInfo(modelRowIndex);
		boolean isHashCodeExcluded  = hashableClassInfo.isIgnoredForAnalysis();
		// If there is no hashCode -method overriden rendered hashCode should be 'n/a': 
		boolean hashCodeIsNotOverridden = !hashableClassInfo.overridesHashCode();
		// 'Not applicable are excluded and ones not overriding hashCode'-method:  
		boolean wouldShowNotApplicable = isHashCodeExcluded || hashCodeIsNotOverridden;
		
		Component renderingComponent;
		if (wouldShowNotApplicable) {
			// The value is replaced so that the default label renders the text instead of the
			// boolean.
			value = NOT_APPLICABLE_STRING;
			// Rendering as usual string value:
			renderingComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Now setting label justification to center as string value is directly NOT_APPLICABLE_STRING:
			JLabel label = (JLabel) renderingComponent;
			// The same label is returned on every call. The centering only affects not-applicable
			// cells, because boolean cells go through a separate renderer.
			label.setHorizontalAlignment(SwingConstants.CENTER);
		} else {
			// Rendering as boolean:
			BooleanRenderer booleanRenderer = new BooleanRenderer();
			// A new BooleanRenderer is created for every boolean cell rendered.
			renderingComponent = booleanRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		return renderingComponent;
	}
}
