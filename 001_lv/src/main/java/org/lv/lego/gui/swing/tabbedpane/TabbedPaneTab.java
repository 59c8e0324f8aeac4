package org.lv.lego.gui.swing.tabbedpane;

public interface TabbedPaneTab {
    /**
     * @return the title to be displayed on that specific tab.
     */
    String getTabTitle();
}
