/*
 * Keeps the checked nodes as a set of TreePaths and wraps the tree's renderer so each row draws a
 * check box from that set. A mouse click within the check box width at the left of a row flips
 * that path and, recursively, every path below it in the model, then repaints. Checking or
 * unchecking a child never changes its parent.
 */
package org.lv.lego.gui.swing.tree.checktree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Gives every node of a JTree a check box. Clicking a check box checks (or unchecks) the node
 * and all the nodes below it.
 */
public class CheckTreeManager extends MouseAdapter {

    private final JTree tree;
    /**
     * Paths are matched by TreePath equality, so a path is found only while its nodes are equal to
     * the ones recorded.
     */
    private final Set<TreePath> checkedPaths = new HashSet<TreePath>();
    private final int checkBoxWidth = new JCheckBox().getPreferredSize().width;

    public CheckTreeManager(JTree tree) {
        this.tree = tree;
        tree.setCellRenderer(new CheckTreeCellRenderer(tree.getCellRenderer()));
        tree.addMouseListener(this);
    }

    /**
     * @return whether the node at the end of the path is checked
     */
    public boolean isChecked(TreePath path) {
        return checkedPaths.contains(path);
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        TreePath path = tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
        // Clicks off any row or to the right of the check box are ignored, so clicking the node's
        // label still only selects it.
        if (path == null || mouseEvent.getX() > tree.getPathBounds(path).x + checkBoxWidth) {
            return;
        }
        setChecked(path, !isChecked(path));
        tree.repaint();
    }

    private void setChecked(TreePath path, boolean checked) {
        if (checked) {
            checkedPaths.add(path);
        } else {
            checkedPaths.remove(path);
        }
        TreeModel model = tree.getModel();
        Object node = path.getLastPathComponent();
        // Walks the model rather than the visible rows, so collapsed descendants are set too.
        for (int i = 0; i < model.getChildCount(node); i++) {
            setChecked(path.pathByAddingChild(model.getChild(node, i)), checked);
        }
    }

    /** Puts a check box before what the tree's own renderer renders. */
    private final class CheckTreeCellRenderer extends JPanel implements TreeCellRenderer {
        private final TreeCellRenderer delegate;
        private final JCheckBox checkBox = new JCheckBox();

        CheckTreeCellRenderer(TreeCellRenderer delegate) {
            super(new BorderLayout());
            this.delegate = delegate;
            setOpaque(false);
            checkBox.setOpaque(false);
        }

        public Component getTreeCellRendererComponent(JTree jTree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            Component rendered = delegate.getTreeCellRendererComponent(jTree, value, selected, expanded, leaf, row, hasFocus);
            // The row's path decides the box; a row with no path shows it unchecked.
            TreePath path = jTree.getPathForRow(row);
            checkBox.setSelected(path != null && isChecked(path));
            removeAll();
            add(checkBox, BorderLayout.WEST);
            add(rendered, BorderLayout.CENTER);
            return this;
        }
    }
}
