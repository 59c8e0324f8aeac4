package org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes;

import javax.swing.tree.TreePath;

import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.JavaClassNode;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;
import org.lv.lego.gui.swing.util.TreeKit;

/**
 * Class node. Modifiers default to 0 when not given, and isEnum starts as false.
 */
public class PackageJavaUtilClassNode extends AbstractPackageJavaUtilTreeNode implements JavaClassNode {
	
	private int modifiers;
	private boolean isEnum;
	
	public PackageJavaUtilClassNode(String name) {
		this(name, 0);
	}

	public PackageJavaUtilClassNode(String name, int modifiers) {
		super(name, NodeType.CLASS);
		this.modifiers = modifiers;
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

	/**
	 * @return the isEnum
	 */
	public boolean isEnum() {
		return isEnum;
	}

	/**
	 * @param isEnum the isEnum to set
	 */
	public void setEnum(boolean isEnum) {
		this.isEnum = isEnum;
	}

	/**
	 * e.g. java.util.ArrayList, the class name prefixed with the containing package name
	 */
	public String getFullyQualifiedClassName() {
		// The name is built from the node's ancestors joined with '.', so it is only a full class
		// name once the node sits under its package nodes.
		TreePath treePath = new TreePath(getPath());
		String className = TreeKit.pathAsString(treePath, '.', true);
		return className;
	}
}
