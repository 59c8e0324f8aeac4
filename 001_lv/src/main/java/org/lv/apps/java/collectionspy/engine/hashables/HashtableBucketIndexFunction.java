package org.lv.apps.java.collectionspy.engine.hashables;

/**
 * Hash table bucket index function as used by {@link java.util.Hashtable}.
 */
public final class HashtableBucketIndexFunction
  implements HashBucketIndexFunction
{

  // ---------------------------------------------------------------------
  //  Constructor.
  // ---------------------------------------------------------------------

  private HashtableBucketIndexFunction()
  {
  }

  // ---------------------------------------------------------------------
  //  Calculating.
  // ---------------------------------------------------------------------

  /**
   * Calculates the bucket index of a hash code in a hash table, using the
   * same formula as {@link java.util.Hashtable#put(Object, Object)}.
   */
  public int bucketIndexOf( int hashCode, int tableSize )
  {
    // Clear the sign bit so that the index is never negative.
    return ( hashCode & 0x7FFFFFFF ) % tableSize;
  }

  // ---------------------------------------------------------------------
  //  Singleton.
  // ---------------------------------------------------------------------

  public static HashtableBucketIndexFunction INSTANCE
    = new HashtableBucketIndexFunction();
}
