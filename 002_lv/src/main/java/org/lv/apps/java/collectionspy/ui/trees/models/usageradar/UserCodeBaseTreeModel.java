/*
 * Builds one shared Swing tree of user code: a program root, package nodes, class nodes under
 * packages, and method nodes under classes. Each reported pair of user call site and collection
 * call site is routed by the user's class name to a class node, which is created along with any
 * missing packages. The pair then goes to a method node that stores the collection call site.
 * Every recorded call adds one to the weight of that method node and of each ancestor up to the
 * root. A name-to-node cache avoids walking the tree for known classes, and reset empties it while
 * rebuilding the tree with only the default package.
 */
package org.lv.apps.java.collectionspy.ui.trees.models.usageradar;

import java.io.File;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.lv.apps.java.collectionspy.ui.ViewsResetManager;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.AbstractUserCodeBaseTreeNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.UserCodeBaseClassNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.UserCodeBaseJarNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.UserCodeBaseMethodNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.UserCodeBasePackageNode;
import org.lv.lego.adt.jdk.tree.WeightedTreeNode;
import org.lv.lego.apps.Resetable;
import org.lv.lego.gui.swing.models.tree.SilentTreeModel;
import org.lv.lego.java.Generics;
import org.lv.lego.text.StringKit;

public final class UserCodeBaseTreeModel
    extends SilentTreeModel
    implements Resetable
{
    /**
     * Maps a fully qualified class name, after any "(default)." prefix has been added, to its
     * class node.
     */
    private Map<String, DefaultMutableTreeNode> packageToNodesMap =
      Generics.newHashMap();
    private static UserCodeBaseTreeModel instance;

    /**
     * Registers the model with ViewsResetManager as a Resetable.
     */
    private UserCodeBaseTreeModel() {
        super(createDefaultTreeModel());
        ViewsResetManager.getInstance().add(this);
    }

    /**
     * The root built here is a UserCodeBaseJarNode, and reset, setJarFilename and setProgramName
     * rely on that when they cast it.
     */
    private static TreeNode createDefaultTreeModel() {
        final DefaultMutableTreeNode root =
          new UserCodeBaseJarNode("[program name]");
        addDefaultPackageNode(root);
        return root;
    }

    private static void addDefaultPackageNode(DefaultMutableTreeNode defaultMutableTreeNode) {
        final DefaultMutableTreeNode defaultJavaPackage =
          new UserCodeBasePackageNode("(default)");
        defaultMutableTreeNode.add(defaultJavaPackage);
    }

    /**
     * No method is added when addClass returns null, which happens when merge finds every part of
     * the class path already present.
     */
    public void setMehodInvokedPair(
        MethodInvocationParam userInvocationCode,
        MethodInvocationParam collectionInvocationCode
    ) {
        final StackTraceElement userInvocationCodeStackTraceElement =
          userInvocationCode.getStackTraceElement();
        final DefaultMutableTreeNode classDefaultMutableTreeNode =
          addClass(userInvocationCodeStackTraceElement.getClassName());
        if (classDefaultMutableTreeNode != null) {
            addMethod(userInvocationCode, classDefaultMutableTreeNode,
                      collectionInvocationCode);
        }
    }

    /**
     * A name with no dot goes under the default package. "Foo" becomes "(default).Foo" and splits
     * into [(default), Foo]; merge finds the existing default node and adds class Foo under it.
     * "com.a.Foo" on an empty tree creates package com, package a and class Foo. The result,
     * including null, is stored in the cache.
     */
    public DefaultMutableTreeNode addClass(String fullyQualifiedClassName) {
        String checkedFullyQualifiedClassName = fullyQualifiedClassName;
        final int packageDepth = checkedFullyQualifiedClassName.indexOf('.');
        if (packageDepth < 0) {
            checkedFullyQualifiedClassName = "(default)." + fullyQualifiedClassName;
        }
        DefaultMutableTreeNode defaultMutableTreeNode =
          packageToNodesMap.get(checkedFullyQualifiedClassName);
        if (defaultMutableTreeNode == null) {
            final String [] pathParts = StringKit.splitOnChar(checkedFullyQualifiedClassName, '.');
            final DefaultMutableTreeNode treeRoot = (DefaultMutableTreeNode) getRoot();
            defaultMutableTreeNode = merge(pathParts, 0, treeRoot);
            packageToNodesMap.put(checkedFullyQualifiedClassName, defaultMutableTreeNode);
        }
        return defaultMutableTreeNode;
    }

    private void addMethod(
        MethodInvocationParam userInvocationCode,
        DefaultMutableTreeNode currentNode,
        MethodInvocationParam collectionInvocationCode)
    {
        final StackTraceElement stackTraceElement =
          userInvocationCode.getStackTraceElement();
        // A new node is built up front and kept only when the class has no child with the same
        // method name. Only the name is matched, so overloads share one node.
        UserCodeBaseMethodNode methodNode = new UserCodeBaseMethodNode(stackTraceElement);
        methodNode.setModifiers(userInvocationCode.getMethodModifier());
        final String methodName = stackTraceElement.getMethodName();
        final int childIndex = findChildIndex(methodName, currentNode);
        if (childIndex < 0) {
            // New method nodes go in at index 0, so the newest appears first.
            insertNodeInto(methodNode, currentNode, 0);
        } else {
            methodNode =
              (UserCodeBaseMethodNode) currentNode.getChildAt(childIndex);
        }
        methodNode.addMethodInvocationParam(collectionInvocationCode);
        // Adds 1 to the method node, its class, every package above it and the root; each parent
        // is cast to WeightedTreeNode. Recording com.a.Foo.bar twice on a fresh tree leaves bar,
        // Foo, a, com and the root each at weight 2.
        for (WeightedTreeNode node = methodNode;
             node != null;
             node = (WeightedTreeNode) node.getParent())
        {
            node.incrementWeight();
        }
    }

    /**
     * Follows existing nodes whose names match successive path parts. At the first missing part it
     * hands the rest to addBranchToNode and returns the new class node. It returns null when the
     * whole path already exists.
     */
    private DefaultMutableTreeNode merge(
        String [] pathParts,
        int pathIndex,
        DefaultMutableTreeNode currentNode
    ) {
        if (pathIndex == pathParts.length) {
            return null;
        }
        final String pathPart = pathParts[pathIndex];
        final DefaultMutableTreeNode nextNodeOnPath = getChild(pathPart, currentNode);
        if (nextNodeOnPath == null) {
            return addBranchToNode(pathParts, pathIndex, currentNode);
        }
        return merge(pathParts, pathIndex + 1, nextNodeOnPath);
    }

    private DefaultMutableTreeNode getChild(
        String childNameString,
        DefaultMutableTreeNode currentNode)
    {
        final int childIndex = findChildIndex(childNameString, currentNode);
        if (childIndex >= 0) {
            return (DefaultMutableTreeNode) currentNode.getChildAt(childIndex);
        }
        return null;
    }

    private int findChildIndex(
        String childToFind,
        DefaultMutableTreeNode parent)
    {
        // The raw cast treats every child as an AbstractUserCodeBaseTreeNode. The linear scan
        // returns the index of the first child whose name matches, or -1.
        final Enumeration<AbstractUserCodeBaseTreeNode> enumeration = (Enumeration) parent.children();
        int i = 0;
        while (enumeration.hasMoreElements()) {
            final AbstractUserCodeBaseTreeNode childNode = enumeration.nextElement();
            final String childNodeName = childNode.getName();
            final boolean nodesAreEqual = childNodeName.equals(childToFind);
            if (nodesAreEqual) {
                return i;
            }
            i++;
        }
        return -1;
    }

    //adds nodes for branch specified by path to nodeToAttachBranchTo node and
    //returns node for last path part entry
    private DefaultMutableTreeNode addBranchToNode(
        String[] path,
        int pathIndex,
        DefaultMutableTreeNode nodeToAttachBranchTo
    ) {
        DefaultMutableTreeNode currentNode = nodeToAttachBranchTo;
        while (pathIndex < path.length) {
            final String packagePathPart = path[pathIndex++];
            final AbstractUserCodeBaseTreeNode newNode;
            // Only the last path part becomes a class node and every earlier part becomes a
            // package node; each is inserted at index 0 of its parent.
            if (pathIndex == path.length) {
                newNode = new UserCodeBaseClassNode(packagePathPart);
            } else {
                newNode = new UserCodeBasePackageNode(packagePathPart);
            }
            insertNodeInto(newNode, currentNode, 0);
            currentNode = newNode;
        }
        return currentNode;
    }

    public void reset() {
        // The cache must be cleared because removeAllChildren detaches its nodes; stale entries
        // would make addClass return nodes that are no longer in the tree.
        packageToNodesMap.clear();
        final DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot();
        rootNode.removeAllChildren();
        final UserCodeBaseJarNode jarNode = (UserCodeBaseJarNode) rootNode;
        // The root is kept rather than replaced, so its weight is zeroed here.
        jarNode.setWeight(0);
        addDefaultPackageNode(rootNode);
        reload();
    }

    public void setJarFilename(File jarFile) {
        final UserCodeBaseJarNode jarNode = (UserCodeBaseJarNode) getRoot();
        jarNode.setJarFile(jarFile);
    }

    public void setProgramName(String programName) {
        final UserCodeBaseJarNode jarNode = (UserCodeBaseJarNode) getRoot();
        jarNode.setName(programName);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized UserCodeBaseTreeModel getInstance() {
        if (instance == null) {
            instance = new UserCodeBaseTreeModel();
        }
        return instance;
    }

}
