package org.lv.lego.gui.swing.list.cellrenderers;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.lv.lego.gui.swing.interfaces.HasIcon;

/**
 * Renders list cells of {@link HasIcon} values as their icon only, without text.
 */
public class HasIconListCellRenderer extends DefaultListCellRenderer {
  
  @Override
  public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
    // Every value must be a non-null HasIcon.
    HasIcon hasIcon = ( HasIcon ) value;
    // see what we have for this component & then set the proper icon on it
    JLabel label = ( JLabel ) super.getListCellRendererComponent( list,
                                                                  "",
                                                                  index,
                                                                  isSelected,
                                                                  cellHasFocus );
    Icon icon = hasIcon.getIcon();
    // The icon must be set after the super call. The parent clears the icon for a value that is
    // not an Icon, and the empty string passed in is not one.
    label.setIcon( icon );
    return label;
  }
}
