/*
 * Renders nodes in the relationship tree with an icon chosen by each node's role. The role is
 * looked up from the relationship type currently selected in the owning panel, using the node's
 * depth. A path root→A→B has a path count of 3 and depth 1, so the icon comes from getRole(1). The
 * root, whose depth is -1, keeps the default icon.
 */
package org.lv.apps.java.collectionspy.ui.trees.cellrenderers;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.lv.apps.java.collectionspy.constants.enums.RelationshipRole;
import org.lv.apps.java.collectionspy.constants.enums.RelationshipType;
import org.lv.apps.java.collectionspy.ui.tabs.users.participants.ParticipantsRelationshipsPanel;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.gui.swing.icons.GenericIcons;

/**
 * "Relationship Tree" cell renderer, with a dynamic icon
 */
public class RelationshipTreeCellRenderer extends DefaultTreeCellRenderer {
    private Icon usingClassIcon;
    private Icon fieldIcon;
    private Icon containerClassIcon;
    private Icon elementClassIcon;
    /**
     * The row's path is resolved against this tree rather than the tree argument passed to the
     * renderer method.
     */
    private final JTree jtree;
    private ParticipantsRelationshipsPanel participantsRelationshipsPanel;

    public RelationshipTreeCellRenderer(JTree jtree, ParticipantsRelationshipsPanel participantsRelationshipsPanel) {
        this.jtree = jtree;
        this.participantsRelationshipsPanel = participantsRelationshipsPanel;
        fieldIcon = GenericIcons.getInstance().getClassFIcon();
        usingClassIcon = GenericIcons.getInstance().getClassUIcon();
        elementClassIcon = GenericIcons.getInstance().getClassEIcon();
        containerClassIcon = GenericIcons.getInstance().getClassCIcon();
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        TreePath treePath = jtree.getPathForRow(row);
        // A row with no path, such as one outside the visible range, is returned with the default
        // styling from the superclass.
        if (treePath == null) return this;
        int treePathDepth = treePath.getPathCount() - 2; // depth counted from the root's children
        if (treePathDepth < 0) return this;

        RelationshipType currentlySelectedRelationshipType = participantsRelationshipsPanel.getCurrentlySelectedRelationshipType();
        // The selected type maps each depth to a role, so changing the selection in the panel
        // changes the icons on the next repaint.
        RelationshipRole relationshipRole = currentlySelectedRelationshipType.getRole(treePathDepth);

        Icon iconForRole = determineIconToRender(relationshipRole);
        setIcon(iconForRole);
        return this;
    }

    /**
     * Maps each of the four roles to its icon. Any other constant throws, so a role added to the
     * enum needs a case here.
     */
    private Icon determineIconToRender(RelationshipRole relationshipRole) {
        Icon iconForRole;
        switch (relationshipRole) {
            case USER:
                iconForRole = usingClassIcon;
                break;
            case FIELD:
                iconForRole = fieldIcon;
                break;
            case COLLECTION:
                iconForRole = containerClassIcon;
                break;
            case ELEMENT:
                iconForRole = elementClassIcon;
                break;
            default:
                throw new UnknownEnumConstantException(relationshipRole);
        }
        return iconForRole;
    }
}
