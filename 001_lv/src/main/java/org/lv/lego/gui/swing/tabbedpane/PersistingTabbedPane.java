/*
 * Saves the selected tab index under a non-empty key through Persistency and selects that index
 * again on restore.
 */
package org.lv.lego.gui.swing.tabbedpane;

import javax.swing.JTabbedPane;

import org.lv.apps.java.collectionspy.config.Persistency;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.persistency.Persistable;

/**
 * Tabbed pane that can persist and restore its tab selection.
 */
public class PersistingTabbedPane extends JTabbedPane implements Persistable {
    private final String persistentTabSelectionName;


    public PersistingTabbedPane(String persistentTabSelectionName) {
        this.persistentTabSelectionName = ParamKit.checkNonEmpty(persistentTabSelectionName, "persistentTabSelectionName");
    }

    @Override
    public final void persist() {
        int currentlySelectedTab = getSelectedIndex();
        // With no tab selected, getSelectedIndex returns -1, and that value is stored as it is.
        Persistency.store(new Integer(currentlySelectedTab), persistentTabSelectionName);
    }

    @Override
    public final void restore() {
        // Restore selected tab from Persistency.
        Integer tabToSelect = (Integer) Persistency.restore(persistentTabSelectionName);

        // A null result leaves the current selection as it is; setSelectedIndex accepts only -1 or
        // an index below the current tab count.
        if (tabToSelect != null) {
            setSelectedIndex(tabToSelect);
        }
    }
}
