package org.lv.apps.java.collectionspy.engine.hashables;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;

/**
 * The set of {@link ConcreteContainerType}s that instances of a particular
 * hashable class ({@link HashableClassInfo}) have been stored in.
 */
public class StoredIn
  implements Comparable<StoredIn>, Serializable
{
  /**
   * The entirety of all container types that we have seen.
   */
  private Set<ConcreteContainerType> containerSet
    = EnumSet.noneOf( ConcreteContainerType.class );

  /**
   * Constructor. Initializes the set as empty.
   */
  public StoredIn()
  {
  }

  /**
   * Adds the given {@link ConcreteContainerType}.
   *
   * @return true if the container type wasn't contained yet.
   */
  public boolean add( ConcreteContainerType concreteHashingContainerType )
  {
    // EnumSet ignores duplicates and returns false for them, which lets HashableClassInfo.storedIn
    // skip notifying. Adding null throws NullPointerException.
    return containerSet.add( concreteHashingContainerType );
  }

  /**
   * Returns the string representation of the container type set.
   */
  public String toString()
  {
    return containerSet.toString();
  }

  /**
   * Compares {@link StoredIn}s using their {@link #toString()} result, which
   * is the collection's string representation.
   */
  public int compareTo( StoredIn other )
  {
    // Orders by the text of the bracketed list, not by size or enum order. A result of 0 does not
    // imply equals, which is not overridden.
    return toString().compareTo( other.toString() );
  }
}
