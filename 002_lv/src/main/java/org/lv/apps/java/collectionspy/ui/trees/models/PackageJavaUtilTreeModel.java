package org.lv.apps.java.collectionspy.ui.trees.models;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.AbstractPackageJavaUtilTreeNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.PackageJavaUtilClassNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.PackageJavaUtilConstructorNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.PackageJavaUtilJarNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.PackageJavaUtilMethodNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.PackageJavaUtilPackageNode;
import org.lv.lego.text.StringKit;

/**
 * The Collections Framework as a package explorer tree: the JDK's container classes of
 * <code>java.util</code> (and its subpackages), their public constructors and methods.
 * <p>
 * Nodes are found by their dotted path ({@link #getTreePathTo(String)}): a package
 * ("java.util"), a class ("java.util.ArrayList"), a method ("java.util.ArrayList.add", one node
 * per method name) or a constructor ("java.util.ArrayList.ArrayList(", the first constructor).
 */
public final class PackageJavaUtilTreeModel extends DefaultTreeModel {

    /** The JDK module holding java.util. */
    private static final String ROOT_NAME = "java.base";
    /**
     * The trailing dot matches classes of java.util and its subpackages, such as
     * java.util.concurrent, but not of a package like java.utility.
     */
    private static final String JAVA_UTIL_PREFIX = "java.util.";

    public PackageJavaUtilTreeModel() {
        super(createRoot());
    }

    private static TreeNode createRoot() {
        final PackageJavaUtilJarNode root = new PackageJavaUtilJarNode(ROOT_NAME);
        // The TreeMap orders the classes by their qualified name. It also drops repeats when
        // several concrete types share one class, so each class is added only once.
        final Map<String, Class> containerClasses = new TreeMap<String, Class>();
        for (final ConcreteContainerType concreteContainerType : ConcreteContainerType.values()) {
            final Class containerClass = concreteContainerType.getContainerClass();
            if (containerClass != null && containerClass.getName().startsWith(JAVA_UTIL_PREFIX)) {
                containerClasses.put(containerClass.getName(), containerClass);
            }
        }
        for (final Class containerClass : containerClasses.values()) {
            addClass(root, containerClass);
        }
        return root;
    }

    private static void addClass(final AbstractPackageJavaUtilTreeNode root, final Class containerClass) {
        AbstractPackageJavaUtilTreeNode packageNode = root;
        // Package nodes are made on demand and reused. For example, java.util.concurrent adds
        // java, util and concurrent below the root once.
        for (final String packageName : StringKit.splitOnChar(containerClass.getPackage().getName(), '.')) {
            AbstractPackageJavaUtilTreeNode child = findChild(packageNode, packageName);
            if (child == null) {
                child = new PackageJavaUtilPackageNode(packageName);
                packageNode.add(child);
            }
            packageNode = child;
        }

        final String className = containerClass.getSimpleName();
        final PackageJavaUtilClassNode classNode = new PackageJavaUtilClassNode(className, containerClass.getModifiers());
        packageNode.add(classNode);

        // Only public constructors, in the order reflection returns them. The nodes are named like
        // "ArrayList()" or "ArrayList(int)", so the path segment "ArrayList(" finds the first one.
        for (final Constructor constructor : containerClass.getConstructors()) {
            final PackageJavaUtilConstructorNode constructorNode =
                    new PackageJavaUtilConstructorNode(className + parameterList(constructor.getParameterTypes()));
            constructorNode.setModifiers(constructor.getModifiers());
            classNode.add(constructorNode);
        }

        // One node per method name, in name order
        final Map<String, Method> methodsByName = new TreeMap<String, Method>();
        // Only methods declared by the class itself, not inherited ones. Synthetic methods are
        // skipped. Overloads fold into the first one seen, because a node stands for a method
        // name.
        for (final Method method : containerClass.getDeclaredMethods()) {
            if (Modifier.isPublic(method.getModifiers()) && !method.isSynthetic() && !methodsByName.containsKey(method.getName())) {
                methodsByName.put(method.getName(), method);
            }
        }
        for (final Method method : methodsByName.values()) {
            final PackageJavaUtilMethodNode methodNode = new PackageJavaUtilMethodNode(method.getName());
            methodNode.setModifiers(method.getModifiers());
            classNode.add(methodNode);
        }
    }

    /**
     * Uses simple type names. For example, int and Collection give "(int, Collection)", and no
     * parameters give "()".
     */
    private static String parameterList(final Class[] parameterTypes) {
        final StringBuilder parameterList = new StringBuilder("(");
        for (int i = 0; i < parameterTypes.length; i++) {
            if (i > 0) {
                parameterList.append(", ");
            }
            parameterList.append(parameterTypes[i].getSimpleName());
        }
        return parameterList.append(')').toString();
    }

    /**
     * @param name a node name, or a constructor name up to its '(' (which matches the first
     *             constructor node)
     */
    private static AbstractPackageJavaUtilTreeNode findChild(final AbstractPackageJavaUtilTreeNode parent, final String name) {
        // Only constructor names contain '(', so a prefix ending in '(' can only match constructor
        // nodes. The search is linear over the children, and the first match wins.
        final boolean isConstructorPrefix = name.endsWith("(");
        final Enumeration children = parent.children();
        while (children.hasMoreElements()) {
            final AbstractPackageJavaUtilTreeNode child = (AbstractPackageJavaUtilTreeNode) children.nextElement();
            final String childName = child.getName();
            if (childName.equals(name) || (isConstructorPrefix && childName.startsWith(name))) {
                return child;
            }
        }
        return null;
    }

    /**
     * @param treePathString the dotted path of a node below the root, e.g. "java.util.ArrayList.add"
     * @return the path to that node, or <code>null</code> if there is no such node
     */
    public TreePath getTreePathTo(final String treePathString) {
        AbstractPackageJavaUtilTreeNode node = (AbstractPackageJavaUtilTreeNode) getRoot();
        for (final String name : StringKit.splitOnChar(treePathString, '.')) {
            // Each dotted segment must match one level below the previous node. The first segment
            // that matches nothing gives null.
            node = findChild(node, name);
            if (node == null) {
                return null;
            }
        }
        return new TreePath(node.getPath());
    }

    /**
     * Forgets the results of the last query: no node is found any more, the method nodes hold no
     * stack traces nor containers.
     */
    public void reset() {
        // The breadth-first walk visits every node, the root included.
        final Enumeration nodes = ((AbstractPackageJavaUtilTreeNode) getRoot()).breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            final AbstractPackageJavaUtilTreeNode node = (AbstractPackageJavaUtilTreeNode) nodes.nextElement();
            node.setFound(false);
            if (node instanceof PackageJavaUtilMethodNode) {
                ((PackageJavaUtilMethodNode) node).clear();
            }
        }
        // Tells the views that the whole tree changed, so they drop the old marks.
        reload();
    }
}
