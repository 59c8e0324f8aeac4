/*
 * Highlight-color panel for the container classes, with its tree built by
 * ContainerClassesTreeModel. It uses LEAF mode, so each color is keyed by the leaf's own user
 * object, which must be a String.
 */
package org.lv.apps.java.collectionspy.ui.prefs.appearance;

import javax.swing.tree.TreeModel;

import org.lv.apps.java.collectionspy.ui.trees.models.ContainerClassesTreeModel;
import org.lv.lego.gui.swing.tree.cellrenderers.LeafOrPathMode;
import org.lv.lego.gui.util.GUIKit;

public final class ColoredContainerClassesTreePanel extends ColoredClassesTreePanel
{
    private final static String PANEL_BORDER_TITLE = "Container Classes Highlight Colors (ENTER to change)";

    public ColoredContainerClassesTreePanel()
    {
        super(PANEL_BORDER_TITLE, LeafOrPathMode.LEAF);
    }

    @Override
    protected TreeModel createTreeModel()
    {
        return new ContainerClassesTreeModel();
    }
    /**
     * Shows the panel alone in a centered frame, with no colors loaded.
     */
    public static void main(String[] args)
    {
        final ColoredClassesTreePanel treePanel = new ColoredContainerClassesTreePanel();
        GUIKit.showComponentInCenteredFrameFromNonEDT(treePanel);
    }
}
