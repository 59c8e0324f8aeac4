/*
 * Highlight-color panel for element classes, with its tree built by JarClassesTreeModel. It uses
 * PATH mode, so each color is keyed by the leaf's user-object path joined with dots rather than by
 * the leaf alone.
 */
package org.lv.apps.java.collectionspy.ui.prefs.appearance;

import javax.swing.tree.TreeModel;

import org.lv.lego.gui.java.models.tree.JarClassesTreeModel;
import org.lv.lego.gui.swing.tree.cellrenderers.LeafOrPathMode;
import org.lv.lego.gui.util.GUIKit;

public final class ColoredElementClassesTreePanel extends ColoredClassesTreePanel
{
    private final static String PANEL_BORDER_TITLE = "Element Classes Highlight Colors";

    public ColoredElementClassesTreePanel()
    {
        super(PANEL_BORDER_TITLE, LeafOrPathMode.PATH);

    }

    @Override
    protected TreeModel createTreeModel()
    {
        return new JarClassesTreeModel();
    }
    /**
     * Shows the panel alone in a centered frame, with no colors loaded.
     */
    public static void main(String[] args)
    {
        final ColoredElementClassesTreePanel treePanel = new ColoredElementClassesTreePanel();
        GUIKit.showComponentInCenteredFrameFromNonEDT(treePanel);
    }
}
