/*
 * Marker type for jar nodes; adds nothing beyond name and type.
 */
package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

public interface JarNode extends PackageExplorerTreeNode
{

}
