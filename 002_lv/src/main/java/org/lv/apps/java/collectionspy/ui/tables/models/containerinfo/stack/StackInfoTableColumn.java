/*
 * Defines the fixed set of columns for the stacks table as static instances, each built through a
 * chain of private constructors that ends in the superclass constructor with a running column
 * index, an optional API counter index, name, widths, value class, renderer and colour. Counter
 * columns also record their name in a static array keyed by counter index, which
 * getApiColumnNameForCounterIndex reads back. Java runs static initializers in textual order, so
 * the array must be declared before the first column, and two running counters fix each column's
 * position and fade colour.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.stack;

import java.awt.Color;

import javax.swing.table.TableCellRenderer;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.ToggleElapsedTimeTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.AccessingThreadsTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.ContainerAnalysisResultsTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.ContainerTypeTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.CurrentAndMaxSizeTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.ElementTypeTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.FadingCounterTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.NumThreadsTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.lego.gui.swing.table.cellrenderers.SolidColorTableCellRenderer;
import org.lv.lego.gui.swing.table.cellrenderers.numeric.HexIntegerTableCellRenderer;

/**
 * Represents the set of table columns that can be displayed in the Stacks
 * table. Primarily, the list of Core Stack APIs and their associated
 * counters.
 * 
 */
public class StackInfoTableColumn extends ContainerInfoTableColumn {

    // Cache the Stack API counter columns as statically configured.
    // Map from Counter Index => Column Name
    private static final String[] API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX = new String[34];

    // Simple helper method for accessing runtime instantiated counter column
    // names.
    public static final String getApiColumnNameForCounterIndex(int counterIndex) {
        // Returns null for slots no counter column filled (0, 1, 2 and 19 to 28), and an index
        // below 0 or above 33 throws ArrayIndexOutOfBoundsException.
        return API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex];
    }

    /**
     * Plain columns like this one pass no renderer and take column indexes from 0 upward in
     * declaration order, so this column is 0, COLUMN_SIZE is 18 and COLUMN_BLANK is 42.
     */
    public static final StackInfoTableColumn COLUMN_ROW_INDEX = new StackInfoTableColumn("#", 20, 28, Integer.class);

    public static final StackInfoTableColumn COLUMN_STACK_ALIVE = new StackInfoTableColumn("Live", 28, 32, Boolean.class);

    public static final StackInfoTableColumn COLUMN_ID = new StackInfoTableColumn("Id", 25, 30, Integer.class);

    /**
     * The cell value stays an Integer and only the renderer shows it in hexadecimal.
     */
    public static final StackInfoTableColumn COLUMN_IDENTITY_HASHCODE = new StackInfoTableColumn("Identity Hash", 70, 80, Integer.class, new HexIntegerTableCellRenderer());

    public static final StackInfoTableColumn COLUMN_STACK_TYPE = new StackInfoTableColumn("Stack Class", 70, 80, String.class, ContainerTypeTableCellRenderer.newRenderer());

    public static final StackInfoTableColumn COLUMN_ELEMENT_TYPE = new StackInfoTableColumn("Element Type", 100, 220, String.class, ElementTypeTableCellRenderer.newRenderer());

    /**
     * The HTML label lets the Swing header draw the title centred on two lines.
     */
    public static final StackInfoTableColumn COLUMN_UNIFORM = new StackInfoTableColumn("<html><center>Uniform<br>Elements", 30, 60, Boolean.class);

    public static final StackInfoTableColumn COLUMN_NULL_ELEMENT = new StackInfoTableColumn("Saw null", 30, 55, Boolean.class);

    /**
     * Errors and warnings share one renderer class, told apart only by the ResultSeverity each
     * instance is built with.
     */
    public static final StackInfoTableColumn COLUMN_ERRORS = new StackInfoTableColumn("Errors", 50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR));

    public static final StackInfoTableColumn COLUMN_WARNINGS = new StackInfoTableColumn("Warnings", 50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(
            ResultSeverity.WARNING));

    public static final StackInfoTableColumn COLUMN_NUMBER_OF_THREADS = new StackInfoTableColumn("Threads", 30, 56, Integer.class, new NumThreadsTableCellRenderer());

    public static final StackInfoTableColumn COLUMN_1ST_ACCESSING_THREAD = new StackInfoTableColumn("1st Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());

    public static final StackInfoTableColumn COLUMN_2ND_ACCESSING_THREAD = new StackInfoTableColumn("2nd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());

    public static final StackInfoTableColumn COLUMN_3RD_ACCESSING_THREAD = new StackInfoTableColumn("3rd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());

    public static final StackInfoTableColumn COLUMN_ALLOCATING_CODE = new StackInfoTableColumn("Allocating Code", 100, 240, String.class);

    public static final StackInfoTableColumn COLUMN_ALLOCATION_TRIGGER = new StackInfoTableColumn("Allocation User Code Trigger", 100, 240, String.class);

    public static final StackInfoTableColumn COLUMN_FIRST_ACCESS = new StackInfoTableColumn("First Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());

    public static final StackInfoTableColumn COLUMN_LAST_ACCESS = new StackInfoTableColumn("Last Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());

    public static final StackInfoTableColumn COLUMN_SIZE = new StackInfoTableColumn("<html><center>Number of<br>Elements", 60, 70, Integer.class, new CurrentAndMaxSizeTableCellRenderer());

    /**
     * Resize and access columns pass -1 as the API column index, so the name cache skips them even
     * though they carry counter indexes 1 and 2, and they take their own colours rather than a
     * FADE_COLORS slot.
     */
    public static final StackInfoTableColumn COLUMN_TABLE_RESIZED = new StackInfoTableColumn(-1, "Resizes", CollectionSpyPaints.FADE_COLOR_TABLE_RESIZE, 1);

    public static final StackInfoTableColumn COLUMN_ACCESSED = new StackInfoTableColumn(-1, "Accessed", CollectionSpyPaints.FADE_COLOR_ACCESSED, 2);

    /**
     * Java evaluates arguments left to right, so each counter column below reads the same value as
     * its API column index and as its FADE_COLORS slot before the increment: add() gets 0 and
     * FADE_COLORS[0], addAll() gets 1 and FADE_COLORS[1]. The 21 counter columns reach slot 20, so
     * FADE_COLORS needs at least 21 entries or class initialization fails.
     */
    private static int nextFadeColorIndex = 0;
    /**
     * Labels are padded with trailing spaces to a common 14 characters; the last argument is the
     * counter index, which does not follow declaration order (add() is 9, clear() is 3) and keys
     * both the renderer and the name cache.
     */
    public static final StackInfoTableColumn COLUMN_COUNT_ADD = new StackInfoTableColumn(nextFadeColorIndex, "add()         ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 9);
    public static final StackInfoTableColumn COLUMN_COUNT_ADD_ALL = new StackInfoTableColumn(nextFadeColorIndex, "addAll()      ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 10);
    public static final StackInfoTableColumn COLUMN_COUNT_CLEAR = new StackInfoTableColumn(nextFadeColorIndex, "clear()       ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 3);
    public static final StackInfoTableColumn COLUMN_COUNT_CONTAINS = new StackInfoTableColumn(nextFadeColorIndex, "contains()    ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 11);
    public static final StackInfoTableColumn COLUMN_COUNT_CONTAINS_ALL = new StackInfoTableColumn(nextFadeColorIndex, "containsAll() ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 12);
    /**
     * The stack-specific methods empty(), peek(), pop(), push() and search() use counter indexes
     * 29 to 33, above all the collection methods.
     */
    public static final StackInfoTableColumn COLUMN_COUNT_EMPTY = new StackInfoTableColumn(nextFadeColorIndex, "empty()       ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 29);
    public static final StackInfoTableColumn COLUMN_COUNT_EQUALS = new StackInfoTableColumn(nextFadeColorIndex, "equals()      ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 4);
    public static final StackInfoTableColumn COLUMN_COUNT_HASH_CODE = new StackInfoTableColumn(nextFadeColorIndex, "hashCode()    ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 5);
    public static final StackInfoTableColumn COLUMN_COUNT_IS_EMPTY = new StackInfoTableColumn(nextFadeColorIndex, "isEmpty()     ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 6);
    public static final StackInfoTableColumn COLUMN_COUNT_ITERATOR = new StackInfoTableColumn(nextFadeColorIndex, "iterator()    ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 13);
    public static final StackInfoTableColumn COLUMN_COUNT_PEEK = new StackInfoTableColumn(nextFadeColorIndex, "peek()        ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 30);
    public static final StackInfoTableColumn COLUMN_COUNT_POP = new StackInfoTableColumn(nextFadeColorIndex, "pop()         ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 31);
    public static final StackInfoTableColumn COLUMN_COUNT_PUSH = new StackInfoTableColumn(nextFadeColorIndex, "push()        ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 32);
    public static final StackInfoTableColumn COLUMN_COUNT_REMOVE = new StackInfoTableColumn(nextFadeColorIndex, "remove()      ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 14);
    public static final StackInfoTableColumn COLUMN_COUNT_REMOVE_ALL = new StackInfoTableColumn(nextFadeColorIndex, "removeAll()   ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 15);
    public static final StackInfoTableColumn COLUMN_COUNT_RETAIN_ALL = new StackInfoTableColumn(nextFadeColorIndex, "retainAll()   ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 16);
    /**
     * search() has the highest counter index, 33, which is why the name array holds 34 slots.
     */
    public static final StackInfoTableColumn COLUMN_COUNT_SEARCH = new StackInfoTableColumn(nextFadeColorIndex, "search()      ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 33);
    public static final StackInfoTableColumn COLUMN_COUNT_SIZE = new StackInfoTableColumn(nextFadeColorIndex, "size()        ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 7);
    public static final StackInfoTableColumn COLUMN_COUNT_TO_ARRAY = new StackInfoTableColumn(nextFadeColorIndex, "toArray()     ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 17);
    public static final StackInfoTableColumn COLUMN_COUNT_TO_ARRAY2 = new StackInfoTableColumn(nextFadeColorIndex, "toArray(T[])  ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 18);
    public static final StackInfoTableColumn COLUMN_COUNT_TO_STRING = new StackInfoTableColumn(nextFadeColorIndex, "toString()    ",
            CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 8);

    /**
     * Built last, so it takes column index 42; the one-argument constructor gives it a
     * solid-colour renderer.
     */
    public static final StackInfoTableColumn COLUMN_BLANK = new StackInfoTableColumn("[BLANK]");

    // Running index assigned to each column as it is created.
    private static int nextColumnIndex;

    // Private constructors

    private StackInfoTableColumn(String columnName) {
        // Blank columns are String-typed, 30 minimum and 60 preferred wide, painted in the
        // blank-column colour.
        this(columnName, 30, 60, String.class, new SolidColorTableCellRenderer(CollectionSpyPaints.BLANK_COLUMN_COLOR));
    }

    private StackInfoTableColumn(int apiCounterColumnIndex, String columnName, Color fadeColor, int counterIndex) {
        // Counter columns are Integer-valued, 20 minimum and 65 preferred wide; the fade colour
        // goes both to the fading renderer, together with the counter index, and to the column
        // colour.
        this(apiCounterColumnIndex, counterIndex, columnName, 20, 65, Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
    }

    private StackInfoTableColumn(int apiCounterColumnIndex, String columnName, int preferredWidth, Color fadeColor, int counterIndex) {
        // Same as the constructor above except that the caller chooses the preferred width.
        this(apiCounterColumnIndex, counterIndex, columnName, 20, preferredWidth, Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
    }

    private StackInfoTableColumn(String columnName, int minimumWidth, int preferredWidth, Class columnClass) {
        // Passes a null renderer on to the next constructor.
        this(columnName, minimumWidth, preferredWidth, columnClass, null);
    }

    private StackInfoTableColumn(String columnName, int minimumWidth, int preferredWidth, Class columnClass, TableCellRenderer tableCellRenderer) {
        // Non-counter columns get -1 for both the API column index and the counter index and a
        // null colour, which also keeps them out of the name cache.
        this(-1, -1, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, null);
    }

    private StackInfoTableColumn(int apiCounterColumnIndex, int counterIndex, String columnName, int minimumWidth, int preferredWidth, Class columnClass, TableCellRenderer tableCellRenderer, Color columnColor) {
        // nextColumnIndex has no initializer, so it keeps the increments made while the constants
        // above were built instead of being reset when static initialization reaches its
        // declaration.
        super(nextColumnIndex++, apiCounterColumnIndex, counterIndex, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, columnColor);

        // If this is a counter column, store its name in the cache.
        if (apiCounterColumnIndex >= 0) {
            // Reads the name from the field the superclass constructor set rather than the
            // parameter; a later counter column with the same counter index would overwrite the
            // earlier entry.
            API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex] = this.columnName;
        }
    }
}
