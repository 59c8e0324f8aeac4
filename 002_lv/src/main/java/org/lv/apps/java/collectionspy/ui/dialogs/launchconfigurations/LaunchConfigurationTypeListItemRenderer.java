/*
 * A list cell renderer that draws a launch configuration with the default label and adds an icon
 * for its launch session type: a jar icon, a server icon for remote sessions, or a class icon.
 * Entries with no configuration or no session type keep the default label with no icon added.
 */
package org.lv.apps.java.collectionspy.ui.dialogs.launchconfigurations;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.launching.LaunchSessionType;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.gui.swing.icons.GenericIcons;

public final class LaunchConfigurationTypeListItemRenderer extends DefaultListCellRenderer {
    /**
     * The icons are loaded once, when the class initializes, and are shared by every cell.
     */
    private static final Icon JAR_ICON = GenericIcons.getInstance().getJarIcon();
    private static final Icon CLASS_ICON = GenericIcons.getInstance().getClassCIcon();
    private static final Icon SERVER_ICON = GenericIcons.getInstance().getServers16x16Image();

    @Override
    public Component getListCellRendererComponent(
            final JList list,
            final Object value,
            final int index,
            final boolean isSelected,
            final boolean cellHasFocus) {
        // For values that are not Icons, the super call sets text and colours and clears the icon,
        // so a cell never keeps the icon of a previous row.
        final JLabel renderer = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // The cast requires every list value to be a LaunchConfiguration or null; any other type
        // throws ClassCastException.
        final LaunchConfiguration launchConfiguration = (LaunchConfiguration) value;
        if (launchConfiguration == null) {
            return renderer;
        }
        final LaunchSessionType launchSessionType = launchConfiguration.getLaunchSessionType();
        if (launchSessionType == null) {
            return renderer;
        }

        final Icon entryTypeIcon;
        switch (launchSessionType) {
            case LAUNCH_SESSION_TYPE_EXECUTABLE_JAR:
                entryTypeIcon = JAR_ICON;
                break;
            case LAUNCH_SESSION_TYPE_REMOTE:
                entryTypeIcon = SERVER_ICON;
                break;
            case LAUNCH_SESSION_TYPE_PLAIN_CLASS:
                entryTypeIcon = CLASS_ICON;
                break;
            default:
                // A session type with no case above makes rendering throw instead of drawing the
                // cell without an icon.
                throw new UnknownEnumConstantException(launchSessionType);
        }
        renderer.setIcon(entryTypeIcon);
        return renderer;
    }
}
