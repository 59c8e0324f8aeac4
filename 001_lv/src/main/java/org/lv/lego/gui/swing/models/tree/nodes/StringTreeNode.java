package org.lv.lego.gui.swing.models.tree.nodes;

public class StringTreeNode extends ComparableTreeNode<String>
{
    public StringTreeNode(String nodeName) {
        super(nodeName);
    }

    public final StringTreeNode getChildForString(String nodeValue)
    {
        // The cast fails if the matching child is not a StringTreeNode.
        return (StringTreeNode) super.getChildFor(nodeValue);
    }

    public String getString() {
        return (String) getUserObject();
    }

    /**
     * Creates the "dot-separated path" that we get when traversing the path from the second-highest
     * element (i.e. the root node gets ignored) to the current node. The structure of nodes
     * needs to be traversable by parents.
     *
     * @return the "dot-separated path".
     */
    public String asDotSeparatedPath()
    {
        StringBuilder sb = new StringBuilder();
        // The path starts at the root, which index 0 skips. Example: root "r" > "a" > "b" gives
        // "a.b"; for the root itself the result is "".
        Object[] strings = getUserObjectPath();
        int numParts = strings.length;
        int last = numParts - 1;

        for (int i = 1; i < numParts; i++)
        {
            String string = (String) strings[i];
            sb.append(string);
            if (i != last)
            {
                sb.append('.');
            }
        }

        return sb.toString();
    }
}
