/*
 * Class node of type CLASS carrying reflection-style modifier bits and an enum flag, both mutable
 * after construction.
 */
package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

public class DefaultClassNode extends AbstractPackageExplorerTreeNode
    implements JavaClassNode
{
    private int modifiers;
    /**
     * Stays false unless setEnum is called.
     */
    private boolean isEnum;

    public DefaultClassNode(String name)
    {
        // Without explicit modifiers the value is 0, which NodeType.CLASS maps to the plain class
        // icon.
        this(name, 0);
    }

    public DefaultClassNode(String name, int modifiers)
    {
        super(name, NodeType.CLASS);
        this.modifiers = modifiers;
    }

    @Override
    public int getModifiers()
    {
        return modifiers;
    }

    public void setModifiers(int modifiers)
    {
        this.modifiers = modifiers;
    }

    @Override
    public boolean isEnum()
    {
        return isEnum;
    }

    public void setEnum(boolean isEnum)
    {
        this.isEnum = isEnum;
    }
}
