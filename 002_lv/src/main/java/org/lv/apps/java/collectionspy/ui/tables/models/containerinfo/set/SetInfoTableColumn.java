/*
 * Defines every column of the set-information table as a static constant carrying a header,
 * minimum and preferred width, value class and optional cell renderer, plus a fade color and
 * counter index for counter columns. Constants are built in declaration order through a chain of
 * private constructors that ends in the superclass constructor, which receives a running column
 * index, so each column's index equals its place in this list. API counter columns also record
 * their header in a static table that getApiColumnNameForCounterIndex reads back by counter index.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.set;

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

public class SetInfoTableColumn extends ContainerInfoTableColumn
{
    /**
     * The constructor writes into this array, so it must be declared before any column constant:
     * static fields initialize top to bottom, and a later declaration would still be null when the
     * first API column is built. Slots are indexed by counter index, which must stay within 0 to
     * 19, and slots that no API column claims stay null.
     */
    private static final String[] API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX = new String[20];

    /**
     * Plain columns pass -1 as both API column index and counter index, so they are never recorded
     * as API columns. Their running column index starts at 0 here and rises by one per constant,
     * reaching 22 at COLUMN_LOAD.
     */
    public static final SetInfoTableColumn COLUMN_ROW_INDEX         = new SetInfoTableColumn("#", 20, 28, Integer.class);
    public static final SetInfoTableColumn COLUMN_ALIVE             = new SetInfoTableColumn("Live", 28, 32, Boolean.class);
    public static final SetInfoTableColumn COLUMN_ID                = new SetInfoTableColumn("Id", 25, 30, Integer.class);
    public static final SetInfoTableColumn COLUMN_IDENTITY_HASHCODE = new SetInfoTableColumn("Identity Hash", 70, 80, Integer.class, new HexIntegerTableCellRenderer());
    public static final SetInfoTableColumn COLUMN_SET_TYPE          = new SetInfoTableColumn("Set Class", 100, 110, String.class, ContainerTypeTableCellRenderer.newRenderer());
    public static final SetInfoTableColumn COLUMN_ELEMENT_TYPE      = new SetInfoTableColumn("Element Type", 100, 200, String.class, ElementTypeTableCellRenderer.newRenderer());
    public static final SetInfoTableColumn COLUMN_UNIFORM           = new SetInfoTableColumn("<html><center>Uniform<br>Elements", 30, 60, Boolean.class);
    public static final SetInfoTableColumn COLUMN_NULL_ELEMENT      = new SetInfoTableColumn("Saw null", 30, 55, Boolean.class);
    public static final SetInfoTableColumn COLUMN_INT_DENSITY       = new SetInfoTableColumn("Int Element Density", 30, 70, Double.class, new IntSetDensityTableCellRenderer());
    public static final SetInfoTableColumn COLUMN_OWNED_HASHMAP     = new SetInfoTableColumn("Owned HashMap", 90, 100, String.class, new OwningHashSetHashCodeTableCellRenderer());
    public static final SetInfoTableColumn COLUMN_ERRORS            = new SetInfoTableColumn("Errors", 50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR));
    public static final SetInfoTableColumn COLUMN_WARNINGS          = new SetInfoTableColumn("Warnings", 50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.WARNING));
    public static final SetInfoTableColumn COLUMN_NUMBER_OF_THREADS = new SetInfoTableColumn("Threads", 30, 56, Integer.class, new NumThreadsTableCellRenderer());
    public static final SetInfoTableColumn COLUMN_1ST_ACCESSING_THREAD = new SetInfoTableColumn("1st Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
    public static final SetInfoTableColumn COLUMN_2ND_ACCESSING_THREAD = new SetInfoTableColumn("2nd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
    public static final SetInfoTableColumn COLUMN_3RD_ACCESSING_THREAD = new SetInfoTableColumn("3rd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
    public static final SetInfoTableColumn COLUMN_ALLOCATING_CODE      = new SetInfoTableColumn("Allocating Code", 100, 240, String.class);
    public static final SetInfoTableColumn COLUMN_ALLOCATION_TRIGGER   = new SetInfoTableColumn("Allocation User Code Trigger", 100, 240, String.class);
    public static final SetInfoTableColumn COLUMN_FIRST_ACCESS         = new SetInfoTableColumn("First Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
    public static final SetInfoTableColumn COLUMN_LAST_ACCESS          = new SetInfoTableColumn("Last Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
    public static final SetInfoTableColumn COLUMN_SIZE              = new SetInfoTableColumn("<html><center>Number of<br>Elements", 60, 70, Integer.class, new CurrentAndMaxSizeTableCellRenderer());
    public static final SetInfoTableColumn COLUMN_CAPACITY          = new SetInfoTableColumn("Capacity", 40, 60, Integer.class, new ContainerCapacityTableCellRenderer());
    public static final SetInfoTableColumn COLUMN_LOAD              = new SetInfoTableColumn("Load", 40, 50, Float.class, new ContainerLoadTableCellRenderer());

    /**
     * These two fading counter columns use counter indexes 1 and 2 but pass -1 as API column
     * index, so the constructor does not record their names and getApiColumnNameForCounterIndex
     * returns null for 1 and 2.
     */
    public static final SetInfoTableColumn COLUMN_TABLE_RESIZED = new SetInfoTableColumn(-1, "Resizes", CollectionSpyPaints.FADE_COLOR_TABLE_RESIZE, 1);
    public static final SetInfoTableColumn COLUMN_ACCESSED = new SetInfoTableColumn(-1, "Accessed", CollectionSpyPaints.FADE_COLOR_ACCESSED, 2);

    /**
     * Must be declared and set to 0 just before the first API column. Each following line reads it
     * twice: Java evaluates arguments left to right, so the first argument gets the current value,
     * and the FADE_COLORS lookup then uses the same value and increments it. COLUMN_COUNT_ADD thus
     * gets API index 0 and FADE_COLORS[0], leaving 1 for COLUMN_COUNT_ADD_ALL. The sixteen columns
     * use indexes 0 to 15, so FADE_COLORS needs at least 16 entries.
     */
    private static int nextApiCounterColumnIndex = 0;
    /**
     * The last argument, the counter index, is separate from the API index and does not follow
     * declaration order. It picks the slot in the name table: add() goes to slot 9 and clear() to
     * slot 3.
     */
    public static final SetInfoTableColumn COLUMN_COUNT_ADD           = new SetInfoTableColumn(nextApiCounterColumnIndex, "add()         ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 9);
    public static final SetInfoTableColumn COLUMN_COUNT_ADD_ALL       = new SetInfoTableColumn(nextApiCounterColumnIndex, "addAll()      ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 10);
    public static final SetInfoTableColumn COLUMN_COUNT_CLEAR         = new SetInfoTableColumn(nextApiCounterColumnIndex, "clear()       ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 3);
    public static final SetInfoTableColumn COLUMN_COUNT_CONTAINS      = new SetInfoTableColumn(nextApiCounterColumnIndex, "contains()    ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 11);
    public static final SetInfoTableColumn COLUMN_COUNT_CONTAINS_ALL  = new SetInfoTableColumn(nextApiCounterColumnIndex, "containsAll() ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 12);
    public static final SetInfoTableColumn COLUMN_COUNT_EQUALS        = new SetInfoTableColumn(nextApiCounterColumnIndex, "equals()      ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 4);
    public static final SetInfoTableColumn COLUMN_COUNT_HASH_CODE     = new SetInfoTableColumn(nextApiCounterColumnIndex, "hashCode()    ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 5);
    public static final SetInfoTableColumn COLUMN_COUNT_IS_EMPTY      = new SetInfoTableColumn(nextApiCounterColumnIndex, "isEmpty()     ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 6);
    public static final SetInfoTableColumn COLUMN_COUNT_ITERATOR      = new SetInfoTableColumn(nextApiCounterColumnIndex, "iterator()    ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 13);
    public static final SetInfoTableColumn COLUMN_COUNT_REMOVE        = new SetInfoTableColumn(nextApiCounterColumnIndex, "remove()      ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 14);
    public static final SetInfoTableColumn COLUMN_COUNT_REMOVE_ALL    = new SetInfoTableColumn(nextApiCounterColumnIndex, "removeAll()   ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 15);
    public static final SetInfoTableColumn COLUMN_COUNT_RETAIN_ALL    = new SetInfoTableColumn(nextApiCounterColumnIndex, "retainAll()   ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 16);
    public static final SetInfoTableColumn COLUMN_COUNT_SIZE          = new SetInfoTableColumn(nextApiCounterColumnIndex, "size()        ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 7);
    public static final SetInfoTableColumn COLUMN_COUNT_TO_ARRAY      = new SetInfoTableColumn(nextApiCounterColumnIndex, "toArray()     ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 17);
    public static final SetInfoTableColumn COLUMN_COUNT_TO_ARRAY2     = new SetInfoTableColumn(nextApiCounterColumnIndex, "toArray(T[])  ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 18);
    public static final SetInfoTableColumn COLUMN_COUNT_TO_STRING     = new SetInfoTableColumn(nextApiCounterColumnIndex, "toString()    ", CollectionSpyPaints.FADE_COLORS[nextApiCounterColumnIndex++], 8);

    /**
     * Built last, so it gets column index 41, after 23 plain columns, 2 fading event columns and
     * 16 API columns.
     */
    public static final SetInfoTableColumn COLUMN_BLANK = new SetInfoTableColumn("[BLANK]");

    static {
        // Static blocks run in textual order after the field initializers above, so every constant
        // exists by the time this line runs.
        COLUMN_OWNED_HASHMAP.setOwnedHashMapColumn(true);
    }

    // No initializer: it is already counted up by the constructors above and must keep that value.
    private static int nextColumnIndex;

    /**
     * Filler column: a String column with widths 30 and 60, painted in one solid color.
     */
    private SetInfoTableColumn(String columnName) {
        this(columnName, 30, 60, String.class, new SolidColorTableCellRenderer(CollectionSpyPaints.BLANK_COLUMN_COLOR));
    }

    /**
     * Counter column with minimum width 20 and preferred width 65. The fade color drives the
     * fading renderer, which also gets the counter index, and is passed on as the column color
     * too.
     */
    private SetInfoTableColumn(int apiCounterColumnIndex, String columnName, Color fadeColor, int counterIndex) {
        this(apiCounterColumnIndex, counterIndex, columnName, 20, 65, Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
    }

    /**
     * Same as the constructor above, but the caller chooses the preferred width.
     */
    private SetInfoTableColumn(int apiCounterColumnIndex, String columnName, int preferredWidth, Color fadeColor, int counterIndex) {
        this(apiCounterColumnIndex, counterIndex, columnName, 20, preferredWidth, Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
    }

    /**
     * Column without a renderer of its own: null is passed on unchanged to the superclass.
     */
    private SetInfoTableColumn(String columnName, int minimumWidth, int preferredWidth, Class columnClass) {
        this(columnName, minimumWidth, preferredWidth, columnClass, null);
    }

    /**
     * Non-counter column: both indexes become -1 and the column color is null.
     */
    private SetInfoTableColumn(String columnName, int minimumWidth, int preferredWidth, Class columnClass, TableCellRenderer tableCellRenderer) {
        this(-1, -1, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, null);
    }

    /**
     * Every other constructor ends here. nextColumnIndex is read and incremented on each call, so
     * each constant gets the next index in declaration order.
     */
    private SetInfoTableColumn(int apiCounterColumnIndex, int counterIndex, String columnName, int minimumWidth, int preferredWidth, Class columnClass, TableCellRenderer tableCellRenderer, Color columnColor) {
        super(nextColumnIndex++, apiCounterColumnIndex, counterIndex, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, columnColor);

        // Only API counter columns have a non-negative API index. The name recorded is the
        // inherited columnName field as the superclass set it, not a parameter of this
        // constructor.
        if (apiCounterColumnIndex >= 0) {
            API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex] = this.columnName;
        }
    }

    /**
     * Returns the header of the API column recorded for that counter index, or null if none was
     * recorded, as for 0, 1, 2 or 19. An index outside 0 to 19 throws
     * ArrayIndexOutOfBoundsException. Calling this static method initializes the class first, so
     * every constant has already written its slot.
     */
    public static final String getApiColumnNameForCounterIndex(int counterIndex) {
        return API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex];
    }
}
