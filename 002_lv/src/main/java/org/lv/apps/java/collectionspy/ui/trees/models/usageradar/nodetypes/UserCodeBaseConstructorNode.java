/*
 * Constructor node in the user code tree, tagged CONSTRUCTOR, carrying an int modifiers value for
 * getModifiers.
 */
package org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes;

import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.JavaConstructorNode;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;

public class UserCodeBaseConstructorNode extends AbstractUserCodeBaseTreeNode implements JavaConstructorNode {

	/**
	 * Stays 0 until setModifiers is called, because the constructor leaves it unset.
	 */
	private int modifiers;

	public UserCodeBaseConstructorNode(String name) {
		super(name, NodeType.CONSTRUCTOR);
	}

	@Override
	public int getModifiers() {
		return modifiers;
	}

	/**
	 * Sets the modifiers
	 * 
	 * @param modifiers the modifiers to set
	 */
	public void setModifiers(int modifiers) {
		this.modifiers = modifiers;
	}
}
