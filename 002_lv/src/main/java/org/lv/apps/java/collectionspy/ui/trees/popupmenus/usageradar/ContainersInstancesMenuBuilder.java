/*
 * Builds the container-instances part of a tree context menu from a map of container types to
 * container ids. The menu's shape depends on the counts. One type with one id puts a single item
 * straight on the popup. One type with several ids adds a submenu. Several types add a "Show
 * Container Instances" submenu that holds one item or one nested submenu per type. Every leaf item
 * wraps a ShowContainerInstancesAction for its id and type, labelled with the instance's short
 * class name and identity hash code string, and an empty map adds nothing.
 */
package org.lv.apps.java.collectionspy.ui.trees.popupmenus.usageradar;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.lego.java.util.JavaKit;

public final class ContainersInstancesMenuBuilder {

    private static final String SHOW_CONTAINER_INSTANCES = "Show Container Instances";
    private static final String SHOW = "Show";


    /**
     * Throwing here blocks instantiation even from inside the class or by reflection, so the class
     * is only ever used through its static methods.
     */
    private ContainersInstancesMenuBuilder() {
        throw new AssertionError();
    }


    /**
     * Expects a non-null map whose values are non-null sets. A type whose set is empty adds
     * nothing, and an empty map falls through both branches. Example: {HashMap → {a}} yields one
     * item "Show HashMap <hash of a>" directly on the popup, while {HashMap → {a, b}} yields a
     * "Show HashMap" submenu with two items.
     */
    public static void createShowContainerInstancesMenu(Map<ContainerType, Set<ContainerId>> containerTypeToIdMap,
                                                        JPopupMenu contextMenu) {
        Set<ContainerType> mapKeySet = containerTypeToIdMap.keySet();
        int mapKeySetSize = mapKeySet.size();
        if (mapKeySetSize == 1) {
            ContainerType containerType = getFirstElement(mapKeySet);
            Set<ContainerId> containerIds = containerTypeToIdMap.get(containerType);
            int containerIdSetSize = containerIds.size();
            // The size is checked before getFirstElement runs, because calling it on an empty set
            // would throw.
            if (containerIdSetSize == 1) {
                ContainerId containerId = getFirstElement(containerIds);
                String shortClassName = getShortClassName(containerId);
                addShowContainerActionToPopupMenu(SHOW
                                                    + " "
                                                    + shortClassName
                                                    + " "
                                                    + containerId.getContainerInfo().getIdentityHashCodeString(),
                                                  containerId,
                                                  containerType,
                                                  contextMenu);
            }
            else if (containerIdSetSize > 1) {
                // The submenu label comes from the type, while each item inside it is labelled
                // from its own id's container class name.
                String shortContainerName = containerType.getShortContainerClassName();
                JMenu subMenu = new JMenu(SHOW + " " + shortContainerName);
                contextMenu.add(subMenu);
                addContainerIdMenuItems(containerIds,
                                        containerType,
                                        subMenu);
            }
        }
        else if (mapKeySetSize > 1) {
            // With several types, every entry is grouped under one submenu so that the popup gains
            // only a single top-level entry.
            JMenu showContainerInstancesMenu = new JMenu(SHOW_CONTAINER_INSTANCES);
            contextMenu.add(showContainerInstancesMenu);

            for (ContainerType containerType : mapKeySet) {
                // This nested label is derived from the type name through JavaKit.shortClassName
                // rather than from getShortContainerClassName, which the single-type branch uses.
                String shortContainerName = JavaKit.shortClassName(containerType.getTypeName());
                Set<ContainerId> containerIds = containerTypeToIdMap.get(containerType);
                int containerIdSetSize = containerIds.size();
                if (containerIdSetSize == 1) {
                    ContainerId containerId = getFirstElement(containerIds);
                    String shortClassName = getShortClassName(containerId);
                    // There is no "Show" prefix here because the enclosing submenu's title already
                    // says what the items do.
                    addShowContainerActionToMenu(shortClassName
                                                    + " "
                                                    + containerId.getContainerInfo().getIdentityHashCodeString(),
                                                 containerId,
                                                 containerType,
                                                 showContainerInstancesMenu);
                }
                else if (containerIdSetSize > 1) {
                    JMenu subMenu = new JMenu(shortContainerName);
                    showContainerInstancesMenu.add(subMenu);
                    addContainerIdMenuItems(containerIds,
                                            containerType,
                                            subMenu);
                }
            }
        }
    }

    /**
     * Separate helpers exist for JPopupMenu and JMenu because the two Swing classes each declare
     * their own add method.
     */
    private static void addShowContainerActionToPopupMenu(String actionName,
                                                          ContainerId containerId,
                                                          ContainerType containerType,
                                                          JPopupMenu popupMenu) {
        JMenuItem menuItem = bindActionToMenuItem(actionName,
                                                  containerId,
                                                  containerType);
        popupMenu.add(menuItem);
    }

    private static void addShowContainerActionToMenu(String actionName,
                                                     ContainerId containerId,
                                                     ContainerType containerType,
                                                     JMenu menu) {
        JMenuItem menuItem = bindActionToMenuItem(actionName,
                                                  containerId,
                                                  containerType);
        menu.add(menuItem);
    }

    private static void addContainerIdMenuItems(Set<ContainerId> containerIds,
                                                ContainerType containerType,
                                                JMenu menu) {
        // Items appear in the set's iteration order, which for a hash set is not sorted.
        for (ContainerId containerId : containerIds) {
            String shortClassName = getShortClassName(containerId);
            String actionName = shortClassName + " " + containerId.getContainerInfo().getIdentityHashCodeString();
            addShowContainerActionToMenu(actionName,
                                         containerId,
                                         containerType,
                                         menu);
        }
    }

    private static JMenuItem bindActionToMenuItem(String actionName,
                                                  ContainerId containerId,
                                                  ContainerType containerType) {
        // The label is stored as the action's NAME, and the JMenuItem built from the action takes
        // its text from there.
        ShowContainerInstancesAction showContainerInstancesAction = new ShowContainerInstancesAction(actionName,
                                                                                                     containerId,
                                                                                                     containerType);
        JMenuItem menuItem = new JMenuItem(showContainerInstancesAction);
        return menuItem;
    }

    /**
     * Throws NoSuchElementException on an empty collection, so every caller here invokes it only
     * after confirming a size of one.
     */
    private static <T> T getFirstElement(Collection<T> collection) {
        Iterator<T> iterator = collection.iterator();
        return iterator.next();
    }

    /**
     * Turns the recorded container class name of this instance into its short form for use in
     * labels.
     */
    private static String getShortClassName(ContainerId containerId) {
        String shortClassName = containerId.getContainerInfo().getContainerClassName();
        shortClassName = JavaKit.shortClassName(shortClassName);
        return shortClassName;
    }

}
