package org.lv.apps.java.collectionspy.ui.launching;

import java.awt.Component;
import java.util.List;

import javax.swing.JTabbedPane;

import org.lv.lego.java.Generics;

/**
 * Used within the dialog used to create (and execute) launch configurations.
 */
public class LaunchConfigDetailsTabbedPane extends JTabbedPane {

    /**
     * Entry i matches the pane's tab at index i, which holds only while every tab is added through
     * add(LaunchConfigDetailTab, Component).
     */
    private final List<LaunchConfigDetailTab> tabs = Generics.newArrayList();

    /**
     * Constructor.
     */
    LaunchConfigDetailsTabbedPane() {
        super();
        /*
         * NOOP
         */
    }

    /**
     * Add Tab to Pane.
     *
     * @param tab
     * @param component
     * @return the added component
     */
    public Component add(LaunchConfigDetailTab tab, Component component) {
        tabs.add(tab);
        String title = tab.getTabTitle();
        return super.add(title, component);
    }

    /**
     * Selects specified tab.
     *
     * @param tab
     */
    public void selectTab(LaunchConfigDetailTab tab) {
        int indexOfTab = tabs.indexOf(tab);
        // With assertions off, -1 reaches setSelectedIndex, which JTabbedPane takes as clearing
        // the selection.
        assert indexOfTab != -1 : "Couldn't find tab "+tab;
        setSelectedIndex(indexOfTab);
    }

    /**
     * @return the currently selected tab
     */
    public LaunchConfigDetailTab getSelectedTab() {
        if (tabs.size() == 0) {
            // Before any tab has been added, PROFILING_TARGET is reported as selected.
            return LaunchConfigDetailTab.PROFILING_TARGET;
        }
        return tabs.get(getSelectedIndex());
    }
}
