/*
 * Fills the context menu of the user-code usage tree. Class nodes get a show-source item for their
 * class name. Method nodes get a show-source item for their stack trace element plus the
 * container-instances menu. That menu is built by grouping the method's called-method invocation
 * parameters by container type and passing the result to ContainersInstancesMenuBuilder. Unlike
 * the java.util tree, no found check is made, and a method with no called methods yields an empty
 * map, so no container entries are added.
 */
package org.lv.apps.java.collectionspy.ui.trees.popupmenus.usageradar;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ui.popups.PopupMenuItems;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.MethodInvocationParam;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.AbstractUserCodeBaseTreeNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.UserCodeBaseClassNode;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.UserCodeBaseMethodNode;
import org.lv.lego.gui.swing.popupmenus.AbstractTreePopupMenuBuilder;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;
import org.lv.lego.java.Generics;

public final class UserCodeTreePopupMenuBuilder extends AbstractTreePopupMenuBuilder {

    @Override
    protected void populateMenuWithMenuItems(JPopupMenu contextMenu) {
        AbstractUserCodeBaseTreeNode userCodeBaseTreeNode = (AbstractUserCodeBaseTreeNode) selectedNode;
        NodeType nodeType = userCodeBaseTreeNode.getNodeType();
        if (nodeType == NodeType.CLASS) {
            addClassNodeMenuItems(contextMenu);
        }
        else if (nodeType == NodeType.METHOD) {
            addMethodNodeMenuItems(contextMenu);
        }
    }

    private void addMethodNodeMenuItems(JPopupMenu contextMenu) {
        UserCodeBaseMethodNode methodNode = (UserCodeBaseMethodNode) selectedNode;
        StackTraceElement stackTraceElement = methodNode.getStackTraceElement();
        JMenuItem showSourceCodeMenuItem = PopupMenuItems.createShowSourceCodeMenuItem(stackTraceElement);
        contextMenu.add(showSourceCodeMenuItem);

        // Placed after the show-source item, so the container entries follow it in the popup.
        createShowContainerInstances(methodNode, contextMenu);
    }

    private void addClassNodeMenuItems(JPopupMenu contextMenu) {
        UserCodeBaseClassNode classNode = (UserCodeBaseClassNode) selectedNode;
        String className = classNode.getFullyQualifiedClassName();
        PopupMenuItems.addShowSourceCodeMenuItem(contextMenu,
                                                 className);
    }

    protected void createShowContainerInstances(UserCodeBaseMethodNode methodNode, JPopupMenu contextMenu) {
        Map<ContainerType, Set<ContainerId>> map = initializeMap(methodNode);
        ContainersInstancesMenuBuilder.createShowContainerInstancesMenu(map,
                                                                        contextMenu);
    }

    /**
     * Groups container ids by type. Because ids go into sets, repeated invocations on the same
     * container collapse into one entry. Example: (HashMap, a), (HashMap, a), (ArrayList, b) gives
     * {HashMap → {a}, ArrayList → {b}}. With two types, this produces a "Show Container Instances"
     * submenu holding two items.
     */
    private Map<ContainerType, Set<ContainerId>> initializeMap(UserCodeBaseMethodNode methodNode) {
        Collection<MethodInvocationParam> calledMethods = methodNode.getCalledMethods();
        Map<ContainerType, Set<ContainerId>> containerTypeToIdMap = Generics.newHashMap();
        for (MethodInvocationParam methodInvocationParam : calledMethods) {
            ContainerType containerType = methodInvocationParam.getContainerType();

            Set<ContainerId> containerIds = containerTypeToIdMap.get(containerType);
            // The set for a type is created on first sight and stored in the map before any id is
            // added to it.
            if (containerIds == null) {
                containerIds = Generics.newHashSet();
                containerTypeToIdMap.put(containerType, containerIds);
            }
            ContainerId containerId = methodInvocationParam.getContainerId();
            containerIds.add(containerId);
        }
        return containerTypeToIdMap;
    }

}
