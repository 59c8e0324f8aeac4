package org.lv.apps.java.collectionspy.engine.hashables;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;

/**
 * Looks up the concrete container type by class name and delegates to its bucket function.
 */
public class HashtableBucketIndexCalculator
{

  /**
   * Calculate the index of the hash bucket that the element with the given
   * hash code lands into in particular container class.
   *
   * @param hashCode the hash code of the element to put into the hash table,
   *   represented as an int.
   * @param tableSize the number of slots in the hash table.
   * @param containerClassName the class name of a hashing container.
   * @return a number from 0 (inclusive) to tableSize (exclusive), that represents
   *   the hash bucket where the element would be put.
   */
  public static int bucketIndexFor( int hashCode, int tableSize,
                                    String containerClassName )
  {
    ConcreteContainerType concreteContainerType =
      ConcreteContainerType.forContainerClass( containerClassName );

    // Unknown class names fail with IllegalStateException; known but non-hashing ones fail with
    // IllegalArgumentException.
    if ( concreteContainerType == null )
    {
      throw new IllegalStateException(
        "Couldn't determine CCT of " + containerClassName );
    }

    if ( ! concreteContainerType.isHasher() )
    {
      throw new IllegalArgumentException( containerClassName +
        " has to be a hashing container." );
    }

    HashBucketIndexFunction bucketIndexFunction =
      concreteContainerType.getBucketIndexFunction();

    // tableSize is passed through unchanged. With the Hashtable function, hash code -7 and size 11
    // give 0x7FFFFFF9 % 11 = 6, and size 0 throws ArithmeticException.
    int bucketIndex = bucketIndexFunction.bucketIndexOf( hashCode, tableSize );
    return bucketIndex;
  }

}
