/*
 * Paints package-explorer rows with a type-specific icon chosen from the node's modifier bits and,
 * for nodes flagged as found, the colours its NodeType defines. One renderer instance serves every
 * row, so each call rewrites all selection and non-selection colours, restoring the look-and-feel
 * defaults captured at construction for rows that are not found.
 */
package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.AbstractPackageJavaUtilTreeNode;
import org.lv.lego.constants.UnknownEnumConstantException;

public class PackageExplorerTreeCellRenderer extends DefaultTreeCellRenderer
{
    private final Color defaultBackgroundColor;
    private final Color defaultSelectionBackgroundColor;
    private final Color defaultNonSelectionBackgroundColor;
    /**
     * Field initialisers run after the superclass constructor, so these capture the look-and-feel
     * text colours before any found row overwrites them.
     */
    private Color defaultNonSelectionForegroundColor = getTextNonSelectionColor();
    private Color defaultSelectionForegroundColor = getTextSelectionColor();
    private Color defaultForegroundColor;

    public PackageExplorerTreeCellRenderer()
    {
        defaultNonSelectionBackgroundColor = getBackgroundNonSelectionColor();
        defaultSelectionBackgroundColor = getBackgroundSelectionColor();

        defaultForegroundColor = defaultNonSelectionForegroundColor;
        defaultBackgroundColor = defaultNonSelectionBackgroundColor;
    }

    @Override
    public Component getTreeCellRendererComponent(
        JTree tree,
        Object value,
        boolean sel, boolean expanded,
        boolean leaf, int row,
        boolean hasFocus)
    {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // Every value must be an AbstractPackageJavaUtilTreeNode; any other node class fails this
        // cast with a ClassCastException.
        AbstractPackageJavaUtilTreeNode treeNode = (AbstractPackageJavaUtilTreeNode) value;
        String name = treeNode.getName();
        setText(name);
        int modifiers = getNodeModifiers(treeNode);
        NodeType nodeType = treeNode.getNodeType();
        Icon icon = nodeType.getIcon(modifiers);
        Color foundForeground = nodeType.getFoundForeground();
        Color foundBackground = nodeType.getFoundBackground();

        setIcon(icon);
        // The selection colour gets the plain found background and the non-selection colour a
        // darker shade; for CLASS, background (77,179,77) darkens to (53,125,53).
        if (treeNode.isFound())
        {
            setTextNonSelectionColor(foundForeground);
            setTextSelectionColor(foundForeground.darker());
            setBackgroundSelectionColor(foundBackground);
            setBackgroundNonSelectionColor(foundBackground.darker());
            // Calling setForeground after the super call replaces the colour it chose from sel, so
            // found text uses the found foreground whether selected or not.
            setForeground(foundForeground);
            setBackground(foundBackground);
        }
        else
        {
            // Without this reset, colours set for an earlier found row would persist into later
            // rows on this shared renderer.
            setTextNonSelectionColor(defaultNonSelectionForegroundColor);
            setTextSelectionColor(defaultSelectionForegroundColor);
            setBackgroundSelectionColor(defaultSelectionBackgroundColor);
            setBackgroundNonSelectionColor(defaultNonSelectionBackgroundColor);
            setForeground(defaultForegroundColor);
            setBackground(defaultBackgroundColor);
        }
        return this;
    }

    public static int getNodeModifiers(PackageExplorerTreeNode treeNode)
    {
        // Only CLASS and METHOD nodes read modifiers; JAR, PACKAGE and CONSTRUCTOR return 0, which
        // their icons ignore.
        int modifiers = 0;
        NodeType nodeType = treeNode.getNodeType();
        switch (nodeType)
        {

            case JAR:
            {
                break;
            }
            case PACKAGE:
            {
                break;
            }
            case CLASS:
            {
                JavaClassNode javaClassNode = (JavaClassNode) treeNode;
                modifiers = javaClassNode.getModifiers();
                break;
            }
            case METHOD:
            {
                JavaMethodNode javaMethodNode = (JavaMethodNode) treeNode;
                modifiers = javaMethodNode.getModifiers();
                break;
            }
            case CONSTRUCTOR:
            {
                break;
            }
            default:
            {
                throw new UnknownEnumConstantException(nodeType);
            }
        }
        return modifiers;
    }
}
