/*
 * A lazily created singleton panel that shows two tabs along its bottom edge: the shared
 * user-code-centric panel and a new collections-framework-centric panel. layoutComponents adds the
 * field that fillComponents assigns, so fillComponents must run first. The user-code panel is
 * handed out as an AutoRepaintable for the users tab to register.
 */
package org.lv.apps.java.collectionspy.ui.tabs.users.usageradar;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import org.lv.apps.java.collectionspy.ui.threads.AutoRepaintable;
import org.lv.lego.gui.swing.panels.AbstractPanel;

public final class UsageRadarPanel extends AbstractPanel {

    private UsageRadarPanel() {
        super();
        init();
    }

    public void fillComponents() {
        userCodeBaseCentricPanel = UserCodeBaseCentricPanel.getInstance();
    }

    protected void initComponents() {
    }

    protected void layoutComponents() {
        setLayout(new BorderLayout());
        JTabbedPane centricViews = new JTabbedPane(JTabbedPane.BOTTOM);
        centricViews.addTab("User Code Centric", userCodeBaseCentricPanel);
        // Unlike the user-code tab, this panel is a fresh instance rather than a singleton.
        centricViews.addTab("Collections Framework Centric", new CollectionsFrameworkCentricPanel());
        add(BorderLayout.CENTER, centricViews);
    }

    public AutoRepaintable getUserCodeBaseCentricPanel() {
        return userCodeBaseCentricPanel;
    }

    public static synchronized UsageRadarPanel getInstance() {
        if (instance == null) {
            instance = new UsageRadarPanel();
        }
        return instance;
    }

// singleton stuff
    private static UsageRadarPanel instance;
    private UserCodeBaseCentricPanel userCodeBaseCentricPanel;
}
