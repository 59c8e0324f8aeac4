/*
 * Method nodes expose modifier bits, which select the method icon.
 */
package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

public interface JavaMethodNode extends PackageExplorerTreeNode
{
    int getModifiers();
}
