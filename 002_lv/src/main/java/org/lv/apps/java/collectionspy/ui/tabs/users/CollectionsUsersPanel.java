/*
 * A tabbed pane that holds the usage radar view and the class relationships view, both taken from
 * their singletons. Selecting a tab passes the matching view to AutoRepaintablesManager, so the
 * periodic repaint is pointed at whatever the user is looking at.
 */
package org.lv.apps.java.collectionspy.ui.tabs.users;

import org.lv.apps.java.collectionspy.ui.tabs.users.participants.ParticipantsRelationshipsPanel;
import org.lv.apps.java.collectionspy.ui.tabs.users.usageradar.UsageRadarPanel;
import org.lv.apps.java.collectionspy.ui.threads.AutoRepaintable;
import org.lv.apps.java.collectionspy.ui.threads.AutoRepaintablesManager;
import org.lv.lego.gui.swing.tabbedpane.PersistingTabbedPane;

public final class CollectionsUsersPanel extends PersistingTabbedPane {
    /**
     * These indexes must follow the addTab order in the constructor: the radar tab is added first
     * (0) and the relationships tab second (1).
     */
    private static final int USAGE_RADAR_TAB_INDEX = 0;
    private static final int CLASS_RELATIONSHIPS_TAB_INDEX = 1;

    private UsageRadarPanel usageRadarPanel;
    private ParticipantsRelationshipsPanel relationshipsPanel;

    private CollectionsUsersPanel() {
        super("LastSelectedUsersTab");
        usageRadarPanel = UsageRadarPanel.getInstance();
        relationshipsPanel = ParticipantsRelationshipsPanel.getInstance();
        addTab("Usage Radar", usageRadarPanel);
        addTab("Class Relationships", relationshipsPanel);
    }

    /**
     * For the radar tab, the view handed over is its user-code-centric subpanel rather than the
     * radar panel itself. Any other index leaves autoRepaintable null, and that null is passed to
     * the manager.
     */
    public void setSelectedIndex(int index) {
        super.setSelectedIndex(index);
        AutoRepaintable autoRepaintable = null;
        if (index == USAGE_RADAR_TAB_INDEX) {
            autoRepaintable = usageRadarPanel.getUserCodeBaseCentricPanel();
        } else if (index == CLASS_RELATIONSHIPS_TAB_INDEX) {
            autoRepaintable = relationshipsPanel;
        }
        AutoRepaintablesManager.INSTANCE.setAutoRepaintable(autoRepaintable);
    }

    /**
     * This is a lazy, synchronized singleton, and the private constructor keeps other code from
     * creating a second pane.
     */
    public static synchronized CollectionsUsersPanel getInstance() {
        if (instance == null) {
            instance = new CollectionsUsersPanel();
        }
        return instance;
    }

    // singleton stuff..
    private static CollectionsUsersPanel instance;

}
