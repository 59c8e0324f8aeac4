/*
 * Named tree node fixed to NodeType.PACKAGE, with no further state.
 */
package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

public class DefaultPackageNode extends AbstractPackageExplorerTreeNode
    implements JavaPackageNode
{
    public DefaultPackageNode(String name)
    {
        super(name, NodeType.PACKAGE);
    }

}
