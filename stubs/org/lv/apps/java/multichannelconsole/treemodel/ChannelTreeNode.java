package org.lv.apps.java.multichannelconsole.treemodel;

import java.util.logging.Level;

/**
 * Stand-in for a log channel's node in the tree of the author's Multi-channel Trace Console
 * (org.lv.apps.java.multichannelconsole, another program of his, not available); the library's
 * LogChannelListener flags problems on it.
 */
public class ChannelTreeNode {

	private Level problemLevel = Level.INFO;
	private boolean problem;

	public void setProblemLevel(Level problemLevel) {
		this.problemLevel = problemLevel;
	}

	public void hasProblem(boolean problem) {
		this.problem = problem;
	}

}
