package org.lv.apps.java.collectionspy.ui.trees.cellrenderers.usercodebasetree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.AbstractUserCodeBaseTreeNode;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.PackageExplorerTreeCellRenderer;

/**
 * Renders the user code tree of the usage radar like a package explorer (jar, package, class and
 * method icons), showing the nodes' weights as the {@link RenderingStyle} says.
 */
public class UserCodeBaseExplorerTreeCellRenderer extends PackageExplorerTreeCellRenderer {

	/**
	 * Read once at construction, because HEAT overwrites the background and later cells must get
	 * the original back.
	 */
	private final Color defaultBackgroundNonSelectionColor = getBackgroundNonSelectionColor();
	private RenderingStyle renderingStyle = RenderingStyle.DEFAULT_STYLE;

	public void setRenderingStyle(RenderingStyle renderingStyle) {
		this.renderingStyle = renderingStyle;
	}

	/**
	 * Renders itself (the base class renders the nodes of the java.util tree only).
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// Every value in the tree must be an AbstractUserCodeBaseTreeNode, or the cast throws
		// ClassCastException.
		AbstractUserCodeBaseTreeNode treeNode = (AbstractUserCodeBaseTreeNode) value;

		this.selected = sel;
		this.hasFocus = hasFocus;
		setFont(tree.getFont());
		setEnabled(tree.isEnabled());
		setComponentOrientation(tree.getComponentOrientation());
		setForeground(sel ? getTextSelectionColor() : getTextNonSelectionColor());
		setIcon(treeNode.getNodeType().getIcon(getNodeModifiers(treeNode)));
		// One renderer component paints every cell, so this reset stops a heat color from one cell
		// leaking into the next.
		setBackgroundNonSelectionColor(defaultBackgroundNonSelectionColor);

		String name = treeNode.getName();
		switch (renderingStyle) {
			case DEFAULT_STYLE:
				setText(name);
				break;
			case WEIGHTS:
				setText(name + " (" + treeNode.getWeight() + ")");
				break;
			case HEAT:
				setText(name + " (" + treeNode.getWeight() + ")");
				setBackgroundNonSelectionColor(heatColor(treeNode));
				break;
			default:
				// Reached only when RenderingStyle gains a constant that has no case here.
				throw new UnknownEnumConstantException(renderingStyle);
		}
		return this;
	}

	/**
	 * White for no weight, up to red for the weight of the whole tree.
	 */
	private static Color heatColor(AbstractUserCodeBaseTreeNode treeNode) {
		TreeNode root = treeNode.getRoot();
		// If the root is not a user code node, or the total is 0 or less, the cell is white and
		// there is no division by zero.
		int totalWeight = (root instanceof AbstractUserCodeBaseTreeNode) ? ((AbstractUserCodeBaseTreeNode) root).getWeight() : 0;
		if (totalWeight <= 0) {
			return Color.WHITE;
		}
		// Example: a total of 200 and a node weight of 50 give heat 0.25 and other components
		// round(255 * 0.75) = 191, so the color is (255, 191, 191). A node heavier than the total
		// is capped at full red.
		float heat = Math.min(1f, (float) treeNode.getWeight() / totalWeight);
		int otherComponents = Math.round(255 * (1f - heat));
		return new Color(255, otherComponents, otherComponents);
	}
}
