/*
 * Package node in the java.util tree: it only fixes the NodeType to PACKAGE and keeps the given
 * name.
 */
package org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes;

import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.JavaPackageNode;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;

public class PackageJavaUtilPackageNode extends AbstractPackageJavaUtilTreeNode 
	implements JavaPackageNode {
	
	public PackageJavaUtilPackageNode(String name) {
		super(name, NodeType.PACKAGE);
	}
}
