/*
 * Keeps a set of weak references to Collections and Maps without keeping those containers alive.
 * Each reference comes from the shared WeakReferenceToContainerManager, so a container always maps
 * to one reference object. The query methods read each referent at the moment of the call, and
 * report a placeholder for containers that have already been garbage collected.
 */
package org.lv.apps.java.collectionspy.engine.garbagecollection;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.lego.adt.jdk.sets.WeakReferenceSet;
import org.lv.lego.debug.DebugKit;
import org.lv.lego.java.Generics;

/**
 * A set of weak references to hashing containers ({@link Collection}s or
 * {@link Map}s).
 *
 * The weak references are obtained from the
 * {@link WeakReferenceToContainerManager}.
 */
public class WeaklyReferencedHashingContainers
{
  /**
   * Weakly referenced containers.
   */
  private final WeakReferenceSet<Object> containerReferences
    = new WeakReferenceSet<Object>();

  public boolean addContainer( Object hashingContainer )
  {
    // Only Collections and Maps are accepted; a null argument fails the instanceof tests and also
    // ends in the IllegalArgumentException.
    if ( ( hashingContainer instanceof Collection ) || ( hashingContainer instanceof Map ) )
    {
      // fine
    }
    else
      throw new IllegalArgumentException( "We're collecting hashing " +
        "Collections, not " + hashingContainer );

    WeakReferenceToContainerManager weakReferenceToContainerManager
      = WeakReferenceToContainerManager.getInstance();
    // The manager hands back the same reference for a container it has seen before, so adding a
    // container twice offers the set one reference object rather than a new one.
    WeakReference referenceToAdd
      = weakReferenceToContainerManager.registerContainer( hashingContainer );
    boolean added = containerReferences.add( referenceToAdd );
    return added;
  }

  public boolean removeContainer( Object hashingContainer )
  {
    boolean removed = containerReferences.removeReferenceTo( hashingContainer );
    return removed;
  }

  /**
   * Takes the reference object itself, which still identifies an entry after its referent has been
   * cleared.
   */
  public boolean removeReference( Reference weakReference )
  {
    boolean removed = containerReferences.remove( weakReference );
    return removed;
  }

  public List<String> getContainerObjectIds()
  {
    List<String> containerIds = Generics.newArrayList();

    for ( WeakReference<Object> reference : containerReferences )
    {
      // The referent can be cleared between iterations, so each entry is read once and
      // null-checked; a collected container still gets a placeholder, keeping one entry per
      // reference.
      Object container = ( Object ) reference.get();
      if ( container != null )
      {
        String objectToString = DebugKit.toStringLikeObject( container );
        containerIds.add( objectToString );
      }
      else
      {
        containerIds.add( "-not available anymore (garbage collected)-" );
      }
    }

    return containerIds;
  }

  public List<Integer> getContainerSystemIdentityHashCodes()
  {
    List<Integer> hashCodes = Generics.newArrayList();

    for ( WeakReference<Object> reference : containerReferences )
    {
      Object container = (Object ) reference.get();
      if ( container != null )
      {
        int identityHashCode = System.identityHashCode( container );
        hashCodes.add( identityHashCode );
      }
      else
      {
        // A null entry marks a collected container, so the list keeps one element per stored
        // reference.
        hashCodes.add( null );
      }
    }

    return hashCodes;
  }

  /**
   * Returns the type of the first live container in iteration order, or null when the set is empty
   * or every referent is gone.
   */
  public ContainerType getFirstContainerType()
  {
    for ( WeakReference<Object> reference : containerReferences )
    {
      Object container = reference.get();
      if ( container != null )
        return ContainerType.getContainerTypeFor( container.getClass() );
    }

    return null;
  }

  public int size()
  {
    return containerReferences.size();
  }

  public boolean contains( Object container )
  {
    return containerReferences.containsReferent( container );
  }
}
