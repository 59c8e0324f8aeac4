/*
 * Fixes the Predicate type parameter to DefaultMutableTreeNode, for testing Swing tree nodes.
 */
package org.lv.lego.gui.swing.tree.predicate;

import javax.swing.tree.DefaultMutableTreeNode;

import org.lv.lego.predicate.Predicate;

public interface DefaultMutableTreeNodePredicate extends Predicate<DefaultMutableTreeNode> {
}
