/*
 * Constructor node in the java.util tree, tagged CONSTRUCTOR, that carries an int modifiers value
 * the renderer can read through getModifiers.
 */
package org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes;

import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.JavaConstructorNode;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;

public class PackageJavaUtilConstructorNode extends AbstractPackageJavaUtilTreeNode implements JavaConstructorNode {

	/**
	 * Stays 0 until setModifiers is called, because the constructor never sets it.
	 */
	private int modifiers;
	
	public PackageJavaUtilConstructorNode(String name) {
		super(name, NodeType.CONSTRUCTOR);
	}

	@Override
	public int getModifiers() {
		return modifiers;
	}

	/**
	 * @param modifiers the modifiers to set
	 */
	public void setModifiers(int modifiers) {
		this.modifiers = modifiers;
	}
}
