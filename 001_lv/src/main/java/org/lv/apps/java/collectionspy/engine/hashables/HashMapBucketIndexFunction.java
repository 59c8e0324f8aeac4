package org.lv.apps.java.collectionspy.engine.hashables;

/**
 * Hash table bucket index function as used by {@link java.util.HashMap}.
 */
public final class HashMapBucketIndexFunction
  implements HashBucketIndexFunction
{

  // ---------------------------------------------------------------------
  //  Constructor.
  // ---------------------------------------------------------------------

  private HashMapBucketIndexFunction()
  {
  }

  // ---------------------------------------------------------------------
  //  Calculating.
  // ---------------------------------------------------------------------

  /**
   * Calculates the bucket index of a hash code in a hash table, using the
   * same formula as {@link java.util.HashMap#put(Object, Object)}: the high
   * half of the hash code is spread into the low half
   * (<code>HashMap.hash(Object)</code>), then masked with the table size, a
   * power of two.
   */
  public int bucketIndexOf( int hashCode, int tableSize )
  {
    // Spreads the high 16 bits into the low ones, e.g. 0x12345678 ^ 0x1234 = 0x1234444C.
    int hash = hashCode ^ ( hashCode >>> 16 );
    // tableSize must be a power of two for the mask to cover every bucket; 0x1234444C & 15 = 12.
    return ( tableSize - 1 ) & hash;
  }

  // ---------------------------------------------------------------------
  //  Singleton.
  // ---------------------------------------------------------------------

  public static HashMapBucketIndexFunction INSTANCE
    = new HashMapBucketIndexFunction();
}
