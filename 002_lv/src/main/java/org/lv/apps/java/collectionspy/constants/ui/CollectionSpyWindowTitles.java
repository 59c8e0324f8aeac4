/*
 * Keeps the title text for the program's dialogs in one place, one literal each. Changing a value
 * alters only what the dialog header shows, not which dialog opens.
 */
package org.lv.apps.java.collectionspy.constants.ui;

/**
 * Titles for various windows.
 */
public final class CollectionSpyWindowTitles {

    public static final String PREFERENCES_DIALOG_TITLE = "Preferences";
    public static final String SET_API_COLUMNS_WIDTH_DIALOG_TITLE = "Set API Columns Width";
    public static final String SELECT_TABLE_COLUMNS_DIALOG_TITLE = "Select Columns To Show";
    public static final String LAUNCH_CONFIG_DIALOG_TITLE = "Manage Program Launch Configurations";
    public static final String CONFIGURE_RULES_DIALOG_TITLE = "Configure and/or Select Collection Analysis Rules";
    public static final String UNAUTHORIZED_ACCESS_DIALOG_TITLE = "Unauthorized Access";
    public static final String FIND_CONTAINERS_DIALOG_TITLE = "Find Containers";
    /**
     * These two titles are whole sentences ending in periods, unlike the short noun-phrase titles
     * around them.
     */
    public static final String REFACTORING_OPPORTUNITY_DIALOG_TITLE = "Refactoring opportunity due to questionable choice of data structure.";
    public static final String NO_REFACTORING_OPPORTUNITY_DIALOG_TITLE = "No refactoring opportunity.";
    public static final String PROBLEM_DIALOG_TITLE = "Problem...";
}
