/*
 * Holds the program's colors plus factories for chart background gradients. Most values are fixed
 * Colors or ones derived through brighter()/darker(). The series colors are copied from
 * ContainerType at class initialization, so charts match ContainerType's own palette. The gradient
 * methods build a new paint on each call, sized to the main window's current height, so they may
 * only be called once MainWindow.getInstance() can supply a window.
 */
package org.lv.apps.java.collectionspy.constants.ui;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.geom.Point2D;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.lego.constants.Colors;

/**
 * Color table and the like.
 */
public final class CollectionSpyPaints {

    // slightly yellowish-white
    public static final Color START_GRADIENT_COLOR = new Color(1F, 1F, 0.9F);
    // very dark gray
    public static final Color END_GRADIENT_COLOR = new Color(0.1F, 0.1F, 0.1F);

    /**
     * Returns a fresh light-blue to dark-blue vertical gradient on every call;
     * getChartBackgroundPaint_Hash_Collisions gives exactly the same colors.
     */
    public static Paint getChartBackgroundPaint() {
        return getGradientPaint(Colors.LIGHT_BLUE, Colors.DARK_BLUE);
    }

    public static Paint getChartBackgroundPaint_Hash_Collisions() {
        return getGradientPaint(Colors.LIGHT_BLUE, Colors.DARK_BLUE);
    }

    /**
     * This uses the same vertical layout as the other two, but in cyan.
     */
    public static Paint getChartBackgroundPaint_Bucket_Lengths() {
        return getGradientPaint(Colors.LIGHT_CYAN, Colors.DARK_CYAN);
    }

    // colors from ContainerType
    public static final Color MAP_SERIES_COLOR = ContainerType.MAP.getColor();
    /**
     * This and the neighboring series constants are read once when this class initializes, each
     * from the ContainerType constant of the same name.
     */
    public static final Color SET_SERIES_COLOR = ContainerType.SET.getColor();
    public static final Color LIST_SERIES_COLOR = ContainerType.LIST.getColor();
    public static final Color STACK_SERIES_COLOR = ContainerType.STACK.getColor();
    public static final Color QUEUE_SERIES_COLOR = ContainerType.QUEUE.getColor();
    public static final Color DEQUE_SERIES_COLOR = ContainerType.DEQUE.getColor();
    public static final Color SORTED_MAP_SERIES_COLOR = ContainerType.SORTED_MAP.getColor();
    public static final Color SORTED_SET_SERIES_COLOR = ContainerType.SORTED_SET.getColor();
    public static final Color NAVIGABLE_MAP_SERIES_COLOR = ContainerType.NAVIGABLE_MAP.getColor();
    public static final Color NAVIGABLE_SET_SERIES_COLOR = ContainerType.NAVIGABLE_SET.getColor();
    public static final Color BLOCKING_QUEUE_SERIES_COLOR = ContainerType.BLOCKING_QUEUE.getColor();
    public static final Color BLOCKING_DEQUE_SERIES_COLOR = ContainerType.BLOCKING_DEQUE.getColor();

    /**
     * The float constructor scales by 255 and rounds, so alpha 0.4 becomes 102 of 255. The amber
     * fill (1, 0.78, 0) becomes RGB 255, 199, 0.
     */
    private static final float SELECTED_NAVIGATION_BUTTON_COLOR_TRANSPARENCY = 0.4F;
    public static final Color SELECTED_NAVIGATION_BUTTON_COLOR
            = new Color(1F, 0.78F, 0F, SELECTED_NAVIGATION_BUTTON_COLOR_TRANSPARENCY);

    /**
     * 0.95 scales to RGB 242, 242, 242.
     */
    public static final Color STATIC_CELL_BACKGROUND_COLOR = new Color(0.95F, 0.95F, 0.95F);

    /**
     * PALE 0.85 gives RGB 217, 217, 217 for every component.
     */
    private static final float PALE = 0.85F;
    public static final Color REDUCED_VISIBILITY_COLOR = new Color(PALE, PALE, PALE);

    public static final Color STDOUT_CONSOLE_FOREGROUND_COLOR = Color.WHITE;
    public static final Color STDOUT_CONSOLE_BACKGROUND_COLOR = Color.DARK_GRAY;
    public static final Color STDERR_CONSOLE_FOREGROUND_COLOR = Color.YELLOW;
    /**
     * brighter() divides each component by 0.7, so DARK_GRAY's 64 becomes 91. The stderr console
     * therefore sits a shade lighter than stdout.
     */
    public static final Color STDERR_CONSOLE_BACKGROUND_COLOR = Color.DARK_GRAY.brighter();

    public static final Color CURRENT_LINE_HIGHLIGHT_COLOR = Color.LIGHT_GRAY;

    public static final Color SEARCH_RESULT_HIGHLIGHT = Color.ORANGE;
    /**
     * darker() multiplies by 0.7, turning ORANGE (255, 200, 0) into 178, 140, 0.
     */
    public static final Color SEARCH_RESULT_HIGHLIGHT_SELECTED = Color.ORANGE.darker();

    /**
     * Holds 53 entries in four runs of 17, 17, 10 and 9, so many colors recur at several indices.
     * Color.RED.brighter() gives the same RGB as RED, because brighter() caps 255 and leaves zero
     * components untouched when another is nonzero.
     */
    public static final Color[] FADE_COLORS = new Color[] {
            Color.RED,
            Color.GREEN,
            Color.BLUE,
            Color.RED.brighter(),
            Color.RED.darker(),
            Color.GREEN.darker(),
            Color.BLUE.darker(),
            Color.YELLOW,
            Color.YELLOW.darker(),
            Color.CYAN,
            Color.CYAN.darker(),
            Color.MAGENTA,
            Color.MAGENTA.darker(),
            Color.ORANGE,
            Color.ORANGE.darker(),
            Color.PINK,
            Color.PINK.darker(),

            Color.RED,
            Color.GREEN,
            Color.BLUE,
            Color.RED.brighter(),
            Color.RED.darker(),
            Color.GREEN.darker(),
            Color.BLUE.darker(),
            Color.YELLOW,
            Color.YELLOW.darker(),
            Color.CYAN,
            Color.CYAN.darker(),
            Color.MAGENTA,
            Color.MAGENTA.darker(),
            Color.ORANGE,
            Color.ORANGE.darker(),
            Color.PINK,
            Color.PINK.darker(),

            Color.GREEN,
            Color.BLUE,
            Color.RED.brighter(),
            Color.YELLOW.darker(),
            Color.MAGENTA,
            Color.MAGENTA.darker(),
            Color.ORANGE,
            Color.ORANGE.darker(),
            Color.PINK,
            Color.PINK.darker(),

            Color.RED,
            Color.GREEN,
            Color.BLUE,
            Color.RED.brighter(),
            Color.RED.darker(),
            Color.GREEN.darker(),
            Color.BLUE.darker(),
            Color.YELLOW,
            Color.YELLOW.darker(),
    };

    /**
     * These two match the first two FADE_COLORS entries.
     */
    public static final Color FADE_COLOR_TABLE_RESIZE = Color.RED;
    public static final Color FADE_COLOR_ACCESSED = Color.GREEN;

    public static final Color BLANK_COLUMN_COLOR = Color.GRAY;

    public static final Color EXCESSIVE_RESIZES_RULE_COLOR = Color.YELLOW;
    public static final Color WASTED_CAPACITY_RULE_COLOR = Color.ORANGE;
    public static final Color NON_RAM_LIST_GET_RULE_COLOR = Color.RED;
    /**
     * The boolean-values rule shares red with the non-RAM list-get rule, so the two are told apart
     * by something other than color.
     */
    public static final Color BOOLEAN_VALUES_MAP_RULE_COLOR = Color.RED;

    // ------------------------------------------------------------------------
    // private methods
    // ------------------------------------------------------------------------

    private static Paint getGradientPaint(Color from, Color to) {
        // The height is read at call time, so a resized window gets a gradient spread over its new
        // height on the next call. A height of 0 makes start equal end, and LinearGradientPaint
        // then throws IllegalArgumentException.
        float chartHeight = MainWindow.getInstance().getHeight();
        // Both points have x = 0, so the color changes only down the y axis: `from` at the top,
        // `to` at the window's height. Beyond that it stays `to` under the default no-cycle mode.
        Point2D start = new Point2D.Float(0, 0);
        Point2D end = new Point2D.Float(0, chartHeight);
        // The fractions must rise strictly and match colors in length, one stop per color.
        float[] dist = { 0.0F, 1.0F };
        Color[] colors = { from, to };
        return new LinearGradientPaint(start, end, dist, colors);
    }
}
