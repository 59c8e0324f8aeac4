package org.lv.lego.gui.swing.usermanaged.list;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each list entry by its name rather than by its toString text.
 */
public class UserManagedObjectListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	// Every value must be a UserManagedObject; any other type fails this cast, and a null value
	// fails on getName.
	UserManagedObject userObject = (UserManagedObject) value;
	return super.getListCellRendererComponent(list, userObject.getName(), index, isSelected, cellHasFocus);
    }
}
