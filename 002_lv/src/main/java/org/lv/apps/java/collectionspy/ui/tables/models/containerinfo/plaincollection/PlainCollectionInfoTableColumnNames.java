package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.plaincollection;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.TableColumnDefinitions;

/**
 * Names of the columns defined in {@link PlainCollectionInfoTableColumn}. The
 * static initializer checks that the column names here and the column names
 * defined in {@link PlainCollectionInfoTableColumn} are identical and
 * equivalently ordered.
 */
public enum PlainCollectionInfoTableColumnNames {
  /**
   * Both the names and the order of these constants must match the public column constants in
   * PlainCollectionInfoTableColumn. A rename or move there needs the same change here.
   */
  COLUMN_ROW_INDEX, // row number
  COLUMN_ALIVE, // whether the container is live
  COLUMN_ID, // container id
  COLUMN_IDENTITY_HASHCODE, // standard java identity hash - NOT id
  COLUMN_COLLECTION_TYPE, // container class
  COLUMN_ELEMENT_TYPE, // element type
  COLUMN_UNIFORM, // All elements are instances of the same class
  COLUMN_NULL_ELEMENT, // Have we seen a null element yet?
  COLUMN_ERRORS, // Analysis errors
  COLUMN_WARNINGS, // Analysis warnings

  COLUMN_NUMBER_OF_THREADS, // Total number of threads that have accessed the
  // container instance

  COLUMN_1ST_ACCESSING_THREAD, // Thread name of the first(!) thread to access
  // the container

  COLUMN_2ND_ACCESSING_THREAD, // Thread name of the second(!) thread to access
  // the container

  COLUMN_3RD_ACCESSING_THREAD, // Thread name of the third(!) thread to access
  // the container

  COLUMN_ALLOCATING_CODE, // Code that allocated the container
  COLUMN_ALLOCATION_TRIGGER, // User code that triggered the allocation of
  // this container
  COLUMN_FIRST_ACCESS, // When the container was first used
  COLUMN_LAST_ACCESS, // When the container was last used
  COLUMN_SIZE, // Current and max size of the container
  /**
   * Not a counter column, although it renders counter 2. It stays before the counter group, as in
   * the column class.
   */
  COLUMN_ACCESSED, // Fading indicator of access events

  // These correspond to methods in java.util.Collection
  COLUMN_COUNT_ADD,
  COLUMN_COUNT_ADD_ALL,
  COLUMN_COUNT_CLEAR,
  COLUMN_COUNT_CONTAINS,
  COLUMN_COUNT_CONTAINS_ALL,
  COLUMN_COUNT_EQUALS,
  COLUMN_COUNT_HASH_CODE,
  COLUMN_COUNT_IS_EMPTY,
  COLUMN_COUNT_ITERATOR,
  COLUMN_COUNT_REMOVE,
  COLUMN_COUNT_REMOVE_ALL,
  COLUMN_COUNT_RETAIN_ALL,
  COLUMN_COUNT_SIZE,
  COLUMN_COUNT_TO_ARRAY,
  COLUMN_COUNT_TO_ARRAY2,
  COLUMN_COUNT_TO_STRING,

  /**
   * Must stay last, matching the declaration order of COLUMN_BLANK.
   */
  COLUMN_BLANK;

  static {
    // Runs on first use of this enum, such as a values() call, so the check happens then.
    TableColumnDefinitions.assertInSync(PlainCollectionInfoTableColumn.class, PlainCollectionInfoTableColumnNames.class);
  }
}
