/*
 * Defines the fixed set of columns for a Swing table that shows one row per monitored blocking
 * deque, as static instances built once, in declaration order, when the class is initialized. Each
 * instance gets a running table column index, widths, a value class, an optional cell renderer
 * and, for counter columns, an index into the deque info counter array. A chain of private
 * constructors funnels every column into one master constructor that hands the values to the
 * ContainerInfoTableColumn superclass. API counter columns also record their name in a static
 * array keyed by counter array index, which getApiColumnNameForCounterIndex reads back. That array
 * is declared before every column constant, so it exists before any constructor writes to it.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingdeque;

import java.awt.Color;

import javax.swing.table.TableCellRenderer;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.containerinfo.BlockingDequeInfo;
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
 * BlockingDequeInfoTableColumn describes columns for a table which is used to display information about BlockingDeques.
 */
public final class BlockingDequeInfoTableColumn extends ContainerInfoTableColumn{

    
    // =========================================================================
    // Static 
    // =========================================================================        
    private static final String[] COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX = new String[BlockingDequeInfo.NUM_BLOCKING_DEQUE_COUNTERS];
    
    /**
     * Plain data columns take (name, minimum width, preferred width, value class) and go through
     * the master constructor with counter indexes of -1. Because each construction increments
     * nextColumnIndex, this first constant gets table column index 0, the next one 1, and so on
     * through the file.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_ROW_INDEX = new BlockingDequeInfoTableColumn(  "#",                  20, 28, Integer.class);
    /**
     * No renderer is passed here, so the cell renderer is picked from the value class, Boolean in
     * this case.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_ALIVE =     new BlockingDequeInfoTableColumn(  "Live",               28, 32, Boolean.class);
    public static final BlockingDequeInfoTableColumn COLUMN_ID= new BlockingDequeInfoTableColumn(  "Id",                   25, 30, Integer.class);
    /**
     * The identity hash is an Integer that the hex renderer draws in hexadecimal rather than as a
     * decimal number.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_IDENTITY_HASHCODE= new BlockingDequeInfoTableColumn(  "Identity Hash",         70, 80, Integer.class,new HexIntegerTableCellRenderer());
    /**
     * The renderer is obtained from a factory method rather than built with new, unlike most
     * renderers in this file.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_BLOCKING_DEQUE_TYPE=    new BlockingDequeInfoTableColumn(  "BlockingDeque Class",         150, 220, String.class,   ContainerTypeTableCellRenderer.newRenderer());
    public static final BlockingDequeInfoTableColumn COLUMN_ELEMENT_TYPE=  new BlockingDequeInfoTableColumn(  "Element Type",         100, 200, String.class,   ElementTypeTableCellRenderer.newRenderer());
    /**
     * The header text starts with <html>, so a label-based Swing header renders the <br> as a line
     * break and shows the name on two centered lines within the narrow 30 to 60 pixel width.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_UNIFORM=       new BlockingDequeInfoTableColumn(  "<html><center>Uniform<br>Elements",30, 60, Boolean.class);
    public static final BlockingDequeInfoTableColumn COLUMN_NULL_ELEMENT=  new BlockingDequeInfoTableColumn(  "Saw null",       30, 55, Boolean.class);
    /**
     * Errors and Warnings share one renderer class, and only the ResultSeverity given to each
     * instance tells which analysis results the column shows.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_ERRORS=        new BlockingDequeInfoTableColumn(  "Errors",                50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.ERROR));
    public static final BlockingDequeInfoTableColumn COLUMN_WARNINGS=      new BlockingDequeInfoTableColumn(  "Warnings",              50, 80, String.class, new ContainerAnalysisResultsTableCellRenderer(ResultSeverity.WARNING));
    /**
     * The thread count uses its own renderer rather than the default Integer renderer.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_NUMBER_OF_THREADS =  new BlockingDequeInfoTableColumn(  "Threads",          30, 56, Integer.class,new NumThreadsTableCellRenderer());
    /**
     * Each of the three thread columns builds its own AccessingThreadsTableCellRenderer instance,
     * so no renderer object is shared between columns.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_1ST_ACCESSING_THREAD=new BlockingDequeInfoTableColumn( "1st Thread",         80, 150, String.class,new AccessingThreadsTableCellRenderer());
    public static final BlockingDequeInfoTableColumn COLUMN_2ND_ACCESSING_THREAD=new BlockingDequeInfoTableColumn( "2nd Thread",         80, 150, String.class,new AccessingThreadsTableCellRenderer());
    public static final BlockingDequeInfoTableColumn COLUMN_3RD_ACCESSING_THREAD=new BlockingDequeInfoTableColumn( "3rd Thread",         80, 150, String.class,new AccessingThreadsTableCellRenderer());
    /**
     * Both allocation columns are plain String columns with no renderer of their own, so the
     * default String renderer draws them.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_ALLOCATING_CODE= 
                                                         new BlockingDequeInfoTableColumn(  "Allocating Code",   100, 240, String.class);
    public static final BlockingDequeInfoTableColumn COLUMN_ALLOCATION_TRIGGER= 
                                                         new BlockingDequeInfoTableColumn(  "Allocation User Code Trigger",   100, 240, String.class);
    /**
     * Access times are held as Long values, and the toggle elapsed time renderer formats them. The
     * first and last access columns each get a separate renderer instance.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_FIRST_ACCESS=new BlockingDequeInfoTableColumn(  "First Access",              68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
    public static final BlockingDequeInfoTableColumn COLUMN_LAST_ACCESS= new BlockingDequeInfoTableColumn(  "Last Access",               68, 80, Long.class, new ToggleElapsedTimeTableCellRenderer());
    /**
     * The header is split over two lines by HTML, and the current-and-max renderer formats the
     * Integer value.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_SIZE=        new BlockingDequeInfoTableColumn(  "<html><center>Number of<br>Elements",60, 70, Integer.class,new CurrentAndMaxSizeTableCellRenderer());
    public static final BlockingDequeInfoTableColumn COLUMN_CAPACITY=    new BlockingDequeInfoTableColumn(  "Capacity",              40, 60, Integer.class, new ContainerCapacityTableCellRenderer());
    /**
     * Load is the only Float column here, and its renderer is ContainerLoadTableCellRenderer.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_LOAD=        new BlockingDequeInfoTableColumn(  "Load",                  40, 50, Float.class,   new ContainerLoadTableCellRenderer());
    /**
     * This goes through the counter constructor with an API counter column index of -1. It
     * therefore still gets a FadingCounterTableCellRenderer for counter array index 1, but its
     * name is not recorded in the counter-index name array. As a result,
     * getApiColumnNameForCounterIndex(1) returns null unless another column claims that index.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_TABLE_RESIZED= new BlockingDequeInfoTableColumn(-1,  "Resizes",                   CollectionSpyPaints.FADE_COLOR_TABLE_RESIZE,1);
    /**
     * Same pattern as Resizes, for counter array index 2 with the accessed fade color. With -1 as
     * its API index, this column also leaves no entry in the name array.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_ACCESSED=      new BlockingDequeInfoTableColumn(-1,  "Accessed",                  CollectionSpyPaints.FADE_COLOR_ACCESSED,2);

    // ============
    // Counter Columns for API methods.
    // Counter columns are mapped to counter array indexes in BlockingDequeInfo, which track API call counts.
    // Each counter column gets:
    //      a. The next API counter column index, which also selects its fade color.
    //      b. The column name
    //      c. The counter array index (from BlockingDequeInfo) of the API method it shows.
    private static int nextCounterColumnIndex = 0;
    /**
     * Java evaluates the arguments left to right. The first argument reads nextCounterColumnIndex
     * (0 here), the fade color lookup reads the same value, FADE_COLORS[0], and only then is the
     * counter bumped to 1. As a result, a column's API index and its fade color always share one
     * position. FADE_COLORS must hold at least one entry per API counter column, 46 in this file,
     * or class initialization fails with an index error.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_ADD=                         new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"add()         ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],9);
    /**
     * addAll() gets API counter column index 1, FADE_COLORS[1] and counter array index 10, and its
     * table column index is 24, one past add().
     */
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_ADD_ALL=                     new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"addAll()      ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],10);
    /**
     * The counter array index does not follow the column order: addFirst() is the third API column
     * but reads counter 24. Every counter array index used must be below
     * NUM_BLOCKING_DEQUE_COUNTERS, the size of the name array. Otherwise, storing the name in the
     * master constructor throws during class initialization.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_ADD_FIRST=                   new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"addFirst()    ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],24);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_ADD_LAST=                    new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"addLast()     ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],25);              
    /**
     * Columns are ordered alphabetically by method name, not by counter index, so clear() sits
     * after the addLast() column while reading counter 3.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_CLEAR=                       new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"clear()       ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],3);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_CONTAINS=                    new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"contains()    ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],11);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_CONTAINS_ALL=                new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"containsAll() ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],12);
    /**
     * This name is not padded with trailing spaces like most others, so its header text is longer.
     * The width is still the counter default of 20 minimum and 65 preferred.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_DESCENDING_ITERATOR=         new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"descendingIterator()",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],26);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_ELEMENT=                     new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"element()     ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],19);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_EQUALS=                      new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"equals()      ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],4);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_GET_FIRST=                   new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"getFirst()    ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],27);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_GET_LAST=                    new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"getLast()     ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],28);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_HASH_CODE=                   new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"hashCode()    ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],5);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_IS_EMPTY=                    new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"isEmpty()     ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],6);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_ITERATOR=                    new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"iterator()    ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],13);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_OFFER=                       new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"offer()       ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],20);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_OFFER_FIRST=                 new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"offerFirst()  ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],29);
    /**
     * The timeout and blocking variants take their counter index from named BlockingDequeInfo
     * constants instead of a literal number. The column is still recorded in the name array under
     * whatever value that constant holds.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_OFFER_FIRST_TIMEOUT=         new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"offerFirst(timeout)",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],BlockingDequeInfo.COUNTER_INDEX_BLOCKING_DEQUE_OFFER_FIRST_TIMEOUT);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_OFFER_LAST=                  new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"offerLast()   ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],30);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_OFFER_LAST_TIMEOUT=          new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"offerLast(timeout)" ,CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],BlockingDequeInfo.COUNTER_INDEX_BLOCKING_DEQUE_OFFER_LAST_TIMEOUT);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_PEEK=                        new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"peek()        ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],21);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_PEEK_FIRST=                  new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"peekFirst()   ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],31);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_PEEK_LAST=                   new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"peekLast()    ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],32);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_POLL=                        new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"poll()        ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],22);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_POLL_FIRST=                  new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"pollFirst()   ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],33);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_POLL_FIRST_TIMEOUT=          new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"pollFirst(timeout)",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],BlockingDequeInfo.COUNTER_INDEX_BLOCKING_DEQUE_POLL_FIRST_TIMEOUT);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_POLL_LAST=                   new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"pollLast()    ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],34);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_POLL_LAST_TIMEOUT=           new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"pollLast(timeout)",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],BlockingDequeInfo.COUNTER_INDEX_BLOCKING_DEQUE_POLL_LAST_TIMEOUT);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_POP=                         new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"pop()         ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],35);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_PUSH=                        new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"push()        ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],36);
    /**
     * put and take counters come only from named constants. If such a constant matched a literal
     * used by another column, the column created later would overwrite the earlier one's entry in
     * the name array.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_PUT_FIRST=                   new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"putFirst()    ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],BlockingDequeInfo.COUNTER_INDEX_BLOCKING_DEQUE_PUT_FIRST);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_PUT_LAST=                    new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"putLast()     ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],BlockingDequeInfo.COUNTER_INDEX_BLOCKING_DEQUE_PUT_LAST);
    /**
     * The no-argument remove has its own counter, 23, separate from remove(Object) on the next
     * line, which uses 14.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_REMOVE_NO_ARG=               new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"remove(noArg) ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],23);     
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_REMOVE=                      new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"remove()      ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],14);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_REMOVE_ALL=                  new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"removeAll()   ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],15);
    /**
     * Here removeFirst() uses 37 and removeLast() uses 39, while the removeFirstOccurrence()
     * column declared after them uses 38. The table position and the counter slot are independent.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_REMOVE_FIRST=                new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"removeFirst() ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],37);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_REMOVE_LAST=                 new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"removeLast()  ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],39);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_REMOVE_FIRST_OCCURRENCE=     new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"removeFirstOccurrence() ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],38);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_REMOVE_LAST_OCCURRENCE=      new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"removeLastOccurrence()  ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],40);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_RETAIN_ALL=                  new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"retainAll()   ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],16);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_SIZE=                        new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"size()        ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],7);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_TAKE_FIRST=                  new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"takeFirst()   ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],BlockingDequeInfo.COUNTER_INDEX_BLOCKING_DEQUE_TAKE_FIRST);
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_TAKE_LAST=                   new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"takeLast()    ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],BlockingDequeInfo.COUNTER_INDEX_BLOCKING_DEQUE_TAKE_LAST);
    /**
     * The two toArray overloads read separate counters, 17 and 18, and are told apart only by
     * their header text.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_TO_ARRAY=                    new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"toArray()     ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],17);        
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_TO_ARRAY2=                   new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"toArray(T[])  ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],18);
    /**
     * This is the last API counter column. After it nextCounterColumnIndex is 46, and by the same
     * count this column's table column index is 68.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_COUNT_TO_STRING=                   new BlockingDequeInfoTableColumn(nextCounterColumnIndex,"toString()    ",CollectionSpyPaints.FADE_COLORS[nextCounterColumnIndex++],8);
  
    /**
     * The blank column is built after all counter columns, so it gets the highest table column
     * index, 69. It passes -1 as its API index through the chain, so it adds nothing to the name
     * array.
     */
    public static final BlockingDequeInfoTableColumn COLUMN_BLANK= new BlockingDequeInfoTableColumn("[BLANK]");   
    // ============        

    private static int nextColumnIndex;


    // =========================================================================
    // Constructor / Initialization
    // =========================================================================    
    /**
     * Constructor using for blank columns.
     */
    private BlockingDequeInfoTableColumn(final String columnName){
        // Blank columns are fixed at 30 to 60 pixels wide, typed as String and drawn as a solid
        // block of the blank column color by their renderer. Their cell values do not affect what
        // is shown.
        this(columnName, 30, 60, String.class, new SolidColorTableCellRenderer(CollectionSpyPaints.BLANK_COLUMN_COLOR));
    }      

    
    /**
     * Constructor for counter columns. 
     * 
     * @param apiCounterColumnIndex Index of the given counter column among the API counter columns,
     *        or -1 for counter columns not associated with an API method.
     *             
     */    
    private BlockingDequeInfoTableColumn(final int  apiCounterColumnIndex,
            final String columnName,
            final Color fadeColor,
            final int blockingDequeInfoCounterArrayIndex){    
        // Counter columns share a minimum width of 20, a preferred width of 65 and Integer values.
        // The FadingCounterTableCellRenderer gets both the fade color and the counter array index.
        // The same fade color is also passed on as the column color.
        this(apiCounterColumnIndex, 
                blockingDequeInfoCounterArrayIndex,
                columnName,
                20, 65,
                Integer.class, 
                new FadingCounterTableCellRenderer(fadeColor,blockingDequeInfoCounterArrayIndex ),
                fadeColor);
    }
    
    /**
     * Same as the constructor above except that the caller picks the preferred width; the minimum
     * width stays 20.
     */
    private BlockingDequeInfoTableColumn(final int  apiCounterColumnIndex,
            final String columnName,
            final int preferredWidth,
            final Color fadeColor,
            final int blockingDequeInfoCounterArrayIndex){
        
        // The argument order differs from this constructor's own parameter list. The counter array
        // index moves to second place to match the master constructor.
        this(apiCounterColumnIndex, 
                blockingDequeInfoCounterArrayIndex,
                columnName,
                20,preferredWidth,
                Integer.class, 
                new FadingCounterTableCellRenderer(fadeColor,blockingDequeInfoCounterArrayIndex ),
                fadeColor);
    }  
    
    /**
     * Constructor using for non-counter data columns, drawn with the default cell renderer 
     * for columnClass.
     * 
     * @param columnName non-blank Column Name
     * @param columnClass Java Class used to represent values stored in this column
     */    
    private BlockingDequeInfoTableColumn(final String columnName,
                                             final int minimumWidth,
                                             final int preferredWidth,
                                             final Class columnClass){
        // A null renderer leaves the choice of renderer to the value class, per the five-argument
        // constructor's contract.
        this(columnName, minimumWidth, preferredWidth, columnClass, null);
    }
    
    
    
    /**
     * Constructor using for non-counter data columns.
     * 
     * @param columnName non-blank Column Name
     * @param columnClass Java Class used to represent values stored in this column (eg. Color.class)
     * @param tableCellRenderer The renderer used to draw column cells. If null, the default cell renderer 
     *        will be selected based on the columnClass parameter.
     */    
    private BlockingDequeInfoTableColumn(final String columnName,
                                             final int minimumWidth,
                                             final int preferredWidth,
                                             final Class columnClass,
                                             final TableCellRenderer tableCellRenderer){
        // Passing -1 for both counter indexes keeps data columns out of the API name array,
        // because the check in the master constructor tests only the first one. The column color
        // is null, since these columns have no fade color.
        this(-1, -1, columnName, minimumWidth, preferredWidth, columnClass, tableCellRenderer, null);
    }
    
    
    
    /**
     * Constructor used by all other constructors. 
     * 
     * @param apiCounterColumnIndex Counter column index to assign to this column; 
     *         -1 for columns not associated w/ API counters.
     *         For API counter columns the column name is recorded under blockingDequeInfoCounterArrayIndex.
     */
    private BlockingDequeInfoTableColumn(final int    apiCounterColumnIndex,
            final int  blockingDequeInfoCounterArrayIndex,
            final String columnName,
            final int    minimumWidth,
            final int    preferredWidth,
            final Class  columnClass,
            final TableCellRenderer tableCellRenderer,
            final Color columnColor){
        // The post-increment hands out table column indexes in order of construction, which is the
        // order of the static declarations. nextColumnIndex has no initializer, so it starts from
        // the default 0 even though it is declared after the constants that use it. Reordering
        // declarations therefore renumbers columns.
        super( nextColumnIndex++  , 
                apiCounterColumnIndex, 
                blockingDequeInfoCounterArrayIndex,
                columnName, 
                minimumWidth, 
                preferredWidth, 
                columnClass, 
                tableCellRenderer,
                columnColor);
        
        // Only non-negative API indexes are recorded, and the slot used is the counter array
        // index, not the API column index. For add(), that puts its name in slot 9. The stored
        // value is this.columnName, the field as set during the super call, not the constructor
        // parameter.
        if (apiCounterColumnIndex >= 0)
           COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[blockingDequeInfoCounterArrayIndex] = this.columnName;
    }    
    


    /**
     * Returns the API column name that corresponds to the API Counter Index 
     */
    public final static String getApiColumnNameForCounterIndex(final int apiCounterArrayIndex) {
        // Looks up by counter array index. For a slot no API column filled, such as 1 or 2, it
        // returns null. An index outside 0 to NUM_BLOCKING_DEQUE_COUNTERS - 1 throws
        // ArrayIndexOutOfBoundsException.
        return COLUMN_NAMES_INDEXED_BY_COUNTER_INDEX[apiCounterArrayIndex];
    }
}
