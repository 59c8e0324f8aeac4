/*
 * A Swing action that, whenever it fires, expands the JTree given at construction by passing it to
 * TreeKit.expandTree and ignores the event.
 */
package org.lv.lego.gui.swing.actions.component.jtree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.lego.gui.swing.util.TreeKit;

public class ExpandAllTreeAction extends AbstractAction {
    private static final String NAME_AND_SHORT_DESCRIPTION = "Expand Tree";
    private final JTree tree;

    public ExpandAllTreeAction(JTree tree) {
        super(NAME_AND_SHORT_DESCRIPTION, CollectionSpyIcons.EXPAND_16_ICON);
        this.tree = tree;
        // The superclass constructor sets only the name and icon, so the same text is also stored
        // as the short description, which Swing shows as the tooltip.
        putValue(Action.SHORT_DESCRIPTION, NAME_AND_SHORT_DESCRIPTION);
    }

    public void actionPerformed(ActionEvent ignored) {
        TreeKit.expandTree(tree);
    }
}
