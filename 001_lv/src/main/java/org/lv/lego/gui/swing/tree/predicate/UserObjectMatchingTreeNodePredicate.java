/*
 * Tests whether a tree node's user object equals a value fixed at construction.
 */
package org.lv.lego.gui.swing.tree.predicate;

import javax.swing.tree.DefaultMutableTreeNode;

public final class UserObjectMatchingTreeNodePredicate
	implements DefaultMutableTreeNodePredicate {

    private final Object userObjectToMatch;

    public UserObjectMatchingTreeNodePredicate(Object userObjectToMatch) {
	this.userObjectToMatch = userObjectToMatch;
    }

    public boolean matches(DefaultMutableTreeNode node) {
	Object userObject = node.getUserObject();
	// A node without a user object never matches, even if the value to match is null; equals is
	// called on the node's object, so a null stored value simply never matches.
	if (userObject == null) {
	    return false;
	}
	return userObject.equals(userObjectToMatch);
    }
}
