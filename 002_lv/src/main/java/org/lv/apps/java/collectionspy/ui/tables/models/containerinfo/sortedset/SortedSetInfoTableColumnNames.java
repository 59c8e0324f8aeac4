/*
 * Lists one constant per column of SortedSetInfoTableColumn, 48 in all, in the order its constants
 * are declared, so each ordinal equals the column index that class hands out. When the enum is
 * initialized, its static block passes both classes to TableColumnDefinitions.assertInSync.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedset;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.TableColumnDefinitions;

/**
 * Names of the columns declared in {@link SortedSetInfoTableColumn}, checked to be in sync with it.
 */
public enum SortedSetInfoTableColumnNames
{
    // Must follow the declaration order of the columns in SortedSetInfoTableColumn
    COLUMN_ROW_INDEX,
    COLUMN_ALIVE,
    COLUMN_ID,
    COLUMN_IDENTITY_HASHCODE,
    COLUMN_SET_TYPE,
    COLUMN_ELEMENT_TYPE,
    COLUMN_UNIFORM,
    COLUMN_NULL_ELEMENT,
    COLUMN_INT_DENSITY,
    COLUMN_OWNED_TREEMAP,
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
    COLUMN_TABLE_RESIZED,
    COLUMN_ACCESSED,
    /**
     * Start of the 22 method-counter columns, in the order that gives them API column indexes 0 to
     * 21.
     */
    COLUMN_COUNT_ADD,
    COLUMN_COUNT_ADD_ALL,
    COLUMN_COUNT_CLEAR,
    COLUMN_COUNT_COMPARATOR,
    COLUMN_COUNT_CONTAINS,
    COLUMN_COUNT_CONTAINS_ALL,
    COLUMN_COUNT_EQUALS,
    COLUMN_COUNT_FIRST,
    COLUMN_COUNT_HASH_CODE,
    COLUMN_COUNT_HEAD_SET,
    COLUMN_COUNT_IS_EMPTY,
    COLUMN_COUNT_ITERATOR,
    COLUMN_COUNT_LAST,
    COLUMN_COUNT_REMOVE,
    COLUMN_COUNT_REMOVE_ALL,
    COLUMN_COUNT_RETAIN_ALL,
    COLUMN_COUNT_SIZE,
    COLUMN_COUNT_SUB_SET,
    COLUMN_COUNT_TAIL_SET,
    COLUMN_COUNT_TO_ARRAY,
    COLUMN_COUNT_TO_ARRAY2,
    COLUMN_COUNT_TO_STRING,
    COLUMN_BLANK
    ;

    static {
        // Enum constants are created before a static block runs, so the check sees the complete
        // list.
        TableColumnDefinitions.assertInSync(SortedSetInfoTableColumn.class, SortedSetInfoTableColumnNames.class);
    }
}
