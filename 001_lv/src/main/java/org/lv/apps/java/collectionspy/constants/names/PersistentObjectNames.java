/*
 * Gathers the string keys that name persistent objects: the user configuration, launch
 * configurations and the last chosen one, main window bounds, last shown panels and selected tabs,
 * analysis rules, a license key and runtime paths. Only constants are declared, so using a field
 * just supplies its fixed string, and the text of each value is what a lookup by that key must
 * match.
 */
package org.lv.apps.java.collectionspy.constants.names;

/**
 * Final, with nothing but static string constants and no state of its own.
 */
public final class PersistentObjectNames {

    // User configuration objects:
    public static final String CONFIGURATION_NAME                        = "Configuration";
    public static final String LAUNCH_CONFIGURATIONS_LIST_NAME           = "LaunchConfigurations";
    public static final String LAST_LAUNCH_CONFIGURATION_INDEX           = "LastLaunchConfigIndex";
    public static final String MAIN_WINDOW_RECT_NAME                     = "MainWindowRect";
    public static final String LAST_MAIN_PANEL                           = "LastMainPanel";
    public static final String LAST_PREFS_DIALOG_PANEL                   = "LastPrefsDialogPanel";
    public static final String LAST_SELECTED_CONTAINER_INFO_TAB          = "LastSelectedContainerInfoTab";
    public static final String LAST_SELECTED_ELEMENT_CLASSES_TAB         = "LastSelectedElementClassesTab";
    public static final String LAST_SELECTED_USERS_TAB                   = "LastSelectedUsersTab";
    public static final String LAST_SELECTED_HASH_PARTICIPANT_TAB        = "LastSelectedHashingParticipantTab";
    public static final String LAST_SELECTED_OTHER_TAB                   = "LastSelectedOtherTab";

    /**
     * These last three keys stand apart from the window and tab state keys above, which record
     * user interface layout.
     */
    public static final String ANALYSIS_RULES                            = "AnalysisRules";

    public static final String GOOD_LICENSE_KEY                          = "GoodLicenseKey";

    public static final String JRE_JDK_PATHS                             = "JreJdkPaths";
}
