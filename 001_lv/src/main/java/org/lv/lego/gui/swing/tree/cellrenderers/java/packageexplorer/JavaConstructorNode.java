/*
 * Constructor nodes expose modifier bits beyond the common name and type.
 */
package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

public interface JavaConstructorNode extends PackageExplorerTreeNode
{
    int getModifiers();
}
