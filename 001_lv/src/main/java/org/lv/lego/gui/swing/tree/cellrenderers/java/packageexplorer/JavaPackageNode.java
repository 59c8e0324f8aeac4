package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

/**
 * Marker type for packages; adds nothing to PackageExplorerTreeNode.
 */
public interface JavaPackageNode extends PackageExplorerTreeNode
{

}
