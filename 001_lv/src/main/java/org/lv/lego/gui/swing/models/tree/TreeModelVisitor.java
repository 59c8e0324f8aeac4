package org.lv.lego.gui.swing.models.tree;

import javax.swing.tree.TreePath;

import org.lv.lego.designpattern.Visitor;

/**
 * A visitor for a tree, which uses a TreePath for id'ing nodes instead of a single Node.
 *
 */

public interface TreeModelVisitor extends Visitor< TreePath > {

}
