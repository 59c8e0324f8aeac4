package org.lv.apps.java.collectionspy.engine.stacktraces;

import javax.swing.tree.DefaultMutableTreeNode;

import org.lv.apps.java.collectionspy.id.StackTraceId;

/**
 * A node of the {@link StackTraceTree}: the root, a thread (by name) or a stack
 * frame ({@link StackTraceElement}). A frame node that ends a recorded stack trace
 * holds that stack trace's id.
 */
public final class StackTraceTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 0L;

	private StackTraceId stackTraceId;

	/**
	 * Package-private: only the tree makes nodes.
	 */
	StackTraceTreeNode(Object userObject) {
		super(userObject);
	}

	/**
	 * @return the child holding the given thread name or stack frame, added if there was none.
	 */
	StackTraceTreeNode childFor(Object childUserObject) {
		// Matched with equals, so two threads with the same full name share one node, and equal
		// frames share one child.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			StackTraceTreeNode child = (StackTraceTreeNode) getChildAt(i);
			if (child.getUserObject().equals(childUserObject)) {
				return child;
			}
		}
		StackTraceTreeNode child = new StackTraceTreeNode(childUserObject);
		add(child);
		return child;
	}

	StackTraceId getStackTraceId() {
		return stackTraceId;
	}

	void setStackTraceId(StackTraceId stackTraceId) {
		this.stackTraceId = stackTraceId;
	}

	/**
	 * The text the tool shows for this node: a frame as the JDK prints it, an inner node
	 * with the number of stack traces below it, the end of a stack trace with its id.
	 */
	public String toNodeText(boolean isLeaf) {
		String text = String.valueOf(getUserObject());
		if (!isLeaf) {
			// getLeafCount() counts the leaves below, e.g. a thread node whose two stack traces
			// part after a shared frame shows [2].
			text += "   [" + getLeafCount() + "]";
		}
		if (stackTraceId != null) {
			text += "   (" + stackTraceId.getDisplayString() + ")";
		}
		return text;
	}
}
