package org.lv.lego.gui.swing.tree.cellrenderers;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.graphics.color.ForegroundAndBackground;
import org.lv.lego.gui.swing.util.TreeKit;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ParamKit;

/**
 * <p>
 * A cell/node renderer for a Tree that repaints the text of a leaf with given
 * foreground and background colours specified at initialisation or
 * via subsequent calls.
 * </p>
 */
public final class ColouredLeafTreeCellRenderer extends DefaultTreeCellRenderer
{
    /**
     * Keyed by the leaf's user object or its dotted path, as chosen by leafOrPathMode; the colour
     * setters add entries lazily.
     */
    private Map<String, ForegroundAndBackground> colorsMap;

    private final LeafOrPathMode leafOrPathMode;

    public ColouredLeafTreeCellRenderer(LeafOrPathMode leafOrPathMode)
    {
        this(new HashMap<String, ForegroundAndBackground>(), leafOrPathMode);
    }

    /**
     *
     * @param initialColors  a map from leaf names to their foreground and background colors
     * @param leafOrPathMode whether to map the leaf strings or the path strings into the initialColors map.
     */
    public ColouredLeafTreeCellRenderer(Map<String, ForegroundAndBackground> initialColors, LeafOrPathMode leafOrPathMode)
    {
        // The map is kept as given, not copied, so changes made later by the caller or by the
        // setters are seen on both sides.
        this.colorsMap = initialColors;
        this.leafOrPathMode = leafOrPathMode;
    }

    /**
     * @inheritDoc
     *
     * @return  Returns the this DefaultTreeCellRenderer. 'value' must be a DefaultMutableTreeNode; for leaves
     *              the colours registered for the node key are used while rendering.
     */
    @Override
    public Component getTreeCellRendererComponent(
        JTree tree, Object value,
        boolean sel, boolean expanded,
        boolean leaf, int row,
        boolean hasFocus
    )
    {
        // Throws ClassCastException unless the tree holds DefaultMutableTreeNode values.
        final DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        // Called first so the colours set below override the ones the superclass picks from the
        // selection state.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (leaf)
        {
            String nodeKey = null;
            switch (leafOrPathMode)
            {
                case LEAF:
                    // In LEAF mode the user object must be a String.
                    nodeKey = (String) node.getUserObject();
                    break;
                case PATH:
                    // The key is the node's user-object path joined with '.' separators.
                    nodeKey = TreeKit.userObjectPath(node, '.', false);
                    break;
                default:
                    throw new UnknownEnumConstantException(leafOrPathMode);
            }
            setForegroundAndBackground(nodeKey);
        }
        else
        {
            // One component renders every row, so non-leaves go back to the tree colours;
            // otherwise a leaf's colours would carry over to later rows.
            setBackground(tree.getBackground());
            setForeground(tree.getForeground());
        }
        return (this);
    }

    private void setForegroundAndBackground(String nodeKey)
    {
        ForegroundAndBackground leafColors = colorsMap.get(nodeKey);
        // An unknown key gets a throwaway entry that is never stored, so painting never grows the
        // map.
        if (leafColors == null)
        {
            leafColors = new ForegroundAndBackground();
        }
        // Opacity is decided from the entry's own background, before the white fallback is applied
        // below.
        setOpaque((leafColors.getBackground() != null));
        Color foreground = leafColors.getForeground();
        Color background = leafColors.getBackground();
        // Fall back to black on white when no colour is set.
        if (foreground == null)
        {
            foreground = Color.BLACK;
        }
        if (background == null)
        {
            background = Color.WHITE;
        }
        setBackground(background);
        setForeground(foreground);
    }

    public void setLeafForegroundColor(String colorKeyString, Color foreground)
    {
        ForegroundAndBackground foregroundAndBackground = getForegroundAndBackground(colorKeyString);
        foregroundAndBackground.setForeground(foreground);
    }

    public void setLeafBackgroundColor(String colorKeyString, Color background)
    {
        ForegroundAndBackground foregroundAndBackground = getForegroundAndBackground(colorKeyString);
        foregroundAndBackground.setBackground(background);
    }

    /**
     * The entry is created and stored on first use, so setting only one colour leaves the other at
     * the entry's default.
     */
    private ForegroundAndBackground getForegroundAndBackground(String colorKeyString)
    {
        ForegroundAndBackground foregroundAndBackground = colorsMap.get(colorKeyString);
        if (foregroundAndBackground == null)
        {
            foregroundAndBackground = new ForegroundAndBackground();
            colorsMap.put(colorKeyString, foregroundAndBackground);
        }
        return foregroundAndBackground;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, ForegroundAndBackground> getColors()
    {
        return colorsMap;
    }

    public void setColors(Map<String, ForegroundAndBackground> nodeColors)
    {
        ParamKit.checkNonNull(nodeColors, "nodeColors");
        colorsMap = nodeColors;
    }


    /**
     * Replaces the map rather than clearing it, so a map got from getColors or passed to a
     * constructor keeps its entries.
     */
    public void resetColors()
    {
        colorsMap = Generics.newHashMap();
    }

}
