/*
 * Fills the context menu of the java.util usage tree according to the selected node's type. Class
 * nodes get a show-source item for their fully qualified class name. Method nodes get a
 * show-source item for their stack trace element, and if marked found, also a stack-trace item and
 * the container-instances menu from ContainersInstancesMenuBuilder. populateMenuWithMenuItems
 * first stores the cast selected node in a field, and the later helpers read that field, so they
 * rely on running after it. Other node types add nothing.
 */
package org.lv.apps.java.collectionspy.ui.trees.popupmenus.usageradar;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.actions.popup.ShowApiStackTracesAction;
import org.lv.apps.java.collectionspy.ui.popups.PopupMenuItems;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.AbstractPackageJavaUtilTreeNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.PackageJavaUtilClassNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.PackageJavaUtilMethodNode;
import org.lv.lego.gui.swing.popupmenus.AbstractTreePopupMenuBuilder;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;

public final class JavaUtilTreePopupMenuBuilder extends AbstractTreePopupMenuBuilder {

    /**
     * Reassigned on every populate call, and read by the helpers that build the stack-trace item
     * and the method name.
     */
    private AbstractPackageJavaUtilTreeNode selectedJavaUtilTreeNode;


    @Override
    protected void populateMenuWithMenuItems(JPopupMenu contextMenu) {
        selectedJavaUtilTreeNode = (AbstractPackageJavaUtilTreeNode) selectedNode;
        NodeType nodeType = selectedJavaUtilTreeNode.getNodeType();
        if (nodeType == NodeType.CLASS) {
            addClassNodeMenuItems(contextMenu);
        }
        else if (nodeType == NodeType.METHOD) {
            addMethodNodeMenuItems(contextMenu);
            // Only found method nodes carry stack traces and container ids, so the extra items are
            // limited to them.
            if (selectedJavaUtilTreeNode.isFound()) {
                addFoundMethodNodeMenuItems();
            }
        }
    }


    private void addClassNodeMenuItems(JPopupMenu contextMenu) {
        PackageJavaUtilClassNode classNode = (PackageJavaUtilClassNode) selectedNode;
        String className = classNode.getFullyQualifiedClassName();
        PopupMenuItems.addShowSourceCodeMenuItem(contextMenu,
                                                 className);
    }

    private void addMethodNodeMenuItems(JPopupMenu contextMenu) {
        PackageJavaUtilMethodNode methodNode = (PackageJavaUtilMethodNode) selectedNode;
        StackTraceElement stackTraceElement = methodNode.getStackTraceElement();
        JMenuItem showSourceCodeMenuItem = PopupMenuItems.createShowSourceCodeMenuItem(stackTraceElement);
        contextMenu.add(showSourceCodeMenuItem);
    }

    private void addFoundMethodNodeMenuItems() {
        JMenuItem showSourceCodeMenuItem = createShowStackTraceMenuItem();
        addMenuItem(showSourceCodeMenuItem);

        // Adds the container entries to the menu returned by getContextMenu, after the stack-trace
        // item.
        createShowContainerInstances();
    }


    private JMenuItem createShowStackTraceMenuItem() {
        PackageJavaUtilMethodNode packageJavaUtilMethodNode = (PackageJavaUtilMethodNode) selectedJavaUtilTreeNode;
        int stackTracesSize = packageJavaUtilMethodNode.getStackTracesSize();
        // With no stack traces, no item is built, a message goes to standard output, and null is
        // returned.
        if (stackTracesSize == 0) {
            System.out.println("Hmm.. no StackTraceId for " + selectedJavaUtilTreeNode.getName());
            return null;
        }
        else {
            StringBuilder stringBuilder = new StringBuilder();
            constructJavaUtilMethodName(selectedJavaUtilTreeNode, stringBuilder);

            // The word is pluralised by count: one trace gives "Trace", three give "Traces". It is
            // used in both the window title and the item label.
            String traceString = stackTracesSize > 1 ? "Traces" : "Trace";

            String windowTitle = "Stack " + traceString + " for " + stringBuilder.toString();
            List<StackTraceId> stackTraceIds = packageJavaUtilMethodNode.getStackTracesList();
            ShowApiStackTracesAction showStackTracesAction = new ShowApiStackTracesAction(windowTitle, stackTraceIds);
            showStackTracesAction.putValue(Action.NAME, "Show Stack " + traceString);

            JMenuItem menuItem = new JMenuItem(showStackTracesAction);
            // The item stays disabled unless the UI state reports a connection, since showing the
            // traces needs one.
            boolean isProfiling = CollectionSpyUIState.getInstance().isConnected();
            menuItem.setEnabled(isProfiling);

            return menuItem;
        }
    }

    private void createShowContainerInstances() {
        PackageJavaUtilMethodNode packageJavaUtilMethodNode = (PackageJavaUtilMethodNode) selectedJavaUtilTreeNode;
        Map<ContainerType, Set<ContainerId>> containerTypeToIdMap = packageJavaUtilMethodNode.getContainerTypeToIdMap();
        JPopupMenu jPopupMenu = getContextMenu();
        ContainersInstancesMenuBuilder.createShowContainerInstancesMenu(containerTypeToIdMap,
                                                                        jPopupMenu);
    }

    /**
     * Prepends each node's name while walking up to the root, and adds a dot only when the parent
     * is not the root, so the root's own name never appears. Example for the chain root >
     * java.util > ArrayList > add: ".add", then ".ArrayList.add", then "java.util.ArrayList.add".
     */
    private void constructJavaUtilMethodName(AbstractPackageJavaUtilTreeNode node, StringBuilder stringBuilder) {
        AbstractPackageJavaUtilTreeNode parent = (AbstractPackageJavaUtilTreeNode) node.getParent();
        if (parent != null) {
            stringBuilder.insert(0, node.getName());

            if (parent.getParent() != null) {
                stringBuilder.insert(0, ".");
            }
            constructJavaUtilMethodName(parent, stringBuilder);
        }
    }

}
