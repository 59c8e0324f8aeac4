/*
 * Defines the fixed set of columns for a table describing monitored blocking queues, each column a
 * static constant built only through the private constructors. Plain columns carry header text,
 * minimum and preferred widths, a value class and an optional cell renderer, while counter columns
 * show a per-method call count through a fading renderer in their own color. Construction shares
 * static state: nextColumnIndex numbers every column in declaration order, nextCounterIndex
 * numbers the API counter columns and picks their fade color, and a name table records each API
 * counter column's name under its counter index for getApiColumnNameForCounterIndex. Java runs
 * static initializers in textual order, so the order of the declarations below fixes all of these
 * indices.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingqueue;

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
 * The constructors are private, so the constants declared here are the only instances and the
 * column set cannot grow at run time.
 */
public class BlockingQueueInfoTableColumn extends ContainerInfoTableColumn {

  /**
   * Sized 31 so counter indices 0 through 30 fit; it must stay declared above the constants,
   * because their constructors write into it and it would still be null if its initializer ran
   * after them.
   */
  private final static String[] API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX = new String[31];

  public final static BlockingQueueInfoTableColumn COLUMN_ROW_INDEX = new BlockingQueueInfoTableColumn("#", 20, 28, Integer.class);
  public final static BlockingQueueInfoTableColumn COLUMN_ALIVE = new BlockingQueueInfoTableColumn("Live", 28, 32, Boolean.class);
  public final static BlockingQueueInfoTableColumn COLUMN_ID = new BlockingQueueInfoTableColumn("Id", 25, 30, Integer.class);
  /**
   * Holds an Integer, but the hex renderer decides how it is shown in the cell.
   */
  public final static BlockingQueueInfoTableColumn COLUMN_IDENTITY_HASHCODE = new BlockingQueueInfoTableColumn("Identity Hash", 70, 80, Integer.class, new HexIntegerTableCellRenderer());
  public final static BlockingQueueInfoTableColumn COLUMN_BLOCKINGQUEUE_TYPE = new BlockingQueueInfoTableColumn("BlockingQueue Class", 120, 200, String.class, ContainerTypeTableCellRenderer.newRenderer());
  public final static BlockingQueueInfoTableColumn COLUMN_ELEMENT_TYPE = new BlockingQueueInfoTableColumn("Element Type", 100, 200, String.class, ElementTypeTableCellRenderer.newRenderer());
  /**
   * A header starting with html is rendered by Swing as HTML, so the break tag gives a two-line
   * header within the narrow width.
   */
  public final static BlockingQueueInfoTableColumn COLUMN_UNIFORM = new BlockingQueueInfoTableColumn("<html><center>Uniform<br>Elements", 30, 60, Boolean.class);
  public final static BlockingQueueInfoTableColumn COLUMN_NULL_ELEMENT = new BlockingQueueInfoTableColumn("Saw null", 30, 55, Boolean.class);
  /**
   * The Errors and Warnings columns share one renderer class and differ only in the severity each
   * instance is built with.
   */
  public final static BlockingQueueInfoTableColumn COLUMN_ERRORS = new BlockingQueueInfoTableColumn("Errors", 50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR));
  public final static BlockingQueueInfoTableColumn COLUMN_WARNINGS = new BlockingQueueInfoTableColumn("Warnings", 50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.WARNING));
  public final static BlockingQueueInfoTableColumn COLUMN_NUMBER_OF_THREADS = new BlockingQueueInfoTableColumn("Threads", 30, 56, Integer.class, new NumThreadsTableCellRenderer());
  /**
   * Each of the three thread columns gets its own renderer instance rather than sharing one.
   */
  public final static BlockingQueueInfoTableColumn COLUMN_1ST_ACCESSING_THREAD = new BlockingQueueInfoTableColumn("1st Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
  public final static BlockingQueueInfoTableColumn COLUMN_2ND_ACCESSING_THREAD = new BlockingQueueInfoTableColumn("2nd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
  public final static BlockingQueueInfoTableColumn COLUMN_3RD_ACCESSING_THREAD = new BlockingQueueInfoTableColumn("3rd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
  public final static BlockingQueueInfoTableColumn COLUMN_ALLOCATING_CODE = new BlockingQueueInfoTableColumn("Allocating Code", 100, 240, String.class);
  public final static BlockingQueueInfoTableColumn COLUMN_ALLOCATION_TRIGGER = new BlockingQueueInfoTableColumn("Allocation User Code Trigger", 100, 240, String.class);
  public final static BlockingQueueInfoTableColumn COLUMN_FIRST_ACCESS = new BlockingQueueInfoTableColumn("First Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
  public final static BlockingQueueInfoTableColumn COLUMN_LAST_ACCESS = new BlockingQueueInfoTableColumn("Last Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
  /**
   * Declared as Integer, but the renderer's name suggests it shows both current and maximum size,
   * so the value it receives may not be a plain count.
   */
  public final static BlockingQueueInfoTableColumn COLUMN_SIZE = new BlockingQueueInfoTableColumn("<html><center>Number of<br>Elements", 60, 70, Integer.class, new CurrentAndMaxSizeTableCellRenderer());
  public final static BlockingQueueInfoTableColumn COLUMN_CAPACITY = new BlockingQueueInfoTableColumn("Capacity", 40, 60, Integer.class, new ContainerCapacityTableCellRenderer());
  public final static BlockingQueueInfoTableColumn COLUMN_LOAD = new BlockingQueueInfoTableColumn("Load", 40, 50, Float.class, new ContainerLoadTableCellRenderer());

  /**
   * Built through the counter constructor with -1 as API index, so it gets a fading renderer on
   * counter index 1 (and Accessed on 2) but is never entered in the name table, leaving slots 1
   * and 2 null there.
   */
  public final static BlockingQueueInfoTableColumn COLUMN_TABLE_RESIZED = new BlockingQueueInfoTableColumn(-1, "Resizes", CollectionSpyPaints.FADE_COLOR_TABLE_RESIZE, 1);
  public final static BlockingQueueInfoTableColumn COLUMN_ACCESSED = new BlockingQueueInfoTableColumn(-1, "Accessed", CollectionSpyPaints.FADE_COLOR_ACCESSED, 2);
  
  private static int nextCounterIndex = 0;
  /**
   * Arguments are evaluated left to right, so the first argument reads the index before the
   * increment and the color uses that same index: here API index 0 with FADE_COLORS[0], then
   * addAll() gets 1 with FADE_COLORS[1]. The last int is the counter index, chosen per method and
   * not in declaration order (add() is 9, clear() is 3).
   */
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_ADD = new BlockingQueueInfoTableColumn(nextCounterIndex, "add()          ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 9);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_ADD_ALL = new BlockingQueueInfoTableColumn(nextCounterIndex, "addAll()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 10);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_CLEAR = new BlockingQueueInfoTableColumn(nextCounterIndex, "clear()        ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 3);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_CONTAINS = new BlockingQueueInfoTableColumn(nextCounterIndex, "contains()     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 11);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_CONTAINS_ALL = new BlockingQueueInfoTableColumn(nextCounterIndex, "containsAll()  ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 12);
  /**
   * The trailing spaces in these names are part of the stored column name and are returned as-is
   * by getApiColumnNameForCounterIndex.
   */
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_DRAIN_TO = new BlockingQueueInfoTableColumn(nextCounterIndex, "drainTo()      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 24);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_DRAIN_TO_INT = new BlockingQueueInfoTableColumn(nextCounterIndex, "drainTo(int)   ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 25);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_ELEMENT = new BlockingQueueInfoTableColumn(nextCounterIndex, "element()      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 19);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_EQUALS = new BlockingQueueInfoTableColumn(nextCounterIndex, "equals()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 4);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_HASH_CODE = new BlockingQueueInfoTableColumn(nextCounterIndex, "hashCode()     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 5);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_IS_EMPTY = new BlockingQueueInfoTableColumn(nextCounterIndex, "isEmpty()      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 6);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_ITERATOR = new BlockingQueueInfoTableColumn(nextCounterIndex, "iterator()     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 13);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_OFFER = new BlockingQueueInfoTableColumn(nextCounterIndex, "offer()        ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 20);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_OFFER_TIMEOUT = new BlockingQueueInfoTableColumn(nextCounterIndex, "offer(timeout) ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 26);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_PEEK = new BlockingQueueInfoTableColumn(nextCounterIndex, "peek()         ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 21);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_POLL = new BlockingQueueInfoTableColumn(nextCounterIndex, "poll()         ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 22);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_POLL_TIMEOUT = new BlockingQueueInfoTableColumn(nextCounterIndex, "poll(timeout)  ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 27);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_PUT = new BlockingQueueInfoTableColumn(nextCounterIndex, "put()          ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 28);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_REMAINING_CAPACITY = new BlockingQueueInfoTableColumn(nextCounterIndex, "remainingCapacity()", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 29);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_REMOVE = new BlockingQueueInfoTableColumn(nextCounterIndex, "remove()       ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 14);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_REMOVE_NO_ARG = new BlockingQueueInfoTableColumn(nextCounterIndex, "remove(noArg)  ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 23);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_REMOVE_ALL = new BlockingQueueInfoTableColumn(nextCounterIndex, "removeAll()    ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 15);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_RETAIN_ALL = new BlockingQueueInfoTableColumn(nextCounterIndex, "retainAll()    ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 16);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_SIZE = new BlockingQueueInfoTableColumn(nextCounterIndex, "size()         ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 7);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_TAKE = new BlockingQueueInfoTableColumn(nextCounterIndex, "take()         ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 30);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_TO_ARRAY = new BlockingQueueInfoTableColumn(nextCounterIndex, "toArray()      ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 17);
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_TO_ARRAY2 = new BlockingQueueInfoTableColumn(nextCounterIndex, "toArray(T[])   ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 18);
  /**
   * Last API counter: API index 27 with FADE_COLORS[27], so the 28 counter columns use API indices
   * 0 to 27 and counter indices 3 to 30, with no counter index repeated.
   */
  public final static BlockingQueueInfoTableColumn COLUMN_COUNT_TO_STRING = new BlockingQueueInfoTableColumn(nextCounterIndex, "toString()     ", CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 8);

  /**
   * Declared last, so it takes column index 51 after the 21 plain, 2 non-API counter and 28 API
   * counter columns.
   */
  public final static BlockingQueueInfoTableColumn COLUMN_BLANK = new BlockingQueueInfoTableColumn("[BLANK]");

  private BlockingQueueInfoTableColumn(String columnName) {
    this(columnName, 30, 60, String.class, new SolidColorTableCellRenderer(CollectionSpyPaints.BLANK_COLUMN_COLOR));
  }

  /**
   * Counter column with fixed widths of 20 and 65 and Integer values; the fade color serves both
   * the renderer and the column color, and the renderer is told which counter index to display.
   */
  private BlockingQueueInfoTableColumn(int apiCounterColumnIndex, String columnName, Color fadeColor, int counterIndex) {
    this(apiCounterColumnIndex, counterIndex, columnName, 20, 65, Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
  }

  /**
   * Same as the constructor above but lets the caller choose the preferred width; the minimum
   * stays 20.
   */
  private BlockingQueueInfoTableColumn(int apiCounterColumnIndex, String columnName, int preferredWidth, Color fadeColor, int counterIndex) {
    this(apiCounterColumnIndex, counterIndex, columnName, 20, preferredWidth, Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
  }

  // -1, -1, because this is not an API counter
  private BlockingQueueInfoTableColumn(String columnName, int minimumWidth, int preferredWidth, Class columnClass) {
    this(columnName, minimumWidth, preferredWidth, columnClass, null);
  }
  // -1, -1, because this is not an API counter
  private BlockingQueueInfoTableColumn(String columnName, int minimumWidth, int preferredWidth, Class columnClass, TableCellRenderer tableCellRenderer) {
    this(-1, -1, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, null);
  }
  
  /**
   * Has no initializer on purpose: static initializers run in textual order, so an explicit zero
   * here would run after every constant above was built and reset the count.
   */
  private static int nextColumnIndex;

  /**
   * Every constant ends up here, so this is the single place where column indices are handed out
   * and the name table is filled.
   */
  private BlockingQueueInfoTableColumn(int apiCounterColumnIndex, int counterIndex, String columnName, int minimumWidth, int preferredWidth, Class columnClass, TableCellRenderer tableCellRenderer, Color columnColor) {
    // The post-increment gives each new instance the next column index, making a column's index
    // equal to its position among the declarations (COLUMN_ROW_INDEX 0, COLUMN_COUNT_ADD 23).
    super(nextColumnIndex++, apiCounterColumnIndex, counterIndex, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, columnColor);

    // Index API counter column names by counter index
    if (apiCounterColumnIndex>=0) {
      // Stores this.columnName as held after the superclass constructor, not the parameter.
      // Example: COLUMN_COUNT_ADD has API index 0 and counter index 9, so slot 9 receives "add()
      // ". Slot 0 is never written.
      API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex] = this.columnName;
    }

  }

  /**
   * Reads the table filled during class initialization, e.g. counter index 30 gives "take()
   * ". For counter indices 0, 1 and 2 it returns null, and any index outside 0 to 30 throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final String getApiColumnNameForCounterIndex(int counterIndex) {
    return API_COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex];
  }

}
