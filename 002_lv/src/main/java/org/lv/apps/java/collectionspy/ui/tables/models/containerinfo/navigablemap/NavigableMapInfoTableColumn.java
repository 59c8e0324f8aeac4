/*
 * Builds a fixed, ordered set of table-column descriptors for a NavigableMap information table,
 * each one a static constant with a header, minimum and preferred widths, a value class and an
 * optional cell renderer. Every constructor ends in the eight-argument one, which gives the
 * superclass a running column index from nextColumnIndex, so a column's position follows
 * declaration order. Per-method call-counter columns also take a running API counter index and a
 * fade colour from nextCounterIndex. Their headers are stored in an array keyed by an explicit
 * counter index and read back through getApiColumnNameForCounterIndex, so the textual order of the
 * static fields matters.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigablemap;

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
 * Instances are created only here, through private constructors, 67 in all. The first declared,
 * COLUMN_ROW_INDEX, gets column index 0 and COLUMN_BLANK gets 66, so inserting a constant shifts
 * the index of every constant declared after it.
 */
public class NavigableMapInfoTableColumn extends ContainerInfoTableColumn {
    /**
     * Compile-time constant HTML header that centres its text on two lines; as a constant it is
     * inlined, so its position relative to the columns that use it does not matter.
     */
    private static final String UNIFORM_KEYS
        = "<html><center>Uniform<br>Keys";
    private static final String UNIFORM_VALUES
        = "<html><center>Uniform<br>Values";

    /**
     * Maps a counter index to a header. It must be initialised before the first column constant,
     * or the constructor would write into a null array. Its length of 42 must exceed the largest
     * counter index passed in, which is 41; a larger one would throw during class initialisation.
     * Slots 0 to 2 are never filled and stay null.
     */
    private final static String[] COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX = new String[42];

    /**
     * Plain data columns pass only a header, widths, a value class and sometimes a renderer. They
     * reach the superclass with -1 for both counter indexes and no column colour, so they are not
     * entered into the lookup array.
     */
    public static final NavigableMapInfoTableColumn COLUMN_ROW_INDEX          = new NavigableMapInfoTableColumn("#",                          20,  28, Integer.class                                         );
    public static final NavigableMapInfoTableColumn COLUMN_MAP_ALIVE          = new NavigableMapInfoTableColumn("Live",                       28,  32, Boolean.class                                         );
    public static final NavigableMapInfoTableColumn COLUMN_ID                 = new NavigableMapInfoTableColumn("Id",                         25,  30, Integer.class                                         );
    public static final NavigableMapInfoTableColumn COLUMN_IDENTITY_HASHCODE  = new NavigableMapInfoTableColumn("Identity Hash",              70,  80, Integer.class, new HexIntegerTableCellRenderer());
    public static final NavigableMapInfoTableColumn COLUMN_MAP_TYPE           = new NavigableMapInfoTableColumn("NavigableMap Class",        120, 170, String.class,  ContainerTypeTableCellRenderer.newRenderer());
    public static final NavigableMapInfoTableColumn COLUMN_KEY_TYPE           = new NavigableMapInfoTableColumn("Key Type",                  100, 220, String.class,  ElementTypeTableCellRenderer.newRenderer());
    public static final NavigableMapInfoTableColumn COLUMN_VALUE_TYPE         = new NavigableMapInfoTableColumn("Value Type",                140, 190, String.class,  ElementTypeTableCellRenderer.newRenderer());
    /**
     * Both uniform columns and the null column have no renderer of their own and go through the
     * four-argument constructor, which passes a null renderer.
     */
    public static final NavigableMapInfoTableColumn COLUMN_UNIFORM_KEYS       = new NavigableMapInfoTableColumn(UNIFORM_KEYS,                 30,  60, Boolean.class);
    public static final NavigableMapInfoTableColumn COLUMN_UNIFORM_VALUES     = new NavigableMapInfoTableColumn(UNIFORM_VALUES,               30,  60, Boolean.class);
    public static final NavigableMapInfoTableColumn COLUMN_NULL_ELEMENT       = new NavigableMapInfoTableColumn("Saw null",                   30,  55, Boolean.class);
    public static final NavigableMapInfoTableColumn COLUMN_INT_DENSITY        = new NavigableMapInfoTableColumn("Int Key Density",            30,  90, Double.class,  new IntSetDensityTableCellRenderer());
    /**
     * Its owning-HashSet flag is set in the static block further down, once every constant exists.
     */
    public static final NavigableMapInfoTableColumn COLUMN_PART_OF_SET        = new NavigableMapInfoTableColumn("Part of HashSet",            90, 100, String.class,  new OwningHashSetHashCodeTableCellRenderer());
    /**
     * Errors and warnings use the same renderer class and differ only in the ResultSeverity they
     * pass in.
     */
    public static final NavigableMapInfoTableColumn COLUMN_ERRORS             = new NavigableMapInfoTableColumn("Errors",                     50,  80, String.class,  new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR  ));
    public static final NavigableMapInfoTableColumn COLUMN_WARNINGS           = new NavigableMapInfoTableColumn("Warnings",                   50,  80, String.class,  new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.WARNING));
    /**
     * The thread count column and the three thread-name columns each create their own renderer
     * instance rather than sharing one.
     */
    public static final NavigableMapInfoTableColumn COLUMN_NUMBER_OF_THREADS  = new NavigableMapInfoTableColumn("Threads",                        30,  56, Integer.class, new NumThreadsTableCellRenderer());
    public static final NavigableMapInfoTableColumn COLUMN_1ST_ACCESSING_THREAD
                                                                              = new NavigableMapInfoTableColumn("1st Thread",                 80, 150, String.class,  new AccessingThreadsTableCellRenderer());
    public static final NavigableMapInfoTableColumn COLUMN_2ND_ACCESSING_THREAD
                                                                              = new NavigableMapInfoTableColumn("2nd Thread",                 80, 150, String.class,  new AccessingThreadsTableCellRenderer());
    public static final NavigableMapInfoTableColumn COLUMN_3RD_ACCESSING_THREAD
                                                                              = new NavigableMapInfoTableColumn("3rd Thread",                 80, 150, String.class,  new AccessingThreadsTableCellRenderer());
    public static final NavigableMapInfoTableColumn COLUMN_ALLOCATING_CODE     = new NavigableMapInfoTableColumn("Allocating Code",           100, 240, String.class);
    public static final NavigableMapInfoTableColumn COLUMN_ALLOCATION_TRIGGER  = new NavigableMapInfoTableColumn("Allocation User Code Trigger", 100, 240, String.class);
    public static final NavigableMapInfoTableColumn COLUMN_FIRST_ACCESS       = new NavigableMapInfoTableColumn("First Access",               68,  80, Long.class,    new ToggleElapsedTimeTableCellRenderer());
    public static final NavigableMapInfoTableColumn COLUMN_LAST_ACCESS        = new NavigableMapInfoTableColumn("Last Access",                68,  80, Long.class,    new ToggleElapsedTimeTableCellRenderer());
    /**
     * Header is written inline as HTML, like the two uniform constants, so that it breaks onto two
     * centred lines.
     */
    public static final NavigableMapInfoTableColumn COLUMN_SIZE               = new NavigableMapInfoTableColumn("<html><center>Number of<br>Elements", 60, 70, Integer.class, new CurrentAndMaxSizeTableCellRenderer());
    public static final NavigableMapInfoTableColumn COLUMN_CAPACITY           = new NavigableMapInfoTableColumn("Capacity",                   40,  60, Integer.class, new ContainerCapacityTableCellRenderer());
    public static final NavigableMapInfoTableColumn COLUMN_LOAD               = new NavigableMapInfoTableColumn("Load",                       40,  50, Float.class,   new ContainerLoadTableCellRenderer());
    /**
     * Resizes and Accessed are counter columns with fixed counter indexes 1 and 2 but an API
     * counter index of -1. They therefore use no value of nextCounterIndex and their names are
     * never stored in the lookup array, so getApiColumnNameForCounterIndex(1) returns null. The
     * header keeps its trailing space.
     */
    public static final NavigableMapInfoTableColumn COLUMN_TABLE_RESIZED      = new NavigableMapInfoTableColumn(-1, "Resizes ",           CollectionSpyPaints.FADE_COLOR_TABLE_RESIZE, 1);
    public static final NavigableMapInfoTableColumn COLUMN_ACCESSED           = new NavigableMapInfoTableColumn(-1, "Accessed",           CollectionSpyPaints.FADE_COLOR_ACCESSED,     2);

    /**
     * Running API counter index for the per-method columns below. It must be declared before them,
     * because those initialisers read it by simple name, which Java rejects as an illegal forward
     * reference in an earlier static initialiser.
     */
    private static int nextCounterIndex = 0;

    /**
     * Arguments are evaluated left to right, so the first use reads the current value and the
     * index expression reads the same value before incrementing it. Here apiCounterColumnIndex is
     * 0, the colour is FADE_COLORS[0] and nextCounterIndex becomes 1. The last argument, 24, is a
     * separate, explicitly chosen counter index, and it is the slot that receives this header.
     */
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_CEILING_ENTRY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "ceilingEntry()   ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 24);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_CEILING_KEY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "ceilingKey()     ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 25);
    /**
     * The API counter index follows declaration order (clear gets 2) while the counter index does
     * not (clear gets 3), so the two numbers are not interchangeable. 3 is the lowest counter
     * index stored in the array.
     */
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_CLEAR
        = new NavigableMapInfoTableColumn(nextCounterIndex, "clear()          ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ],  3);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_COMPARATOR
        = new NavigableMapInfoTableColumn(nextCounterIndex, "comparator()     ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 18);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_CONTAINS_KEY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "containsKey()    ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 13);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_CONTAINS_VALUE
        = new NavigableMapInfoTableColumn(nextCounterIndex, "containsValue()  ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 14);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_DESCENDING_KEY_SET
        = new NavigableMapInfoTableColumn(nextCounterIndex, "descendingKeySet()", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 26);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_DESCENDING_MAP
        = new NavigableMapInfoTableColumn(nextCounterIndex, "descendingMap()  ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 27);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_ENTRY_SET
        = new NavigableMapInfoTableColumn(nextCounterIndex, "entrySet()       ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 16);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_EQUALS
        = new NavigableMapInfoTableColumn(nextCounterIndex, "equals()         ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ],  4);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_FIRST_ENTRY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "firstEntry()     ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 28);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_FIRST_KEY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "firstKey()       ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 19);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_FLOOR_ENTRY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "floorEntry()     ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 29);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_FLOOR_KEY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "floorKey()       ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 30);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_GET
        = new NavigableMapInfoTableColumn(nextCounterIndex, "get()            ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 11);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_HASH_CODE
        = new NavigableMapInfoTableColumn(nextCounterIndex, "hashCode()       ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ],  5);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_HEAD_MAP
        = new NavigableMapInfoTableColumn(nextCounterIndex, "headMap()        ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 20);
    /**
     * The flagged overload is counted in a column of its own: headMap(boolean) has counter index
     * 31, and headMap has 20.
     */
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_HEAD_MAP_BOOLEAN
        = new NavigableMapInfoTableColumn(nextCounterIndex, "headMap(boolean) ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 31);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_HIGHER_ENTRY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "higherEntry()    ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 32);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_HIGHER_KEY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "higherKey()      ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 33);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_IS_EMPTY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "isEmpty()        ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ],  6);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_KEY_SET
        = new NavigableMapInfoTableColumn(nextCounterIndex, "keySet()         ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 15);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_LAST_KEY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "lastKey()        ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 21);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_LAST_ENTRY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "lastEntry()      ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 34);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_LOWER_ENTRY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "lowerEntry()     ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 35);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_LOWER_KEY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "lowerKey()       ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 36);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_NAVIGABLE_KEY_SET
        = new NavigableMapInfoTableColumn(nextCounterIndex, "navigableKeySet()", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 37);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_POLL_FIRST_ENTRY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "pollFirstEntry() ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 38);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_POLL_LAST_ENTRY
        = new NavigableMapInfoTableColumn(nextCounterIndex, "pollLastEntry()  ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 39);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_PUT
        = new NavigableMapInfoTableColumn(nextCounterIndex, "put()            ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ],  9);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_PUT_ALL
        = new NavigableMapInfoTableColumn(nextCounterIndex, "putAll()         ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 10);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_REMOVE
        = new NavigableMapInfoTableColumn(nextCounterIndex, "remove()         ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 12);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_SIZE
        = new NavigableMapInfoTableColumn(nextCounterIndex, "size()           ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ],  7);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_SUB_MAP
        = new NavigableMapInfoTableColumn(nextCounterIndex, "subMap()         ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 22);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_SUB_MAP_BOOLEAN
        = new NavigableMapInfoTableColumn(nextCounterIndex, "subMap(boolean)  ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 40);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_TAIL_MAP
        = new NavigableMapInfoTableColumn(nextCounterIndex, "tailMap()        ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 23);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_TAIL_MAP_BOOLEAN
        = new NavigableMapInfoTableColumn(nextCounterIndex, "tailMap(boolean) ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 41);
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_VALUES
        = new NavigableMapInfoTableColumn(nextCounterIndex, "values()         ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ], 17);
    /**
     * The 39th and last per-method column takes API counter index 38 and FADE_COLORS[38], which
     * leaves nextCounterIndex at 39, so FADE_COLORS needs at least 39 entries or class
     * initialisation fails. Across these 39 columns the counter indexes cover 3 to 41 with no
     * repeats. A repeated index would overwrite an earlier header in the lookup array without any
     * error.
     */
    public static final NavigableMapInfoTableColumn COLUMN_COUNT_TO_STRING
        = new NavigableMapInfoTableColumn(nextCounterIndex, "toString()       ", CollectionSpyPaints.FADE_COLORS[  nextCounterIndex++  ],  8);

    /**
     * Last constant, with column index 66: a filler column drawn in one solid colour.
     */
    public static final NavigableMapInfoTableColumn COLUMN_BLANK
        = new NavigableMapInfoTableColumn("[BLANK]");

    // No initializer: the constructors above increment it before this declaration is reached.
    private static int nextColumnIndex;

    static {
        // Static initialisers run in textual order, so this runs only after every constant above
        // has been built.
        COLUMN_PART_OF_SET.setOwningHashSetColumn(true);
    }

    /**
     * Filler column with minimum width 30, preferred width 60, String values, a
     * SolidColorTableCellRenderer in BLANK_COLUMN_COLOR and no counter indexes.
     */
    private NavigableMapInfoTableColumn(String columnName) {
        this(columnName, 30, 60, String.class, new SolidColorTableCellRenderer(CollectionSpyPaints.BLANK_COLUMN_COLOR));
    }

    /**
     * Counter column with fixed widths of 20 and 65 and Integer values. The fade colour is used
     * twice: for a new FadingCounterTableCellRenderer bound to this counter index, and as the
     * column colour. The counter index moves from the last argument here to the second argument in
     * the target constructor.
     */
    private NavigableMapInfoTableColumn(final int apiCounterColumnIndex, final String columnName, final Color fadeColor, final int counterIndex) {
        this(apiCounterColumnIndex, counterIndex, columnName, 20, 65, Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
    }

    private NavigableMapInfoTableColumn(final int apiCounterColumnIndex, final String columnName, final int preferredWidth, final Color fadeColor, final int counterIndex) {
        this(apiCounterColumnIndex, counterIndex, columnName, 20, preferredWidth, Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
    }

    /**
     * Column without a renderer of its own; it passes null through as the renderer.
     */
    private NavigableMapInfoTableColumn(final String columnName, final int minimumWidth, final int preferredWidth, final Class columnClass) {
        this(columnName, minimumWidth, preferredWidth, columnClass, null);
    }

    /**
     * Non-counter column: both counter indexes are -1 and the column colour is null, which keeps
     * it out of the lookup array.
     */
    private NavigableMapInfoTableColumn(final String columnName, final int minimumWidth, final int preferredWidth, final Class columnClass, final TableCellRenderer tableCellRenderer) {
        this(-1, -1, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, null);
    }

    /**
     * Shared end point of every constructor: it assigns the column index and records counter
     * headers.
     */
    private NavigableMapInfoTableColumn(final int apiCounterColumnIndex, final int counterIndex, final String columnName, final int minimumWidth, final int preferredWidth, Class columnClass, final TableCellRenderer tableCellRenderer, final Color columnColor) {
        // Post-increment hands out 0, 1, 2 and so on in construction order; for example,
        // COLUMN_LOAD gets 24, COLUMN_ACCESSED 26 and COLUMN_COUNT_CEILING_ENTRY 27.
        super(nextColumnIndex++, apiCounterColumnIndex, counterIndex, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, columnColor);
        // Only columns with a non-negative API counter index are stored, which leaves out Resizes
        // and Accessed even though they have counter indexes. The value stored is this.columnName,
        // the header as the superclass holds it, and it goes in the slot given by counterIndex
        // rather than apiCounterColumnIndex.
        if (apiCounterColumnIndex >= 0) {
            COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex] = this.columnName;
        }
    }

    /**
     * Maps a counter index to the stored method header, trailing padding included: 9 gives "put()
     * " and 24 gives "ceilingEntry()   ". Indexes 0, 1 and 2 give null, and any value outside 0 to
     * 41 throws ArrayIndexOutOfBoundsException.
     */
    public static final String getApiColumnNameForCounterIndex(final int counterIndex) {
        // Calling this static method from outside triggers class initialisation first, so every
        // constant has written its header before the array is read.
        return COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex];
    }
}
