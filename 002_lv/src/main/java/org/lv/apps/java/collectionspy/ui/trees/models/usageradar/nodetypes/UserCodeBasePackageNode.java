/*
 * Package node in the user code tree: it only fixes the NodeType to PACKAGE and keeps the given
 * name.
 */
package org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes;

import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.JavaPackageNode;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;

public class UserCodeBasePackageNode extends AbstractUserCodeBaseTreeNode implements JavaPackageNode {

	public UserCodeBasePackageNode(String name) {
		super(name, NodeType.PACKAGE);
	}	
}
