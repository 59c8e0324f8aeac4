package org.lv.apps.java.collectionspy.engine.garbagecollection;

import gnu.java.util.WeakIdentityHashMap;

/**
 * Manages weak references to containers (see {@link WeakReferenceToContainer}).
 *
 * This class centralizes creation of such weak references so that we don't
 * create more than one weak reference to the same container.
 */
public class WeakReferenceToContainerManager
{
  /**
   * Contains a weak reference to every container instance that has been
   * registered, keyed by identity.
   */
  private final WeakIdentityHashMap weakReferences
    = new WeakIdentityHashMap();

  WeakReferenceToContainerManager()
  {
  }

  // ---------------------------------------------------------------------
  //  Registration
  // ---------------------------------------------------------------------

  /**
   * Returns the weak reference to the given container, creating it if the
   * container is encountered for the first time.
   */
  public synchronized WeakReferenceToContainer registerContainer( Object container )
  {
    // Keys are compared by identity, so equal but distinct containers each get their own
    // reference. Keys are held weakly, and the value refers to its key only weakly, so an entry
    // never keeps a container alive.
    WeakReferenceToContainer weakRefToContainer
      = ( WeakReferenceToContainer ) weakReferences.get( container );
    if ( weakRefToContainer == null )
    {
      // One reference per container means the queue sees it once, so ContainerTracker is told of
      // each collection once.
      weakRefToContainer = new WeakReferenceToContainer( container );
      weakReferences.put( container, weakRefToContainer );
    }

    return weakRefToContainer;
  }

  // ---------------------------------------------------------------------
  //  Singleton.
  // ---------------------------------------------------------------------

  private static WeakReferenceToContainerManager instance;

  public static synchronized WeakReferenceToContainerManager getInstance()
  {
    if ( instance == null )
    {
      instance = new WeakReferenceToContainerManager();
    }

    return instance;
  }
}
