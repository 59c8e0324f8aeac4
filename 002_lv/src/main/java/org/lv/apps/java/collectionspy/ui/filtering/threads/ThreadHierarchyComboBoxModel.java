package org.lv.apps.java.collectionspy.ui.filtering.threads;

import javax.swing.DefaultComboBoxModel;

import org.lv.lego.threads.ThreadHierarchy;

/**
 * <p>Singleton.<p/>
 * <p>Model for ComboBox which allows user to select
 * which one or set of threads to profile.<p/>
 */
public final class ThreadHierarchyComboBoxModel extends DefaultComboBoxModel {

    /**
     * Always the element at index 0, because update() re-adds it after clearing, so hierarchy
     * entries start at index 1.
     */
    private static final String FIRST_ENTRY = "[All Threads/ThreadGroups]   ";

    private ThreadHierarchy threadHierarchy;

    /**
     * Private constructor.
     */
    private ThreadHierarchyComboBoxModel() {
        super();
        addElement(FIRST_ENTRY);
    }

    /**
     * Tells Model what Threads and ThreadGroups exist.
     *
     * @param threadHierarchy
     */
    public void setThreadHierarchy(ThreadHierarchy threadHierarchy) {
        this.threadHierarchy = threadHierarchy;
        // The model is rebuilt at once, so the hierarchy must not be null or update() throws
        // NullPointerException.
        update();
    }

    /**
     * Updates Model from list tracking name and type
     * of all known Threads and ThreadGroups.
     */
    private void update() {
        // Clears and refills the model rather than patching it, so entries from an earlier
        // hierarchy never linger.
        removeAllElements();
        addElement(FIRST_ENTRY);
        int numHierarchyPaths = threadHierarchy.size();
        for (int i = 0; i < numHierarchyPaths; i++) {
            String hierarchyPath = threadHierarchy.getPath(i);
            String hierarchyType = threadHierarchy.getEntryType(i);
            // Entry text is the type, a space, then the path, e.g. type T and path /a/b give "T
            // /a/b".
            hierarchyPath = hierarchyType + " " + hierarchyPath;
            addElement(hierarchyPath);
        }
    }

    //
    // ==================== SINGLETON ====================
    //

    private static ThreadHierarchyComboBoxModel instance;

    /**
     * Lazily created on first call; synchronized so concurrent first calls still share one
     * instance.
     */
    public static synchronized ThreadHierarchyComboBoxModel getInstance() {
        if (instance == null) {
            instance = new ThreadHierarchyComboBoxModel();
        }
        return instance;
    }

}
