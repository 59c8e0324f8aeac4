/*
 * Jar node in the java.util tree: it only fixes the NodeType to JAR and keeps the given name.
 */
package org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes;

import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.JarNode;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;

public class PackageJavaUtilJarNode extends AbstractPackageJavaUtilTreeNode implements JarNode {
	
	public PackageJavaUtilJarNode(String name) {
		super(name, NodeType.JAR);
	}
}
