package org.lv.apps.java.multichannelconsole.treemodel;

/**
 * Stand-in for the controllables/channels tree model of the author's Multi-channel Trace Console
 * (org.lv.apps.java.multichannelconsole, another program of his, not available), as the library's
 * LogChannelListener looks nodes up in it. Without the console the tree holds no channels.
 */
public class ControllerTreeModel {

	/**
	 * @return the node of the given channel of the given controllable, or null if the tree has none.
	 */
	public ChannelTreeNode getChannelTreeNodeFor(String controllableName, String channelName) {
		return null;
	}

}
