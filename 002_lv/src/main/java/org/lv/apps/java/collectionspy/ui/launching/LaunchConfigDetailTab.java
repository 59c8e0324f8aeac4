/*
 * Lists the tabs of the launch-configuration details pane, each carrying its visible title;
 * LaunchConfigDetailsTabbedPane records these values in the order tabs are added so it can map
 * selected indices back to tabs.
 */
package org.lv.apps.java.collectionspy.ui.launching;

import org.lv.lego.gui.swing.tabbedpane.TabbedPaneTab;

/**
 * Enumeration of Tabs in LaunchConfigDetailsTabbedPane.
 */
public enum LaunchConfigDetailTab implements TabbedPaneTab {

    PROFILING_TARGET ("Profiling Target"),
    PROGRAM_ARGS     ("Program Arguments"),
    VM_ARGS          ("VM Arguments"),
    CLASSPATH        ("Classpath"),
    DEBUG            ("Debug");

    private final String tabTitle;

    private LaunchConfigDetailTab(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    /** {@inheritDoc} */
    public String getTabTitle() {
        return tabTitle;
    }
}
