/*
 * Builds "Show Source Code" popup menu items that open a class's source in the source viewer
 * through NavigateToSourceAndLineAction. The item is enabled only when the status panel reports an
 * IDE.
 */
package org.lv.apps.java.collectionspy.ui.popups;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.lv.apps.java.collectionspy.ui.actions.NavigateToSourceAndLineAction;
import org.lv.apps.java.collectionspy.ui.ide.SVSSourceViewer;
import org.lv.apps.java.collectionspy.ui.status.StatusPanel;
import org.lv.lego.gui.swing.icons.GenericIcons;

public final class PopupMenuItems {

    public static void addShowSourceCodeMenuItem(JPopupMenu contextMenu, String className) {
        StackTraceElement stackTraceElement = new StackTraceElement(className, "", "", 1);
        JMenuItem showSourceCodeMenuItem = createShowSourceCodeMenuItem(stackTraceElement);
        contextMenu.add(showSourceCodeMenuItem);
    }

    public static JMenuItem createShowSourceCodeMenuItem(StackTraceElement stackTraceElement) {
        SVSSourceViewer sourceViewer = SVSSourceViewer.getInstance();
        NavigateToSourceAndLineAction navigateToSourceAndLineAction =
            new NavigateToSourceAndLineAction(sourceViewer, stackTraceElement);
        navigateToSourceAndLineAction.putValue(Action.NAME, "Show Source Code");
        navigateToSourceAndLineAction.putValue(Action.SMALL_ICON, GenericIcons.getInstance().getToIdeIcon());
        JMenuItem menuItem = new JMenuItem(navigateToSourceAndLineAction);
        
        // Enabled state is read once when the item is created and does not follow later changes.
        boolean idePresent = StatusPanel.getInstance().isIDEPresent();
        menuItem.setEnabled(idePresent);
        
        return menuItem;
    }
}
