/*
 * A Swing panel that pairs a tree of the user's code, on the left, with a tree of the java.util
 * packages, on the right, and links them. Selecting nodes in the user tree, or pressing Enter in
 * it, gathers every java.util invocation recorded under those nodes. Those invocations are then
 * marked as found in the java.util tree and revealed there. The panel's field selectionModel is
 * set in showInJavaUtilTree and read by selectJavaUtilNode, so node selection only works during a
 * query. One instance is shared through getInstance, and the constructor registers it with
 * ViewsResetManager so that reset() runs with the other views.
 */
package org.lv.apps.java.collectionspy.ui.tabs.users.usageradar;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.apps.java.collectionspy.ui.ViewsResetManager;
import org.lv.apps.java.collectionspy.ui.threads.AutoRepaintable;
import org.lv.apps.java.collectionspy.ui.threads.AutoRepaintablesManager;
import org.lv.apps.java.collectionspy.ui.trees.cellrenderers.usercodebasetree.RenderingStyle;
import org.lv.apps.java.collectionspy.ui.trees.cellrenderers.usercodebasetree.UserCodeBaseExplorerTreeCellRenderer;
import org.lv.apps.java.collectionspy.ui.trees.models.PackageJavaUtilTreeModel;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.MethodInvocationParam;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.QueryJavaUtil;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.QueryType;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.UserCodeBaseTreeModel;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.AbstractPackageJavaUtilTreeNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.AbstractUserCodeBaseTreeNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.PackageJavaUtilMethodNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.UserCodeBaseMethodNode;
import org.lv.apps.java.collectionspy.ui.trees.popupmenus.usageradar.JavaUtilTreePopupMenuBuilder;
import org.lv.apps.java.collectionspy.ui.trees.popupmenus.usageradar.UserCodeTreePopupMenuBuilder;
import org.lv.lego.apps.Resetable;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.gui.events.KeyStrokes;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;
import org.lv.lego.gui.swing.panels.DualTreeWithToolbarPanel;
import org.lv.lego.gui.swing.popupmenus.PopupMenuBuilder;
import org.lv.lego.gui.swing.popupmenus.PopupMenuBuilderMouseListener;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.PackageExplorerTreeCellRenderer;
import org.lv.lego.gui.swing.util.TreeKit;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ParamKit;

public class UserCodeBaseCentricPanel extends DualTreeWithToolbarPanel implements Resetable, AutoRepaintable {

    /**
     * Static, so every instance, including the one built by main, passes the same lock to
     * AutoRepaintablesManager when it repaints.
     */
    public static ReentrantLock lock = new ReentrantLock();

    private PackageJavaUtilTreeModel packageJavaUtilTreeModel;
    private JTree javaUtilTree;
    private JTree userCodeBaseTree;

    private JComboBox renderingStyleComboBox;
    private UserCodeBaseExplorerTreeCellRenderer userCodeBaseExplorerTreeCellRenderer;

    private TreeSelectionModel selectionModel;
    private AbstractAction queryAction;

    private Set<String> notFoundNodes;

    /**
     * True only while autoRepaint runs, so that selection events fired by the repaint do not start
     * a new query.
     */
    private boolean selectionEventCausedByAutoRepaint;
    private static UserCodeBaseCentricPanel instance;

    private UserCodeBaseCentricPanel() {
        super("User Java Code", "Collections Framework");
        init();
        ViewsResetManager.getInstance().add(this);
        notFoundNodes = Generics.newHashSet();
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        // From here on the left tree shows user code and the right tree shows java.util, and every
        // other method relies on that mapping.
        userCodeBaseTree = leftTree;
        javaUtilTree = rightTree;

        EnumComboBoxModel<RenderingStyle> comboBoxModel = new EnumComboBoxModel<>(RenderingStyle.class);
        renderingStyleComboBox = new JComboBox<>(comboBoxModel);
        // A toolbar lays out its items by their maximum size, so this cap stops the combo box from
        // stretching across the whole toolbar.
        renderingStyleComboBox.setMaximumSize(new Dimension(90, 20));
        renderingStyleComboBox.setSelectedItem(RenderingStyle.DEFAULT_STYLE);
    }

    @Override
    protected void wireComponents() {
        queryAction = new AbstractAction("Press Query") {
            @Override
            public void actionPerformed(ActionEvent e) {
                onPressAction();
            }
        };
        // Enter reruns the query for the current selection without changing it, which is useful
        // after the trees have been reset.
        GUIKit.bindKeyToAction(userCodeBaseTree, KeyStrokes.ENTER, queryAction);

        // The renderer read here is created in fillComponents, so the listener relies on
        // fillComponents having run before the user can pick a style.
        renderingStyleComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ignored) {
                RenderingStyle renderingStyle = (RenderingStyle) renderingStyleComboBox.getSelectedItem();
                userCodeBaseExplorerTreeCellRenderer.setRenderingStyle(renderingStyle);
                // The repaint goes through autoRepaint so that any selection events it fires do
                // not trigger a query.
                autoRepaint();
            }
        });

        userCodeBaseTree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                if (!selectionEventCausedByAutoRepaint) {
                    onPressAction();
                }
            }
        });

        setTreePopupMenuBuilder(userCodeBaseTree, new UserCodeTreePopupMenuBuilder());
        setTreePopupMenuBuilder(javaUtilTree, new JavaUtilTreePopupMenuBuilder());
    }


    /**
     * The listener opens the builder's popup menu on mouse events; the local name leftBuilder is
     * used for both trees.
     */
    private void setTreePopupMenuBuilder(JTree tree, PopupMenuBuilder popupMenuBuilder) {
        PopupMenuBuilderMouseListener leftBuilder = new PopupMenuBuilderMouseListener(popupMenuBuilder);

        tree.addMouseListener(leftBuilder);
    }


    @Override
    public void fillComponents() {
        populateToolBar();

        // The model must exist before tuneJavaUtilTree installs it; populateToolBar relies on the
        // combo box that initComponents created.
        packageJavaUtilTreeModel = new PackageJavaUtilTreeModel();

        tuneUserCodeBaseTree();
        tuneJavaUtilTree();
    }

    /**
     * sets model and renderer
     */
    private void tuneUserCodeBaseTree() {
        userCodeBaseTree.setName("User Code Base tree");

        UserCodeBaseTreeModel userCodeBaseTreeModel = UserCodeBaseTreeModel.getInstance();
        userCodeBaseTree.setModel(userCodeBaseTreeModel);

        userCodeBaseExplorerTreeCellRenderer = new UserCodeBaseExplorerTreeCellRenderer();
        userCodeBaseTree.setCellRenderer(userCodeBaseExplorerTreeCellRenderer);
    }

    /**
     * sets model and renderer
     */
    private void tuneJavaUtilTree() {
        javaUtilTree.setName("java.util.* tree");
        javaUtilTree.setModel(packageJavaUtilTreeModel);
        javaUtilTree.setExpandsSelectedPaths(true);
        javaUtilTree.setCellRenderer(new PackageExplorerTreeCellRenderer());
        // Row indices shift as rows open, so these three calls first open the root. They then open
        // whatever rows 1 and 2 are at that moment: for example the root's first child, then that
        // child's first child, or the root's second child if the first child has no children.
        javaUtilTree.expandRow(0);
        javaUtilTree.expandRow(1);
        javaUtilTree.expandRow(2);
    }

    private void populateToolBar() {
        toolBar.add(new JLabel("Rendering Style"));
        toolBar.add(Box.createHorizontalStrut(4));
        toolBar.add(renderingStyleComboBox);
    }

    private void onPressAction() {
        UserCodeBaseTreeModel userCodeBaseTreeModel = UserCodeBaseTreeModel.getInstance();
        // No query runs while the user tree's model reports isFireEvents() as true, even for
        // selections made during that time.
        if (userCodeBaseTreeModel.isFireEvents())
            return;

        TreePath[] treePaths = userCodeBaseTree.getSelectionPaths();
        // With nothing selected the java.util tree keeps whatever the previous query left in it.
        if (treePaths == null || treePaths.length <= 0)
            return;

        // methods called by selected methods of User Code
        List<MethodInvocationParam> methodList = Generics.newArrayList();

        // The list is never deduplicated, so selecting a class together with one of its methods
        // adds that method's invocations twice.
        for (TreePath treePath : treePaths) {
            AbstractUserCodeBaseTreeNode node = (AbstractUserCodeBaseTreeNode) treePath.getLastPathComponent();
            getCalledMethods(node, methodList);
        }

        QueryJavaUtil queryJavaUtil = new QueryJavaUtil();
        queryJavaUtil.getCalledJavaUtilMethods().addAll(methodList);

        // The query type comes from QueryJavaUtil itself; this method only fills in the
        // invocations.
        showInJavaUtilTree(queryJavaUtil);
    }


    /**
     * @param methods     the params to add found methods to
     */
    private void getCalledMethods(AbstractUserCodeBaseTreeNode currentNode, Collection<MethodInvocationParam> methods) {
        // The walk is depth-first. A non-method node contributes only through its descendants, and
        // a childless one contributes nothing. A method node adds its own called methods and stops
        // the descent, so nodes below it are never visited.
        if (!(currentNode.getNodeType().equals(NodeType.METHOD))) {
            // then search through children
            Enumeration<AbstractUserCodeBaseTreeNode> enumeration = (Enumeration) currentNode.children();
            while (enumeration.hasMoreElements()) {
                getCalledMethods(enumeration.nextElement(), methods);
            }
        } else {
            UserCodeBaseMethodNode methodNode = (UserCodeBaseMethodNode) currentNode;
            Collection<MethodInvocationParam> nodeMethods = methodNode.getCalledMethods();
            methods.addAll(nodeMethods);
        }

    }


    /**
     * Public, so other code can run a prepared query. Each call resets the java.util tree first,
     * so found flags and expansion from the previous query do not carry over.
     */
    public void showInJavaUtilTree(QueryJavaUtil queryJavaUtil) {
        resetPackageJavaUtilTree();
        selectionModel = javaUtilTree.getSelectionModel();
        // The selection is cleared first so that only nodes matched by this query get expanded.
        selectionModel.clearSelection();

        QueryType queryType = queryJavaUtil.getQueryType();
        List<MethodInvocationParam> calledJavaUtilMethods = queryJavaUtil.getCalledJavaUtilMethods();

        switch (queryType) {
            case METHOD:
                List<MethodInvocationParam> calledMethods = calledJavaUtilMethods;
                // A METHOD query reveals only the first invocation in the list, even if the list
                // holds several; an empty list reveals nothing.
                if (calledMethods.size() > 0) {
                    MethodInvocationParam methodInvocationParam = calledMethods.get(0);
                    String methodDescriptor = getMethodsDescriptor(methodInvocationParam);
                    StackTraceId stackTraceId = methodInvocationParam.getStackTraceId();

                    // The stack trace id is passed along, but selectJavaUtilNode looks nodes up by
                    // descriptor alone.
                    selectJavaUtilNode(methodDescriptor, stackTraceId);
                }
                break;

            case CLASS:
                // CLASS and PACKAGE queries loop over getDifferentMethods rather than the full
                // list, revealing one node per entry; a class or package that several entries
                // share is simply selected again.
                for (MethodInvocationParam methodInvocationParam : queryJavaUtil.getDifferentMethods()) {
                    String calledClassName = methodInvocationParam.getStackTraceElement().getClassName();
                    selectJavaUtilNode(calledClassName, null);
                }
                break;

            case PACKAGE:
                for (MethodInvocationParam methodInvocationParam : queryJavaUtil.getDifferentMethods()) {
                    String packageName = JavaKit.packageName(methodInvocationParam.getStackTraceElement().getClassName());
                    selectJavaUtilNode(packageName, null);
                }
                break;

            default:
                // A QueryType constant with no case here fails the whole query instead of being
                // skipped.
                throw new UnknownEnumConstantException(queryType);
        }

        // Because the tree expands selected paths, the selections made above have already opened
        // the matching nodes. Clearing the selection keeps those nodes expanded but not
        // highlighted.
        selectionModel.clearSelection();
        // Found flags go on every invocation in the list, whatever the query type, even though a
        // METHOD query revealed only the first one.
        setFoundFlagOnAllFoundMethods(calledJavaUtilMethods);
    }

    private void selectJavaUtilNode(String treePathString, StackTraceId stackTraceId) {
        // A string that the model cannot resolve is skipped silently here, unlike in setFoundNode,
        // which records it.
        TreePath treePath = packageJavaUtilTreeModel.getTreePathTo(treePathString);
        if (treePath != null) {
            selectionModel.addSelectionPath(treePath);
        }
    }

    private void setFoundFlagOnAllFoundMethods(List<MethodInvocationParam> methods) {
        for (MethodInvocationParam methodInvocationParam : methods) {
            String methodDescriptor = getMethodsDescriptor(methodInvocationParam);
            StackTraceId stackTraceId = methodInvocationParam.getStackTraceId();
            ContainerType containerType = methodInvocationParam.getContainerType();
            ContainerId containerId = methodInvocationParam.getContainerId();

            setFoundNode(methodDescriptor, stackTraceId, containerType, containerId);
        }
    }

    /**
     * Builds the string that getTreePathTo resolves. For class java.util.ArrayList and method add
     * it yields "java.util.ArrayList.add". For a constructor, reported as "<init>", it joins the
     * class name, a dot, the result of shortClassName and an opening parenthesis, so the
     * constructor form alone ends in "(".
     */
    private String getMethodsDescriptor(MethodInvocationParam methodInvocationParam) {
        StackTraceElement methodInvocationParamStackTraceElement = methodInvocationParam.getStackTraceElement();

        String fullyQualifiedClassName = methodInvocationParamStackTraceElement.getClassName();
        String methodName = methodInvocationParamStackTraceElement.getMethodName();

        String methodDescriptor;

        if (methodName.equals("<init>")) { // constructor
            methodDescriptor = new StringBuilder(fullyQualifiedClassName)
                    .append(".")
                    .append(JavaKit.shortClassName(fullyQualifiedClassName))
                    .append("(").toString();
        } else {
            methodDescriptor = new StringBuilder(fullyQualifiedClassName)
                    .append(".")
                    .append(methodName).toString();

            // drop ')' so the descriptor can be looked up as a tree path string
            methodDescriptor = methodDescriptor.replace(")", "");
        }

        return methodDescriptor;
    }

    /**
     * Sets the found flag on the tree node reached by <code>treePathString</code> and on all its parent
     * tree nodes. If no tree path is found, <code>treePathString</code> is remembered as not found.
     *
     * @param treePathString the string all the way from the root of the tree
     * @param stackTraceId   to put to the node to link to a proper stack trace from stack traces panel, cannot be null
     */
    private void setFoundNode(String treePathString, StackTraceId stackTraceId, ContainerType containerType,
                              ContainerId containerId) {
        // Misses are kept in notFoundNodes; being a set, it records a given descriptor only once
        // however often it misses.
        TreePath treePath = packageJavaUtilTreeModel.getTreePathTo(treePathString);
        if (treePath != null) {
            setFoundNode(treePath, stackTraceId, containerType, containerId);
        } else {
            notFoundNodes.add(treePathString);
        }
    }

    /**
     * The null check runs before anything is changed, so a null id leaves the node unflagged.
     */
    private void setFoundNode(TreePath treePath, StackTraceId stackTraceId, ContainerType containerType, ContainerId containerId) {
        ParamKit.checkNonNull(stackTraceId, "stackTraceId");
        AbstractPackageJavaUtilTreeNode abstractPackageJavaUtilTreeNode =
                (AbstractPackageJavaUtilTreeNode) treePath.getLastPathComponent();
        abstractPackageJavaUtilTreeNode.setFound(true);

        // Only method nodes store the stack trace id and the container type and id; class and
        // package nodes just receive the found flag.
        if (abstractPackageJavaUtilTreeNode instanceof PackageJavaUtilMethodNode) {
            PackageJavaUtilMethodNode javaUtilMethodNode = (PackageJavaUtilMethodNode) abstractPackageJavaUtilTreeNode;
            javaUtilMethodNode.addStackTraceId(stackTraceId);

            javaUtilMethodNode.addContainerTypeAndContainerId(containerType, containerId);
        }

        setFoundToRoot(abstractPackageJavaUtilTreeNode);
    }

    /**
     * Walks up the parent chain, flagging each ancestor, and stops at the root, whose parent is
     * null. The number of steps equals the node's depth.
     */
    private void setFoundToRoot(AbstractPackageJavaUtilTreeNode abstractPackageJavaUtilTreeNode) {
        AbstractPackageJavaUtilTreeNode parentNode = (AbstractPackageJavaUtilTreeNode) abstractPackageJavaUtilTreeNode.getParent();

        if (parentNode != null) {
            parentNode.setFound(true);
            setFoundToRoot(parentNode);
        }
    }


    /**
     * Clears both sides: the java.util tree through this panel and the shared user-code model
     * through its own reset.
     */
    public void reset() {
        resetPackageJavaUtilTree();

        UserCodeBaseTreeModel.getInstance().reset();

    }

    public void resetPackageJavaUtilTree() {
        // The tree is collapsed before its model is reset, and then the same three rows as in
        // tuneJavaUtilTree are reopened, so that after a reset it looks as it did on first
        // display.
        TreeKit.collapseTree(javaUtilTree);
        packageJavaUtilTreeModel.reset();
        javaUtilTree.expandRow(0);
        javaUtilTree.expandRow(1);
        javaUtilTree.expandRow(2);
    }

    @Override
    public void autoRepaint() {
        selectionEventCausedByAutoRepaint = true;  // keeps the selection listener from running a query
        // The repaint uses the user tree, a NodeWeightComparator and the static lock shared by all
        // instances, and all of it runs inside the window where the selection listener is muted.
        AutoRepaintablesManager.autoRepaint(userCodeBaseTree, new NodeWeightComparator(), lock);
        selectionEventCausedByAutoRepaint = false;
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance; later
     * calls return that same instance.
     */
    public synchronized static UserCodeBaseCentricPanel getInstance() {
        if (instance == null)
            instance = new UserCodeBaseCentricPanel();
        return instance;
    }

    public static void main(String[] args) {
        // Builds its own instance rather than calling getInstance; that instance also registers
        // itself with ViewsResetManager in its constructor.
        GUIKit.showComponentInCenteredFrameFromNonEDT(new UserCodeBaseCentricPanel());
    }
}
