/*
 * Each tree node kind carries a default icon plus the text and fill colours used when a node is
 * marked found. CLASS and METHOD override getIcon(int) to pick an icon from
 * java.lang.reflect.Modifier bits, while the other kinds ignore the bits and return their default.
 * PackageExplorerTreeCellRenderer reads the icon and colours for every row it paints.
 */
package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

import java.awt.Color;
import java.lang.reflect.Modifier;

import javax.swing.Icon;

import org.lv.lego.gui.swing.icons.GenericIcons;

public enum NodeType
{
    /**
     * Arguments run icon, found background, found foreground, so JAR found nodes are black text on
     * white.
     */
    JAR(GenericIcons.getInstance().getCogIcon(), Color.WHITE, Color.BLACK),
    PACKAGE(GenericIcons.getInstance().getPackageIcon(), new Color(0.6F, 0.5F, 0.5F), new Color(1.0F, 0.9F, 0.9F)),
    CLASS(GenericIcons.getInstance().getClassCIcon(), new Color(0.3F, 0.7F, 0.3F), new Color(0.9F, 1.0F, 0.9F))
    {
        public Icon getIcon(int modifiers)
        {
            GenericIcons icons = GenericIcons.getInstance();
            // The abstract test comes first, so modifiers with both ABSTRACT and INTERFACE bits
            // set get the abstract-class icon.
            if (Modifier.isAbstract(modifiers))
            {
                return icons.getJavaAbstractClassIcon();
            }
            else
            {
                if (Modifier.isInterface(modifiers))
                {
                    return icons.getJavaInterfaceIcon();
                }
                else
                {
                    // Neither bit set, as with modifiers 0 or PUBLIC alone, falls back to the
                    // constant's default class icon.
                    return getIcon();
                }
            }
        }
    },
    METHOD(GenericIcons.getInstance().getBallMIcon(), Color.BLACK, Color.WHITE)
    {
        public Icon getIcon(int methodModifiers)
        {
            GenericIcons icons = GenericIcons.getInstance();
            // Visibility is tested public, protected, private, then package-private, and the
            // STATIC bit picks the variant within each; for example 9 (PUBLIC plus STATIC) gives
            // the public static icon and 0 gives the package instance icon.
            if (Modifier.isPublic(methodModifiers))
            {
                if (Modifier.isStatic(methodModifiers))
                {
                    return icons.getMethodPublicStaticIcon();
                }
                else
                {
                    return icons.getMethodPublicInstanceIcon();
                }
            }
            else if (Modifier.isProtected(methodModifiers))
            {
                if (Modifier.isStatic(methodModifiers))
                {
                    return icons.getMethodProtectedStaticIcon();
                }
                else
                {
                    return icons.getMethodProtectedInstanceIcon();
                }
            }
            else if (Modifier.isPrivate(methodModifiers))
            {
                if (Modifier.isStatic(methodModifiers))
                {
                    return icons.getMethodPrivateStaticIcon();
                }
                else
                {
                    return icons.getMethodPrivateInstanceIcon();
                }
            }
            else
            {
                if (Modifier.isStatic(methodModifiers))
                {
                    return icons.getMethodPackageStaticIcon();
                }
                else
                {
                    return icons.getMethodPackageInstanceIcon();
                }
            }
        }
    },
    CONSTRUCTOR(GenericIcons.getInstance().getConstructorPublicIcon(), Color.BLACK, Color.WHITE);

    /**
     * Default Icon for this NodeType
     */
    private final Icon icon;

    /**
     * foundForeground is used as the text colour of found nodes.
     */
    private final Color foundForeground;
    /**
     * foundBackground is actually used for the backgroundSelection() and the backgroundNonSelectionColor for the (Default)TreeCellRenderer.
     */
    private final Color foundBackground;

    /**
     * Background precedes foreground in the parameter list, and each constant above follows that
     * order.
     */
    NodeType(Icon icon, Color foundBackground, Color foundForeground)
    {
        this.icon = icon;
        this.foundBackground = foundBackground;
        this.foundForeground = foundForeground;
    }

    public Icon getIcon()
    {
        return icon;
    }

    /**
     * Default used by JAR, PACKAGE and CONSTRUCTOR, which ignore the modifier bits entirely.
     */
    public Icon getIcon(int modifiers)
    {
        return icon;
    }

    public Color getFoundForeground()
    {
        return foundForeground;
    }

    public Color getFoundBackground()
    {
        return foundBackground;
    }
}
