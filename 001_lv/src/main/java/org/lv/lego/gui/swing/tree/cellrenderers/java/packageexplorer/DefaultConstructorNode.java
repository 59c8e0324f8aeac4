/*
 * Constructor node of type CONSTRUCTOR whose modifier bits start at 0 and change only through
 * setModifiers.
 */
package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

public class DefaultConstructorNode extends AbstractPackageExplorerTreeNode
    implements JavaConstructorNode
{
    private int modifiers;

    public DefaultConstructorNode(String name)
    {
        super(name, NodeType.CONSTRUCTOR);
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

}
