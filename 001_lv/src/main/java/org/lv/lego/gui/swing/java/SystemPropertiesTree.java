/*
 * Builds a Swing tree of the current JVM system properties, splitting each dotted property name
 * into nested branch nodes and hanging the value as a leaf under its last segment. The static
 * builder runs before the JTree constructor, walks every property key, and reuses existing
 * branches so properties sharing a prefix share nodes.
 */
package org.lv.lego.gui.swing.java;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.text.StringKit;

public class SystemPropertiesTree extends JTree {

  private static TreeNode rootNode;

  public SystemPropertiesTree() {
    // The root is kept in a static field shared by all instances, so each new tree replaces it
    // with a freshly built root.
    super(rootNode = initPropertiesTree());
  }

  private static TreeNode initPropertiesTree() {
    DefaultMutableTreeNode treeRoot =
        new DefaultMutableTreeNode("Java System Properties");
    Properties props = System.getProperties();
    Enumeration propertyNames = props.keys();
    while (propertyNames.hasMoreElements()) {
      String propertyName = (String) propertyNames.nextElement();
      String propertyValue = (String) props.get(propertyName);
      addPropertyToTree(treeRoot, propertyName, propertyValue);
    }
    return treeRoot;
  }

  private static void addPropertyToTree(
      DefaultMutableTreeNode treeRoot,
      String propertyName,
      String propertyValue) {
    // Property names without any dot are skipped and never appear in the tree.
    if (propertyName.indexOf('.') != -1) {
      String branchName = propertyName;
      addLeafToBranch(treeRoot, branchName, propertyValue);
    }
  }

  private static void addLeafToBranch(
      DefaultMutableTreeNode treeRoot,
      String branchName,
      Object leafValue) {
    DefaultMutableTreeNode currentBranch = treeRoot;
    // Levels equal dots plus one: "java.vm.name" has two dots, giving branches java, vm and name.
    int branchLevels = StringKit.countOccurrencesOfCharIn(branchName, '.');
    ++branchLevels;
    StringTokenizer st = new StringTokenizer(branchName, ".");
    for (int i = 0; i < branchLevels; ++i) {
      String subBranchName = st.nextToken();
      TreeNode subBranch;
      // Reusing a matching child lets "java.vm.name" and "java.vendor" share one "java" branch.
      if ((subBranch = branchContains(currentBranch, subBranchName)) == null) {
        subBranch = new DefaultMutableTreeNode(subBranchName);
        currentBranch.add((MutableTreeNode) subBranch);
      }
      currentBranch = (DefaultMutableTreeNode) subBranch;
    }
    // The value becomes a child of the last segment, so "java.vm.name" ends as root, java, vm,
    // name, then its value.
    currentBranch.add(new DefaultMutableTreeNode(leafValue));
  }

  private static TreeNode branchContains(
      TreeNode currentBranch,
      String branchName) {
    int numBranches = currentBranch.getChildCount();
    if (numBranches == 0) {
      return null;
    }
    // Children are matched by their display text, and the first match wins.
    for (int i = 0; i < numBranches; ++i) {
      TreeNode branch = currentBranch.getChildAt(i);
      String subBranchName = branch.toString();
      if (subBranchName.equals(branchName)) {
        return branch;
      }
    }
    return null;
  }

  public static void main(String[] args) {
    SystemPropertiesTree tree = new SystemPropertiesTree();
    GUIKit.showComponentInCenteredFrameFromNonEDT(tree);
  }
}
