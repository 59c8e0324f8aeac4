/*
 * Supplies the fixed display strings used as tab titles in the main window. Each one is a plain
 * literal, so renaming a tab here changes only its visible label.
 */
package org.lv.apps.java.collectionspy.constants.ui;

/**
 * Tab names (titles in main window).
 */
public final class CollectionSpyTabTitles {

    /**
     * The twelve titles from here to Blocking Deques correspond, in the same order, to the twelve
     * ContainerType series colors in CollectionSpyPaints.
     */
    public static final String TAB_TITLE_MAPS = "Maps";
    public static final String TAB_TITLE_SETS = "Sets";
    public static final String TAB_TITLE_LISTS = "Lists";
    public static final String TAB_TITLE_STACKS = "Stacks";
    public static final String TAB_TITLE_QUEUES = "Queues";
    public static final String TAB_TITLE_DEQUES = "Deques";
    public static final String TAB_TITLE_SORTED_MAPS = "Sorted Maps";
    public static final String TAB_TITLE_SORTED_SETS = "Sorted Sets";
    public static final String TAB_TITLE_NAVIGABLE_MAPS = "Navigable Maps";
    public static final String TAB_TITLE_NAVIGABLE_SETS = "Navigable Sets";
    public static final String TAB_TITLE_BLOCKING_QUEUES = "Blocking Queues";
    public static final String TAB_TITLE_BLOCKING_DEQUES = "Blocking Deques";
    /**
     * The last four are not container-kind tabs but catch-all and chart views.
     */
    public static final String TAB_TITLE_PLAIN_COLLECTIONS = "Plain Collections";
    public static final String TAB_TITLE_POPULATION_CHART = "Population Chart";
    public static final String TAB_TITLE_RELATIONSHIPS = "Class Relationships";
    public static final String TAB_TITLE_USAGE_RADAR = "Usage Radar";

}
