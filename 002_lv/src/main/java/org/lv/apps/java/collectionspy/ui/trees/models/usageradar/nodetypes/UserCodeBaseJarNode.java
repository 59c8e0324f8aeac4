/*
 * Jar node in the user code tree, tagged JAR. Its name can later be replaced by the absolute path
 * of a jar file.
 */
package org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes;

import java.io.File;

import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.JarNode;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;

public class UserCodeBaseJarNode extends AbstractUserCodeBaseTreeNode implements JarNode {		
	
	public UserCodeBaseJarNode(String name) {
		super(name, NodeType.JAR);
	}
	
	/**
	 * @param jarFile the jarFile to set
	 */
	public void setJarFile(File jarFile) {
		// getAbsolutePath resolves a relative path against the working directory, so "lib/a.jar"
		// becomes "<working dir>/lib/a.jar". A null file throws NullPointerException.
		String jarAbsolutePath = jarFile.getAbsolutePath();		
		setName(jarAbsolutePath);
	}	
}
