package org.lv.lego.gui.swing.tree.cellrenderers;

import javax.swing.Icon;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Simple subclass of DefaultTreeCellRenderer where an Icon for NonLeaf nodes is displayed as both Open and Closed Icons.
 */
public class TwoIconTreeCellRenderer extends DefaultTreeCellRenderer
{
    /**
     * Non-leaf nodes show one icon whether they are expanded or collapsed, and leaves show the
     * second icon.
     */
    public TwoIconTreeCellRenderer(Icon nonLeafIcon, Icon leafIcon)
    {
        setOpenIcon(nonLeafIcon);
        setClosedIcon(nonLeafIcon);
        setLeafIcon(leafIcon);
    }
}
