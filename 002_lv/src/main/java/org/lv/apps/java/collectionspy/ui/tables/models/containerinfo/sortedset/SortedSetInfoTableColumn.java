/*
 * Builds the fixed set of column definitions for the sorted set table as static constants. Each
 * constant passes its header, minimum and preferred width, value class and renderer to the
 * ContainerInfoTableColumn superclass. Every constructor funnels into the eight-argument one,
 * which hands out column indexes from nextColumnIndex in declaration order, so the order of the
 * constants is the column order. Counter columns also carry a counter index; those that have an
 * API column index record their header in a lookup table that getApiColumnNameForCounterIndex
 * reads. All of this happens during class initialization, so the order of the fields matters.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedset;

import java.awt.Color;

import javax.swing.table.TableCellRenderer;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.ToggleElapsedTimeTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.AccessingThreadsTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.ContainerAnalysisResultsTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.ContainerCapacityTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.ContainerLoadTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.ContainerTypeTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.CurrentAndMaxSizeTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.ElementTypeTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.FadingCounterTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.IntSetDensityTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.NumThreadsTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.OwningHashSetHashCodeTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.lego.gui.swing.table.cellrenderers.SolidColorTableCellRenderer;
import org.lv.lego.gui.swing.table.cellrenderers.numeric.HexIntegerTableCellRenderer;

/**
 * Column definitions for the sorted set information table.
 */
public class SortedSetInfoTableColumn extends ContainerInfoTableColumn
{
    /**
     * Holds the header of each API counter column at its counter index, 0 to 25; slots with no
     * such column, for example 1 and 2 used by Resizes and Accessed, stay null. It must be
     * declared above the constants, or it would still be null when their constructors write into
     * it and class initialization would fail with a NullPointerException.
     */
    private static final String [] API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX = new String [26];

    /**
     * Each constant's column index is its position in this list, starting at 0 here, so reordering
     * or inserting constants shifts every later index and must be mirrored in
     * SortedSetInfoTableColumnNames.
     */
    public static final SortedSetInfoTableColumn COLUMN_ROW_INDEX = new SortedSetInfoTableColumn("#", 20, 28, Integer.class);
    public static final SortedSetInfoTableColumn COLUMN_ALIVE = new SortedSetInfoTableColumn("Live", 28, 32, Boolean.class);
    public static final SortedSetInfoTableColumn COLUMN_ID = new SortedSetInfoTableColumn("Id", 25, 30, Integer.class);
    public static final SortedSetInfoTableColumn COLUMN_IDENTITY_HASHCODE = new SortedSetInfoTableColumn("Identity Hash", 70, 80, Integer.class, new HexIntegerTableCellRenderer());
    public static final SortedSetInfoTableColumn COLUMN_SET_TYPE = new SortedSetInfoTableColumn("SortedSet Class", 100, 110, String.class, ContainerTypeTableCellRenderer.newRenderer());
    public static final SortedSetInfoTableColumn COLUMN_ELEMENT_TYPE = new SortedSetInfoTableColumn("Element Type", 100, 200, String.class, ElementTypeTableCellRenderer.newRenderer());
    /**
     * Swing renders a header that starts with <html> as HTML, which gives this one two centred
     * lines; the size column uses the same form.
     */
    public static final SortedSetInfoTableColumn COLUMN_UNIFORM = new SortedSetInfoTableColumn("<html><center>Uniform<br>Elements", 30, 60, Boolean.class);
    public static final SortedSetInfoTableColumn COLUMN_NULL_ELEMENT = new SortedSetInfoTableColumn("Saw null", 30, 55, Boolean.class);
    public static final SortedSetInfoTableColumn COLUMN_INT_DENSITY = new SortedSetInfoTableColumn("Int Element Density", 30, 70, Double.class, new IntSetDensityTableCellRenderer());
    public static final SortedSetInfoTableColumn COLUMN_OWNED_TREEMAP = new SortedSetInfoTableColumn("Owned TreeMap", 90, 100, String.class, new OwningHashSetHashCodeTableCellRenderer());
    public static final SortedSetInfoTableColumn COLUMN_ERRORS = new SortedSetInfoTableColumn("Errors", 50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR));
    public static final SortedSetInfoTableColumn COLUMN_WARNINGS = new SortedSetInfoTableColumn("Warnings", 50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.WARNING));

    public static final SortedSetInfoTableColumn COLUMN_NUMBER_OF_THREADS = new SortedSetInfoTableColumn("Threads", 30, 56, Integer.class, new NumThreadsTableCellRenderer());
    /**
     * Each of the three thread columns gets its own renderer instance rather than sharing one.
     */
    public static final SortedSetInfoTableColumn COLUMN_1ST_ACCESSING_THREAD = new SortedSetInfoTableColumn("1st Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
    public static final SortedSetInfoTableColumn COLUMN_2ND_ACCESSING_THREAD = new SortedSetInfoTableColumn("2nd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
    public static final SortedSetInfoTableColumn COLUMN_3RD_ACCESSING_THREAD = new SortedSetInfoTableColumn("3rd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());

    public static final SortedSetInfoTableColumn COLUMN_ALLOCATING_CODE = new SortedSetInfoTableColumn("Allocating Code", 100, 240, String.class);
    public static final SortedSetInfoTableColumn COLUMN_ALLOCATION_TRIGGER = new SortedSetInfoTableColumn("Allocation User Code Trigger", 100, 240, String.class);
    public static final SortedSetInfoTableColumn COLUMN_FIRST_ACCESS = new SortedSetInfoTableColumn("First Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
    public static final SortedSetInfoTableColumn COLUMN_LAST_ACCESS = new SortedSetInfoTableColumn("Last Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
    public static final SortedSetInfoTableColumn COLUMN_SIZE = new SortedSetInfoTableColumn("<html><center>Number of<br>Elements", 60, 70, Integer.class, new CurrentAndMaxSizeTableCellRenderer());
    public static final SortedSetInfoTableColumn COLUMN_CAPACITY = new SortedSetInfoTableColumn("Capacity", 40, 60, Integer.class, new ContainerCapacityTableCellRenderer());
    public static final SortedSetInfoTableColumn COLUMN_LOAD = new SortedSetInfoTableColumn("Load", 40, 50, Float.class, new ContainerLoadTableCellRenderer());

    /**
     * These two have counter indexes 1 and 2 and a fading renderer like the method counters, but
     * an API column index of -1, so the main constructor leaves their names out of the lookup
     * table.
     */
    public static final SortedSetInfoTableColumn COLUMN_TABLE_RESIZED = new SortedSetInfoTableColumn(-1, "Resizes ", CollectionSpyPaints.FADE_COLOR_TABLE_RESIZE, 1);
    public static final SortedSetInfoTableColumn COLUMN_ACCESSED = new SortedSetInfoTableColumn(-1, "Accessed", CollectionSpyPaints.FADE_COLOR_ACCESSED, 2);

    /**
     * Must be declared above the counter constants, because Java rejects reading a static field by
     * simple name in an initializer placed before its declaration.
     */
    private static int nextCounterIndex = 0;
    /**
     * Arguments are evaluated left to right, so the API column index reads nextCounterIndex before
     * the increment inside the colour lookup: add() gets API index 0 and FADE_COLORS[0], leaving 1
     * for addAll(). The last argument is the separate counter index, 9 here, which is also the
     * lookup slot for this name. Names are padded with spaces to 13 characters, and the padding is
     * kept in the stored name.
     */
    public static final SortedSetInfoTableColumn COLUMN_COUNT_ADD = new SortedSetInfoTableColumn(nextCounterIndex, "add()        ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 9);

    public static final SortedSetInfoTableColumn COLUMN_COUNT_ADD_ALL = new SortedSetInfoTableColumn(nextCounterIndex, "addAll()     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 10);

    /**
     * Counter indexes do not follow declaration order: clear() takes 3 while add() took 9, so each
     * lookup slot depends on this last argument and never on nextCounterIndex.
     */
    public static final SortedSetInfoTableColumn COLUMN_COUNT_CLEAR = new SortedSetInfoTableColumn(nextCounterIndex, "clear()      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 3);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_COMPARATOR = new SortedSetInfoTableColumn(nextCounterIndex, "comparator() ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 20);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_CONTAINS = new SortedSetInfoTableColumn(nextCounterIndex, "contains()   ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 11);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_CONTAINS_ALL = new SortedSetInfoTableColumn(nextCounterIndex, "containsAll()", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 12);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_EQUALS = new SortedSetInfoTableColumn(nextCounterIndex, "equals()     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 4);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_FIRST = new SortedSetInfoTableColumn(nextCounterIndex, "first()      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 21);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_HASH_CODE = new SortedSetInfoTableColumn(nextCounterIndex, "hashCode()   ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 5);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_HEAD_SET = new SortedSetInfoTableColumn(nextCounterIndex, "headSet()    ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 22);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_IS_EMPTY = new SortedSetInfoTableColumn(nextCounterIndex, "isEmpty()    ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 6);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_ITERATOR = new SortedSetInfoTableColumn(nextCounterIndex, "iterator()   ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 13);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_LAST = new SortedSetInfoTableColumn(nextCounterIndex, "last()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 23);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_REMOVE = new SortedSetInfoTableColumn(nextCounterIndex, "remove()     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 14);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_REMOVE_ALL = new SortedSetInfoTableColumn(nextCounterIndex, "removeAll()  ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 15);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_RETAIN_ALL = new SortedSetInfoTableColumn(nextCounterIndex, "retainAll()  ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 16);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_SIZE = new SortedSetInfoTableColumn(nextCounterIndex, "size()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 7);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_SUB_SET = new SortedSetInfoTableColumn(nextCounterIndex, "subSet()     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 24);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_TAIL_SET = new SortedSetInfoTableColumn(nextCounterIndex, "tailSet()    ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 25);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_TO_ARRAY = new SortedSetInfoTableColumn(nextCounterIndex, "toArray()    ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 17);
    public static final SortedSetInfoTableColumn COLUMN_COUNT_TO_ARRAY2 = new SortedSetInfoTableColumn(nextCounterIndex, "toArray(T[]) ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 18);
    /**
     * Last counter column: toString() takes API index 21 and counter index 8, which leaves
     * nextCounterIndex at 22.
     */
    public static final SortedSetInfoTableColumn COLUMN_COUNT_TO_STRING = new SortedSetInfoTableColumn(nextCounterIndex, "toString()   ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 8);

    /**
     * A filler column declared last, so it takes the highest column index, 47.
     */
    public static final SortedSetInfoTableColumn COLUMN_BLANK = new SortedSetInfoTableColumn("[BLANK]");

    // No initializer: the constructors above have already advanced it during class initialization
    private static int nextColumnIndex;

    /**
     * Filler-column constructor: a String column with fixed widths of 30 and 60 and a
     * single-colour renderer, rather than taking these from the caller.
     */
    private SortedSetInfoTableColumn(final String columnName)
    {
        this(
            columnName,
            30,
            60,
            String.class,
            new SolidColorTableCellRenderer(CollectionSpyPaints.BLANK_COLUMN_COLOR)
        );
    }

    /**
     * Method-counter constructor: minimum width 20, preferred width 65 and Integer values. It
     * builds a FadingCounterTableCellRenderer from the same colour and counter index, and it also
     * passes that colour on as the column colour.
     */
    private SortedSetInfoTableColumn(final int apiCounterColumnIndex,
                                     final String columnName,
                                     final Color fadeColor,
                                     final int counterIndex)
    {
        this(
            apiCounterColumnIndex,
            counterIndex,
            columnName,
            20,
            65,
            Integer.class,
            new FadingCounterTableCellRenderer(fadeColor, counterIndex),
            fadeColor
        );
    }

    /**
     * Same as the counter constructor above, except that the caller picks the preferred width.
     */
    private SortedSetInfoTableColumn(final int apiCounterColumnIndex,
                                     final String columnName,
                                     final int preferredWidth,
                                     final Color fadeColor,
                                     final int counterIndex)
    {
        this(
            apiCounterColumnIndex,
            counterIndex,
            columnName,
            20,
            preferredWidth,
            Integer.class,
            new FadingCounterTableCellRenderer(fadeColor, counterIndex),
            fadeColor
        );
    }

    /**
     * Used for plain columns such as Live, Id and Allocating Code, which supply no renderer, so
     * null is passed on in its place.
     */
    private SortedSetInfoTableColumn(final String columnName,
                                   final int minimumWidth,
                                   final int preferredWidth,
                                   final Class columnClass)
    {
        this(columnName, minimumWidth, preferredWidth, columnClass, null);
    }

    /**
     * Non-counter constructor: -1 for both the API column index and the counter index marks a
     * column with no counter, so the guard in the main constructor never writes to the lookup
     * table, where index -1 would throw. No column colour is set.
     */
    private SortedSetInfoTableColumn(final String columnName,
                                   final int minimumWidth,
                                   final int preferredWidth,
                                   final Class columnClass,
                                   final TableCellRenderer tableCellRenderer)
    {
        this(
            -1,
            -1,
            columnName,
            minimumWidth,
            preferredWidth,
            columnClass,
            tableCellRenderer,
            null
        );
    }

    private SortedSetInfoTableColumn(final int apiCounterColumnIndex,
                                   final int counterIndex,
                                   final String columnName,
                                   final int minimumWidth,
                                   final int preferredWidth,
                                   final Class columnClass,
                                   final TableCellRenderer tableCellRenderer,
                                   final Color columnColor)
    {
        // Takes the current column index and then advances it, so COLUMN_ROW_INDEX gets 0,
        // COLUMN_ALIVE gets 1 and COLUMN_BLANK gets 47.
        super(
            nextColumnIndex++,
            apiCounterColumnIndex,
            counterIndex,
            columnName,
            minimumWidth,
            preferredWidth,
            columnClass,
            tableCellRenderer,
            columnColor
        );
        // Only columns with an API column index of 0 or more record their name, and their
        // counterIndex must then lie in 0 to 25 or the store throws. The name is read back from
        // the superclass field that the call above set.
        if (apiCounterColumnIndex >= 0) {
            API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex] = this.columnName;
        }
    }

    /**
     * Returns the stored header, padding included, for a counter index. A slot without an API
     * column gives null, and an index outside 0 to 25 throws ArrayIndexOutOfBoundsException.
     */
    public static final String getApiColumnNameForCounterIndex(final int counterIndex)
    {
        return API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex];
    }

    /**
     * Static initializers run in textual order, so this block runs only after every constant above
     * exists. It sets a flag on the owned TreeMap column, which the constructors have no parameter
     * for.
     */
    static
    {
        COLUMN_OWNED_TREEMAP.setOwnedHashMapColumn(true);
    }
}
