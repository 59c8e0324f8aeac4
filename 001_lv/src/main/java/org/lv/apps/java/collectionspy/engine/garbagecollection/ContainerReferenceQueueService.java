package org.lv.apps.java.collectionspy.engine.garbagecollection;

import java.lang.ref.ReferenceQueue;

import org.lv.apps.java.collectionspy.engine.staticfacades.ContainerTracker;
import org.lv.apps.java.collectionspy.engine.staticfacades.HashableContainmentTracker;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.threading.AbstractCollectionSpyService;
import org.lv.lego.threads.heartbeat.CanProduceCoreStatistics;

/**
 * Single background thread that drains the reference queue and tells ContainerTracker about each
 * container whose weak reference the garbage collector enqueued.
 */
public final class ContainerReferenceQueueService
  extends AbstractCollectionSpyService
  implements CanProduceCoreStatistics
{
  /**
   * The timed remove returns null after this many milliseconds with nothing enqueued, so the loop
   * still reaches beatHeart at least that often.
   */
  private static final long POLL_TIMEOUT = 750L; // 750 milliseconds
  /**
   * Everything dequeued is cast to WeakReferenceToContainer, so registering any other Reference
   * type here ends the loop with a ClassCastException.
   */
  private final ReferenceQueue referenceQueue = new ReferenceQueue();
  private int weakReferencesProcessed;

  private static ContainerReferenceQueueService instance;

  private ContainerReferenceQueueService()
  {
    super( "CS-GC Refs" );
  }

  protected void serviceLogic() throws InterruptedException
  {
    // Force initialization of HashableContainmentTracker and ContainerTracker
    // before the first weak reference is processed.
    HashableContainmentTracker.getInstance();
    ContainerTracker containerTracker = ContainerTracker.getInstance();

    for(;;)
    {
      beatHeart();

      //
      // Block until a weak reference to a hashing container has been garbage collected.
      //
      WeakReferenceToContainer weakReferenceToHashingContainer
        = ( WeakReferenceToContainer ) referenceQueue.remove( POLL_TIMEOUT );

      // Timeout.
      if ( weakReferenceToHashingContainer == null )
        continue;

      // Increment counter.
      weakReferencesProcessed++;

      // The referent is gone, so get the container's ID from the weak reference.
      ContainerId containerIdentityHashCode = weakReferenceToHashingContainer.getContainerId();

      // Use the container's ID to tell our container tracker
      // that this container got garbage collected.
      containerTracker.containerGotGarbageCollected( containerIdentityHashCode );
    }
  }

  /**
   * Get the reference queue that garbage collection weak references can
   * be registered with.
   */
  public ReferenceQueue getReferenceQueue()
  {
    return referenceQueue;
  }

  /**
   * Drops every currently enqueued reference without notifying ContainerTracker and without
   * counting it in weakReferencesProcessed.
   */
  public void flush()
  {
    int flushed = 0;
    while ( referenceQueue.poll() != null )
      flushed++;
  }

  public String getReport()
  {
    String format = "%d weak references processed.";
    return String.format( format, weakReferencesProcessed );
  }

  //
  // -------------------------------------------------------------------------
  //  Singleton.
  // -------------------------------------------------------------------------
  //

  public synchronized static ContainerReferenceQueueService getInstance()
  {
    if ( instance == null )
    {
      instance = new ContainerReferenceQueueService();
      // Started while holding the class lock, so at most one service thread is ever created.
      instance.start();
    }

    return instance;
  }
}
