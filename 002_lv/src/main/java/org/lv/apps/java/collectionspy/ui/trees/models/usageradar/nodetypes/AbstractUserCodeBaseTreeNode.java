package org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes;

import javax.swing.tree.DefaultMutableTreeNode;

import org.lv.lego.adt.jdk.tree.WeightedTreeNode;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.PackageExplorerTreeNode;

/**
 * A node of the user code tree of the usage radar (jar, package, class, method). Its weight
 * counts the collection API calls made from the code below it.
 */
public abstract class AbstractUserCodeBaseTreeNode extends DefaultMutableTreeNode
	implements PackageExplorerTreeNode, WeightedTreeNode, Comparable<AbstractUserCodeBaseTreeNode> {

	private final NodeType nodeType;
	private String name;
	private int weight;

	public AbstractUserCodeBaseTreeNode(String name, NodeType nodeType) {
		super(name);
		// The name is also the user object, and setName() updates both so they stay equal.
		this.name = name;
		this.nodeType = nodeType;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		setUserObject(name);
	}

	@Override
	public NodeType getNodeType() {
		return nodeType;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * Returns the new weight. Each call counts one more API call below this node.
	 */
	public int incrementWeight() {
		return ++weight;
	}

	/**
	 * Orders by name only, so two nodes with the same name compare equal whatever their types. A
	 * null argument sorts after this node.
	 */
	public int compareTo(AbstractUserCodeBaseTreeNode other) {
		if (other == null) {
			return -1;
		}
		return getName().compareTo(other.getName());
	}
}
