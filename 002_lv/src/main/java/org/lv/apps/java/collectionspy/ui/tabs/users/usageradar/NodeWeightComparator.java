package org.lv.apps.java.collectionspy.ui.tabs.users.usageradar;

import java.util.Comparator;

import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.AbstractUserCodeBaseTreeNode;

public final class NodeWeightComparator implements Comparator<AbstractUserCodeBaseTreeNode> {

    /**
     * Compares firstNode with secondNode for order: heavier nodes come first, equal weights are ordered by name,
     * and a name starting with '(' is placed before a name that does not.
     * @param firstNode the first node to compare
     * @param secondNode the second node to compare
     * @return a negative integer, zero, or a positive integer as the first argument is less than, equal to, or greater than the second.
     */
    public int compare(AbstractUserCodeBaseTreeNode firstNode, AbstractUserCodeBaseTreeNode secondNode) {
        // The second weight minus the first puts heavier nodes first; for example, weights 5 and 3
        // give -2.
        int weightDifference = secondNode.getWeight() - firstNode.getWeight();
        if (weightDifference != 0) {
            return weightDifference;
        }
        String firstNodeName = firstNode.getName();
        String secondNodeName = secondNode.getName();

        // special nodes
        boolean firstSpecial = firstNodeName.charAt(0) == '(';
        boolean secondSpecial = secondNodeName.charAt(0) == '(';
        // At equal weight, a name starting with '(' sorts before one that does not, whatever the
        // letters.
        if (firstSpecial != secondSpecial) {
            return firstSpecial ? -1 : 1;
        }

        return firstNodeName.compareTo(secondNodeName);
    }
}
