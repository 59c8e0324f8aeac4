/*
 * Named tree node fixed to NodeType.JAR, with no further state.
 */
package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

public class DefaultJarNode extends AbstractPackageExplorerTreeNode
    implements JarNode
{
    public DefaultJarNode(String name)
    {
        super(name, NodeType.JAR);
    }
}
