/*
 * Base Swing tree node for the java.util package view: it stores a display name, a NodeType
 * category and a found flag that starts false, and it orders nodes by name. The name is also
 * passed to the superclass as the node's user object, so the standard tree node text shows it.
 */
package org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes;

import javax.swing.tree.DefaultMutableTreeNode;

import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.PackageExplorerTreeNode;

public class AbstractPackageJavaUtilTreeNode extends DefaultMutableTreeNode
	implements PackageExplorerTreeNode, Comparable<AbstractPackageJavaUtilTreeNode> {
	
	private final NodeType nodeType;
	private final String name;
	private boolean found;
	
	public AbstractPackageJavaUtilTreeNode(String name, NodeType nodeType) {
		super(name);
		this.name = name;
		this.nodeType = nodeType;	
		this.found = false;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public NodeType getNodeType() {
		return nodeType;
	}

	public boolean isFound() {
		return found;
	}

	public void setFound(boolean found) {
		this.found = found;
	}

	/**
	 * Comparison is case-sensitive lexicographic on the name, so "Zeta" sorts before "alpha". A
	 * null argument returns -1, which places any non-null node before null.
	 */
	public int compareTo(AbstractPackageJavaUtilTreeNode other) {
		if(other == null) {
			return -1;
		}
		return getName().compareTo(other.getName());
	}
}
