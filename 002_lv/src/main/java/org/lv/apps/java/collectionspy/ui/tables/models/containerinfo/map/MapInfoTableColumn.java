/*
 * Defines the fixed set of columns for the map information table as static constants, each built
 * through a chain of private constructors that supply widths, value class, cell renderer and color
 * before calling the shared column superclass. Column indexes come from a static counter that is
 * incremented per constant, so they follow declaration order. The API-call counter columns also
 * take consecutive API column indexes 0 to 14 from a second counter, and record their names in a
 * lookup array by counter index, which getApiColumnNameForCounterIndex reads. All of this relies
 * on Java running static initializers in textual order, so reordering declarations changes the
 * indexes.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map;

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

public class MapInfoTableColumn extends ContainerInfoTableColumn
{
	/** Names of the API counter columns, indexed by their counter index. */
	private static final String[] COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX = new String[18];
	
	/**
	 * Swing renders a label starting with <html> as HTML, so this header shows as two centered
	 * lines; the values and element-count headers use the same form.
	 */
	private static final String UNIFORM_KEYS =
		"<html><center>Uniform<br>Keys";
		
	private static final String UNIFORM_VALUES =
		"<html><center>Uniform<br>Values";
	
	/**
	 * The first constant created, so it receives column index 0; the two numbers passed to these
	 * constructors are the minimum and preferred widths, followed by the value class the column
	 * reports.
	 */
	public final static MapInfoTableColumn COLUMN_ROW_INDEX =
		new MapInfoTableColumn("#", 20, 28, Integer.class);
		
	public final static MapInfoTableColumn COLUMN_MAP_ALIVE =
		new MapInfoTableColumn("Live", 28, 32, Boolean.class); 

	public final static MapInfoTableColumn COLUMN_ID =
		new MapInfoTableColumn("Id", 25, 30, Integer.class);
	
	public final static MapInfoTableColumn COLUMN_IDENTITY_HASHCODE =
		new MapInfoTableColumn("Identity Hash", 70, 80, Integer.class, new HexIntegerTableCellRenderer());

	public final static MapInfoTableColumn COLUMN_MAP_TYPE =
		new MapInfoTableColumn("Map Class", 120, 170, String.class, ContainerTypeTableCellRenderer.newRenderer());  
	
	public final static MapInfoTableColumn COLUMN_KEY_TYPE =
		new MapInfoTableColumn("Key Type", 100, 220, String.class, ElementTypeTableCellRenderer.newRenderer());

	public final static MapInfoTableColumn COLUMN_VALUE_TYPE =
		new MapInfoTableColumn("Value Type", 140, 190, String.class, ElementTypeTableCellRenderer.newRenderer());
	
	public final static MapInfoTableColumn COLUMN_UNIFORM_KEYS =
		new MapInfoTableColumn(UNIFORM_KEYS, 30, 60, Boolean.class); 
	
	public final static MapInfoTableColumn COLUMN_UNIFORM_VALUES =
		new MapInfoTableColumn(UNIFORM_VALUES, 30, 60, Boolean.class);
	
	public final static MapInfoTableColumn COLUMN_NULL_ELEMENT =
		new MapInfoTableColumn("Saw null", 30, 55, Boolean.class);
	
    public final static MapInfoTableColumn COLUMN_INT_DENSITY =
        new MapInfoTableColumn("Int Key Density", 30, 90, Double.class, new IntSetDensityTableCellRenderer());

    /**
     * Besides its own renderer, this column is flagged with setOwningHashSetColumn(true) in the
     * static block at the end of the class.
     */
    public final static MapInfoTableColumn COLUMN_PART_OF_SET =
        new MapInfoTableColumn("Part of HashSet", 90, 100, String.class, new OwningHashSetHashCodeTableCellRenderer());
    
	/**
	 * The errors and warnings columns use the same renderer class and differ only in the
	 * ResultSeverity passed to it.
	 */
	public final static MapInfoTableColumn COLUMN_ERRORS =
		new MapInfoTableColumn("Errors", 50, 80, String.class,
				new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR)); 
	
	public final static MapInfoTableColumn COLUMN_WARNINGS =
		new MapInfoTableColumn("Warnings", 50, 80, String.class,
				new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.WARNING));
	
	public final static MapInfoTableColumn COLUMN_NUMBER_OF_THREADS =
		new MapInfoTableColumn("Threads", 30, 56, Integer.class, new NumThreadsTableCellRenderer());
	
	public final static MapInfoTableColumn COLUMN_1ST_ACCESSING_THREAD =
		new MapInfoTableColumn("1st Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
	
	public final static MapInfoTableColumn COLUMN_2ND_ACCESSING_THREAD =
		new MapInfoTableColumn("2nd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
	
	public final static MapInfoTableColumn COLUMN_3RD_ACCESSING_THREAD =
		new MapInfoTableColumn("3rd Thread", 80, 150, String.class, new AccessingThreadsTableCellRenderer());
	
	public final static MapInfoTableColumn COLUMN_ALLOCATING_CODE =
		new MapInfoTableColumn("Allocating Code", 100, 240, String.class);
	
	public final static MapInfoTableColumn COLUMN_ALLOCATION_TRIGGER =
		new MapInfoTableColumn("Allocation User Code Trigger", 100, 240, String.class);
	
	public final static MapInfoTableColumn COLUMN_FIRST_ACCESS = 
		new MapInfoTableColumn("First Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
	
	public final static MapInfoTableColumn COLUMN_LAST_ACCESS =
		new MapInfoTableColumn("Last Access", 68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
	
	public final static MapInfoTableColumn COLUMN_SIZE =
		new MapInfoTableColumn("<html><center>Number of<br>Elements", 60, 70, Integer.class, new CurrentAndMaxSizeTableCellRenderer());

	public final static MapInfoTableColumn COLUMN_CAPACITY =
		new MapInfoTableColumn("Capacity", 40, 60, Integer.class, new ContainerCapacityTableCellRenderer());
	
	public final static MapInfoTableColumn COLUMN_LOAD =
		new MapInfoTableColumn("Load", 40, 50, Float.class, new ContainerLoadTableCellRenderer());
	
	/**
	 * Resizes and Accessed use the counter constructor but pass -1 as API column index, so they
	 * get fading counter renderers for counter indexes 1 and 2 yet are not recorded in the name
	 * array; getApiColumnNameForCounterIndex returns null for those indexes.
	 */
	public final static MapInfoTableColumn COLUMN_TABLE_RESIZED =
		new MapInfoTableColumn(
				-1, "Resizes ",
				CollectionSpyPaints.FADE_COLOR_TABLE_RESIZE, 
				1); 

	public final static MapInfoTableColumn COLUMN_ACCESSED =
		new MapInfoTableColumn(
				-1, "Accessed",
				CollectionSpyPaints.FADE_COLOR_ACCESSED, 
				2); 

	/**
	 * Supplies each API counter column's API column index and fade color index. Java evaluates
	 * arguments left to right, so for clear() the first argument reads 0 and
	 * FADE_COLORS[nextCounterIndex++] also reads index 0 before the counter becomes 1;
	 * containsKey() then gets 1, and so on up to toString() with 14.
	 */
	private static int nextCounterIndex = 0;
	
	/**
	 * The last argument is the counter index, which does not follow declaration order (clear() is
	 * 3, get() is 11, values() is 17) and picks the slot in COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX;
	 * that array has 18 slots, so counter indexes must stay within 0..17. All these names are 15
	 * characters long.
	 */
	public final static MapInfoTableColumn COLUMN_COUNT_CLEAR =
		new MapInfoTableColumn(nextCounterIndex, "clear()        ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 3);
	
	public final static MapInfoTableColumn COLUMN_COUNT_CONTAINS_KEY =
		new MapInfoTableColumn(nextCounterIndex, "containsKey()  ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 13);
	
	public final static MapInfoTableColumn COLUMN_COUNT_CONTAINS_VALUE =
		new MapInfoTableColumn(nextCounterIndex, "containsValue()",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 14);
	
	public final static MapInfoTableColumn COLUMN_COUNT_ENTRY_SET =
		new MapInfoTableColumn(nextCounterIndex, "entrySet()     ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 16);
	
	public final static MapInfoTableColumn COLUMN_COUNT_EQUALS =
		new MapInfoTableColumn(nextCounterIndex, "equals()       ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 4);
	
	public final static MapInfoTableColumn COLUMN_COUNT_GET =
		new MapInfoTableColumn(nextCounterIndex, "get()          ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 11);
	
	public final static MapInfoTableColumn COLUMN_COUNT_HASH_CODE =
		new MapInfoTableColumn(nextCounterIndex, "hashCode()     ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 5);
	
	public final static MapInfoTableColumn COLUMN_COUNT_IS_EMPTY =
		new MapInfoTableColumn(nextCounterIndex, "isEmpty()      ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 6);
	
	public final static MapInfoTableColumn COLUMN_COUNT_KEY_SET =
		new MapInfoTableColumn(nextCounterIndex, "keySet()       ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 15);
	
	public final static MapInfoTableColumn COLUMN_COUNT_PUT =
		new MapInfoTableColumn(nextCounterIndex, "put()          ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 9);
	
	public final static MapInfoTableColumn COLUMN_COUNT_PUT_ALL =
		new MapInfoTableColumn(nextCounterIndex, "putAll()       ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 10);
	
	public final static MapInfoTableColumn COLUMN_COUNT_REMOVE =
		new MapInfoTableColumn(nextCounterIndex, "remove()       ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 12);
	
	public final static MapInfoTableColumn COLUMN_COUNT_SIZE =
		new MapInfoTableColumn(nextCounterIndex, "size()         ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 7);
	
	public final static MapInfoTableColumn COLUMN_COUNT_VALUES =
		new MapInfoTableColumn(nextCounterIndex, "values()       ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 17);
	
	public final static MapInfoTableColumn COLUMN_COUNT_TO_STRING =
		new MapInfoTableColumn(nextCounterIndex, "toString()     ",
				CollectionSpyPaints.FADE_COLORS[nextCounterIndex++], 8);
	
	/**
	 * Takes the highest column index because it is the last constant declared.
	 */
	public final static MapInfoTableColumn COLUMN_BLANK =
		new MapInfoTableColumn("[BLANK]");
	
	// Incremented as each constant above is created, so column indexes follow
	// declaration order. Deliberately has no initializer so it is not reset
	// after the constants have been created.
	private static int nextColumnIndex;

	/**
	 * Blank-column form: widths 30 and 60, String values and a SolidColorTableCellRenderer using
	 * BLANK_COLUMN_COLOR.
	 */
	private MapInfoTableColumn(String columnName)
	{
		this(columnName, 30, 60, String.class,
				new SolidColorTableCellRenderer(CollectionSpyPaints.BLANK_COLUMN_COLOR));
	}
	
	/**
	 * Counter form: minimum width 20, preferred 65, Integer values and a
	 * FadingCounterTableCellRenderer built from the fade color and counter index; the fade color
	 * is also passed on as the column color.
	 */
	private MapInfoTableColumn(int apiCounterColumnIndex, String columnName,
			Color fadeColor, int counterIndex)
	{
		this(apiCounterColumnIndex, counterIndex, columnName, 20, 65, Integer.class,
				new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
	}

	/**
	 * Same as the counter form above, but with a caller-chosen preferred width.
	 */
	private MapInfoTableColumn(int apiCounterColumnIndex, String columnName,
			int preferredWidth, Color fadeColor, int counterIndex)
	{
		this(apiCounterColumnIndex, counterIndex, columnName,
				20, preferredWidth, Integer.class,
				new FadingCounterTableCellRenderer(fadeColor, counterIndex), fadeColor);
	}
	
	/**
	 * For columns with no custom renderer; null is passed on unchanged.
	 */
	private MapInfoTableColumn(String columnName, int minimumWidth,
			int preferredWidth, Class columnClass)
	{
		this(columnName, minimumWidth, preferredWidth, columnClass,
				null); 	
	}

	/**
	 * Non-counter columns pass -1 for both the API column index and the counter index, which keeps
	 * them out of the name array, and pass no column color.
	 */
	private MapInfoTableColumn(String columnName, int minimumWidth,
			int preferredWidth, Class columnClass,
			TableCellRenderer tableCellRenderer)
	{
		this(-1, -1, columnName, minimumWidth, preferredWidth, columnClass,
				tableCellRenderer, null);
	}

	/**
	 * Every constructor chain ends here. nextColumnIndex++ hands its current value to the
	 * superclass and then increments it, so COLUMN_ROW_INDEX gets 0, COLUMN_MAP_ALIVE 1 and so on.
	 * COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX is declared above all constants so that it already
	 * exists when this runs; declared below them it would still be null here.
	 */
	private MapInfoTableColumn(int apiCounterColumnIndex, int counterIndex,
			String columnName, int minimumWidth, int preferredWidth,
			Class columnClass, TableCellRenderer tableCellRenderer,
			Color columnColor)
	{
		super(nextColumnIndex++, apiCounterColumnIndex, counterIndex,
				columnName, minimumWidth, preferredWidth, columnClass,
				tableCellRenderer, columnColor);
		// Stores the name held in the superclass field columnName, keyed by counterIndex; a later
		// column with the same counter index would overwrite the entry.
		if (apiCounterColumnIndex >= 0)
			COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex] = this.columnName;
	}

	/**
	 * Indexes 3 to 17 hold API column names; indexes 0, 1 and 2 return null, and anything outside
	 * 0..17 throws ArrayIndexOutOfBoundsException.
	 */
	public static final String getApiColumnNameForCounterIndex(int counterIndex)
	{
		return COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[counterIndex];
	}
	
	/**
	 * Runs after every constant above has been created, because static initializers execute in
	 * textual order.
	 */
	static
	{
		COLUMN_PART_OF_SET.setOwningHashSetColumn(true);
	}
}
