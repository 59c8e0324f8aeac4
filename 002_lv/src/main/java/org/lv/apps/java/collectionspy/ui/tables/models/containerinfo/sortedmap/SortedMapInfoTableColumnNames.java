package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedmap;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.TableColumnDefinitions;

/**
 * Names of the columns of the SortedMap info table, in column order.
 * Checked against the columns of SortedMapInfoTableColumn.
 */
public enum SortedMapInfoTableColumnNames {

    /**
     * Ordinals follow the column indexes of SortedMapInfoTableColumn: COLUMN_ROW_INDEX is 0 and
     * COLUMN_BLANK is 48. A new column needs a constant with the same name at the same position in
     * both files.
     */
    COLUMN_ROW_INDEX,


    /** Displays if a Map instance is alive or garbage collected. */
    COLUMN_MAP_ALIVE,


    /** Displays the collectionSpy id of the Map. */
    COLUMN_ID,


    /** Displays Map's identity hash code. */
    COLUMN_IDENTITY_HASHCODE,


    /** Displays Java class of the Map. */
    COLUMN_MAP_TYPE,


    /** Displays the runtime type of the keys. */
    COLUMN_KEY_TYPE,


    /** Displays the runtime type of the values. */
    COLUMN_VALUE_TYPE,

    /** Does all of the elements of this Map share the same runtime key type */
    COLUMN_UNIFORM_KEYS,
    /** Does all of the elements of this Map share the same runtime value type */
    COLUMN_UNIFORM_VALUES,


    /** Saw the null element value anywhere within the entrySet of this map */
    COLUMN_NULL_ELEMENT,


    /** Integer Density measures how many of the Integers within
     * the value range of the keys are filled. (I.e. how many gaps in data)
     */
    COLUMN_INT_DENSITY,

    /** column with the HashSet which this Map belongs to */
    COLUMN_PART_OF_SET,


    /** column with the errors found in the Map by applying the CollectionSpy
     * rule set of checks.
     */
    COLUMN_ERRORS,


    /** column with the warnings found in the Map by applying the CollectionSpy
     * rule set of checks.
     */
    COLUMN_WARNINGS,


    /** Gives the number of Threads that accessed this Map */
    COLUMN_NUMBER_OF_THREADS,

    COLUMN_1ST_ACCESSING_THREAD,
    COLUMN_2ND_ACCESSING_THREAD,
    COLUMN_3RD_ACCESSING_THREAD,


    /** column displaying class of the caller who allocated the Map */
    COLUMN_ALLOCATING_CODE,


    /** column displaying class of any user code which actually
     * created & triggered in some sense the creation of the Map.
     */
    COLUMN_ALLOCATION_TRIGGER,


    /** column with the timestamp of this Map's first access (after allocation)
     */
    COLUMN_FIRST_ACCESS,


    /** column with the timestamp of this Map's last access
     */
    COLUMN_LAST_ACCESS,


    COLUMN_SIZE,


    COLUMN_CAPACITY,


    COLUMN_LOAD,


    COLUMN_TABLE_RESIZED,
    COLUMN_ACCESSED,


    /**
     * Listed in the declaration order of the counter columns, not by counter index. toString()
     * comes last, out of alphabetical order.
     */
    COLUMN_COUNT_CLEAR,
    COLUMN_COUNT_COMPARATOR,
    COLUMN_COUNT_CONTAINS_KEY,
    COLUMN_COUNT_CONTAINS_VALUE,
    COLUMN_COUNT_ENTRY_SET,
    COLUMN_COUNT_EQUALS,
    COLUMN_COUNT_FIRST_KEY,
    COLUMN_COUNT_GET,
    COLUMN_COUNT_HASH_CODE,
    COLUMN_COUNT_HEAD_MAP,
    COLUMN_COUNT_IS_EMPTY,
    COLUMN_COUNT_KEY_SET,
    COLUMN_COUNT_LAST_KEY,
    COLUMN_COUNT_PUT,
    COLUMN_COUNT_PUT_ALL,
    COLUMN_COUNT_REMOVE,
    COLUMN_COUNT_SIZE,
    COLUMN_COUNT_SUB_MAP,
    COLUMN_COUNT_TAIL_MAP,
    COLUMN_COUNT_VALUES,
    COLUMN_COUNT_TO_STRING,

    COLUMN_BLANK;

    static {
        // Runs when this enum is first initialized, not at program start, so the check happens
        // only once the enum is first used.
        TableColumnDefinitions.assertInSync(SortedMapInfoTableColumn.class, SortedMapInfoTableColumnNames.class);
    }
}
