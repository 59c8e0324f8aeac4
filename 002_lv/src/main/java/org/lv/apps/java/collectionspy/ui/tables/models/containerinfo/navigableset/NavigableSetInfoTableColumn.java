/*
 * Builds the fixed catalogue of columns for the NavigableSet info table as public static
 * singletons. Each one is created once during class initialization through a chain of private
 * constructors that end in the superclass constructor. Static fields initialize in text order, so
 * each column's index comes from nextColumnIndex in declaration order. The API counter columns
 * also draw consecutive counter-column indexes and fade colors from nextCounterIndex, and record
 * their header text in an array keyed by counter index, which getApiColumnNameForCounterIndex
 * reads back. The companion enum lists the same constants in the same order, and its static block
 * hands both classes to TableColumnDefinitions.assertInSync.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigableset;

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
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.lego.gui.swing.table.cellrenderers.SolidColorTableCellRenderer;
import org.lv.lego.gui.swing.table.cellrenderers.numeric.HexIntegerTableCellRenderer;

/**
 * Instances come only from the private constructors below, so the constants declared here are the
 * whole set of columns. A column's index is its position in declaration order, starting at 0 for
 * COLUMN_ROW_INDEX, so inserting, removing or reordering a constant shifts the index of every
 * column after it and needs the same change in the companion enum.
 */
public class NavigableSetInfoTableColumn
        extends ContainerInfoTableColumn {
    /**
     * Two-line header texts: Swing renders a label string that starts with <html> as HTML, so <br>
     * breaks the title onto two lines and <center> centers it.
     */
    private static final String UNIFORM_KEYS = "<html><center>Uniform<br>Keys";
    private static final String UNIFORM_VALUES =
            "<html><center>Uniform<br>Values";
    /**
     * The array of column names indexed by counter index. Sparsely populated.
     */
    private static final String[] COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX =
            new String[37];

    /**
     * Declared first, so it is the first constructor call and receives column index 0. The
     * four-argument constructor passes a null renderer and -1 for both counter indexes.
     */
    public static final NavigableSetInfoTableColumn COLUMN_ROW_INDEX =
            new NavigableSetInfoTableColumn("#",
                                            20,
                                            28,
                                            Integer.class);

    /**
     * Boolean.class is the column class this column reports to the table model, and like the row
     * index it supplies no renderer of its own.
     */
    public static final NavigableSetInfoTableColumn COLUMN_ALIVE =
            new NavigableSetInfoTableColumn("Live",
                                            28,
                                            32,
                                            Boolean.class);

    /**
     * Column index 2, with minimum width 25 and preferred width 30.
     */
    public static final NavigableSetInfoTableColumn COLUMN_ID =
            new NavigableSetInfoTableColumn("Id",
                                            25,
                                            30,
                                            Integer.class);

    /**
     * Integer values go through a HexIntegerTableCellRenderer. The renderer is constructed here
     * for this column alone, not shared with any other column.
     */
    public static final NavigableSetInfoTableColumn COLUMN_IDENTITY_HASHCODE =
            new NavigableSetInfoTableColumn("Identity Hash",
                                            70,
                                            80,
                                            Integer.class,
                                            new HexIntegerTableCellRenderer());

    /**
     * Unlike most columns here, the renderer comes from a static newRenderer() factory rather than
     * a constructor call.
     */
    public static final NavigableSetInfoTableColumn COLUMN_SET_TYPE =
            new NavigableSetInfoTableColumn("NavigableSet Class",
                                            100,
                                            110,
                                            String.class,
                                            ContainerTypeTableCellRenderer
                                                    .newRenderer());

    /**
     * Same factory style as the set-type column, but with a preferred width of 200 against its
     * 110.
     */
    public static final NavigableSetInfoTableColumn COLUMN_ELEMENT_TYPE =
            new NavigableSetInfoTableColumn("Element Type",
                                            100,
                                            200,
                                            String.class,
                                            ElementTypeTableCellRenderer
                                                    .newRenderer());

    /**
     * Uses the same two-line HTML header pattern as the UNIFORM_KEYS and UNIFORM_VALUES strings
     * above, written inline here.
     */
    public static final NavigableSetInfoTableColumn COLUMN_UNIFORM =
            new NavigableSetInfoTableColumn("<html><center>Uniform<br>Elements",
                                            30,
                                            60,
                                            Boolean.class);

    /**
     * Another Boolean column with no renderer supplied, like COLUMN_ALIVE and COLUMN_UNIFORM.
     */
    public static final NavigableSetInfoTableColumn COLUMN_NULL_ELEMENT =
            new NavigableSetInfoTableColumn("Saw null",
                                            30,
                                            55,
                                            Boolean.class);
    
    /**
     * Values are Doubles shown through an IntSetDensityTableCellRenderer, with minimum width 30
     * and preferred width 70.
     */
    public static final NavigableSetInfoTableColumn COLUMN_INT_DENSITY =
            new NavigableSetInfoTableColumn("Int Element Density",
                    30,
                    70,
                    Double.class,
                    new IntSetDensityTableCellRenderer());

    /**
     * The errors and warnings columns share one renderer class and differ only in the
     * ResultSeverity handed to it, so each column shows the analysis results of its own severity.
     */
    public static final NavigableSetInfoTableColumn COLUMN_ERRORS =
            new NavigableSetInfoTableColumn("Errors",
                                            50,
                                            80,
                                            String.class,
                                            new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR));

    /**
     * Same widths and value class as the errors column; only the header and the WARNING severity
     * differ.
     */
    public static final NavigableSetInfoTableColumn COLUMN_WARNINGS =
            new NavigableSetInfoTableColumn("Warnings",
                                            50,
                                            80,
                                            String.class,
                                            new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.WARNING));

    /**
     * Integer thread count drawn by a NumThreadsTableCellRenderer, with minimum width 30 and
     * preferred width 56.
     */
    public static final NavigableSetInfoTableColumn COLUMN_NUMBER_OF_THREADS =
            new NavigableSetInfoTableColumn("Threads",
                                            30,
                                            56,
                                            Integer.class,
                                            new NumThreadsTableCellRenderer());

    /**
     * The three accessing-thread columns use identical widths (80 minimum, 150 preferred) and the
     * same renderer class. Each gets its own AccessingThreadsTableCellRenderer instance, and
     * within this class only the header text tells them apart.
     */
    public static final NavigableSetInfoTableColumn COLUMN_1ST_ACCESSING_THREAD =
            new NavigableSetInfoTableColumn("1st Thread",
            80,
                    150,
    String.class,
                            new AccessingThreadsTableCellRenderer());

    /**
     * Second of the three thread columns, declared between the first and third so their column
     * indexes stay consecutive.
     */
    public static final NavigableSetInfoTableColumn COLUMN_2ND_ACCESSING_THREAD =
            new NavigableSetInfoTableColumn("2nd Thread",
            80,
                    150,
    String.class,
                            new AccessingThreadsTableCellRenderer());

    /**
     * Last of the three thread columns; its index is one higher than the second's because of
     * declaration order.
     */
    public static final NavigableSetInfoTableColumn COLUMN_3RD_ACCESSING_THREAD =
            new NavigableSetInfoTableColumn("3rd Thread",
            80,
                    150,
    String.class,
                            new AccessingThreadsTableCellRenderer());

    /**
     * The two allocation columns have the widest preferred width in the info part, 240, and no
     * custom renderer.
     */
    public static final NavigableSetInfoTableColumn COLUMN_ALLOCATING_CODE =
            new NavigableSetInfoTableColumn("Allocating Code",
                                            100,
                                            240,
                                            String.class);

    /**
     * Same widths and String class as the allocating-code column.
     */
    public static final NavigableSetInfoTableColumn COLUMN_ALLOCATION_TRIGGER =
            new NavigableSetInfoTableColumn("Allocation User Code Trigger",
                                            100,
                                            240,
                                            String.class);

    /**
     * Long values with a ToggleElapsedTimeTableCellRenderer. The first- and last-access columns
     * each build their own instance.
     */
    public static final NavigableSetInfoTableColumn COLUMN_FIRST_ACCESS =
            new NavigableSetInfoTableColumn("First Access",
                                            68,
                                            80,
                                            Long.class,
                                            new ToggleElapsedTimeTableCellRenderer());
    
    /**
     * Matches the first-access column in widths, value class and renderer type.
     */
    public static final NavigableSetInfoTableColumn COLUMN_LAST_ACCESS =
            new NavigableSetInfoTableColumn("Last Access",
                                            68,
                                            80,
                                            Long.class,
                                            new ToggleElapsedTimeTableCellRenderer());
    
    /**
     * Integer column with a two-line HTML header, drawn by a CurrentAndMaxSizeTableCellRenderer.
     */
    public static final NavigableSetInfoTableColumn COLUMN_SIZE =
            new NavigableSetInfoTableColumn("<html><center>Number of<br>Elements",
                                            60,
                                            70,
                                            Integer.class,
                                            new CurrentAndMaxSizeTableCellRenderer());
    
    /**
     * Integer capacity shown through a ContainerCapacityTableCellRenderer, with minimum width 40
     * and preferred width 60.
     */
    public static final NavigableSetInfoTableColumn COLUMN_CAPACITY =
            new NavigableSetInfoTableColumn("Capacity",
                                            40,
                                            60,
                                            Integer.class,
                                            new ContainerCapacityTableCellRenderer());
    
    /**
     * Last of the info columns before the two special counter columns. Its values are Floats,
     * unlike the integer size and capacity columns beside it.
     */
    public static final NavigableSetInfoTableColumn COLUMN_LOAD =
            new NavigableSetInfoTableColumn("Load",
                                            40,
                                            50,
                                            Float.class,
                                            new ContainerLoadTableCellRenderer());
    
    /* This is the special table-resized NavigableSetInfoTableColumn. */
    public static final NavigableSetInfoTableColumn COLUMN_TABLE_RESIZED =
            new NavigableSetInfoTableColumn(-1,
                                            "Resizes ",
                                            CollectionSpyPaints.FADE_COLOR_TABLE_RESIZE,
                                            1);
    
    /* This is the special accessed NavigableSetInfoTableColumn. */
    public static final NavigableSetInfoTableColumn COLUMN_ACCESSED =
            new NavigableSetInfoTableColumn(-1,
                                            "Accessed",
                                            CollectionSpyPaints.FADE_COLOR_ACCESSED,
                                            2);

    /**
     * The next available API counter column index, which also selects the
     * fade color of each API counter column.
     */
    private static int nextCounterIndex = 0;

    /* The last argument of each API counter column is its counter index. */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_ADD =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "add()             ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            9);

    /**
     * Java evaluates arguments left to right, so the first argument reads nextCounterIndex before
     * the ++ in the color index runs, and both use the same value. COLUMN_COUNT_ADD above gets
     * counter-column index 0 and FADE_COLORS[0]; this column gets 1 and FADE_COLORS[1], and the
     * counter moves on to 2.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_ADD_ALL =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "addAll()          ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            10);

    /**
     * Declaration order is alphabetical by method name and does not follow the counter indexes.
     * ceiling() has counter-column index 2, which picks its color, but counter index 26, which
     * picks its slot in the name array and is passed to its renderer.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_CEILING =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "ceiling()         ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            26);

    /**
     * Counter index 3 is the lowest any API counter column uses. Slots 0 to 2 of the name array
     * are never written: 1 and 2 belong to the two special columns, which pass -1 as their
     * counter-column index.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_CLEAR =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "clear()           ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            3);

    /**
     * Counter-column index 4, counter index 20; the header keeps the trailing spaces, so the
     * stored name carries them too.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_COMPARATOR =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "comparator()      ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            20);
    
    /**
     * contains() and containsAll() take the adjacent counter indexes 11 and 12, while their
     * counter-column indexes 5 and 6 follow the alphabetical order.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_CONTAINS =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "contains()        ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            11);
    
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_CONTAINS_ALL =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "containsAll()     ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            12);
    
    /**
     * This header is 20 characters with no padding, longer than the padded names around it.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_DESCENDING_ITERATOR =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "descendingIterator()",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            27);
    
    /**
     * Counter-column index 8, so it takes FADE_COLORS[8]; its counter index is 28.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_DESCENDING_SET =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "descendingSet()   ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            28);
    
    /**
     * Counter index 4, one of the low indexes (3 to 8) held by clear(), equals(), hashCode(),
     * isEmpty(), size() and toString().
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_EQUALS =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "equals()          ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            4);
    
    /**
     * first() has counter index 21, and its sibling last() has 23.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_FIRST =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "first()           ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            21);
    
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_FLOOR =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "floor()           ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            29);
    
    /**
     * Counter-column index 12 and counter index 5.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_HASH_CODE =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "hashCode()        ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            5);
    
    /**
     * The plain and boolean overloads of headSet are counted apart: this one uses counter index
     * 22, the boolean variant 30.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_HEAD_SET =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "headSet()         ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            22);
    
    /**
     * Boolean overload of headSet, with its own counter index 30 and its own fade color,
     * FADE_COLORS[14].
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_HEAD_SET_BOOLEAN =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "headSet(boolean)  ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            30);
    
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_HIGHER =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "higher()          ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            31);
    
    /**
     * Counter index 6; counter-column index 16.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_IS_EMPTY =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "isEmpty()         ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            6);
    
    /**
     * Counter-column index 17, counter index 13.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_ITERATOR =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "iterator()        ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            13);
    
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_LAST =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "last()            ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            23);
    
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_LOWER =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "lower()           ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            32);
    
    /**
     * pollFirst() and pollLast() take the adjacent counter indexes 33 and 34.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_POLL_FIRST =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "pollFirst()       ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            33);
    
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_POLL_LAST =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "pollLast()        ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            34);
    
    /**
     * remove(), removeAll() and retainAll() sit together at counter indexes 14, 15 and 16.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_REMOVE =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "remove()          ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            14);
    
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_REMOVE_ALL =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "removeAll()       ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            15);
    
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_RETAIN_ALL =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "retainAll()       ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            16);
    
    /**
     * Counter index 7, counter-column index 25.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_SIZE =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "size()            ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            7);
    
    /**
     * subSet() uses counter index 24 and its boolean overload 35, so each overload gets its own
     * slot in the name array.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_SUB_SET =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "subSet()          ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            24);
    
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_SUB_SET_BOOLEAN =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "subSet(boolean)   ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            35);
    
    /**
     * tailSet() uses counter index 25, and its boolean overload just below uses 36, the highest
     * counter index here.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_TAIL_SET =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "tailSet()         ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            25);
    
    /**
     * Counter index 36 is the largest any column passes, so it fits only because the name array
     * has 37 slots; any higher counter index would throw ArrayIndexOutOfBoundsException during
     * class initialization.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_TAIL_SET_BOOLEAN =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "tailSet(boolean)  ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            36);
    
    /**
     * The two toArray overloads take counter indexes 17 and 18.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_TO_ARRAY =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "toArray()         ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            17);
    
    /**
     * Counter index 18 for the array-argument overload, kept apart from toArray()'s 17.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_TO_ARRAY2 =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "toArray(T[])      ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            18);
    
    /**
     * Last API counter column, with counter-column index 32. That makes 33 API counter columns, so
     * FADE_COLORS needs at least 33 entries, or reading it throws ArrayIndexOutOfBoundsException
     * while this class initializes.
     */
    public static final NavigableSetInfoTableColumn COLUMN_COUNT_TO_STRING =
            new NavigableSetInfoTableColumn(nextCounterIndex,
                                            "toString()        ",
                                            CollectionSpyPaints
                                                    .FADE_COLORS[nextCounterIndex++],
                                            8);

    /**
     * A blank column for use as a delimiter in the user interface between the
     * 'info' part of the table and the dynamic view-centric counter parts of
     * the table, for example.
     */
    public static final NavigableSetInfoTableColumn COLUMN_BLANK =
            new NavigableSetInfoTableColumn("[BLANK]");

    /**
     * Counter of column indexes, to ensure each column is assigned a unique
     * index.
     */
    private static int nextColumnIndex;

    /**
     * Constructor for a blank table column (the simplified variant).
     */
    private NavigableSetInfoTableColumn(String columnName) {
        // Fixed widths 30 and 60, String column class, and a solid-color renderer painted with
        // BLANK_COLUMN_COLOR. It goes through the five-argument constructor, so both indexes
        // become -1 and the blank column never enters the name array.
        this(columnName,
             30,
             60,
             String.class,
             new SolidColorTableCellRenderer(CollectionSpyPaints
                                                     .BLANK_COLUMN_COLOR));
    }

    /**
     * Used by the two special columns and every API counter column. The caller supplies the
     * counter-column index first and the counter index last, while the full constructor takes both
     * indexes first, so the arguments are swapped when passed on.
     */
    private NavigableSetInfoTableColumn(int apiCounterColumnIndex,
                                        String columnName,
                                        Color fadeColor,
                                        int counterIndex) {
        // Every column built here gets minimum width 20, preferred width 65 and Integer values.
        // The same fadeColor goes both to its FadingCounterTableCellRenderer, together with
        // counterIndex, and to the superclass as the column color.
        this(apiCounterColumnIndex,
             counterIndex,
             columnName,
             20,
             65,
             Integer.class,
             new FadingCounterTableCellRenderer(fadeColor, counterIndex),
             fadeColor);
    }

    /**
     * Same as the four-argument counter constructor except that the caller picks the preferred
     * width; the minimum stays 20.
     */
    private NavigableSetInfoTableColumn(int apiCounterColumnIndex,
                                        String columnName,
                                        int preferredWidth,
                                        Color fadeColor,
                                        int counterIndex) {
        // Passes the same renderer and color pair as the four-argument variant, so only the
        // preferred width differs.
        this(apiCounterColumnIndex,
             counterIndex,
             columnName,
             20,
             preferredWidth,
             Integer.class,
             new FadingCounterTableCellRenderer(fadeColor, counterIndex),
             fadeColor);
    }

    /**
     * Info-column form without a renderer: it forwards null as the renderer, which the full
     * constructor documents as allowed.
     */
    private NavigableSetInfoTableColumn(String columnName,
                                        int minimumWidth,
                                        int preferredWidth,
                                        Class columnClass) {
        this(columnName, minimumWidth, preferredWidth, columnClass, null);
    }

    /**
     * Info-column form with a renderer: both indexes become -1 and the column color null, so the
     * registration test in the full constructor skips these columns.
     */
    private NavigableSetInfoTableColumn(String columnName,
                                        int minimumWidth,
                                        int preferredWidth,
                                        Class columnClass,
                                        TableCellRenderer tableCellRenderer) {
        this(-1, -1, columnName, minimumWidth, preferredWidth, columnClass,
             tableCellRenderer, null);
    }

    /**
     * The 'real' constructor.
     *
     * @param apiCounterColumnIndex the index of this column among the API
     *                              counter columns, or -1 if this column is
     *                              not an API counter column.
     * @param counterIndex          the index of the counter whose data this
     *                              column shows, or -1 if it shows no counter.
     * @param columnName            the name to display in the column header in the table.
     * @param minimumWidth          see Swing javadoc.
     * @param preferredWidth        see Swing javadoc.
     * @param columnClass           see Swing javadoc.
     * @param tableCellRenderer     this optional value indicates how to
     *                              render the cells of this column; may be null.
     * @param columnColor           the color of a counter column, or null.
     */
    private NavigableSetInfoTableColumn(int apiCounterColumnIndex,
                                        int counterIndex,
                                        String columnName,
                                        int minimumWidth,
                                        int preferredWidth,
                                        Class columnClass,
                                        TableCellRenderer tableCellRenderer,
                                        Color columnColor) {
        // nextColumnIndex++ yields the current value and then increments, so the first column
        // built gets 0, the next 1, and so on. nextColumnIndex has no initializer and relies on
        // its default of zero; an initializer there would run only after all the constants above,
        // because static initializers run in text order.
        super(nextColumnIndex++, apiCounterColumnIndex, counterIndex,
              columnName,
              minimumWidth,
              preferredWidth,
              columnClass,
              tableCellRenderer,
              columnColor);
        // The test is on apiCounterColumnIndex, not counterIndex. The special resize and access
        // columns carry counter indexes 1 and 2 but pass -1 here, so only the API counter columns
        // are recorded.
        if (apiCounterColumnIndex >= 0) {
            // This works because the array is declared above every column constant and static
            // initializers run in text order; declared later, it would still be null here and this
            // line would throw NullPointerException. A repeated counter index overwrites the
            // earlier name without any check.
            COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex] =
                    this.columnName;
        } // else this isn't a counter column!
    }

    /**
     * Get the API column name of the NavigableSet interface method with the
     * given counter index.
     *
     * @param counterIndex the counter index that identifies the NavigableSet
     *                     interface method whose column name we need.
     * @return the API name of the interface method with the given counter
     * index.
     */
    public static final String getApiColumnNameForCounterIndex(int
                                                                       counterIndex) {
        // Calling this static method first completes class initialization, so every counter column
        // has registered its name by then. Slots no column claims, such as 0 to 2 and 19, return
        // null, and a negative index or one of 37 or more throws ArrayIndexOutOfBoundsException.
        return COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex];
    }
} // NavigableSetInfoTableColumn.java
