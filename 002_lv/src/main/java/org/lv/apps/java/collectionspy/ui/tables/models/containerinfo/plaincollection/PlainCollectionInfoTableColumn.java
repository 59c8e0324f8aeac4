/*
 * Defines the fixed set of columns for the plain-collection info table as static instances of a
 * ContainerInfoTableColumn subclass. Each instance carries a header, a minimum and a preferred
 * width, a value class, an optional renderer and an optional color. Static initializers run in
 * textual order, so declaration order alone sets each column's sequential index through
 * nextColumnIndex, from 0 for the row-index column up to 36 for the blank column. Counter columns
 * also take a fade color and an API counter position from fadeColorIndex. They register their
 * header in a lookup array so that getApiColumnNameForCounterIndex can map a counter index back to
 * a column name.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.plaincollection;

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
 * Enumeration-like class defining the table columns for plain collections.
 */
public class PlainCollectionInfoTableColumn extends ContainerInfoTableColumn {

  /**
   * Maps a counter index to the header of its API counter column. It is declared first so that it
   * exists before any constructor writes into it. The size 19 fits the largest counter index used
   * here, 18 for toArray(T[]). Slots with no API counter column, such as 0, 1 and 2, stay null.
   */
  private static final String[] COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX = new String[19];

  public static final PlainCollectionInfoTableColumn COLUMN_ROW_INDEX = new PlainCollectionInfoTableColumn("#", 20, 28, Integer.class);

  public static final PlainCollectionInfoTableColumn COLUMN_ALIVE = new PlainCollectionInfoTableColumn("Live", 28, 32, Boolean.class);

  public static final PlainCollectionInfoTableColumn COLUMN_ID = new PlainCollectionInfoTableColumn("Id", 25, 30, Integer.class);

  /**
   * The value class stays Integer; only the hex renderer changes how the identity hash is shown.
   */
  public static final PlainCollectionInfoTableColumn COLUMN_IDENTITY_HASHCODE = new PlainCollectionInfoTableColumn("Identity Hash", 70, 80,
      Integer.class, new HexIntegerTableCellRenderer());

  public static final PlainCollectionInfoTableColumn COLUMN_COLLECTION_TYPE = new PlainCollectionInfoTableColumn("Collection Class", 120, 200,
      String.class, ContainerTypeTableCellRenderer.newRenderer());

  public static final PlainCollectionInfoTableColumn COLUMN_ELEMENT_TYPE = new PlainCollectionInfoTableColumn("Element Type", 100, 200,
      String.class, ElementTypeTableCellRenderer.newRenderer());

  /**
   * The header is HTML so the title wraps onto two centered lines in a narrow column.
   */
  public static final PlainCollectionInfoTableColumn COLUMN_UNIFORM = new PlainCollectionInfoTableColumn("<html><center>Uniform<br>Elements", 30, 60,
      Boolean.class);

  public static final PlainCollectionInfoTableColumn COLUMN_NULL_ELEMENT = new PlainCollectionInfoTableColumn("Saw null", 30, 55, Boolean.class);

  public static final PlainCollectionInfoTableColumn COLUMN_ERRORS = new PlainCollectionInfoTableColumn("Errors", 50, 80, String.class,
      new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR));

  public static final PlainCollectionInfoTableColumn COLUMN_WARNINGS = new PlainCollectionInfoTableColumn("Warnings", 50, 80, String.class,
      new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.WARNING));

  public static final PlainCollectionInfoTableColumn COLUMN_NUMBER_OF_THREADS = new PlainCollectionInfoTableColumn("Threads", 30, 56, Integer.class,
      new NumThreadsTableCellRenderer());

  public static final PlainCollectionInfoTableColumn COLUMN_1ST_ACCESSING_THREAD = new PlainCollectionInfoTableColumn("1st Thread", 80, 150,
      String.class, new AccessingThreadsTableCellRenderer());

  public static final PlainCollectionInfoTableColumn COLUMN_2ND_ACCESSING_THREAD = new PlainCollectionInfoTableColumn("2nd Thread", 80, 150,
      String.class, new AccessingThreadsTableCellRenderer());

  public static final PlainCollectionInfoTableColumn COLUMN_3RD_ACCESSING_THREAD = new PlainCollectionInfoTableColumn("3rd Thread", 80, 150,
      String.class, new AccessingThreadsTableCellRenderer());

  public static final PlainCollectionInfoTableColumn COLUMN_ALLOCATING_CODE = new PlainCollectionInfoTableColumn("Allocating Code", 100, 240, String.class);

  public static final PlainCollectionInfoTableColumn COLUMN_ALLOCATION_TRIGGER = new PlainCollectionInfoTableColumn("Allocation User Code Trigger", 100,
      240, String.class);

  /**
   * Timestamps are held as Long and shown by the toggling elapsed-time renderer.
   */
  public static final PlainCollectionInfoTableColumn COLUMN_FIRST_ACCESS = new PlainCollectionInfoTableColumn("First Access", 68, 80, Long.class,
      new ToggleElapsedTimeTableCellRenderer());

  public static final PlainCollectionInfoTableColumn COLUMN_LAST_ACCESS = new PlainCollectionInfoTableColumn("Last Access", 68, 80, Long.class,
      new ToggleElapsedTimeTableCellRenderer());

  public static final PlainCollectionInfoTableColumn COLUMN_SIZE = new PlainCollectionInfoTableColumn("<html><center>Number of<br>Elements", 60, 70, Integer.class,
      new CurrentAndMaxSizeTableCellRenderer());

  /**
   * Goes through the counter constructor with an API counter position of -1. It gets a fading
   * renderer for counter index 2 with its own fixed color, but the constructor's registration
   * check skips it, so its header never enters the lookup array.
   */
  public static final PlainCollectionInfoTableColumn COLUMN_ACCESSED = new PlainCollectionInfoTableColumn(-1, "Accessed",
      CollectionSpyPaints.FADE_COLOR_ACCESSED, 2);

  /**
   * Shared cursor for the counter declarations below. Java evaluates arguments left to right, so
   * each declaration first passes the current value as its API counter position, then reads
   * FADE_COLORS at that same value and increments it. add() gets position 0 and color 0, addAll()
   * gets 1 and 1, and so on up to toString() at 15. It must be declared above the counters because
   * static initializers run in textual order.
   */
  private static int fadeColorIndex = 0;

  // == Counters ============================================

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_ADD = new PlainCollectionInfoTableColumn(fadeColorIndex, "add()         ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 9);

  /**
   * Worked example: this is the twenty-second column constructed, so its column index is 21, its
   * API position is 1, its color is FADE_COLORS[1] and its counter index is 10. Its header
   * therefore lands in slot 10 of the lookup array. Headers are padded with trailing spaces to 14
   * characters, and the stored name keeps the padding.
   */
  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_ADD_ALL = new PlainCollectionInfoTableColumn(fadeColorIndex, "addAll()      ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 10);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_CLEAR = new PlainCollectionInfoTableColumn(fadeColorIndex, "clear()       ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 3);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_CONTAINS = new PlainCollectionInfoTableColumn(fadeColorIndex, "contains()    ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 11);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_CONTAINS_ALL = new PlainCollectionInfoTableColumn(fadeColorIndex, "containsAll() ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 12);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_EQUALS = new PlainCollectionInfoTableColumn(fadeColorIndex, "equals()      ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 4);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_HASH_CODE = new PlainCollectionInfoTableColumn(fadeColorIndex, "hashCode()    ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 5);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_IS_EMPTY = new PlainCollectionInfoTableColumn(fadeColorIndex, "isEmpty()     ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 6);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_ITERATOR = new PlainCollectionInfoTableColumn(fadeColorIndex, "iterator()    ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 13);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_REMOVE = new PlainCollectionInfoTableColumn(fadeColorIndex, "remove()      ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 14);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_REMOVE_ALL = new PlainCollectionInfoTableColumn(fadeColorIndex, "removeAll()   ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 15);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_RETAIN_ALL = new PlainCollectionInfoTableColumn(fadeColorIndex, "retainAll()   ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 16);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_SIZE = new PlainCollectionInfoTableColumn(fadeColorIndex, "size()        ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 7);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_TO_ARRAY = new PlainCollectionInfoTableColumn(fadeColorIndex, "toArray()     ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 17);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_TO_ARRAY2 = new PlainCollectionInfoTableColumn(fadeColorIndex, "toArray(T[])  ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 18);

  public static final PlainCollectionInfoTableColumn COLUMN_COUNT_TO_STRING = new PlainCollectionInfoTableColumn(fadeColorIndex, "toString()    ",
      CollectionSpyPaints.FADE_COLORS[fadeColorIndex++], 8);

  // ==== Blank ===========================================

  public static final PlainCollectionInfoTableColumn COLUMN_BLANK = new PlainCollectionInfoTableColumn("[BLANK]");

  /**
   * Builds the trailing blank column: String-typed, with widths 30 and 60, painted by a
   * solid-color renderer in the blank column color, with no column color and no counter.
   */
  private PlainCollectionInfoTableColumn(String columnName) {
    this(columnName, 30, 60, String.class, new SolidColorTableCellRenderer(CollectionSpyPaints.BLANK_COLUMN_COLOR));
  }

  /**
   * For counter columns, the same fade color feeds both the fading renderer and the column color,
   * and the renderer is given the counter index it displays. Widths are fixed at 20 minimum and 65
   * preferred, with Integer values.
   */
  private PlainCollectionInfoTableColumn(int apiCounterColumnIndex, String columnName, Color fadeColor, int counterIndex) {
    this(apiCounterColumnIndex, counterIndex, columnName, 20, 65, Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
  }

  /**
   * Same as the counter constructor above, except that the caller sets the preferred width.
   */
  private PlainCollectionInfoTableColumn(int apiCounterColumnIndex, String columnName, int preferredWidth, Color fadeColor, int counterIndex) {
    this(apiCounterColumnIndex, counterIndex, columnName, 20, preferredWidth, Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex),
        fadeColor);
  }

  private PlainCollectionInfoTableColumn(String columnName, int minimumWidth, int preferredWidth, Class columnClass) {
    this(columnName, minimumWidth, preferredWidth, columnClass, null);
  }

  /**
   * Marks a non-counter column by passing -1 for both the API counter position and the counter
   * index, and null for the color.
   */
  private PlainCollectionInfoTableColumn(String columnName, int minimumWidth, int preferredWidth, Class columnClass, TableCellRenderer tableCellRenderer) {
    this(-1, -1, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, null);
  }

  /**
   * Source of the sequential column index. It is declared after the constants, so an explicit
   * initializer here would run after they are built and reset the count. Without one, the default
   * 0 is in place before the first constructor runs.
   */
  private static int nextColumnIndex;

  private PlainCollectionInfoTableColumn(int apiCounterColumnIndex, int counterIndex, String columnName, int minimumWidth, int preferredWidth,
      Class columnClass, TableCellRenderer tableCellRenderer, Color columnColor) {
    // Takes the next index and then advances it, so indices follow construction order without
    // gaps.
    super(nextColumnIndex++, apiCounterColumnIndex, counterIndex, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, columnColor);
    // Registration depends on the API counter position, not the counter index, so the Accessed
    // column (position -1, counter index 2) is left out.
    if (apiCounterColumnIndex >= 0) {
      // Stores the name as held in the superclass field rather than the constructor argument.
      COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex] = this.columnName;
    }
  }

  /**
   * Returns null for a counter index with no registered column, and throws
   * ArrayIndexOutOfBoundsException outside 0 to 18.
   */
  public static final String getApiColumnNameForCounterIndex(int counterIndex) {
    return COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex];
  }

}
