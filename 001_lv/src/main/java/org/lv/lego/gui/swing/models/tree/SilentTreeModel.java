package org.lv.lego.gui.swing.models.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.lv.lego.gui.swing.models.SilenceableModel;

/**
 * Sometimes it's more efficient to update many nodes of a tree and
 * then broadcast one global TreeModelEvent (e.g. {@link #reload()}).
 * <p/>
 * This TreeModel's <tt>fireTreeXXX</tt> methods respond to a switch
 * that turns off all event firing; it starts silent.
 *
 * @see org.lv.lego.gui.swing.models.table.SilentTableModel
 */
public class SilentTreeModel extends DefaultTreeModel
        implements SilenceableModel {

    /**
     * While this is false, all four fire methods drop their events, so listeners such as a JTree
     * aren't told of changes.
     */
    private boolean fireEvents;

    public SilentTreeModel(final TreeNode root) {
        super(root);
        // Starts silent. reload() fires through fireTreeStructureChanged, so events must be
        // switched on before calling it, or its event is dropped too.
        setFireEvents(false);
    }

    @Override
    protected void fireTreeNodesChanged(final Object source, final Object[] path,
                                        final int[] childIndices, final Object[] children) {
        // Only this check separates a silent model from a plain DefaultTreeModel. The other three
        // overrides work the same way.
        if (isFireEvents()) {
            super.fireTreeNodesChanged(source, path, childIndices, children);
        }
    }

    @Override
    protected void fireTreeNodesInserted(final Object source, final Object[] path,
                                         final int[] childIndices, final Object[] children) {
        if (isFireEvents()) {
            super.fireTreeNodesInserted(source, path, childIndices, children);
        }
    }

    @Override
    protected void fireTreeNodesRemoved(final Object source, final Object[] path,
                                        final int[] childIndices, final Object[] children) {
        if (isFireEvents()) {
            super.fireTreeNodesRemoved(source, path, childIndices, children);
        }
    }

    @Override
    protected void fireTreeStructureChanged(final Object source, final Object[] path,
                                            final int[] childIndices, final Object[] children) {
        if (isFireEvents()) {
            super.fireTreeStructureChanged(source, path, childIndices, children);
        }
    }

    /**
     * @param fireEvents switch for whether events should be broadcast or not
     */
    public void setFireEvents(final boolean fireEvents) {
        // Switching events on doesn't replay the events dropped while silent.
        this.fireEvents = fireEvents;
    }

    public boolean isFireEvents() {
        return fireEvents;
    }
}
// [ S i l e n t T r e e M o d e l . j a v a ]
