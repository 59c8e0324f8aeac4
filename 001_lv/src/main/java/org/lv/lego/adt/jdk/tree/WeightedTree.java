/*
 * Walks from a node up through getParent to the root, adding one to each node's weight.
 */
package org.lv.lego.adt.jdk.tree;

public final class WeightedTree {

    /**
     * Convenience method.
     */
    public static void recursivelyIncrementNodeWeigth(WeightedTreeNode weightedTreeNode) {

        for (WeightedTreeNode node = weightedTreeNode; node != null; node = (WeightedTreeNode) node.getParent()) {
            node.incrementWeight();
        }
    }
}
