/*
 * Renders stack-trace tree nodes using the two-icon base renderer, built with two icons from the
 * shared icon set. It then replaces the label text with the node's own text, which depends on
 * whether the node is a leaf. Every node value is cast to StackTraceTreeNode, so any other node
 * type causes a ClassCastException.
 */
package org.lv.apps.java.collectionspy.ui.trees.cellrenderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;

import org.lv.apps.java.collectionspy.engine.stacktraces.StackTraceTreeNode;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.swing.tree.cellrenderers.TwoIconTreeCellRenderer;

/**
 * "Stack Trace Tree" cell renderer
 */
public final class StackTraceTreeNodeTreeCellRenderer extends TwoIconTreeCellRenderer {

    public StackTraceTreeNodeTreeCellRenderer() {
        super(GenericIcons.getInstance().getBallMIcon(),
                GenericIcons.getInstance().getApiIcon());
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean isLeaf, int row, boolean hasFocus) {
        JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, isLeaf, row, hasFocus);

        // change text
        StackTraceTreeNode stackTraceTreeNode = (StackTraceTreeNode) value;
        // Passing isLeaf lets the node choose different text for leaves and inner nodes.
        String nodeText = stackTraceTreeNode.toNodeText(isLeaf);

        label.setText(nodeText);
        return label;
    }
}
