/*
 * Defines the fixed set of columns for a table of monitored queues, each as a static constant
 * carrying its header label, widths, value class, cell renderer and optional color. Static fields
 * initialize in declaration order, and every constructor chain ends in one call that takes the
 * next value of nextColumnIndex, so a constant's column position is its place in this list. The
 * API counter columns also register their labels in a lookup array, which
 * getApiColumnNameForCounterIndex reads by counter index. All constructors funnel into one private
 * constructor, which forwards everything to the superclass.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.queue;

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

public class QueueInfoTableColumn extends ContainerInfoTableColumn
{
  /**
   * Maps a counter index to the label of the API column that uses it; its 24 slots cover the
   * counter indices 0 to 23 passed below. Slots 0, 1 and 2 are never filled, because no API column
   * uses them and the Resizes and Accessed columns pass -1 as their API index, so lookups there
   * yield null. It must be declared above the constants, since their constructors write into it
   * while the class initializes.
   */
  private static final String[] COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX =
    new String[24];

  /**
   * Only constructor that reaches the superclass; every other constructor delegates here. An
   * apiCounterColumnIndex of -1 marks a column that is not an API counter.
   */
  private QueueInfoTableColumn(final int apiCounterColumnIndex,
                                 final int counterIndex,
                                 final String columnName,
                                 final int minimumWidth,
                                 final int preferredWidth,
                                 final Class defaultColumnClass,
                                 final TableCellRenderer defaultCellRenderer,
                                 final Color columnColor)
  {
    // The post-increment hands out column indices 0, 1, 2 and so on in constant declaration order:
    // COLUMN_ROW_INDEX gets 0, COLUMN_COUNT_ADD gets 23 and COLUMN_BLANK gets 44, so inserting or
    // moving a constant shifts the index of every constant after it.
    super(nextColumnIndex++, apiCounterColumnIndex, counterIndex, columnName,
      minimumWidth, preferredWidth, defaultColumnClass, defaultCellRenderer,
      columnColor);
    if (apiCounterColumnIndex >= 0) {
      // Stores the label as held by the superclass field after the super call, keyed by
      // counterIndex; a counterIndex below 0 or above 23 would throw here and abort class
      // initialization.
      COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex] = this.columnName;
    }
  }
  private QueueInfoTableColumn(final String columnName)
  {
    // Filler column with no counters, minimum width 30 and preferred width 60, rendered with the
    // blank-column color.
    this(columnName, 30, 60, String.class, new SolidColorTableCellRenderer(
      CollectionSpyPaints.BLANK_COLUMN_COLOR));
  }
  private QueueInfoTableColumn(final int apiCounterColumnIndex,
                                 final String columnName,
                                 final Color fadeColor,
                                 final int counterIndex)
  {
    // API counter column with minimum width 20 and preferred width 65; the fade color builds the
    // counter renderer and also becomes the column color.
    this(apiCounterColumnIndex, counterIndex, columnName, 20, 65,
      Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex),
      fadeColor);
  }
  private QueueInfoTableColumn(final int apiCounterColumnIndex,
                                 final String columnName,
                                 final int preferredWidth,
                                 final Color fadeColor,
                                 final int counterIndex)
  {
    // Same as the form above, but with a caller-chosen preferred width.
    this(apiCounterColumnIndex, counterIndex, columnName, 20, preferredWidth,
      Integer.class, new FadingCounterTableCellRenderer(fadeColor, counterIndex),
      fadeColor);
  }
  private QueueInfoTableColumn(final String columnName,
                                 final int minimumWidth,
                                 final int preferredWidth,
                                 final Class defaultColumnClass)
  {
    this(columnName, minimumWidth, preferredWidth, defaultColumnClass, null);
  }
  private QueueInfoTableColumn(final String columnName,
                                 final int minimumWidth,
                                 final int preferredWidth,
                                 final Class defaultColumnClass,
                                 final TableCellRenderer defaultCellRenderer)
  {
    // Plain data column: both counter indices are -1, so nothing is registered in the name lookup,
    // and the column color is null.
    this(-1, -1, columnName, minimumWidth, preferredWidth, defaultColumnClass,
      defaultCellRenderer, null);
  }
  /**
   * These columns pass -1 for both counter indices, so they register no label, but their order
   * still sets their column index.
   */
  public static final QueueInfoTableColumn COLUMN_ROW_INDEX =
    new QueueInfoTableColumn("#", 20, 28,
      Integer.class);
  public static final QueueInfoTableColumn COLUMN_ALIVE =
    new QueueInfoTableColumn("Live", 28, 32, Boolean.class);
  public static final QueueInfoTableColumn COLUMN_ID =
      new QueueInfoTableColumn("Id", 25, 30, Integer.class);
  public static final QueueInfoTableColumn COLUMN_IDENTITY_HASHCODE =
      new QueueInfoTableColumn("Identity Hash", 70, 80, Integer.class,
          new HexIntegerTableCellRenderer());
  public static final QueueInfoTableColumn COLUMN_QUEUE_TYPE =
    new QueueInfoTableColumn(
      "Queue Class", 100, 150, String.class,
      ContainerTypeTableCellRenderer.newRenderer());
  public static final QueueInfoTableColumn COLUMN_ELEMENT_TYPE =
    new QueueInfoTableColumn("Element Type", 100, 200,
      String.class, ElementTypeTableCellRenderer.newRenderer());
  /**
   * A label starting with <html> is drawn as HTML by Swing, so the <br> splits this header over
   * two lines.
   */
  public static final QueueInfoTableColumn COLUMN_UNIFORM =
    new QueueInfoTableColumn("<html><center>Uniform<br>Elements", 30, 60,
      Boolean.class);
  public static final QueueInfoTableColumn COLUMN_NULL_ELEMENT =
    new QueueInfoTableColumn("Saw null", 30, 55,
      Boolean.class);
  public static final QueueInfoTableColumn COLUMN_ERRORS =
    new QueueInfoTableColumn("Errors", 50, 80, String.class,
    new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR));
  public static final QueueInfoTableColumn COLUMN_WARNINGS =
    new QueueInfoTableColumn("Warnings", 50, 80, String.class,
    new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.WARNING));
  public static final QueueInfoTableColumn COLUMN_NUMBER_OF_THREADS =
    new QueueInfoTableColumn("Threads",
      30, 56, Integer.class, new NumThreadsTableCellRenderer());
  public static final QueueInfoTableColumn COLUMN_1ST_ACCESSING_THREAD =
    new QueueInfoTableColumn("1st Thread", 80, 150,
      String.class, new AccessingThreadsTableCellRenderer());
  public static final QueueInfoTableColumn COLUMN_2ND_ACCESSING_THREAD =
    new QueueInfoTableColumn("2nd Thread", 80, 150,
      String.class, new AccessingThreadsTableCellRenderer());
  public static final QueueInfoTableColumn COLUMN_3RD_ACCESSING_THREAD =
    new QueueInfoTableColumn("3rd Thread", 80, 150,
      String.class, new AccessingThreadsTableCellRenderer());
  public static final QueueInfoTableColumn COLUMN_ALLOCATING_CODE =
    new QueueInfoTableColumn("Allocating Code", 100, 240,
      String.class);
  public static final QueueInfoTableColumn COLUMN_ALLOCATION_TRIGGER =
    new QueueInfoTableColumn("Allocation User Code Trigger", 100, 240,
      String.class);
  public static final QueueInfoTableColumn COLUMN_FIRST_ACCESS =
    new QueueInfoTableColumn("First Access", 68, 80,
      Long.class, new ToggleElapsedTimeTableCellRenderer());
  public static final QueueInfoTableColumn COLUMN_LAST_ACCESS =
    new QueueInfoTableColumn("Last Access", 68, 80, Long.class,
      new ToggleElapsedTimeTableCellRenderer());
  public static final QueueInfoTableColumn COLUMN_SIZE =
    new QueueInfoTableColumn("<html><center>Number of<br>Elements", 60, 70,
      Integer.class, new CurrentAndMaxSizeTableCellRenderer());
  public static final QueueInfoTableColumn COLUMN_CAPACITY =
    new QueueInfoTableColumn("Capacity", 40, 60,
      Integer.class, new ContainerCapacityTableCellRenderer());
  public static final QueueInfoTableColumn COLUMN_LOAD =
    new QueueInfoTableColumn("Load", 40, 50, Float.class,
    new ContainerLoadTableCellRenderer());
  /**
   * Built through the fading-counter constructor but with API index -1, so counter indices 1 and 2
   * reach their renderers without registering a label.
   */
  public static final QueueInfoTableColumn COLUMN_TABLE_RESIZED =
    new QueueInfoTableColumn(-1, "Resizes",
      CollectionSpyPaints.FADE_COLOR_TABLE_RESIZE, 1);
  public static final QueueInfoTableColumn COLUMN_ACCESSED =
    new QueueInfoTableColumn(-1, "Accessed",
      CollectionSpyPaints.FADE_COLOR_ACCESSED, 2);
  /**
   * Supplies the API column indices 0 to 20 for the counter columns that follow, so moving one of
   * them changes both its API index and its fade color.
   */
  private static int nextCounterIndex = 0;
  //  each API counter column takes the next API column index and its fade color
  public static final QueueInfoTableColumn COLUMN_COUNT_ADD =
    new QueueInfoTableColumn(nextCounterIndex, "add()         ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 9);
  public static final QueueInfoTableColumn COLUMN_COUNT_ADD_ALL =
    new QueueInfoTableColumn(nextCounterIndex, "addAll()      ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 10);
  public static final QueueInfoTableColumn COLUMN_COUNT_CLEAR =
    new QueueInfoTableColumn(nextCounterIndex, "clear()       ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 3);
  public static final QueueInfoTableColumn COLUMN_COUNT_CONTAINS =
      new QueueInfoTableColumn(nextCounterIndex, "contains()    ",
          CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 11);
  public static final QueueInfoTableColumn COLUMN_COUNT_CONTAINS_ALL =
      new QueueInfoTableColumn(nextCounterIndex, "containsAll() ",
          CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 12);
  public static final QueueInfoTableColumn COLUMN_COUNT_ELEMENT =
    new QueueInfoTableColumn(nextCounterIndex, "element()     ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 19);
  public static final QueueInfoTableColumn COLUMN_COUNT_EQUALS =
      new QueueInfoTableColumn(nextCounterIndex, "equals()      ",
          CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 4);
  public static final QueueInfoTableColumn COLUMN_COUNT_HASH_CODE =
      new QueueInfoTableColumn(nextCounterIndex, "hashCode()    ",
          CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 5);
  public static final QueueInfoTableColumn COLUMN_COUNT_IS_EMPTY =
    new QueueInfoTableColumn(nextCounterIndex, "isEmpty()     ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 6);
  public static final QueueInfoTableColumn COLUMN_COUNT_ITERATOR =
    new QueueInfoTableColumn(nextCounterIndex, "iterator()    ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 13);
  public static final QueueInfoTableColumn COLUMN_COUNT_OFFER =
    new QueueInfoTableColumn(nextCounterIndex, "offer()       ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 20);
  public static final QueueInfoTableColumn COLUMN_COUNT_PEEK =
    new QueueInfoTableColumn(nextCounterIndex, "peek()        ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 21);
  public static final QueueInfoTableColumn COLUMN_COUNT_POLL =
    new QueueInfoTableColumn(nextCounterIndex, "poll()        ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 22);
  public static final QueueInfoTableColumn COLUMN_COUNT_REMOVE =
    new QueueInfoTableColumn(nextCounterIndex, "remove()      ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 14);
  /**
   * Counts the no-argument remove separately from remove() above, using counter index 23, the last
   * slot of the lookup array.
   */
  public static final QueueInfoTableColumn COLUMN_COUNT_REMOVE_NO_ARG =
    new QueueInfoTableColumn(nextCounterIndex, "remove(noArg) ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 23);
  public static final QueueInfoTableColumn COLUMN_COUNT_REMOVE_ALL =
    new QueueInfoTableColumn(nextCounterIndex, "removeAll()   ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 15);
  public static final QueueInfoTableColumn COLUMN_COUNT_RETAIN_ALL =
    new QueueInfoTableColumn(nextCounterIndex, "retainAll()   ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 16);
  public static final QueueInfoTableColumn COLUMN_COUNT_SIZE =
    new QueueInfoTableColumn(nextCounterIndex, "size()        ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 7);
  public static final QueueInfoTableColumn COLUMN_COUNT_TO_ARRAY =
    new QueueInfoTableColumn(nextCounterIndex, "toArray()     ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 17);
  public static final QueueInfoTableColumn COLUMN_COUNT_TO_ARRAY2 =
    new QueueInfoTableColumn(nextCounterIndex, "toArray(T[])  ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 18);
  public static final QueueInfoTableColumn COLUMN_COUNT_TO_STRING =
    new QueueInfoTableColumn(nextCounterIndex, "toString()    ",
      CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 8);
  /**
   * Declared last, so it takes column index 44.
   */
  public static final QueueInfoTableColumn COLUMN_BLANK =
    new QueueInfoTableColumn("[BLANK]");
  //  no initializer: the constructors have already advanced it by the time this declaration is reached
  private static int nextColumnIndex;
  /**
   * Returns the label registered for this counter index, or null for an index no API column uses,
   * such as 0, 1 or 2; an index outside 0 to 23 throws ArrayIndexOutOfBoundsException. Calling it
   * initializes the class first, so the lookup is already filled by then.
   */
  public static final String getApiColumnNameForCounterIndex(final int counterIndex)
  {
    return COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex];
  }
}
