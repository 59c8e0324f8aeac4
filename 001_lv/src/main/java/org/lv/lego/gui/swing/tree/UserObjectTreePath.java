package org.lv.lego.gui.swing.tree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree path remembered by the user objects of its nodes rather than by the nodes, so that
 * the same path can be found again in a tree model whose nodes have been rebuilt
 * (e.g. to restore the selection and the expanded paths after a model rebuild).
 */
public final class UserObjectTreePath {

    /**
     * Index 0 holds the root's user object, and the last entry holds the selected node's.
     */
    private final Object[] userObjects;

    /**
     * Remembers the user objects along the path (for nodes that aren't
     * DefaultMutableTreeNodes, the nodes themselves).
     */
    public UserObjectTreePath(TreePath treePath) {
        Object[] nodes = treePath.getPath();
        userObjects = new Object[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            // Nodes that aren't DefaultMutableTreeNodes are stored as they are and are later
            // compared by equals.
            userObjects[i] = userObjectOf(nodes[i]);
        }
    }

    /**
     * @param treePaths the paths, e.g. from {@link JTree#getExpandedDescendants(TreePath)}; may be null
     * @return their user object paths, in order (empty if treePaths is null)
     */
    public static List<UserObjectTreePath> asUserObjectTreePaths(Enumeration<TreePath> treePaths) {
        // Keeps the order of the enumeration.
        List<UserObjectTreePath> userObjectTreePaths = new ArrayList<UserObjectTreePath>();
        if (treePaths != null) {
            while (treePaths.hasMoreElements()) {
                userObjectTreePaths.add(new UserObjectTreePath(treePaths.nextElement()));
            }
        }
        return userObjectTreePaths;
    }

    /**
     * @return the path in the tree's model whose nodes hold equal user objects, or null if it has none
     */
    public TreePath toTreePath(JTree tree) {
        return toTreePath(tree.getModel());
    }

    /**
     * @return the path in the model whose nodes hold equal user objects, or null if it has none
     */
    public TreePath toTreePath(TreeModel treeModel) {
        Object node = treeModel.getRoot();
        // The root must hold the first user object. An empty path never matches.
        if (node == null || userObjects.length == 0 || !equal(userObjectOf(node), userObjects[0])) {
            return null;
        }
        TreePath treePath = new TreePath(node);
        for (int level = 1; level < userObjects.length; level++) {
            // Descends one level at a time. If the path runs out of matching children at any
            // level, the result is null.
            node = findChild(treeModel, node, userObjects[level]);
            if (node == null) {
                return null;
            }
            // The path is built from the given model's own nodes, so it can be used directly on
            // that model's tree.
            treePath = treePath.pathByAddingChild(node);
        }
        return treePath;
    }

    private static Object findChild(TreeModel treeModel, Object parent, Object userObject) {
        int childCount = treeModel.getChildCount(parent);
        for (int i = 0; i < childCount; i++) {
            Object child = treeModel.getChild(parent, i);
            // Among siblings holding equal user objects, the first one wins.
            if (equal(userObjectOf(child), userObject)) {
                return child;
            }
        }
        return null;
    }

    private static Object userObjectOf(Object node) {
        return (node instanceof DefaultMutableTreeNode) ? ((DefaultMutableTreeNode) node).getUserObject() : node;
    }

    private static boolean equal(Object a, Object b) {
        // Null matches only null. Otherwise the user objects' equals decides.
        return (a == null) ? (b == null) : a.equals(b);
    }
}
