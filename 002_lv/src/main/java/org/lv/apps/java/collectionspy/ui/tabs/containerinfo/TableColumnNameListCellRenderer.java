package org.lv.apps.java.collectionspy.ui.tabs.containerinfo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.lv.lego.html.HTMLKit;

/**
 * Shows table column names as plain text in selector lists.
 */
public class TableColumnNameListCellRenderer extends DefaultListCellRenderer{

    public Component getListCellRendererComponent(JList list,
                                                  Object value, // value to display
                                                  int index, // cell index
                                                  boolean isSelected, // is the cell selected
                                                  boolean cellHasFocus)// the list and the cell have the focus
    {
        // value must be a String or the cast throws. Centre and break HTML tags are removed so the
        // name shows on one plain line.
        String s = HTMLKit.stripHtmlCenterBrTags((String) value);
        return super.getListCellRendererComponent(list, s, index, isSelected, cellHasFocus);
    }
}
