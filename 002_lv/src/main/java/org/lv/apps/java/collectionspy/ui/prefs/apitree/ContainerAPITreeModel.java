/*
 * Builds and shows a check-box tree of the concrete container types. main first loads the public
 * methods of Map and Set into two static arrays. It then builds a root node with one child per
 * ConcreteContainerType, labelled with its container class name, and shows it in a JTree wrapped
 * by CheckTreeManager. The addMethodNodes pair can hang one node per method signature under a
 * class node, choosing the Map or Set methods from isMapOrSet. They read the static arrays, so
 * main must fill those first.
 */
package org.lv.apps.java.collectionspy.ui.prefs.apitree;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.lego.gui.swing.tree.checktree.CheckTreeManager;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.method.MethodSignature;

/*
* Builds a tree of the concrete container classes,
* shown with a CheckTree
*/
public class ContainerAPITreeModel
{
	private static Method[] mapMethods;
	private static Method[] setMethods;

	public static void main(String[] args)
	{
		// getMethods returns the public methods, including inherited ones; the arrays must be set
		// before any addMethodNodes call reads them.
		mapMethods = Map.class.getMethods();
		setMethods = Set.class.getMethods();
		TreeNode rootNode = createAPITreeModel();

		JTree tree = new JTree(rootNode);
		// The manager is created only for its effect on the tree; no reference to it is kept.
		new CheckTreeManager(tree);

		JScrollPane scrollPane = new JScrollPane(tree);

		GUIKit.showComponentInCenteredFrameFromNonEDT(scrollPane);
	}

	private static TreeNode createAPITreeModel()
	{
		final DefaultMutableTreeNode root = new DefaultMutableTreeNode();

		ConcreteContainerType[] concreteContainerTypes = ConcreteContainerType.values();

		for (ConcreteContainerType concreteContainerType : concreteContainerTypes)
		{
			if (null != concreteContainerType)
			{
				final String containerClassName = concreteContainerType.getContainerClassName();
				final DefaultMutableTreeNode classNode = new DefaultMutableTreeNode(containerClassName);
				root.add(classNode);
			}
		}//end collection type loop

		return root;
	}

	/**
	 * Chooses the method list by the type's kind; a type that is neither MAP nor SET gets no child
	 * nodes.
	 */
	private static void addMethodNodes(ConcreteContainerType concreteContainerType, DefaultMutableTreeNode classNode)
	{
		switch (concreteContainerType.isMapOrSet())
		{
		case MAP:
			addMethodNodes(mapMethods, classNode);
			break;
		case SET:
			addMethodNodes(setMethods, classNode);
			break;
		default:
			break;
		}
	}

	/**
	 * Adds one child per method, each holding a MethodSignature as its user object, in the array's
	 * order.
	 */
	private static void addMethodNodes(final Method[] containerMethods, final DefaultMutableTreeNode classNode)
	{
		for (final Method method : containerMethods)
		{
			final MethodSignature methodSignature = MethodSignature.forMethod(method);
			final DefaultMutableTreeNode methodNode = new DefaultMutableTreeNode(methodSignature);
			classNode.add(methodNode);
		}
	}
}
