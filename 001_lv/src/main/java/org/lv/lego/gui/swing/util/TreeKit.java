/*
 * Static helpers for Swing JTrees: they expand or collapse whole trees, build and select TreePaths
 * of File objects from path strings, find nodes breadth-first or with a visitor, open a tree in a
 * frame and sort children recursively. The visitor searches both rely on scanTreeModel, a
 * pre-order depth-first walk over any TreeModel that hands each node's full TreePath to the
 * visitor. The File-path helpers turn a path string into growing prefixes, so each TreePath
 * component is the File for one ancestor directory. Nothing is kept between calls, and there is a
 * self-test entry point.
 */
package org.lv.lego.gui.swing.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.lv.lego.adt.generic.Pair;
import org.lv.lego.gui.swing.models.tree.TreeModelVisitor;
import org.lv.lego.gui.swing.tree.TreeInfoPanel;
import org.lv.lego.gui.swing.tree.predicate.DefaultMutableTreeNodePredicate;
import org.lv.lego.gui.swing.tree.predicate.TreeModelNodePredicate;
import org.lv.lego.gui.swing.window.CloseableFrame;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.Generics;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.text.StringKit;

/**
 * Holds only static helpers plus the instance self-test method required by Testable.
 */
public final class TreeKit
	implements org.lv.lego.test.self.Testable
{
	
	public static void collapseTree(JTree tree)
	{
		setTreeState(tree, false);

		}

	public static void setTreeState(JTree tree, boolean _expand) 
		{
		Object root = tree.getModel().getRoot();
		setTreeState(tree, new TreePath(root), _expand);
    }
  
	/**
	 * Recurses into all children before acting on the node itself, so a collapse closes the
	 * deepest paths first and the root last.
	 */
	public static void setTreeState(JTree tree, TreePath path, boolean _expand)
		{
		Object n = path.getLastPathComponent();
    for (int i = 0; i < tree.getModel().getChildCount(n); i++)
			{
			Object c = tree.getModel().getChild(n, i);
			TreePath tpc = path.pathByAddingChild(c);
			setTreeState(tree, tpc, _expand);
			}
		if (_expand)
			tree.expandPath(path);
  	else
			tree.collapsePath(path);
		}

	public static void expandTree(JTree tree)
		{
		// Row 0 is the first visible row, so the tree must show at least one row or the recursion
		// gets a null path.
		expandAPath(tree, tree.getPathForRow(0));
		}
  
	/**
	 * Expands in pre-order, parent before children, and casts every node to
	 * DefaultMutableTreeNode, so this only works on models built from that node type.
	 */
	public static void expandAPath(JTree tree, TreePath treePath)
		{
		tree.expandPath(treePath);
		DefaultMutableTreeNode currNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
		int numChildren = currNode.getChildCount();
    for (int i = 0; i < numChildren; i++)
			{
      TreeNode childNode = currNode.getChildAt(i);
			TreePath newPath = treePath.pathByAddingChild(childNode);
      expandAPath(tree, newPath);
			}
		}

	public static void expandToNode(JTree tree, DefaultMutableTreeNode node)
		{
		TreeModel treeModel = tree.getModel();
		DefaultMutableTreeNode treeRoot = (DefaultMutableTreeNode)treeModel.getRoot();

		// The search returns null when the node is not under the model root, so the node must be
		// present in this tree.
		TreePath treePath = findPathToDefaultMutableTreeNode(treeRoot, node);	
		expandAPath(tree, treePath);
		}


/**
 * makes a tree path of File nodes below the given tree root
 */  
	public static TreePath makeTreePathFrom(File file, Object treeRoot)
		{
		return makeTreePathFrom(file.getAbsolutePath(), File.separator, treeRoot);
    }

	public static TreePath makeTreePathFrom(String path, String separator, Object treeRoot)
		{
		// Each word is then widened into a cumulative prefix; for the words root, dir, subdir with
		// "/" the loop yields root, root/dir, root/dir/subdir.
		String [] pathNodes = StringKit.wordsOf(path, separator);
		int maxNodeDepth = pathNodes.length;
		for(int idx = 1; idx < maxNodeDepth; idx++)
		  pathNodes[idx] = pathNodes[idx - 1] + separator + pathNodes[idx];
		// Only the first prefix gets a trailing separator, giving root/ for the example; the path
		// string must yield at least one word.
		pathNodes[0] = pathNodes[0] + separator; // correcting the root node
		// One extra slot holds the tree root ahead of the File components.
		Object [] dirs = new Object[maxNodeDepth + 1];
		dirs[0] = treeRoot;
		for(int idx = 0; idx < maxNodeDepth; idx++)
			dirs[idx + 1] = new File(pathNodes[idx]);

		return new TreePath(dirs);
    }

/**
 * selects one path of files of a File tree 	
 */  
   
	public static void selectFilePath(JTree tree, File dir)
		{						
		String separator = File.separator;
		String filePath = dir.getAbsolutePath();
		selectFilePath(tree, filePath, separator);
    }

	public static void selectFilePath(JTree tree, String filePath, String separator)
		{						
		// Uses File.separator whatever separator is passed, and builds the path from new File
		// objects instead of looking nodes up in the model.
		String [] pathNodes = decomposeDirPath(filePath);
		int maxNodeDepth = pathNodes.length;

		Object [] dirs = new Object[maxNodeDepth + 1];
		dirs[0] = tree.getModel().getRoot();
		for(int idx = 0; idx < maxNodeDepth; idx++)
			dirs[idx + 1] = new File(pathNodes[idx]);

		TreePath treePath = new TreePath(dirs);
		tree.setSelectionPath(treePath);
		tree.scrollPathToVisible(treePath);
    }

		
/**
 * decomposes path to array of paths for file tree	
 */   
	public static String [] decomposeDirPath(String path)
		{
		String [] pathNodes;
		// A path that is exactly the separator is kept as a single root word.
		if (path.equals(File.separator))
			{
			pathNodes = new String[]{path};
			} 
		else
			{
			pathNodes = StringKit.wordsOf(path, File.separator);
			}

		boolean rootSeparator = false;
		// charAt(0) requires a non-empty path; a leading separator is put back in front of each
		// prefix.
		if (path.charAt(0) == File.separatorChar) rootSeparator = true;
		int maxNodeDepth = pathNodes.length;
		// With words a, b, c and no leading separator this gives a, a/b, a/b/c, and the root fix
		// below then turns the first into a/.
		for(int idx = 1; idx < maxNodeDepth; idx++)
			{
			pathNodes[idx] = pathNodes[idx - 1] + File.separator + pathNodes[idx];
			if (rootSeparator) pathNodes[idx] = File.separator + pathNodes[idx];
			}

		pathNodes[0] = pathNodes[0] + File.separator; // correcting the root node
		if (rootSeparator) pathNodes[0] = File.separator + pathNodes[0];
		return pathNodes;
		}
						

	public static void selectDeepestPath(JTree tree)
		{
		final TreeModel treeModel = tree.getModel();
		TreePath path = TreeKit.pathToDeepestNode(treeModel);
		TreeKit.selectPath(tree, path);
    }

	public static void selectPath(JTree tree, TreePath path)
		{
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
    }

	public static void selectPaths(JTree tree, List <TreePath> paths)
		{
		tree.setSelectionPaths(paths.toArray(new TreePath[]{}));
		// Scrolls to the last path of the list, so the list must not be empty.
		tree.scrollPathToVisible(paths.get(paths.size()-1));
    }

/**
 *	joins the path components with the separator, optionally leaving out the root
 */
	 
	public static String pathAsString(TreePath path, char separatorChar, boolean cutRoot)
		{
		StringBuilder sb = new StringBuilder();
		int numLevels = path.getPathCount();
		// Skipping index 0 drops the root; for the path [root, a, b] with '/' and cutRoot true the
		// result is a/b.
		int from0 = cutRoot ? 1: 0;
		for (int i = from0; i < numLevels; i++)
			{
			// Components are written with their toString, and no separator follows the last one.
			sb.append(path.getPathComponent(i));
			if (i != numLevels - 1)
				sb.append(separatorChar);
			}
		return sb.toString();
    }

/**
 *	breadth-first search for the first matching node
 */

	public static TreePath findPathToDefaultMutableTreeNode(
		DefaultMutableTreeNode rootNode, DefaultMutableTreeNodePredicate nodePredicate)
		{
		TreeNode[] rawNodesPath;
		DefaultMutableTreeNode node;
		// Breadth-first order returns the shallowest match, and among matches at equal depth the
		// earlier child; null means no node matched.
		Enumeration treeNodesEnumeration = rootNode.breadthFirstEnumeration();
		while (treeNodesEnumeration.hasMoreElements())
    	{
      node = (DefaultMutableTreeNode)treeNodesEnumeration.nextElement();
			if (nodePredicate.matches(node))
				{
        rawNodesPath = node.getPath();
        return new TreePath(rawNodesPath);
				}
			}
    return null;
		}

	public static TreePath findPathToDefaultMutableTreeNode(
		DefaultMutableTreeNode rootNode, DefaultMutableTreeNode nodeToFind)
		{
		TreeNode[] rawNodesPath;
		DefaultMutableTreeNode node;
		Enumeration treeNodesEnumeration = rootNode.breadthFirstEnumeration();
		while (treeNodesEnumeration.hasMoreElements())
    	{
      node = (DefaultMutableTreeNode)treeNodesEnumeration.nextElement();
			// DefaultMutableTreeNode inherits Object.equals, so unless a subclass overrides it
			// this finds that exact node instance.
			if (nodeToFind.equals(node))
				{
        rawNodesPath = node.getPath();
        return new TreePath(rawNodesPath);
				}
			}
    return null;
		}

	public static List<TreePath> findPathsToNodes(
		TreeModel treeModel, TreeModelNodePredicate nodePredicate)
		{
		
		// Local visitor that reads the method's predicate and collects the matching paths in
		// pre-order visit order.
		class FindNodesTreeModelVisitor implements TreeModelVisitor
			{
			private final List<TreePath> pathsToMatchingNodes = Generics.newArrayList();
			
			public void visit(TreePath treePath)
				{
				Object node = treePath.getLastPathComponent();
				if (nodePredicate.matches(node))
					{
					pathsToMatchingNodes.add(treePath);
					}
				}
			
			/**
			 * Returns the visitor's own list, not a copy.
			 */
			List<TreePath> getPaths() {return pathsToMatchingNodes;}
			}

		FindNodesTreeModelVisitor treeModelVisitor = new FindNodesTreeModelVisitor();
		scanTreeModel(treeModel, treeModelVisitor);
		return treeModelVisitor.getPaths();
		}
	
 	public static TreePath pathToDeepestNode(final TreeModel treeModel)
		{
		class MaxDepthFindingTreeModelVisitor implements TreeModelVisitor
			{
			private TreePath deepestTreePath;
			/**
			 * Starting at 0 lets the root path, with a count of 1, always set the first result, so
			 * a non-null path comes back.
			 */
			private int maxDepth = 0;

			public void visit(TreePath treePath)
				{
				final int depth = treePath.getPathCount();
				// The strict comparison keeps the first path to reach a depth; for root with
				// children A (leaf) and B holding C, the visits go root 1, A 2, B 2 (not kept), C
				// 3, so C wins.
				if (depth > maxDepth)
			  	{
					maxDepth = depth;
					deepestTreePath = treePath;
					}
				}
		
			TreePath getDeepestTreePath() {return deepestTreePath;}
			}

		MaxDepthFindingTreeModelVisitor treeModelVisitor = new MaxDepthFindingTreeModelVisitor();
		scanTreeModel(treeModel, treeModelVisitor);
		return treeModelVisitor.getDeepestTreePath();
		}
		

	public static void scanTreeModel(TreeModel treeModel,
                                   TreeModelVisitor treeModelVisitor)
		{
		final Object root = treeModel.getRoot();
		TreePath rootPath = new TreePath(root);
		scanTreeModelPath(rootPath, treeModel, treeModelVisitor);
    }

	private static void scanTreeModelPath(
		TreePath treePath, TreeModel treeModel, TreeModelVisitor visitor)
		{
		// visit node
		visitor.visit(treePath);
		// scan potential subnodes
		final Object branch = treePath.getLastPathComponent();
		// Leaves are not asked for their child count; recursion depth equals the tree depth.
		if (treeModel.isLeaf(branch))
			{
			// has no branches
			return;
			}

		final int numBranches = treeModel.getChildCount(branch);
		for (int i = 0; i < numBranches; i++)
			{
			final Object subBranch = treeModel.getChild(branch, i);
			TreePath deeperPath = treePath.pathByAddingChild(subBranch);
			scanTreeModelPath(deeperPath, treeModel, visitor);
			}
    }


/**
*	gui
*/

	public static Pair<JTree, Frame> showTree(String title, Dimension size, TreeModel treeModel)
		{
		return showTree(title, size, treeModel, null);
		}


	public static Pair<JTree, Frame> showTree(String title, Dimension size, 
		TreeModel treeModel, TreeCellRenderer renderer)
		{
		JTree tree = new JTree(treeModel);
		return showTree(title, size, tree, renderer);
		}


	public static Pair<JTree, Frame> showTree(String title, Dimension size, JTree tree)
		{
		return showTree(title, size, tree, null);
		}


	public static Pair<JTree, Frame> showTree(String title, Dimension size, 
		JTree tree, TreeCellRenderer renderer)
		{
		// A null renderer keeps the tree's current renderer.
		if (renderer != null) tree.setCellRenderer(renderer);

		TreeInfoPanel treeInfoPanel = new TreeInfoPanel();
		// The info panel is tied to the tree before both go into the frame, with the tree in the
		// center and the panel below it.
		treeInfoPanel.setTree(tree);

		JScrollPane scrollPane = new JScrollPane(tree);

		int width = size.width;
		int height = size.height;
	
		CloseableFrame frame = new CloseableFrame(title);
		frame.setSize(width, height);
		frame.add(scrollPane, BorderLayout.CENTER);
		frame.add(treeInfoPanel, BorderLayout.SOUTH);
		GUIKit.centerOnDesktop(frame);

		// The frame is shown before returning, and the pair gives the caller the tree and its
		// window.
		frame.setVisible(true);

		return new Pair<JTree, Frame>(tree, frame);
		}


	public static String userObjectPath(
		DefaultMutableTreeNode node, char levelSeparator, boolean includeRoot)
		{
		StringBuilder sb = new StringBuilder();
		// The user objects run from the root down to this node; includeRoot false starts at index
		// 1, so root, a, b with '/' gives a/b.
		Object [] oo = node.getUserObjectPath();
		int numLevels = oo.length;

		for (int i = (includeRoot ? 0: 1); i < numLevels; i++)
			{
			// Each user object is turned into text with toString, so every level needs a non-null
			// user object.
			String userBranchName = oo[i].toString();
			sb.append(userBranchName);
			if (i != numLevels - 1) sb.append(levelSeparator);
			}
		return sb.toString();
		}


/**
*	recursively sorts the children of every node
*/

	public static <T extends DefaultMutableTreeNode> void sort(
		DefaultTreeModel model, Comparator<T> comparator)
		{
    DefaultMutableTreeNode root = 
			(DefaultMutableTreeNode)model.getRoot();
    sort(root, comparator);
    // Notifies listeners that the whole structure under the root changed, so views reload the
    // reordered children instead of showing the old order.
    model.nodeStructureChanged(root);
		}




	public static <T extends DefaultMutableTreeNode> void sort(
		DefaultMutableTreeNode node, Comparator<T> comparator)
		{
    List<T> children = 
			(List<T>)(List<?>)Collections.list(node.children());
    // The children are copied into a list before removeAllChildren, so sorting and re-adding work
    // on a stable copy.
    Collections.sort(children, comparator);
    node.removeAllChildren();
    for (DefaultMutableTreeNode child: children)
			{
      node.add(child);
      // Each child is sorted after it is re-added, so the whole subtree is reordered depth-first.
      sort(child, comparator);
			}
		}


/**
 *	self test
 */
	
	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean isGenerate)
		{

		// Each row is one argument list for makeTreePathFrom(String, String, Object), each with a
		// null tree root.
		Object [][] arguments = new Object[][]
			{
				{
				"root/dir/subdir/subdir2/file",
				"/",
				null,
				},
				{
				"root::branch::branch2::leaf",
				"::",
				null,
				}
			};

		out.testStaticMethod("makeTreePathFrom", 
			new Class[]{String.class, String.class, Object.class}, 
			arguments);

		// Each row gives the arguments in the order of the parameter types passed below, starting
		// with a null tree.
		arguments = new Object[][]
			{
				{
				null,
				"root/dir/subdir/subdir2/file",
				"/",
				},
				{
				null,
				"root::branch::branch2::leaf",
				"::",
				}
			};

		out.testStaticMethod("selectPath", 
			new Class[]{javax.swing.JTree.class, String.class, String.class},
			arguments);

		}
		
	public static void main(String[] args)
		{
		// Runs the self test with isGenerate set to true.
		new TreeKit().z_generateSelfTestReport(new SelfTestPrintStream(TreeKit.class), true);	
		}
	}
