package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

/**
 * The shared view of explorer nodes; the renderer picks icons and colours from getNodeType.
 */
public interface PackageExplorerTreeNode
{
    /**
     * The NodeType does not distinguish between user-supplied classes, interfaces and abstract base classes, jdk
     * libraries classes (interfaces), jdk core classes (interfaces), third party classes (interfaces), jre classes
     * and non-public classes.
     *
     * @return the type of this node
     */
    NodeType getNodeType();

    String getName();


}
