/*
 * Chooses whether leaf colour keys are user objects or dotted paths.
 */
package org.lv.lego.gui.swing.tree.cellrenderers;

public enum LeafOrPathMode
{
    LEAF,
    PATH,
}
