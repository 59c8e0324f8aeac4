/*
 * Renders each list value by its display string rather than its toString, aligned horizontally as
 * chosen at construction, right by default.
 */
package org.lv.lego.gui.swing.list.cellrenderers;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;

import org.lv.lego.gui.swing.interfaces.DisplayName;

public class DisplayNameListCellRenderer extends DefaultListCellRenderer {
    
    public DisplayNameListCellRenderer() {
        // use the default, RIGHT
        this( SwingConstants.RIGHT );        
    }
    
    public DisplayNameListCellRenderer( int alignment ) {
        super();
        // Expects a SwingConstants horizontal key; JLabel rejects any other value with an
        // IllegalArgumentException.
        setHorizontalAlignment( alignment );
    }

  @Override
  public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
    // A non-null value that isn't a DisplayName throws ClassCastException here; a null value is
    // passed on and shows as an empty cell.
    DisplayName displayName = ( DisplayName ) value;
    return super.getListCellRendererComponent( list,
                                                displayName == null ? null : displayName.getDisplayString(),
                                                index,
                                                isSelected,
                                                cellHasFocus );
  }
}
