/*
 * Keeps one label showing the node count of the tree's model and, when a node is selected, its
 * depth and path. It registers as selection listener of the tree given to setTree and rebuilds the
 * text on each selection change, so changes to the model itself show only at the next selection
 * change or setTree.
 */
package org.lv.lego.gui.swing.tree;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A status line for a JTree: the number of nodes of its model and the depth and path of the selected node.
 */
public class TreeInfoPanel extends JPanel implements TreeSelectionListener {

    private final JLabel infoLabel = new JLabel();
    private JTree tree;

    public TreeInfoPanel() {
        super(new FlowLayout(FlowLayout.LEFT));
        add(infoLabel);
    }

    /**
     * Shows the info of this tree, following its selection.
     */
    public void setTree(JTree tree) {
        // Detaching from the previous tree keeps the panel from following two trees; the new tree
        // must not be null.
        if (this.tree != null) {
            this.tree.removeTreeSelectionListener(this);
        }
        this.tree = tree;
        tree.addTreeSelectionListener(this);
        showInfo(tree.getSelectionPath());
    }

    public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
        showInfo(tree.getSelectionPath());
    }

    private void showInfo(TreePath selectedPath) {
        TreeModel model = tree.getModel();
        StringBuilder info = new StringBuilder();
        info.append("Nodes: ").append(model.getRoot() == null ? 0 : countNodes(model, model.getRoot()));
        if (selectedPath != null) {
            // Depth counts from the root at 0: a path root, a, b has a path count of 3 and depth
            // 2.
            info.append("   Depth: ").append(selectedPath.getPathCount() - 1);
            info.append("   Selected: ").append(selectedPath);
        }
        infoLabel.setText(info.toString());
    }

    private static int countNodes(TreeModel model, Object node) {
        int count = 1;
        for (int i = 0; i < model.getChildCount(node); i++) {
            count += countNodes(model, model.getChild(node, i));
        }
        return count;
    }
}
