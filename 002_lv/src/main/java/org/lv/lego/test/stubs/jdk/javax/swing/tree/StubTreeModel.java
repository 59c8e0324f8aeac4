/*
 * Implements every TreeModel method by throwing UnsupportedOperationException, so any call on an
 * instance fails immediately. A subclass can override only the methods it needs, and every other
 * call still fails fast.
 */
package org.lv.lego.test.stubs.jdk.javax.swing.tree;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class StubTreeModel implements TreeModel {

    /**
     * Listener registration throws too, so merely attaching to this model fails.
     */
    @Override
    public void addTreeModelListener(TreeModelListener l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getChild(Object parent, int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getChildCount(Object parent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        throw new UnsupportedOperationException();
    }

    /**
     * Navigation (root, children, leaf checks) throws; a subclass must override all of it that a
     * caller walks.
     */
    @Override
    public Object getRoot() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isLeaf(Object node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        throw new UnsupportedOperationException();
    }
}
