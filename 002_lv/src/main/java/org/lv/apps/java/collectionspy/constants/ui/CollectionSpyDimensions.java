/*
 * Holds fixed pixel sizes for the GUI. Several are built from one another so related windows and
 * controls stay in step: the large dialogs reuse the minimum window width, and the header and
 * combo-box sizes reuse shared height constants.
 */
package org.lv.apps.java.collectionspy.constants.ui;

import java.awt.Dimension;

/**
 * Commonly used dimensions used
 * when creating the GUI.
 *
 */
public final class CollectionSpyDimensions {

    /**
     * The required screen of 1152 x 864 leaves 2 pixels of width and 44 of height beyond the
     * minimum main window of 1150 x 820.
     */
    public static final int MINIMUM_SCREEN_WIDTH = 1152;
    public static final int MINIMUM_SCREEN_HEIGHT = 864;

    public static final int MINIMUM_WINDOW_WIDTH = 1150;
    public static final int MINIMUM_WINDOW_HEIGHT = 820;

    public static final int MIN_LARGE_DIALOG_HEIGHT = 650;

    // Size of the main window that may not be gotten below
    public static final Dimension MINIMUM_MAIN_WINDOW_SIZE = new Dimension(MINIMUM_WINDOW_WIDTH, MINIMUM_WINDOW_HEIGHT);

    /**
     * Each Dimension here is one shared, mutable instance, so a change to its width or height is
     * seen by every user of the constant.
     */
    public static final Dimension LAUNCH_DIALOG_WINDOW_SIZE = new Dimension(MINIMUM_WINDOW_WIDTH, MIN_LARGE_DIALOG_HEIGHT);

    public static final Dimension PREFS_DIALOG_WINDOW_SIZE = new Dimension(MINIMUM_WINDOW_WIDTH, MIN_LARGE_DIALOG_HEIGHT);

    public static final Dimension STACK_TRACES_WINDOW_SIZE = new Dimension(MINIMUM_WINDOW_WIDTH, MIN_LARGE_DIALOG_HEIGHT);

    public static final Dimension MINIMUM_LAUNCH_CONFIG_LIST_DIMENSION = new Dimension(150, 100);
    public static final Dimension PREFERRED_LAUNCH_CONFIG_LIST_DIMENSION = new Dimension(200, 100);

    public static final Dimension MINIMUM_CLASSPATH_LIST_DIMENSION = new Dimension(100, 100);
    public static final Dimension PREFERRED_CLASSPATH_LIST_DIMENSION = new Dimension(200, 100);

    public static final Dimension CONTAINER_AUDIT_WINDOW_DIMENSION = new Dimension(600, 500);

    public static final double HASHCODE_HISTOGRAM_CHART_SIZE = 0.75;

    public static final int CONTAINER_CONTENT_WINDOW_WIDTH = 750;
    /**
     * The counter column widths keep minimum <= preferred <= maximum, here 20 <= 65 <= 120.
     */
    public static final int COUNTER_COLUMN_MINIMUM_WIDTH = 20;
    public static final int COUNTER_COLUMN_PREFERRED_WIDTH = 65;
    public static final int COUNTER_COLUMN_MAXIMUM_WIDTH = 120;


    public static final Dimension TABLE_INTER_CELL_SPACING = new Dimension(1, 1);

    public static final Dimension PREFERRED_SLIDER_SIZE = new Dimension(350, 40);

    public static final int TEXTFIELD_HEIGHT = 20;

    public static final int PREFS_PANEL_VERTICAL_SPACING = 20;

    public static final Dimension PREFERRED_SELECT_COLUMNS_DIALOG_DIMENSIONS = new Dimension(550, 650);



    public static final int MINIMUM_HEADER_HEIGHT = 31;
    /**
     * The height follows MINIMUM_HEADER_HEIGHT, so changing that constant resizes this dimension
     * too; the width is a fixed 10000.
     */
    public static final Dimension HEADER_DIMENSION = new Dimension(10000, MINIMUM_HEADER_HEIGHT);

    /**
     * The height follows TEXTFIELD_HEIGHT, giving 270 x 20.
     */
    public static final Dimension THREAD_FILTER_COMBOBOX_PREFERRED_DIMENSION = new Dimension(270, TEXTFIELD_HEIGHT);



    public static final Dimension EDIT_JRE_DIALOG_DIMENSION = new Dimension(400, 200);

    public static final int LOAD_PERCENTAGE_BAR_WIDTH = 10;
}
