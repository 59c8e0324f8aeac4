package org.lv.apps.java.collectionspy.engine.stacktraces;

import java.awt.Dimension;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.apps.java.collectionspy.ui.trees.cellrenderers.StackTraceTreeNodeTreeCellRenderer;
import org.lv.lego.gui.swing.util.TreeKit;
import org.lv.lego.threads.ThreadKit;
import org.lv.lego.threads.StackTrace;

/**
 * All recorded stack traces as one tree: below the root one node per thread, below
 * that the stack frames from the outermost call inwards, so that stack traces share
 * their common beginnings. The node of a stack trace's innermost frame holds its id.
 * Built by the agent; sent to the tool, which shows it.
 */
public final class StackTraceTree implements Serializable {
	private static final long serialVersionUID = 0L;

	private final StackTraceTreeNode root = new StackTraceTreeNode("Stack Traces");

	/** Agent only: the recorded stack traces, indexed by their id. */
	private transient List<StackTrace> stackTracesById = new ArrayList<>();

	/**
	 * Adds the stack trace below the thread's node, unless there already.
	 * 
	 * @return the id of the stack trace.
	 */
	synchronized StackTraceId addStackTrace(StackTrace stackTrace, Thread thread) {
		StackTraceTreeNode node = root.childFor(ThreadKit.fullThreadName(thread));
		// Frame 0 is the innermost call, so walking from the last index down builds the path from
		// the outermost frame.
		for (int i = stackTrace.getStackDepth() - 1; i >= 0; i--) {
			node = node.childFor(stackTrace.getStackTraceElement(i));
		}

		StackTraceId stackTraceId = node.getStackTraceId();
		// Only the first recording of a path gets an id; an equal stack trace of the same thread
		// reaches the same node and reuses it.
		if (stackTraceId == null) {
			stackTraceId = StackTraceId.nextId();
			node.setStackTraceId(stackTraceId);

			int index = stackTraceId.getInt();
			// Ids may arrive with gaps, so the list is padded with nulls: with size 3 and index 5,
			// three nulls are appended and the last is replaced.
			while (stackTracesById.size() <= index) {
				stackTracesById.add(null);
			}
			stackTracesById.set(index, stackTrace);
		}
		return stackTraceId;
	}

	/**
	 * Agent only.
	 * 
	 * @return the stack trace recorded under the id, or null if none.
	 */
	public synchronized StackTrace getStackTraceForId(StackTraceId stackTraceId) {
		int index = stackTraceId.getInt();
		// Ids beyond the list and padded gaps both give null.
		return index < stackTracesById.size() ? stackTracesById.get(index) : null;
	}

	/**
	 * Tool only: shows the tree in a window of its own.
	 */
	public void show() {
		// Swing trees must be built and shown on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				TreeKit.showTree("Stack Trace Tree", new Dimension(700, 600), new DefaultTreeModel(root),
						new StackTraceTreeNodeTreeCellRenderer());
			}
		});
	}

	/** Serializes a consistent tree while application threads keep adding to it. */
	private synchronized void writeObject(ObjectOutputStream out) throws IOException {
		// Shares the tree's lock with addStackTrace, so no node is added while the tree is
		// written.
		out.defaultWriteObject();
	}
}
