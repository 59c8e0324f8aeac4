package org.lv.lego.adt.jdk.tree;

import javax.swing.tree.TreeNode;

/**
 * A TreeNode carrying an int weight; WeightedTree raises the weight of a node and each of its
 * ancestors.
 */
public interface WeightedTreeNode extends TreeNode {

    /**
     * Get the weight of this node.
     *
     * @return the weight of this node
     */
    public int getWeight();

    /**
     * Set the weight of this node
     *
     * @param weight the weight the node's weight will be set to
     */
    public void setWeight(int weight);

    /**
     * Increments the weight of this node by 1
     *
     * @return the new weight
     */
    public int incrementWeight();

}
