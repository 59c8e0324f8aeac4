/*
 * Shows a HashableClassInfo cell as its class name, using the default label rendering.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.apps.java.collectionspy.engine.hashables.HashableClassInfo;

/**
 * TableCellRenderer rendering HashableClassInfo cells by their class name.
 */
public class HashableClassTableCellRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Checked only when assertions are enabled; column 1 is where the hashables table keeps
		// HashableClassInfo objects.
		assert column == 1 : "HashableClassTableCellRenderer not for column: " + column;
		HashableClassInfo hashableClassInfo = (HashableClassInfo) value;
		String hashableClassInfoName = hashableClassInfo.getHashableClassName();
		// The name string, not the info object, is given to super, so the label shows the name.
		Component renderer = super.getTableCellRendererComponent(table, hashableClassInfoName, isSelected, hasFocus, row, column);
		return renderer;
	}
}
