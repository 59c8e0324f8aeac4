/*
 * A two-tree panel that puts the collections framework on the left and user code on the right.
 * fillComponents gives both trees the same PackageJavaUtilTreeModel instance and a separate
 * PackageExplorerTreeCellRenderer each.
 */
package org.lv.apps.java.collectionspy.ui.tabs.users.usageradar;

import javax.swing.tree.TreeModel;

import org.lv.apps.java.collectionspy.ui.trees.models.PackageJavaUtilTreeModel;
import org.lv.lego.gui.swing.panels.DualTreeWithToolbarPanel;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.PackageExplorerTreeCellRenderer;
import org.lv.lego.gui.util.GUIKit;

public class CollectionsFrameworkCentricPanel extends DualTreeWithToolbarPanel {

    public CollectionsFrameworkCentricPanel() {
        super("Collections Framework", "User Java Code");
        init();
    }

    public void fillComponents() {
        // Because both trees use this one model instance, they always show the same structure.
        TreeModel userCodeBaseTree = new PackageJavaUtilTreeModel();
        leftTree.setModel(userCodeBaseTree);
        rightTree.setModel(userCodeBaseTree);
        leftTree.setCellRenderer(new PackageExplorerTreeCellRenderer());
        rightTree.setCellRenderer(new PackageExplorerTreeCellRenderer());
    }

    public static void main(String[] args) {
        GUIKit.showComponentInCenteredFrameFromNonEDT(new CollectionsFrameworkCentricPanel());
    }
}
