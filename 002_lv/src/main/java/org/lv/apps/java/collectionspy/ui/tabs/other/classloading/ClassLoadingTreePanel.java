package org.lv.apps.java.collectionspy.ui.tabs.other.classloading;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.lego.gui.java.models.tree.ClassListTreeModel;
import org.lv.lego.gui.swing.models.tree.nodes.StringTreeNode;
import org.lv.lego.gui.swing.tree.cellrenderers.TwoIconTreeCellRenderer;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.text.StringKit;

/**
 * Panel that displays tree with all classes loaded. Classes are arranged in
 * the tree by their package names.
 */
final public class ClassLoadingTreePanel extends JPanel {
  /**
   * A string shown in the border of the class panel.
   */
  private static final String PANEL_BORDER_TITLE = "Package hierarchy";
  /**
   * Tree model.
   */
  private final ClassListTreeModel classListTreeModel;
  /**
   * The tree that displays all loaded classes sorted by their package names.
   */
  private final JTree tree;

  public ClassLoadingTreePanel() {
    setLayout(new BorderLayout());
    // Init the tree model with the Object class.
    classListTreeModel = new ClassListTreeModel();
    // Seeds the tree so that java.lang.Object is present before any load events arrive.
    classListTreeModel.addClass("java.lang.Object");
    tree = new JTree(classListTreeModel);
    // The root is hidden, but root handles are shown so that top-level packages can still be
    // expanded and collapsed.
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        selectSameClassInTable(e);
      }
    });
    JScrollPane scrollPane = new JScrollPane(tree);
    scrollPane.setBorder(BorderFactory.createTitledBorder(PANEL_BORDER_TITLE));
    TwoIconTreeCellRenderer treeCellRenderer =
        new TwoIconTreeCellRenderer(CollectionSpyIcons.PACKAGE_ICON,
                                    CollectionSpyIcons.CLASS_ICON);
    tree.setCellRenderer(treeCellRenderer);
    add(BorderLayout.CENTER, scrollPane);
  }

  /**
   * This method is called when the tree node is selected. It finds the same
   * class in the table panel and selects the corresponding row.
   */
  void selectSameClassInTable(final TreeSelectionEvent e) {
    TreePath selectedPath = e.getPath();
    // The cast assumes every node in the model is a StringTreeNode.
    StringTreeNode javaTypeNode = (StringTreeNode)selectedPath.getLastPathComponent();
    // A node counts as a class only if its name starts with a capital letter. Package nodes, and
    // any class whose name starts in lowercase, select nothing in the table.
    if (StringKit.isCapitalized(javaTypeNode.getString())) {  // isClass
      String fullyQualifiedTypeName = javaTypeNode.asDotSeparatedPath();
      // We do not need "(default)." at the start if exists:
      fullyQualifiedTypeName = StringKit.chopHead(fullyQualifiedTypeName, "(default).");
      // If the name is not found in the table, selectClass returns without changing the selection.
      ClassLoadingTablePanel.getInstance().selectClass(fullyQualifiedTypeName);
    }
  }

  /**
   * Adds class to the tree model.
   */
  public void addClass(final String fullyQualifiedClassName) {
    classListTreeModel.addClass(fullyQualifiedClassName);
  }

  public void clear() {
    classListTreeModel.clear();
  }

  public static void main(String argv[]) {
    ClassLoadingTreePanel treePanel = new ClassLoadingTreePanel();
    // Sample class names from three packages, so the preview shows a small package hierarchy.
    treePanel.addClass("org.lv.lego.gui.util.GUIKit");
    treePanel.addClass("java.awt.BorderLayout");
    treePanel.addClass("javax.swing.JPanel");
    GUIKit.showComponentInCenteredFrameFromNonEDT(treePanel);
  }
}
