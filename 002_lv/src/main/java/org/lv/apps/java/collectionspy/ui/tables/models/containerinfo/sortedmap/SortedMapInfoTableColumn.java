/*
 * Defines every column of the SortedMap info table as a static instance, each holding its header
 * text, minimum and preferred widths, value class and an optional cell renderer and color. The
 * column index comes from a static counter that each constructor call advances, so declaration
 * order is column order: COLUMN_ROW_INDEX gets 0 and COLUMN_BLANK gets 48. Method-counter columns
 * also record their name in an array keyed by counter index, which getApiColumnNameForCounterIndex
 * reads. The enum SortedMapInfoTableColumnNames lists the same names in the same order, and its
 * static initializer calls TableColumnDefinitions.assertInSync against this class, so adding,
 * removing or reordering a column here means editing that enum too.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedmap;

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
 * Every constructor is private and each funnels into the eight-argument constructor, so the static
 * instances below are the only columns that exist and each one draws the next column index.
 */
public class SortedMapInfoTableColumn extends ContainerInfoTableColumn {

    // TODO find a something easier to maintain...
    private SortedMapInfoTableColumn(String columnName) {
        // Builds the filler column used only by COLUMN_BLANK. It has widths 30/60, String values
        // and a solid renderer in the blank-column paint, then passes through the five-argument
        // constructor, which supplies -1 for both counter indices and no column color.
        this(columnName, 30, 60, String.class,
                new SolidColorTableCellRenderer(CollectionSpyPaints.BLANK_COLUMN_COLOR));
    }

   /**
    * The header text starts with "<html>", so Swing renders it as HTML, giving a centered header
    * split over two lines at the br tag.
    */
   private static final String UNIFORM_KEYS   = "<html><center>Uniform<br>Keys";

   private static final String UNIFORM_VALUES = "<html><center>Uniform<br>Values";

   /**
    * This must be declared above all column fields, because static initializers run in textual
    * order. Declared lower, it would still be null when the counter columns' constructors store
    * into it, and class initialization would fail with a NullPointerException. Size 24 covers
    * counter indices 0 to 23, the largest used below being 23 for tailMap().
    */
   private static final String[] API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX = new String[24];


   /**
    * The four-argument constructor passes a null renderer down, so this column and the others
    * built without a renderer carry none of their own.
    */
   public static final SortedMapInfoTableColumn COLUMN_ROW_INDEX                =
      new SortedMapInfoTableColumn("#",                    20, 28, Integer.class);

   public static final SortedMapInfoTableColumn COLUMN_MAP_ALIVE                =
      new SortedMapInfoTableColumn("Live",                 28, 32, Boolean.class);

   public static final SortedMapInfoTableColumn COLUMN_ID                       =
      new SortedMapInfoTableColumn("Id",                   25, 30, Integer.class);

   /**
    * Identity hash codes are Integer values shown through a hexadecimal renderer rather than as
    * decimal numbers.
    */
   public static final SortedMapInfoTableColumn COLUMN_IDENTITY_HASHCODE        =
      new SortedMapInfoTableColumn("Identity Hash",        70, 80, Integer.class,
                                   new HexIntegerTableCellRenderer());

   public static final SortedMapInfoTableColumn COLUMN_MAP_TYPE                 =
      new SortedMapInfoTableColumn("SortedMap Class",       120, 170, String.class,
                                   ContainerTypeTableCellRenderer.newRenderer());


   public static final SortedMapInfoTableColumn COLUMN_KEY_TYPE                 =
        new SortedMapInfoTableColumn("Key Type",           100, 220, String.class,
                                     ElementTypeTableCellRenderer.newRenderer());


   public static final SortedMapInfoTableColumn COLUMN_VALUE_TYPE               =
      new SortedMapInfoTableColumn("Value Type",           140, 190,  String.class,
                                   ElementTypeTableCellRenderer.newRenderer());


   /**
    * Boolean column, one per map; the header text is the HTML constant declared above.
    */
   public static final SortedMapInfoTableColumn COLUMN_UNIFORM_KEYS             =
      new SortedMapInfoTableColumn(UNIFORM_KEYS,           30, 60,  Boolean.class);


   // TODO method instead of field?
   public static final SortedMapInfoTableColumn COLUMN_UNIFORM_VALUES            =
      new SortedMapInfoTableColumn(UNIFORM_VALUES,           30, 60,  Boolean.class);


   public static final SortedMapInfoTableColumn COLUMN_NULL_ELEMENT            =
      new SortedMapInfoTableColumn("Saw null",             30, 55,  Boolean.class);

   public static final SortedMapInfoTableColumn COLUMN_INT_DENSITY            =
      new SortedMapInfoTableColumn("Int Key Density",           30, 90,  Double.class,
                                   new IntSetDensityTableCellRenderer());


   /** The column with the hashCode of the owning HashSet of this Map.
    */
   public static final SortedMapInfoTableColumn COLUMN_PART_OF_SET             =
      new SortedMapInfoTableColumn("Part of HashSet",      90, 100, String.class,
                                   new OwningHashSetHashCodeTableCellRenderer());


   /**
    * Errors and Warnings share one renderer class and differ only in the ResultSeverity each
    * instance is built with.
    */
   public static final SortedMapInfoTableColumn COLUMN_ERRORS                   =
      new SortedMapInfoTableColumn("Errors",                50, 80,  String.class,
                                   new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR));

   public static final SortedMapInfoTableColumn COLUMN_WARNINGS                 =
      new SortedMapInfoTableColumn("Warnings",              50, 80,  String.class,
                                   new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.WARNING));


   public static final SortedMapInfoTableColumn COLUMN_NUMBER_OF_THREADS        =
      new SortedMapInfoTableColumn("Threads",              30, 56,  Integer.class,
                                   new NumThreadsTableCellRenderer());

   public static final SortedMapInfoTableColumn COLUMN_1ST_ACCESSING_THREAD     =
      new SortedMapInfoTableColumn("1st Thread",             80, 150, String.class,
                                   new AccessingThreadsTableCellRenderer());

   public static final SortedMapInfoTableColumn COLUMN_2ND_ACCESSING_THREAD     =
      new SortedMapInfoTableColumn("2nd Thread",             80, 150, String.class,
                                   new AccessingThreadsTableCellRenderer());

   public static final SortedMapInfoTableColumn COLUMN_3RD_ACCESSING_THREAD     =
      new SortedMapInfoTableColumn("3rd Thread",             80, 150, String.class,
                                   new AccessingThreadsTableCellRenderer());

   public static final SortedMapInfoTableColumn COLUMN_ALLOCATING_CODE          =
      new SortedMapInfoTableColumn("Allocating Code",      100, 240, String.class);

   public static final SortedMapInfoTableColumn COLUMN_ALLOCATION_TRIGGER       =
      new SortedMapInfoTableColumn("Allocation User Code Trigger", 100, 240, String.class);

   /**
    * First and last access are Long values, drawn by a renderer that can toggle to elapsed-time
    * display.
    */
   public static final SortedMapInfoTableColumn COLUMN_FIRST_ACCESS             =
      new SortedMapInfoTableColumn("First Access",         68, 80,  Long.class,
                                   new ToggleElapsedTimeTableCellRenderer());

   public static final SortedMapInfoTableColumn COLUMN_LAST_ACCESS              =
      new SortedMapInfoTableColumn("Last Access",          68, 80,  Long.class,
                                   new ToggleElapsedTimeTableCellRenderer());


   /**
    * Two-line HTML header, like the uniform key and value columns.
    */
   public static final SortedMapInfoTableColumn COLUMN_SIZE                     =
      new SortedMapInfoTableColumn("<html><center>Number of<br>Elements",  60, 70,  Integer.class,
                                   new CurrentAndMaxSizeTableCellRenderer());

   public static final SortedMapInfoTableColumn COLUMN_CAPACITY                 =
      new SortedMapInfoTableColumn("Capacity",             40, 60,  Integer.class,
                                   new ContainerCapacityTableCellRenderer());

   public static final SortedMapInfoTableColumn COLUMN_LOAD                     =
      new SortedMapInfoTableColumn("Load",                 40, 50,  Float.class,
                                   new ContainerLoadTableCellRenderer());


   /**
    * Fading counter columns. Each one shows the counter with the given
    * counterIndex; columns with an API column index >= 0 also register
    * their name so it can be looked up by counterIndex.
    */
   public static final SortedMapInfoTableColumn COLUMN_TABLE_RESIZED      =
         new SortedMapInfoTableColumn(-1, "Resizes ", CollectionSpyPaints.FADE_COLOR_TABLE_RESIZE, 1);


   /**
    * Resizes and Accessed pass -1 as API column index, so their names are never stored in the
    * lookup array and lookups for counter indices 1 and 2 return null. Neither uses
    * nextCounterIndex.
    */
   public static final SortedMapInfoTableColumn COLUMN_ACCESSED                       =
         new SortedMapInfoTableColumn(-1, "Accessed", CollectionSpyPaints.FADE_COLOR_ACCESSED, 2);

   /**
    * Declared after the two fixed fade columns and initialized to 0 just before the first
    * method-counter column. It hands out API column indices 0 to 20 to the twenty-one
    * method-counter columns in declaration order.
    */
   private static int nextCounterIndex = 0;

   /**
    * Arguments are evaluated left to right, so the first argument reads nextCounterIndex before
    * the increment inside the color subscript. Each column therefore gets the same value as API
    * index and FADE_COLORS position. Here clear() gets 0 and FADE_COLORS[0], leaving the counter
    * at 1. FADE_COLORS needs at least 21 entries, or class initialization fails with
    * ArrayIndexOutOfBoundsException.
    */
   public static final SortedMapInfoTableColumn COLUMN_COUNT_CLEAR               =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "clear()        ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 3);

   /**
    * The last argument is the counter index and does not follow declaration order. comparator()
    * takes API index 1 and FADE_COLORS[1], but its name is stored at slot 18, so
    * getApiColumnNameForCounterIndex(18) returns "comparator()   ".
    */
   public static final SortedMapInfoTableColumn COLUMN_COUNT_COMPARATOR                =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "comparator()   ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 18);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_CONTAINS_KEY         =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "containsKey()  ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 13);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_CONTAINS_VALUE       =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "containsValue()", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 14);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_ENTRY_SET                =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "entrySet()     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 16);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_EQUALS             =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "equals()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 4);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_FIRST_KEY      =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "firstKey()     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 19);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_GET          =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "get()          ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 11);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_HASH_CODE      =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "hashCode()     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 5);


   public static final SortedMapInfoTableColumn COLUMN_COUNT_HEAD_MAP      =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "headMap()      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 20);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_IS_EMPTY  =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "isEmpty()      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 6);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_KEY_SET  =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "keySet()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 15);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_LAST_KEY     =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "lastKey()      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 21);


   public static final SortedMapInfoTableColumn COLUMN_COUNT_PUT          =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "put()          ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 9);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_PUT_ALL      =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "putAll()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 10);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_REMOVE       =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "remove()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 12);


   public static final SortedMapInfoTableColumn COLUMN_COUNT_SIZE      =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "size()         ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 7);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_SUB_MAP         =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "subMap()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 22);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_TAIL_MAP        =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "tailMap()      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 23);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_VALUES        =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "values()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 17);

   public static final SortedMapInfoTableColumn COLUMN_COUNT_TO_STRING       =
      new SortedMapInfoTableColumn(nextCounterIndex,
              "toString()     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 8);


   /**
    * Last column, taking index 48. It is built through the name-only constructor with the solid
    * blank-color renderer.
    */
   public static final SortedMapInfoTableColumn COLUMN_BLANK                 =
      new SortedMapInfoTableColumn("[BLANK]");

   // No initializer: it is incremented by the constructors above before this point.
   private static int nextColumnIndex;


   static {
      // This static block comes after every column field, so COLUMN_PART_OF_SET already exists
      // when it is flagged here as the owning-HashSet column.
      COLUMN_PART_OF_SET.setOwningHashSetColumn(true);
   }

   /**
    * Fading counter column: minimum width 20, preferred 65, Integer values. The fade color serves
    * both the FadingCounterTableCellRenderer, which is tied to the same counterIndex, and the
    * column color.
    */
   private SortedMapInfoTableColumn(int apiCounterColumnIndex,
                                 String columnName,
                                 Color fadeColor,
                                 int counterIndex) {
      this(apiCounterColumnIndex,
           counterIndex,
           columnName,
           20,                                       // minimum
           65,                                       // preferred
           Integer.class, // column class
           new FadingCounterTableCellRenderer(fadeColor, counterIndex),
           fadeColor);
   }

   /**
    * Same as the constructor above but with a caller-chosen preferred width instead of 65.
    */
   private SortedMapInfoTableColumn(int apiCounterColumnIndex,
                                 String columnName,
                                 int preferredWidth,
                                 Color fadeColor,
                                 int counterIndex) {
      this(apiCounterColumnIndex,
           counterIndex,
           columnName,
           20,                                       // minimum
           preferredWidth,
           Integer.class, // column class
           new FadingCounterTableCellRenderer(fadeColor, counterIndex),
           fadeColor);
   }

   /**
    * Plain column with no renderer, no counter indices and no color.
    */
   private SortedMapInfoTableColumn(String columnName,
                                 int minimumWidth,
                                 int preferredWidth,
                                 Class columnClass) {
      this(columnName,
           minimumWidth,
           preferredWidth,
           columnClass,
           null);
   }

   /**
    * Fills both counter indices with -1, so the registration step in the final constructor is
    * skipped for every column built this way.
    */
   private SortedMapInfoTableColumn(String columnName,
                                 int minimumWidth,
                                 int preferredWidth,
                                 Class columnClass,
                                 TableCellRenderer tableCellRenderer) {
      this(-1,
           -1,
           columnName,
           minimumWidth,
           preferredWidth,
           columnClass,
           tableCellRenderer,
           null);
   }

   /**
    * All other constructors end here, so each column created draws exactly one value from
    * nextColumnIndex.
    */
   private SortedMapInfoTableColumn(int apiCounterColumnIndex,
                                 int  counterIndex,
                                 String columnName,
                                 int minimumWidth,
                                 int preferredWidth,
                                 Class  columnClass,
                                 TableCellRenderer tableCellRenderer,
                                 Color  columnColor) {
       // Post-increment hands out the current value, then advances it. Starting from the default
       // 0, the Nth column declared gets index N-1.
       super(nextColumnIndex++, apiCounterColumnIndex, counterIndex, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, columnColor);
       // Only columns given an API column index of 0 or more are registered, which means only the
       // method-counter columns. Columns passing -1 leave their slot null.
       if (apiCounterColumnIndex >= 0) {
           // The slot is chosen by counterIndex, not by the API column index. The value is the
           // inherited columnName field, read after super(...) has run. A counterIndex outside 0
           // to 23 here would throw during class initialization.
           API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex] = this.columnName;
       }
   }

   /**
    * Maps a counter index to the stored method-counter column name. It returns null for indices 0
    * to 2, which no counter column registers, and throws ArrayIndexOutOfBoundsException for
    * indices below 0 or above 23.
    */
   public final static String getApiColumnNameForCounterIndex(int counterIndex) {
       return API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex];
   }
}
