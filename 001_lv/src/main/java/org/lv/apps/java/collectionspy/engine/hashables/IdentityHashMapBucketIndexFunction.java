package org.lv.apps.java.collectionspy.engine.hashables;

/**
 * Hash table slot index function as used by {@link java.util.IdentityHashMap}:
 * keys and values alternate in one table, which is probed linearly.
 */
public final class IdentityHashMapBucketIndexFunction
  implements HashBucketIndexFunction
{

  // ---------------------------------------------------------------------
  //  Constructor.
  // ---------------------------------------------------------------------

  private IdentityHashMapBucketIndexFunction()
  {
  }

  // ---------------------------------------------------------------------
  //  Calculating.
  // ---------------------------------------------------------------------

  /**
   * Calculates the slot index of an identity hash code in the table of an
   * IdentityHashMap, a power of two long: the hash code times -254, masked
   * with the table size, which makes the index even (a key's slot).
   */
  public int bucketIndexOf( int hashCode, int tableSize )
  {
    return ( ( hashCode << 1 ) - ( hashCode << 8 ) ) & ( tableSize - 1 );
  }

  // ---------------------------------------------------------------------
  //  Singleton.
  // ---------------------------------------------------------------------

  public static IdentityHashMapBucketIndexFunction INSTANCE
    = new IdentityHashMapBucketIndexFunction();
}
