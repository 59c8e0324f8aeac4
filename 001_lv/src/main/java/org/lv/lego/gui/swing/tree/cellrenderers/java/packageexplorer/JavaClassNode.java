/*
 * Class nodes expose modifier bits and whether the class is an enum.
 */
package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

public interface JavaClassNode extends PackageExplorerTreeNode
{
    int getModifiers();

    boolean isEnum();
}
