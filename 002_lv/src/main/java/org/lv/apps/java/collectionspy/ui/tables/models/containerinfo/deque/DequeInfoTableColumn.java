/*
 * Defines every column of the deque info table as a static instance, created in declaration order
 * during class initialization. All constructors funnel into the eight-argument one, which takes
 * the next value of a shared static counter as the column's position and hands everything to the
 * superclass. Columns built through the counter constructors get a fading counter renderer and a
 * color from the shared palette. Those with a non-negative API counter index also record their
 * name in a lookup array keyed by counter index, which the static getter reads. Because all of
 * this runs in static initializers, the textual order of the fields decides both the column
 * positions and the lookup contents.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.deque;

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
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.NumThreadsTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.lego.gui.swing.table.cellrenderers.SolidColorTableCellRenderer;
import org.lv.lego.gui.swing.table.cellrenderers.numeric.HexIntegerTableCellRenderer;

/**
 * Column definitions of the deque info table, in the order in which the
 * columns appear in the table.
 */
public class DequeInfoTableColumn extends ContainerInfoTableColumn {
    
    /**
     * Column names, indexed by counter index.
     */
    private static final String[] COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX = new String[41];
    
    //
    // The numbers in the constructor call are the minimum width, preferred
    // width, etc...
    //
    public static final DequeInfoTableColumn COLUMN_ROW_INDEX = new DequeInfoTableColumn("#", 20, 28, Integer.class);
    /**
     * Column positions follow declaration order through nextColumnIndex: the row index column
     * above takes 0, this one 1, and so on down to the blank column at 61, so moving a declaration
     * moves the column in the table.
     */
    public static final DequeInfoTableColumn COLUMN_ALIVE = new DequeInfoTableColumn("Live", 28, 32, Boolean.class);
    public static final DequeInfoTableColumn COLUMN_ID = new DequeInfoTableColumn("Id", 25, 30, Integer.class);
    /**
     * The identity hash is an Integer but is drawn by the hexadecimal renderer rather than a plain
     * numeric one.
     */
    public static final DequeInfoTableColumn COLUMN_IDENTITY_HASHCODE = new DequeInfoTableColumn("Identity Hash", 70, 80, Integer.class, new HexIntegerTableCellRenderer());
    /**
     * The type renderers here come from static factory methods, while most other columns construct
     * their renderers directly.
     */
    public static final DequeInfoTableColumn COLUMN_DEQUE_TYPE = new DequeInfoTableColumn("Deque Class", 100, 150, String.class, ContainerTypeTableCellRenderer.newRenderer());
    public static final DequeInfoTableColumn COLUMN_ELEMENT_TYPE = new DequeInfoTableColumn("Element Type", 100, 200, String.class, ElementTypeTableCellRenderer.newRenderer());
    
    /**
     * Swing renders header text that starts with <html> as HTML, so the br splits this title over
     * two centered lines; the size column below does the same.
     */
    public static final DequeInfoTableColumn COLUMN_UNIFORM = new DequeInfoTableColumn("<html><center>Uniform<br>Elements", 30, 60, Boolean.class);
    public static final DequeInfoTableColumn COLUMN_NULL_ELEMENT = new DequeInfoTableColumn("Saw null", 30, 55, Boolean.class);
    
    /**
     * Both analysis result columns use one renderer class, told apart only by the severity passed
     * in: ERROR here, WARNING on the next line.
     */
    public static final DequeInfoTableColumn COLUMN_ERRORS = new DequeInfoTableColumn("Errors", 50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR));
    public static final DequeInfoTableColumn COLUMN_WARNINGS = new DequeInfoTableColumn("Warnings", 50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.WARNING));
    
    /**
     * Thread count column; the three columns that follow each get their own
     * AccessingThreadsTableCellRenderer instance rather than sharing one.
     */
    public static final DequeInfoTableColumn COLUMN_NUMBER_OF_THREADS = new DequeInfoTableColumn("Threads", 30, 56, Integer.class, new NumThreadsTableCellRenderer());
    public static final DequeInfoTableColumn COLUMN_1ST_ACCESSING_THREAD = new DequeInfoTableColumn("1st Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
    public static final DequeInfoTableColumn COLUMN_2ND_ACCESSING_THREAD = new DequeInfoTableColumn("2nd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
    public static final DequeInfoTableColumn COLUMN_3RD_ACCESSING_THREAD = new DequeInfoTableColumn("3rd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
    
    /**
     * Built through the four-argument constructor, which passes a null renderer on, as are the
     * other columns here that name none.
     */
    public static final DequeInfoTableColumn COLUMN_ALLOCATING_CODE = new DequeInfoTableColumn("Allocating Code", 100, 240, String.class);
    public static final DequeInfoTableColumn COLUMN_ALLOCATION_TRIGGER = new DequeInfoTableColumn("Allocation User Code Trigger", 100, 240, String.class);

    /**
     * Access times are held as Long values and drawn by the toggling elapsed time renderer, with a
     * separate instance for each of the two columns.
     */
    public static final DequeInfoTableColumn COLUMN_FIRST_ACCESS = new DequeInfoTableColumn("First Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
    public static final DequeInfoTableColumn COLUMN_LAST_ACCESS = new DequeInfoTableColumn("Last Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());

    /**
     * Size, capacity and load each have a dedicated renderer; load is the only Float column.
     */
    public static final DequeInfoTableColumn COLUMN_SIZE = new DequeInfoTableColumn("<html><center>Number of<br>Elements", 60, 70, Integer.class, new CurrentAndMaxSizeTableCellRenderer());
    public static final DequeInfoTableColumn COLUMN_CAPACITY = new DequeInfoTableColumn("Capacity", 40, 60, Integer.class, new ContainerCapacityTableCellRenderer());
    public static final DequeInfoTableColumn COLUMN_LOAD = new DequeInfoTableColumn("Load", 40, 50, Float.class, new ContainerLoadTableCellRenderer());
    
    /**
     * Built through the counter constructor but with API counter index -1, so it gets a fading
     * renderer and fade color for counter index 1 without being written into the name lookup. The
     * Accessed column does the same with counter index 2, which leaves lookup entries 0 to 2 null.
     */
    public static final DequeInfoTableColumn COLUMN_TABLE_RESIZED = new DequeInfoTableColumn(-1, "Resizes", CollectionSpyPaints.FADE_COLOR_TABLE_RESIZE, 1);
    public static final DequeInfoTableColumn COLUMN_ACCESSED = new DequeInfoTableColumn(-1, "Accessed", CollectionSpyPaints.FADE_COLOR_ACCESSED, 2);
    
    /*
     * Track the fade color index; it also serves as the API counter column
     * index of each counter column.
     */
    private static int nextFadeColorIndex = 0;
    
    /**
     * Java evaluates arguments left to right, so the first argument reads nextFadeColorIndex
     * before the third argument's ++ bumps it. This column thus gets API index 0 and
     * FADE_COLORS[0], addAll() gets 1 and FADE_COLORS[1], and so on down to toString() with 37.
     * FADE_COLORS must therefore hold at least 38 entries, or class initialization fails with an
     * index error.
     */
    public static final DequeInfoTableColumn COLUMN_COUNT_ADD     = new DequeInfoTableColumn(nextFadeColorIndex, "add()            ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  9);
    public static final DequeInfoTableColumn COLUMN_COUNT_ADD_ALL = new DequeInfoTableColumn(nextFadeColorIndex, "addAll()         ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  10);
    /**
     * Counter indices, the last argument, do not follow column order: addFirst() uses 24 while its
     * neighbours use 10 and 25. Across the 38 counter columns they cover 3 through 40 exactly once
     * each, which fits the 41-slot lookup array.
     */
    public static final DequeInfoTableColumn COLUMN_COUNT_ADD_FIRST = new DequeInfoTableColumn(nextFadeColorIndex, "addFirst()       ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  24);
    public static final DequeInfoTableColumn COLUMN_COUNT_ADD_LAST = new DequeInfoTableColumn(nextFadeColorIndex, "addLast()        ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  25);
    public static final DequeInfoTableColumn COLUMN_COUNT_CLEAR = new DequeInfoTableColumn(nextFadeColorIndex, "clear()          ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  3);
    public static final DequeInfoTableColumn COLUMN_COUNT_CONTAINS = new DequeInfoTableColumn(nextFadeColorIndex, "contains()       ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  11);
    public static final DequeInfoTableColumn COLUMN_COUNT_CONTAINS_ALL = new DequeInfoTableColumn(nextFadeColorIndex, "containsAll()    ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  12);
    /**
     * Most names are padded with trailing spaces to a similar length, while long ones like this
     * carry none; the padding is part of the string handed to the superclass.
     */
    public static final DequeInfoTableColumn COLUMN_COUNT_DESCENDING_ITERATOR = new DequeInfoTableColumn(nextFadeColorIndex, "descendingIterator()", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  26);
    public static final DequeInfoTableColumn COLUMN_COUNT_ELEMENT = new DequeInfoTableColumn(nextFadeColorIndex, "element()        ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  19);
    public static final DequeInfoTableColumn COLUMN_COUNT_EQUALS  = new DequeInfoTableColumn(nextFadeColorIndex, "equals()         ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  4);
    public static final DequeInfoTableColumn COLUMN_COUNT_GET_FIRST = new DequeInfoTableColumn(nextFadeColorIndex, "getFirst()       ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  27);
    public static final DequeInfoTableColumn COLUMN_COUNT_GET_LAST = new DequeInfoTableColumn(nextFadeColorIndex, "getLast()        ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  28);
    public static final DequeInfoTableColumn COLUMN_COUNT_HASH_CODE   = new DequeInfoTableColumn(nextFadeColorIndex, "hashCode()       ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  5);
    public static final DequeInfoTableColumn COLUMN_COUNT_IS_EMPTY = new DequeInfoTableColumn(nextFadeColorIndex, "isEmpty()        ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 6);
    public static final DequeInfoTableColumn COLUMN_COUNT_ITERATOR = new DequeInfoTableColumn(nextFadeColorIndex, "iterator()       ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  13);
    public static final DequeInfoTableColumn COLUMN_COUNT_OFFER = new DequeInfoTableColumn(nextFadeColorIndex, "offer()          ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  20);
    public static final DequeInfoTableColumn COLUMN_COUNT_OFFER_FIRST = new DequeInfoTableColumn(nextFadeColorIndex, "offerFirst()     ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  29);
    public static final DequeInfoTableColumn COLUMN_COUNT_OFFER_LAST = new DequeInfoTableColumn(nextFadeColorIndex, "offerLast()      ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  30);
    public static final DequeInfoTableColumn COLUMN_COUNT_PEEK = new DequeInfoTableColumn(nextFadeColorIndex, "peek()           ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  21);
    public static final DequeInfoTableColumn COLUMN_COUNT_PEEK_FIRST = new DequeInfoTableColumn(nextFadeColorIndex, "peekFirst()      ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  31);
    public static final DequeInfoTableColumn COLUMN_COUNT_PEEK_LAST = new DequeInfoTableColumn(nextFadeColorIndex, "peekLast()       ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  32);
    public static final DequeInfoTableColumn COLUMN_COUNT_POLL = new DequeInfoTableColumn(nextFadeColorIndex, "poll()           ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  22);
    public static final DequeInfoTableColumn COLUMN_COUNT_POLL_FIRST = new DequeInfoTableColumn(nextFadeColorIndex, "pollFirst()      ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  33);
    public static final DequeInfoTableColumn COLUMN_COUNT_POLL_LAST = new DequeInfoTableColumn(nextFadeColorIndex, "pollLast()       ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  34);
    public static final DequeInfoTableColumn COLUMN_COUNT_POP = new DequeInfoTableColumn(nextFadeColorIndex, "pop()            ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  35);
    public static final DequeInfoTableColumn COLUMN_COUNT_PUSH = new DequeInfoTableColumn(nextFadeColorIndex, "push()           ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  36);
    /**
     * The no-argument remove is counted under its own counter index, 23, separate from remove() on
     * the next line at 14.
     */
    public static final DequeInfoTableColumn COLUMN_COUNT_REMOVE_NO_ARG = new DequeInfoTableColumn(nextFadeColorIndex, "remove(noArg)    ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  23);
    public static final DequeInfoTableColumn COLUMN_COUNT_REMOVE  = new DequeInfoTableColumn(nextFadeColorIndex, "remove()         ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  14);
    public static final DequeInfoTableColumn COLUMN_COUNT_REMOVE_ALL = new DequeInfoTableColumn(nextFadeColorIndex, "removeAll()      ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  15);
    public static final DequeInfoTableColumn COLUMN_COUNT_REMOVE_FIRST = new DequeInfoTableColumn(nextFadeColorIndex, "removeFirst()    ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  37);
    public static final DequeInfoTableColumn COLUMN_COUNT_REMOVE_FIRST_OCCURRENCE = new DequeInfoTableColumn(nextFadeColorIndex, "removeFirstOccurrence()", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  38);
    public static final DequeInfoTableColumn COLUMN_COUNT_REMOVE_LAST = new DequeInfoTableColumn(nextFadeColorIndex, "removeLast()     ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  39);
    public static final DequeInfoTableColumn COLUMN_COUNT_REMOVE_LAST_OCCURRENCE = new DequeInfoTableColumn(nextFadeColorIndex, "removeLastOccurrence() ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  40);
    public static final DequeInfoTableColumn COLUMN_COUNT_RETAIN_ALL = new DequeInfoTableColumn(nextFadeColorIndex, "retainAll()      ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  16);
    public static final DequeInfoTableColumn COLUMN_COUNT_SIZE = new DequeInfoTableColumn(nextFadeColorIndex, "size()           ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++], 7);
    public static final DequeInfoTableColumn COLUMN_COUNT_TO_ARRAY = new DequeInfoTableColumn(nextFadeColorIndex, "toArray()        ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  17);
    /**
     * toArray(T[]) has counter index 18, kept apart from toArray() at 17.
     */
    public static final DequeInfoTableColumn COLUMN_COUNT_TO_ARRAY2 = new DequeInfoTableColumn(nextFadeColorIndex, "toArray(T[])     ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  18);
    /**
     * Last counter column, with API index 37; after it nextFadeColorIndex stays at 38.
     */
    public static final DequeInfoTableColumn COLUMN_COUNT_TO_STRING= new DequeInfoTableColumn(nextFadeColorIndex, "toString()       ", CollectionSpyPaints.FADE_COLORS[nextFadeColorIndex++],  8);
    
    /**
     * Filler column at position 61, built through the one-argument constructor and carrying no
     * counter index.
     */
    public static final DequeInfoTableColumn COLUMN_BLANK = new DequeInfoTableColumn("[BLANK]");
    
    /*
     * Index handed to each new column; left without an initializer so that
     * the columns created above keep their numbering.
     */
    private static int nextColumnIndex;
    
    /**
     * Blank filler column: String class, 30 minimum and 60 preferred width, drawn by a solid color
     * renderer in the palette's blank column color; both counter indices end up -1 and the column
     * color null.
     */
    private DequeInfoTableColumn(String columnName) {
        this(columnName, 30, 60, String.class, new SolidColorTableCellRenderer(CollectionSpyPaints.BLANK_COLUMN_COLOR));
    }

    /**
     * Counter column: 20 minimum and 65 preferred width and Integer class. The fade color is used
     * twice, by the FadingCounterTableCellRenderer for the given counter index and as the column
     * color.
     */
    private DequeInfoTableColumn(int apiCounterColumnIndex, String columnName, final Color fadeColor, int counterIndex) {
        
        this(apiCounterColumnIndex, counterIndex, columnName, 
            20, 
            65, 
            Integer.class, 
            new FadingCounterTableCellRenderer(fadeColor, counterIndex),
            fadeColor);
    }
    
    /**
     * Same as the counter constructor above, except that the caller supplies the preferred width.
     */
    private DequeInfoTableColumn(int apiCounterColumnIndex, String columnName, final int width, final Color fadeColor, int counterIndex) {
        
        this(apiCounterColumnIndex, counterIndex, columnName, 
            20, 
            width, 
            Integer.class, 
            new FadingCounterTableCellRenderer(fadeColor, counterIndex),
            fadeColor);
    }
    
    /**
     * Plain column with no renderer of its own; null is passed on as the renderer.
     */
    private DequeInfoTableColumn(String columnName, int minimumWidth, int preferredWidth, Class columnClass) {
        this(columnName, minimumWidth, preferredWidth, columnClass, null);
    }
    
    /**
     * Non-counter column: the API counter index and counter index are both -1, so the name lookup
     * is left alone, and the column color is null.
     */
    private DequeInfoTableColumn(String columnName, int minimumWidth, int preferredWidth, Class columnClass, TableCellRenderer tableCellRenderer) {
        
        this(-1, -1, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, null);
    }

    /**
     * The constructor that every other constructor ends in; it alone assigns positions and fills
     * the lookup.
     */
    private DequeInfoTableColumn(int apiCounterColumnIndex, 
                                 int counterIndex, 
                                 String columnName, 
                                 int minimumWidth, 
                                 int preferredWidth, 
                                 Class columnClass, 
                                 TableCellRenderer tableCellRenderer, 
                                 Color columnColor) {
        
        // nextColumnIndex++ runs once per constructed column, so each instance gets a distinct
        // position equal to the number of columns created before it. The super call must come
        // first, so the position is claimed before the lookup write below.
        super(nextColumnIndex++, apiCounterColumnIndex, counterIndex, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, columnColor);
        
        // Keyed on the API counter index rather than the counter index, so the Resizes and
        // Accessed columns are left out despite their counter indices 1 and 2. This write relies
        // on the lookup array being declared above all column fields; declared later, it would
        // still be null while the columns are built.
        if (apiCounterColumnIndex >= 0) {
            COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex] = this.columnName;
        }
    }
    
    public static final String getApiColumnNameForCounterIndex(int counterIndex) {
        
        // Indexes the array directly: counter indices 0, 1 and 2 give null, and anything below 0
        // or above 40 throws ArrayIndexOutOfBoundsException.
        return COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex];
    }
}
