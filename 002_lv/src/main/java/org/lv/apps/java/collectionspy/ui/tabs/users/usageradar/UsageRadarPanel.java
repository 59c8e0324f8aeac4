package org.lv.apps.java.collectionspy.ui.tabs.users.usageradar;

import java.awt.BorderLayout;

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
        add(BorderLayout.CENTER, userCodeBaseCentricPanel);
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
