package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigableset;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.TableColumnDefinitions;

/**
 * Each constant's ordinal equals the index that nextColumnIndex gives the matching column:
 * COLUMN_ROW_INDEX is 0, COLUMN_COUNT_ADD is 24 and COLUMN_BLANK is 57. Adding, removing or moving
 * a column in NavigableSetInfoTableColumn requires the same change here.
 */
public enum NavigableSetInfoTableColumnNames {

    /*
     * The order of the enumeration values below needs to match the order of
     * declaration of the NavigableSetInfoTableColumns *exactly*.
     */
    
    COLUMN_ROW_INDEX,
    
    COLUMN_ALIVE,

    COLUMN_ID,

    COLUMN_IDENTITY_HASHCODE,

    COLUMN_SET_TYPE,

    COLUMN_ELEMENT_TYPE,

    COLUMN_UNIFORM,

    COLUMN_NULL_ELEMENT,

    COLUMN_INT_DENSITY,
    
    COLUMN_ERRORS,

    COLUMN_WARNINGS,

    COLUMN_NUMBER_OF_THREADS,

    COLUMN_1ST_ACCESSING_THREAD,

    COLUMN_2ND_ACCESSING_THREAD,

    COLUMN_3RD_ACCESSING_THREAD,

    COLUMN_ALLOCATING_CODE,

    COLUMN_ALLOCATION_TRIGGER,

    COLUMN_FIRST_ACCESS,
    
    COLUMN_LAST_ACCESS,
    
    COLUMN_SIZE,
    
    COLUMN_CAPACITY,
    
    COLUMN_LOAD,
    
    /* This is the special table-resized NavigableSetInfoTableColumn. */
    COLUMN_TABLE_RESIZED,
    
    /* This is the accessed NavigableSetInfoTableColumn. */
    COLUMN_ACCESSED,
    
    /* These must be in the same order as the NavigableSet API counter
     * columns! */
    COLUMN_COUNT_ADD,
    COLUMN_COUNT_ADD_ALL,
    COLUMN_COUNT_CEILING,
    COLUMN_COUNT_CLEAR,
    COLUMN_COUNT_COMPARATOR,
    COLUMN_COUNT_CONTAINS,
    COLUMN_COUNT_CONTAINS_ALL,
    COLUMN_COUNT_DESCENDING_ITERATOR,
    COLUMN_COUNT_DESCENDING_SET,
    COLUMN_COUNT_EQUALS,
    COLUMN_COUNT_FIRST,
    COLUMN_COUNT_FLOOR,
    COLUMN_COUNT_HASH_CODE,
    COLUMN_COUNT_HEAD_SET,
    COLUMN_COUNT_HEAD_SET_BOOLEAN,
    COLUMN_COUNT_HIGHER,
    COLUMN_COUNT_IS_EMPTY,
    COLUMN_COUNT_ITERATOR,
    COLUMN_COUNT_LAST,
    COLUMN_COUNT_LOWER,
    COLUMN_COUNT_POLL_FIRST,
    COLUMN_COUNT_POLL_LAST,
    COLUMN_COUNT_REMOVE,
    COLUMN_COUNT_REMOVE_ALL,
    COLUMN_COUNT_RETAIN_ALL,
    COLUMN_COUNT_SIZE,
    COLUMN_COUNT_SUB_SET,
    COLUMN_COUNT_SUB_SET_BOOLEAN,
    COLUMN_COUNT_TAIL_SET,
    COLUMN_COUNT_TAIL_SET_BOOLEAN,
    COLUMN_COUNT_TO_ARRAY,
    COLUMN_COUNT_TO_ARRAY2,
    COLUMN_COUNT_TO_STRING,

    /*
     * This is ONLY used as a SEPARATOR between the 'info' part of the table
     * and the more 'dynamic' view-centric counter parts of the table.
     */
    COLUMN_BLANK,
    /**
     * The semicolon is required because the enum body continues with a static initializer. That
     * block runs when this enum is initialized, and naming NavigableSetInfoTableColumn.class as a
     * class literal does not by itself initialize that class.
     */
    ;

    static {
        // A startup assertion to make sure all the columns are defined and
        // in the exact correct order!
        TableColumnDefinitions.assertInSync(
                NavigableSetInfoTableColumn.class,
                NavigableSetInfoTableColumnNames.class);
    }
}
