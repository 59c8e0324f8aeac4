/*
 * Common base for package-explorer tree nodes: the name becomes both the Swing user object and a
 * final field, the node type is fixed at construction, and nodes sort by name.
 */
package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractPackageExplorerTreeNode extends DefaultMutableTreeNode
    implements PackageExplorerTreeNode, Comparable<AbstractPackageExplorerTreeNode>
{
    private final NodeType nodeType;

    public AbstractPackageExplorerTreeNode(String name, NodeType nodeType)
    {
        super(name);
        this.name = name;
        this.nodeType = nodeType;
    }

    protected final String name;

    public String getName()
    {
        return name;
    }

    @Override
    public NodeType getNodeType()
    {
        return nodeType;
    }

    @Override
    public int compareTo(AbstractPackageExplorerTreeNode other)
    {
        // A null argument sorts after this node.
        if (other == null)
        {
            return -1;
        }
        return getName().compareTo(other.getName());
    }
}
