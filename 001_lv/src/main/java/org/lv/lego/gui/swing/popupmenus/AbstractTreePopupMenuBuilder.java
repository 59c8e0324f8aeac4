package org.lv.lego.gui.swing.popupmenus;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public abstract class AbstractTreePopupMenuBuilder implements PopupMenuBuilder {
    protected JTree tree;
    protected TreePath selectedPath;
    protected int selectedRow;
    protected DefaultMutableTreeNode selectedNode;

    private JPopupMenu contextMenu;


    public void maybeShowPopup(MouseEvent mouseEvent) {
        // Both press and release arrive here; only the one flagged as popup trigger goes on, so
        // the menu shows once.
        if (!mouseEvent.isPopupTrigger()) {
            return;
        }
        // Assumes the listener is registered on a JTree; any other event source fails this cast.
        tree = (JTree) mouseEvent.getSource();

        // Find out which row was targeted by the MouseEvent.
        int x = mouseEvent.getX();
        int y = mouseEvent.getY();
        // -1 when the point is not on a row.
        selectedRow = tree.getRowForLocation(x, y);
        selectedPath = tree.getPathForLocation(x, y);

        // A click outside every row gives a null path. tree and selectedRow are still updated, but
        // no menu is built and the previous one stays in contextMenu.
        if (selectedPath == null) {
            return;
        }
        selectedNode = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
        createNodePopupContextMenu();
        // A subclass that adds no items suppresses the popup entirely.
        if (contextMenu.getComponentCount() > 0) {
            contextMenu.show(tree, x, y);
        }
    }

    private void createNodePopupContextMenu() {
        // A fresh menu on each trigger keeps items built for a previous node from lingering.
        contextMenu = new JPopupMenu();
        // NOTE that the subclass pretty much determines which popup menu to construct for a
        // specific tree (whichever selected) node.
        populateMenuWithMenuItems(contextMenu);
    }


    protected void addMenuItem(JMenuItem menuItem) {
        // null items are skipped, so subclasses may pass optional items directly.
        if (menuItem != null) {
            contextMenu.add(menuItem);
        }
    }
    // Abstract Tree Popup Menu Builder ------------------------------------------------------------------------------------


    /**
     * Populates the {@link JPopupMenu} with all the {@link javax.swing.JMenuItem}
     * objects to be displayed in the popup menu. Enables and disables the {@link javax.swing.JMenuItem}
     * objects that require it; offers the possibility for the subclass to not insert any entry at all
     * if, say, not even one of the {@link javax.swing.JMenuItem} objects is useful... 
     *
     * @param menu the menu where to add menu items to.
     */
    protected abstract void populateMenuWithMenuItems(JPopupMenu menu);

    /**
     * null until the first popup trigger that lands on a row.
     */
    public JPopupMenu getContextMenu() {
        return contextMenu;
    }
}
