/*
 * Collects the program's icons as public constants so every screen uses the same instances. Each
 * constant is fetched once, when the class is first touched, from one of three sources: the logo
 * from Resources, the program-specific set from ProgramIcons, and the rest from the shared
 * GenericIcons singleton. Names with a 16 or 24 suffix mark a size variant of an otherwise equal
 * icon.
 */
package org.lv.apps.java.collectionspy.constants.ui;

import java.awt.Image;

import javax.swing.Icon;

import org.lv.apps.java.collectionspy.resources.Resources;
import org.lv.lego.gui.swing.icons.GenericIcons;

/**
 * CS-specific icons, plus some borrowed from generics.
 */
public final class CollectionSpyIcons {

    /**
     * Static fields are initialized top to bottom, so this holder must stay above every constant
     * that reads it. Moved below them, it would still be null when PROGRAM_WINDOW_ICON is built,
     * and class initialization would fail with a NullPointerException.
     */
    private static final GenericIcons GENERICS = GenericIcons.getInstance();
    /**
     * The same ordering rule applies here: every CS_ICONS constant below needs this holder set
     * before it runs.
     */
    private static final ProgramIcons CS_ICONS = ProgramIcons.getInstance();

    /**
     * This is the only constant taken from Resources rather than from either icon holder.
     */
    public static final Icon PROGRAM_ICON = Resources.getAboutLogo();
    public static final Icon PROGRAM_WINDOW_ICON = GENERICS.getCollectionSpyIconSmall();
    /**
     * These two are Image rather than Icon, which is the type java.awt.Window icon setters accept.
     * The 16x16 and 32x32 pair lets the platform pick a size.
     */
    public static final Image PROGRAM_WINDOW_ICON_16x16_IMAGE = GENERICS.getCollectionSpyIcon16x16Image();
    public static final Image PROGRAM_WINDOW_ICON_32x32_IMAGE = GENERICS.getCollectionSpyIcon32x32Image();

    // 80x50
    public static final Icon NAV_BUTTON_COLLECTION_INFOS_ICON = CS_ICONS.getNavButtonCollectionInfos80x50Icon();
    public static final Icon NAV_BUTTON_ELEMENT_CLASSES_ICON = CS_ICONS.getNavButtonElementClasses80x50Icon();
    public static final Icon NAV_BUTTON_COLLECTION_USERS_ICON = CS_ICONS.getNavButtonCollectionUsers80x50Icon();
    /**
     * The constant says CL_AND_CONSOLES, but it is loaded from the loading-and-consoles getter.
     * Search by getter name when replacing the artwork.
     */
    public static final Icon NAV_BUTTON_CL_AND_CONSOLES_ICON = CS_ICONS.getNavButtonLoadingAndConsoles80x50Icon();

    // 24x24 and 16x16
    public static final Icon VIEW_CONTENT_ICON = CS_ICONS.getViewContent24x24Icon();
    /**
     * Where two constants differ only by a 16 suffix, they load the 24x24 and 16x16 versions of
     * the same picture from ProgramIcons.
     */
    public static final Icon VIEW_CREATION_STACK_TRACE_ICON = CS_ICONS.getViewCreationStackTrace24x24Icon();
    public static final Icon VIEW_CREATION_STACK_TRACE_16_ICON = CS_ICONS.getViewCreationStackTrace16x16Icon();
    public static final Icon SESSION_NEW_ICON = CS_ICONS.getSessionNew24x24Icon();
    public static final Icon SESSION_START_ICON = CS_ICONS.getSessionStart24x24Icon();
    public static final Icon SESSION_STOP_ICON = CS_ICONS.getSessionStop24x24Icon();
    public static final Icon SESSION_PAUSE_ICON = CS_ICONS.getSessionPause24x24Icon();
    public static final Icon SESSION_NEW_16_ICON = CS_ICONS.getSessionNew16x16Icon();
    public static final Icon SESSION_START_16_ICON = CS_ICONS.getSessionStart16x16Icon();
    public static final Icon SESSION_STOP_16_ICON = CS_ICONS.getSessionStop16x16Icon();
    public static final Icon SESSION_PAUSE_16_ICON = CS_ICONS.getSessionPause16x16Icon();
    /**
     * This 24x24 trash icon is separate from TRASH_ICON further down, which comes from
     * GenericIcons and may look different.
     */
    public static final Icon TRASH_24_ICON = CS_ICONS.getTrash24x24Icon();
    public static final Icon RELATIVE_TIME_ICON = CS_ICONS.getRelativeTime24x24Icon();
    public static final Icon ABSOLUTE_TIME_ICON = CS_ICONS.getAbsoluteTime24x24Icon();
    public static final Icon SORT_A_TO_Z_ICON = CS_ICONS.getSortAtoZ24x24Icon();
    public static final Icon SORT_Z_TO_A_ICON = CS_ICONS.getSortZtoA24x24Icon();
    public static final Icon ALIGN_RIGHT_ICON = CS_ICONS.getAlignRight24x24Icon();
    public static final Icon ALIGN_LEFT_ICON = CS_ICONS.getAlignLeft24x24Icon();
    public static final Icon ALIGN_CENTER_ICON = CS_ICONS.getAlignCenter24x24Icon();
    public static final Icon ANALYSE_SELECTED_ICON = CS_ICONS.getAnalyseSelected24x24Icon();
    public static final Icon ANALYSE_SELECTED_16_ICON = CS_ICONS.getAnalyseSelected16x16Icon();
    /**
     * An unsuffixed name does not always mean 24x24. CONFIGURE_RULES_ICON, APPLY_RULES_ICON,
     * HELP_ICON, INFORMATION_ICON and LICENSE_ICON all load 16x16 getters.
     */
    public static final Icon CONFIGURE_RULES_ICON = CS_ICONS.getConfigureRules16x16Icon();
    public static final Icon APPLY_RULES_ICON = CS_ICONS.getApplyRules16x16Icon();
    /**
     * This 16x16 warning comes from ProgramIcons, while WARNING_ICON below uses GenericIcons'
     * yellow exclamation.
     */
    public static final Icon WARNING_16_ICON = CS_ICONS.getWarning16x16Icon();
    public static final Icon SHOW_WARNINGS_ICON = CS_ICONS.getShowWarnings24x24Icon();
    public static final Icon SHOW_ERRORS_ICON = CS_ICONS.getShowErrors24x24Icon();
    public static final Icon BAR_CHART_ICON = CS_ICONS.getBarChart24x24Icon();
    public static final Icon PIE_CHART_ICON = CS_ICONS.getPieChart24x24Icon();
    public static final Icon HELP_ICON = CS_ICONS.getHelp16x16Icon();
    public static final Icon INFORMATION_ICON = CS_ICONS.getInformation16x16Icon();
    public static final Icon FIND_ICON = CS_ICONS.getFind24x24Icon();
    /**
     * The constant and getter names differ here (SET_ versus Alter), and again for
     * TRASH_ALL_VIEWS_ICON (Reset).
     */
    public static final Icon SET_API_COLUMNS_WIDTH_ICON = CS_ICONS.getAlterApiColumnsWidth24x24Icon();
    public static final Icon SELECT_COLUMNS_ICON = CS_ICONS.getSelectColumns24x24Icon();
    public static final Icon TRASH_ALL_VIEWS_ICON = CS_ICONS.getResetAllViews24x24Icon();
    public static final Icon PROGRAM_PREFS_16_ICON = CS_ICONS.getProgramPreferences16x16Icon();
    public static final Icon TABLE_PREFS_ICON = CS_ICONS.getTablePrefs24x24Icon();
    public static final Icon COLLAPSE_16_ICON = CS_ICONS.getCollapse16x16Icon();
    public static final Icon EXPAND_16_ICON = CS_ICONS.getExpand16x16Icon();
    public static final Icon THREAD_FILTER_ICON = CS_ICONS.getThreadFilter24x24Icon();
    public static final Icon LICENSE_ICON = CS_ICONS.getLicense16x16Icon();

    // other icons borrowed from generics ...
    public static final Icon TRASH_ICON = GENERICS.getTrashIcon();
    public static final Icon TRASH_GARBAGE_COLLECTED_ICON = GENERICS.getTrashGCIcon();
    public static final Icon WARNING_ICON = GENERICS.getYellowExclamationIcon();
    public static final Icon CLASS_ICON = GENERICS.getClassCIcon();
    public static final Icon PACKAGE_ICON = GENERICS.getPackageIcon();
    public static final Icon LINE_CHART_ICON = GENERICS.getLineChartIcon();

    // warning icons ...
    public static final Icon MULTITHREADED_ACCESS_ICON = GENERICS.getWarningAIcon();
    /**
     * With MULTITHREADED_ACCESS_ICON above, thirteen warning kinds map one to one, in order, onto
     * GenericIcons' lettered warning icons A through M. The letter each kind gets is decided only
     * here, so reordering these lines changes which glyph a warning shows.
     */
    public static final Icon LINKEDLIST_GET_ICON = GENERICS.getWarningBIcon();
    public static final Icon BOOLEAN_MAP_VALUES_ICON = GENERICS.getWarningCIcon();
    public static final Icon RESIZED_ICON = GENERICS.getWarningDIcon();
    public static final Icon WASTED_CAPACITY_ICON = GENERICS.getWarningEIcon();
    public static final Icon UNSAFE_HASHABLE_ICON = GENERICS.getWarningFIcon();
    public static final Icon COULD_BE_ENUMSET_ICON = GENERICS.getWarningGIcon();
    public static final Icon SINGLETHREADED_ACCESS_ICON = GENERICS.getWarningHIcon();
    public static final Icon PERFECT_HASH_ICON = GENERICS.getWarningIIcon();
    public static final Icon USES_EQUALS_ICON = GENERICS.getWarningJIcon();
    public static final Icon USES_HASHCODE_ICON = GENERICS.getWarningKIcon();
    public static final Icon USES_TO_STRING_ICON = GENERICS.getWarningLIcon();
    public static final Icon INDEX_OF_COMPARABLE_ICON = GENERICS.getWarningMIcon();

}
