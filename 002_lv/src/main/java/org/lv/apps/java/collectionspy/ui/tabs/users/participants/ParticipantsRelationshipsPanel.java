/*
 * Shows the participants relationship table as a tree whose level order comes from the
 * RelationshipType picked in a combo box, with toolbar buttons to expand or collapse every node. A
 * periodic autoRepaint rebuilds the tree on the event dispatch thread and brings back the expanded
 * nodes and the selection. The static treeModelLock keeps a permutation change and a rebuild from
 * running at the same time. After a permutation change, the restoreExpandedNodesState flag tells
 * the next rebuild not to reapply paths it captured under the old arrangement.
 */
package org.lv.apps.java.collectionspy.ui.tabs.users.participants;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import org.lv.apps.java.collectionspy.constants.enums.RelationshipType;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.threads.AutoRepaintable;
import org.lv.apps.java.collectionspy.ui.trees.cellrenderers.RelationshipTreeCellRenderer;
import org.lv.lego.gui.swing.actions.component.jtree.CollapseAllTreeAction;
import org.lv.lego.gui.swing.actions.component.jtree.ExpandAllTreeAction;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;
import org.lv.lego.gui.swing.models.tree.PermutableTreeModel;
import org.lv.lego.gui.swing.models.tree.SilentTreeModel;
import org.lv.lego.gui.swing.tree.UserObjectTreePath;
import org.lv.lego.gui.util.GUIKit;

public class ParticipantsRelationshipsPanel extends JPanel implements AutoRepaintable {

    ParticipantsRelationshipsPanel() {
        super();
        setLayout(new BorderLayout());
        EnumComboBoxModel<RelationshipType> enumComboBoxModel = new EnumComboBoxModel<RelationshipType>(RelationshipType.class);
        relationshipTypeComboBox = new JComboBox<RelationshipType>(enumComboBoxModel);
        // The index is selected before the listener is added, so this first selection fires no
        // permutation change.
        relationshipTypeComboBox.setSelectedIndex(0);

        // The permutation is applied while holding the lock, so that autoRepaint cannot rebuild
        // the tree in the middle of the change. Clearing the flag makes the next rebuild skip
        // restoring expansion and selection.
        ActionListener relationshipPicked = new ActionListener() {
            public void actionPerformed(ActionEvent ignored) {
                RelationshipType selectedRelationship = getCurrentlySelectedRelationshipType();
                int permutation = selectedRelationship.getPermutation();
                treeModelLock.lock();
                try {
                    permutableTreeModel.setPermutation(permutation);
                    restoreExpandedNodesState = false;
                } finally {
                    treeModelLock.unlock();
                }
            }
        };
        relationshipTypeComboBox.addActionListener(relationshipPicked);

        // The tree must exist before buildTreeToolBar runs, because the expand and collapse
        // actions are built around this tree instance.
        relationshipsTree = initTree(0);
        scrollPane = new JScrollPane(relationshipsTree);
        JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JComponent treeToolBar = buildTreeToolBar();
        comboPanel.add(treeToolBar);
        JLabel relationshipTypeLabel = new JLabel("Relationship");
        relationshipTypeLabel.setLabelFor(relationshipTypeComboBox);
        comboPanel.add(relationshipTypeLabel);
        comboPanel.add(relationshipTypeComboBox);
        add(BorderLayout.NORTH, comboPanel);
        add(BorderLayout.CENTER, scrollPane);
    }

    public RelationshipType getCurrentlySelectedRelationshipType() {
        return (RelationshipType) relationshipTypeComboBox.getSelectedItem();
    }

    private JTree initTree(int permutation) {
        TableModel tableModel = Models.getInstance().getParticipantsRelationshipTableModel();
        permutableTreeModel = new PermutableTreeModel(true);
        permutableTreeModel.setUnderlyingTableModel(tableModel);
        permutableTreeModel.setPermutation(permutation);
        JTree tree = new JTree(permutableTreeModel);
        tree.setShowsRootHandles(true);
        RelationshipTreeCellRenderer treeCellRenderer = new RelationshipTreeCellRenderer(tree, this);
        tree.setCellRenderer(treeCellRenderer);
        return tree;
    }

    private JComponent buildTreeToolBar() {
        JToolBar toolBar = new JToolBar();
        Action expandTreeAction = new ExpandAllTreeAction(relationshipsTree);
        Action collapseTreeAction = new CollapseAllTreeAction(relationshipsTree);
        toolBar.add(expandTreeAction);
        toolBar.add(collapseTreeAction);
        return toolBar;
    }

    /**
     * invokeAndWait blocks the calling thread until the rebuild has run, and it throws if called
     * from the event dispatch thread, so callers must be on another thread. Interrupts and
     * exceptions thrown by the rebuild are printed and otherwise ignored.
     */
    public void autoRepaint() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // tryLock does not wait: while a permutation change holds the lock, this
                    // repaint cycle is skipped and the next one tries again.
                    boolean acquiredLocked = treeModelLock.tryLock();
                    if (!acquiredLocked) {
                        return;
                    }
                    try {
                        forceCompleteTreeRepaint(relationshipsTree);
                    } finally {
                        treeModelLock.unlock();
                    }
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resetting the model forces the JTree to discard all cached node state and read the whole
     * model again. The cast requires the tree model to be a SilentTreeModel.
     */
    private void forceCompleteTreeRepaint(JTree tree) {
        SilentTreeModel silentTreeModel = (SilentTreeModel) tree.getModel();
        TreePath[] selections = tree.getSelectionPaths();

        UserObjectTreePath selectionBeforeModelRebuild = null;
        if (selections != null) {
            // Only the first selected path is remembered, so a multiple selection comes back as a
            // single path at most.
            TreePath selectedTreePath = selections[0];
            selectionBeforeModelRebuild = new UserObjectTreePath(selectedTreePath);
        }

        Object root = silentTreeModel.getRoot();
        TreePath pathToRoot = new TreePath(root);
        Enumeration<TreePath> expandedPathsEnum = tree.getExpandedDescendants(pathToRoot);
        // Expanded paths are stored by user object rather than as TreePath instances, so they can
        // be matched again against the node objects the rebuilt model hands out.
        List<UserObjectTreePath> expandedPaths = UserObjectTreePath.asUserObjectTreePaths(expandedPathsEnum);

        tree.setModel(null);
        tree.setModel(silentTreeModel);

        if (restoreExpandedNodesState) {
            for (UserObjectTreePath expandedPathUserObjectTreePath : expandedPaths) {
                TreePath expandedPath = expandedPathUserObjectTreePath.toTreePath(silentTreeModel);
                tree.expandPath(expandedPath);
            }
            // The empty array clears the selection when nothing was selected before the rebuild.
            TreePath[] selection = new TreePath[0];
            if (selectionBeforeModelRebuild != null) {
                TreePath restoredSelectionTreePath = selectionBeforeModelRebuild.toTreePath(tree);
                selection = new TreePath[]{restoredSelectionTreePath};
            }
            tree.setSelectionPaths(selection);
        }
        // Setting the flag back to true means only the first rebuild after a permutation change
        // skips restoring; every later rebuild restores as usual.
        restoreExpandedNodesState = true;
    }

    public static synchronized ParticipantsRelationshipsPanel getInstance() {
        if (instance == null) {
            instance = new ParticipantsRelationshipsPanel();
        }
        return instance;
    }

    public static void main(String[] args) {
        GUIKit.showComponentInCenteredFrameFromNonEDT(ParticipantsRelationshipsPanel.getInstance());
    }

    //singleton stuff
    private static ParticipantsRelationshipsPanel instance;
    private JTree relationshipsTree;
    private JComboBox relationshipTypeComboBox;
    private JScrollPane scrollPane;
    private PermutableTreeModel permutableTreeModel;
    /**
     * The flag is shared between the combo-box listener and the rebuild.
     */
    private volatile boolean restoreExpandedNodesState;

    /**
     * This lock is public and static, so it is shared across all instances and can be reached from
     * other classes.
     */
    public static ReentrantLock treeModelLock = new ReentrantLock();
}
