package org.lv.apps.java.collectionspy.ui.trees.models;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;

/**
 * The container classes CollectionSpy knows, grouped by container type (Map, Set, List...).
 * The leaves' user objects are the fully qualified class names, the keys of the container class
 * highlight colors.
 */
public final class ContainerClassesTreeModel extends DefaultTreeModel {

    public ContainerClassesTreeModel() {
        super(createRoot());
    }

    private static DefaultMutableTreeNode createRoot() {
        final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Container Classes");
        // Groups follow the declaration order of ContainerType, not alphabetical order.
        for (final ContainerType containerType : ContainerType.values()) {
            final DefaultMutableTreeNode containerTypeNode = new DefaultMutableTreeNode(containerType.getTypeName());
            for (final ConcreteContainerType concreteContainerType : ConcreteContainerType.values()) {
                // Concrete types with no class are left out.
                if (concreteContainerType.getContainerClass() != null
                        && concreteContainerType.getContainerType() == containerType) {
                    containerTypeNode.add(new DefaultMutableTreeNode(concreteContainerType.getContainerClassName()));
                }
            }
            // A container type with no known classes gets no empty folder.
            if (containerTypeNode.getChildCount() > 0) {
                root.add(containerTypeNode);
            }
        }
        return root;
    }
}
