/*
 * Defines every column of a table of list information as a public static constant, each built
 * through a chain of private constructors that ends in the ContainerInfoTableColumn superclass
 * constructor. Static initialization runs in declaration order: the name array is created first,
 * then each constant takes the next column index from nextColumnIndex, so a column's position
 * follows its place in the source. The API counter columns also take a sequential API counter
 * index and a matching fade color, and record their names in an array keyed by counter index.
 * getApiColumnNameForCounterIndex reads that array back.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.list;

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

public class ListInfoTableColumn extends ContainerInfoTableColumn {

    /**
     * Sized 29 so counter indices 0 to 28 fit; the columns below use 1 to 28. Only columns with a
     * non-negative API counter index write into it, which fills slots 3 to 28; slots 0, 1 and 2
     * stay null because the Resizes and Accessed columns pass -1 as their API index.
     */
    private static final String[] COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX = new String[29];

    /* THE NAME ARRAY ABOVE MUST BE CREATED BEFORE ANY COLUMN IS CONSTRUCTED */
    public static final ListInfoTableColumn COLUMN_ROW_INDEX = new ListInfoTableColumn("#", 20, 28, Integer.class);
    /**
     * Column indices follow this sequence: the row-index column gets 0, this one 1, the Id column
     * 2, and so on. Inserting or moving a constant shifts the index of every column declared after
     * it.
     */
    public static final ListInfoTableColumn COLUMN_ALIVE = new ListInfoTableColumn("Live", 28, 32, Boolean.class);
    public static final ListInfoTableColumn COLUMN_ID = new ListInfoTableColumn("Id", 25, 30, Integer.class);
    /**
     * Identity hash values go through a hexadecimal integer renderer instead of being shown as
     * decimals.
     */
    public static final ListInfoTableColumn COLUMN_IDENTITY_HASHCODE = new ListInfoTableColumn("Identity Hash", 70, 80, Integer.class, new HexIntegerTableCellRenderer());
    public static final ListInfoTableColumn COLUMN_LIST_TYPE = new ListInfoTableColumn("List Class", 120, 170, String.class, ContainerTypeTableCellRenderer.newRenderer());
    public static final ListInfoTableColumn COLUMN_ELEMENT_TYPE = new ListInfoTableColumn("Element Type", 100, 200, String.class, ElementTypeTableCellRenderer.newRenderer());
    public static final ListInfoTableColumn COLUMN_COMPARABLE_ELEMENTS = new ListInfoTableColumn("Comparables", 30, 75, Boolean.class);
    /**
     * Swing renders a header that starts with <html> as HTML, so the br splits it onto two
     * centered lines.
     */
    public static final ListInfoTableColumn COLUMN_UNIFORM = new ListInfoTableColumn("<html><center>Uniform<br>Elements", 30, 60, Boolean.class);
    public static final ListInfoTableColumn COLUMN_NULL_ELEMENT = new ListInfoTableColumn("Saw null", 30, 55, Boolean.class);
    /**
     * Errors and Warnings share one renderer class, each instance bound to the ResultSeverity it
     * displays.
     */
    public static final ListInfoTableColumn COLUMN_ERRORS = new ListInfoTableColumn("Errors", 50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR));
    public static final ListInfoTableColumn COLUMN_WARNINGS = new ListInfoTableColumn("Warnings", 50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.WARNING));
    public static final ListInfoTableColumn COLUMN_NUMBER_OF_THREADS = new ListInfoTableColumn("Threads", 30, 56, Integer.class, new NumThreadsTableCellRenderer());
    /**
     * Each of the three thread columns gets its own renderer instance instead of sharing one.
     */
    public static final ListInfoTableColumn COLUMN_1ST_ACCESSING_THREAD = new ListInfoTableColumn("1st Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
    public static final ListInfoTableColumn COLUMN_2ND_ACCESSING_THREAD = new ListInfoTableColumn("2nd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
    public static final ListInfoTableColumn COLUMN_3RD_ACCESSING_THREAD = new ListInfoTableColumn("3rd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
    public static final ListInfoTableColumn COLUMN_ALLOCATING_CODE = new ListInfoTableColumn("Allocating Code", 100, 240, String.class);
    public static final ListInfoTableColumn COLUMN_ALLOCATION_TRIGGER = new ListInfoTableColumn("Allocation User Code Trigger", 100, 240, String.class);
    public static final ListInfoTableColumn COLUMN_FIRST_ACCESS = new ListInfoTableColumn("First Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
    public static final ListInfoTableColumn COLUMN_LAST_ACCESS = new ListInfoTableColumn("Last Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
    /**
     * The value is an Integer, but it is drawn by the current-and-maximum size renderer.
     */
    public static final ListInfoTableColumn COLUMN_SIZE = new ListInfoTableColumn("<html><center>Number of<br>Elements", 60, 70, Integer.class, new CurrentAndMaxSizeTableCellRenderer());
    public static final ListInfoTableColumn COLUMN_CAPACITY = new ListInfoTableColumn("Capacity", 40, 60, Integer.class, new ContainerCapacityTableCellRenderer());
    public static final ListInfoTableColumn COLUMN_LOAD = new ListInfoTableColumn("Load", 40, 50, Float.class, new ContainerLoadTableCellRenderer());
    /**
     * Resizes and Accessed pass -1 as API counter index. They still get a fading counter renderer
     * on counters 1 and 2, but they never register a name in the counter name array.
     */
    public static final ListInfoTableColumn COLUMN_TABLE_RESIZED = new ListInfoTableColumn(-1, "Resizes ", CollectionSpyPaints.FADE_COLOR_TABLE_RESIZE, 1);
    public static final ListInfoTableColumn COLUMN_ACCESSED = new ListInfoTableColumn(-1, "Accessed", CollectionSpyPaints.FADE_COLOR_ACCESSED, 2);

    /**
     * Initialized here, ahead of the counter constants, so it already holds 0 when the first of
     * them reads it. It yields the API counter indices 0 to 25 and the matching FADE_COLORS
     * entries.
     */
    private static int nextCounterIndex = 0;
    /**
     * Arguments are evaluated left to right, so the first argument reads the current value and the
     * post-increment inside the FADE_COLORS subscript happens afterwards. Here the API index is 0,
     * the color is FADE_COLORS[0], and the next constant sees 1. The last argument is the counter
     * index, which is not sequential; this column uses 9.
     */
    public static final ListInfoTableColumn COLUMN_COUNT_ADD = new ListInfoTableColumn(nextCounterIndex, "add()            ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 9);
    public static final ListInfoTableColumn COLUMN_COUNT_ADD_INDEXED = new ListInfoTableColumn(nextCounterIndex, "add(int)         ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 19);
    public static final ListInfoTableColumn COLUMN_COUNT_ADD_ALL = new ListInfoTableColumn(nextCounterIndex, "addAll()         ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 10);
    public static final ListInfoTableColumn COLUMN_COUNT_ADD_ALL_INDEXED = new ListInfoTableColumn(nextCounterIndex, "addAll(int)      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 20);
    public static final ListInfoTableColumn COLUMN_COUNT_CLEAR = new ListInfoTableColumn(nextCounterIndex, "clear()          ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 3);
    public static final ListInfoTableColumn COLUMN_COUNT_CONTAINS = new ListInfoTableColumn(nextCounterIndex, "contains()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 11);
    public static final ListInfoTableColumn COLUMN_COUNT_CONTAINS_ALL = new ListInfoTableColumn(nextCounterIndex, "containsAll()    ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 12);
    public static final ListInfoTableColumn COLUMN_COUNT_EQUALS = new ListInfoTableColumn(nextCounterIndex, "equals()         ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 4);
    public static final ListInfoTableColumn COLUMN_COUNT_GET = new ListInfoTableColumn(nextCounterIndex, "get()            ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 21);
    public static final ListInfoTableColumn COLUMN_COUNT_HASH_CODE = new ListInfoTableColumn(nextCounterIndex, "hashCode()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 5);
    public static final ListInfoTableColumn COLUMN_COUNT_INDEX_OF = new ListInfoTableColumn(nextCounterIndex, "indexOf()        ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 22);
    public static final ListInfoTableColumn COLUMN_COUNT_IS_EMPTY = new ListInfoTableColumn(nextCounterIndex, "isEmpty()        ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 6);
    public static final ListInfoTableColumn COLUMN_COUNT_ITERATOR = new ListInfoTableColumn(nextCounterIndex, "iterator()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 13);
    public static final ListInfoTableColumn COLUMN_COUNT_LAST_INDEX_OF = new ListInfoTableColumn(nextCounterIndex, "lastIndexOf()    ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 23);
    public static final ListInfoTableColumn COLUMN_COUNT_LIST_ITERATOR = new ListInfoTableColumn(nextCounterIndex, "listIterator()   ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 24);
    /**
     * At 17 characters this is the longest counter name; the other names are padded with trailing
     * spaces to that length.
     */
    public static final ListInfoTableColumn COLUMN_COUNT_LIST_ITERATOR_INT = new ListInfoTableColumn(nextCounterIndex, "listIterator(int)", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 25);
    public static final ListInfoTableColumn COLUMN_COUNT_REMOVE = new ListInfoTableColumn(nextCounterIndex, "remove()         ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 14);
    public static final ListInfoTableColumn COLUMN_COUNT_REMOVE_INDEXED = new ListInfoTableColumn(nextCounterIndex, "remove(int)      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 26);
    public static final ListInfoTableColumn COLUMN_COUNT_REMOVE_ALL = new ListInfoTableColumn(nextCounterIndex, "removeAll()      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 15);
    public static final ListInfoTableColumn COLUMN_COUNT_RETAIN_ALL = new ListInfoTableColumn(nextCounterIndex, "retainAll()      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 16);
    public static final ListInfoTableColumn COLUMN_COUNT_SET = new ListInfoTableColumn(nextCounterIndex, "set()            ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 27);
    public static final ListInfoTableColumn COLUMN_COUNT_SIZE = new ListInfoTableColumn(nextCounterIndex, "size()           ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 7);
    public static final ListInfoTableColumn COLUMN_COUNT_SUB_LIST = new ListInfoTableColumn(nextCounterIndex, "subList()        ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 28);
    public static final ListInfoTableColumn COLUMN_COUNT_TO_ARRAY = new ListInfoTableColumn(nextCounterIndex, "toArray()        ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 17);
    public static final ListInfoTableColumn COLUMN_COUNT_TO_ARRAY2 = new ListInfoTableColumn(nextCounterIndex, "toArray(T[])     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 18);
    /**
     * This is the last counter column. After it nextCounterIndex is 26, and the counter indices
     * given to these columns cover 3 to 28, each exactly once.
     */
    public static final ListInfoTableColumn COLUMN_COUNT_TO_STRING = new ListInfoTableColumn(nextCounterIndex, "toString()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 8);

    /**
     * Declared after the counter columns, so it takes column index 50, following the 26 counter
     * columns at 24 to 49.
     */
    public static final ListInfoTableColumn COLUMN_BLANK = new ListInfoTableColumn("[BLANK]");

    /* No initializer, so the value counted up by the constructors above is not reset */
    private static int nextColumnIndex;

    /**
     * Blank columns use fixed widths of 30 and 60, String data and a renderer that paints cells in
     * BLANK_COLUMN_COLOR. They have no counter indices.
     */
    private ListInfoTableColumn(final String columnName) {
        this(columnName, 30, 60, String.class, new SolidColorTableCellRenderer(CollectionSpyPaints.BLANK_COLUMN_COLOR));
    }

    /**
     * Counter columns hold Integer values with minimum width 20 and preferred width 65. The same
     * fade color goes both to the FadingCounterTableCellRenderer, together with the counter index,
     * and to the superclass as the column color.
     */
    private ListInfoTableColumn(final int apiCounterColumnIndex, final String columnName, final Color fadeColor, final int counterIndex) {
        this(apiCounterColumnIndex, counterIndex, columnName, 20, 65, Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
    }

    private ListInfoTableColumn(final int apiCounterColumnIndex, final String columnName, final int preferredWidth, final Color fadeColor, final int counterIndex) {
        this(apiCounterColumnIndex, counterIndex, columnName, 20, preferredWidth, Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
    }

    /**
     * Passes a null renderer, for columns that define no renderer of their own.
     */
    private ListInfoTableColumn(final String columnName, final int minimumWidth, final int preferredWidth, final Class columnClass) {
        this(columnName, minimumWidth, preferredWidth, columnClass, null);
    }

    /**
     * Sets both counter indices to -1 and the color to null, which marks a non-counter column, so
     * the registration check in the main constructor skips it.
     */
    private ListInfoTableColumn(final String columnName, final int minimumWidth, final int preferredWidth, final Class columnClass, final TableCellRenderer tableCellRenderer) {
        this(-1, -1, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, null);
    }

    /**
     * Every constructor ends here. nextColumnIndex++ hands out 0, 1, 2 and so on in the order the
     * constants are created. Its field declaration has no initializer that could run later and
     * reset it to 0.
     */
    private ListInfoTableColumn(int apiCounterColumnIndex, int counterIndex, String columnName, int minimumWidth, int preferredWidth, Class columnClass, TableCellRenderer tableCellRenderer, Color columnColor) {
        super(nextColumnIndex++, apiCounterColumnIndex, counterIndex, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, columnColor);
        // Only API counter columns register their name. The stored value is the columnName field
        // as the superclass constructor set it. Two columns with the same counter index would
        // overwrite each other here.
        if (apiCounterColumnIndex >= 0) {
            COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex] = this.columnName;
        }
    }

    /**
     * Returns the registered API column name for a counter index. It returns null for indices 0 to
     * 2, which no column registers, and throws ArrayIndexOutOfBoundsException for any index
     * outside 0 to 28.
     */
    public static final String getApiColumnNameForCounterIndex(final int counterIndex) {
        return COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex];
    }
}
