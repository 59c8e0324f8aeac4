package org.lv.apps.java.collectionspy.engine.hashables;

/**
 * Per-container bucket formula, so a hash code maps to the same bucket that container would pick.
 */
public interface HashBucketIndexFunction
{

  /**
   * Calculate the index of the hash bucket that the element with the given
   * hash code lands into.
   *
   * @param hashCode the hash code of the element to put into the hash table,
   *   represented as an int.
   * @param tableSize the number of slots in the hash table.
   * @return a number from 0 (inclusive) to tableSize (exclusive).
   */
  int bucketIndexOf( int hashCode, int tableSize );
}
