package org.lv.lego.gui.swing.models.tree.nodes;

import java.util.Collections;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * @param <C> Any class that is {@link Comparable}
 */
public class ComparableTreeNode<C extends Comparable> extends DefaultMutableTreeNode
        implements Comparable<ComparableTreeNode<C>>
{
    public ComparableTreeNode(C comparable) {
        super(comparable);
    }

    /**
     * This method KEEPS children sorted. <b>Overrides</b> {@link DefaultMutableTreeNode#add(MutableTreeNode)}.
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public void add(MutableTreeNode newChild) {
        // Re-adding a node that is already a child removes it first, so it is reinserted at its
        // sorted position instead of staying where it was.
        if (newChild != null && newChild.getParent() == this) {
            remove(newChild);
        }

        int index;

        if (children == null) {
            index = 0;
        } else {
            // ComparableTreeNode objects themselves implement Comparable, therefore the cast is valid.
            index = Collections.binarySearch((java.util.List) children, newChild);
        }

        // binarySearch returns -(insertionPoint) - 1 when no equal child exists, e.g. -3 becomes
        // index 2. On a match the found index is used, so equal values end up next to each other.
        if (index < 0) {
            index = -index - 1;
        }

        insert(newChild, index);
    }

    /**
     * Returns the first child whose user object equals the given value, or <tt>null</tt> if there is none.
     */
    public final ComparableTreeNode<C> getChildFor(C nodeValue)
    {
        int i = 0;

        try
        {
            // Runs until getChildAt throws past the last child; a node without children also ends
            // in the catch and returns null. A child whose user object is null throws
            // NullPointerException here.
            while (true)
            {
                @SuppressWarnings({"unchecked"})
                ComparableTreeNode<C> child = (ComparableTreeNode<C>) getChildAt(i);
                if (child.getUserObject().equals(nodeValue))
                {
                    return child;
                }

                i++;
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return null;
        }
    }

    // Accessing ------------------------------------------------------------------------------------------------

    @SuppressWarnings({"unchecked"})
    public C getComparable() {
        return (C) getUserObject();
    }

    public int compareTo(ComparableTreeNode<C> other) {
        C thisComparable = getComparable();
        C thatComparable = other.getComparable();
        // Both user objects must be non-null and mutually comparable, otherwise this throws.
        return thisComparable.compareTo(thatComparable);
    }
}
