/*
 * Draws each classpath entry in a JList as a label showing a jar icon or a folder icon next to the
 * entry's name.
 */
package org.lv.lego.gui.swing.java.classpatheditor.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.java.classpath.ClasspathEntry;

public class ClasspathEntryRenderer extends DefaultListCellRenderer {

    private static final Icon JAR_ICON = GenericIcons.getInstance().getJarIcon();
    private static final Icon DIR_ICON = GenericIcons.getInstance().getFolderIcon();

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {

        // Calling the default renderer first keeps its selection and focus colouring; only the
        // icon and text are replaced afterwards.
        JLabel renderer = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // The cast requires the list to hold only ClasspathEntry values; any other element type
        // throws ClassCastException.
        ClasspathEntry classpathEntry = (ClasspathEntry)value;
        final Icon entryTypeIcon;
        // Any entry that is not a jar, such as a directory, gets the folder icon.
        if (classpathEntry.isJar()) {
            entryTypeIcon = JAR_ICON;
        } else {
            entryTypeIcon = DIR_ICON;
        }
        String entryText = classpathEntry.getName();
        renderer.setIcon(entryTypeIcon);
        renderer.setText(entryText);
        return renderer;
    }

}
