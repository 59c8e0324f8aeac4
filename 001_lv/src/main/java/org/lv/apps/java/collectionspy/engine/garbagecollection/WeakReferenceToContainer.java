package org.lv.apps.java.collectionspy.engine.garbagecollection;

import java.lang.ref.WeakReference;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.engine.staticfacades.ContainerTracker;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.lego.java.util.JavaKit;

/**
 * A weak reference to a hashing container (a {@link java.util.Collection} or
 * {@link java.util.Map}), which permits it to be garbage collected if no other
 * references to it exist.
 *
 * The reference is registered with the queue of the
 * {@link ContainerReferenceQueueService}, and keeps the container's ID so that
 * the container can still be identified after it has been collected.
 */
public class WeakReferenceToContainer
  extends WeakReference<Object>
{
  /**
   * A special ID attributed to the referenced container.
   */
  private final ContainerId containerId;

  /**
   * A string holding the class name of the referenced container.
   */
  private final String containerClassName;

  /**
   * A pure debugging helper field: A serial number to identify this
   * particular WeakReferenceToContainer instance in lists.
   */
  private final int referenceId;

  /**
   * Next free serial number. See {@link #referenceId} for more info.
   */
  private static int serialNumber;

  /**
   * Registering with the service's queue means the first reference created also starts the service
   * thread. The ID and class name are read now, while the parameter still holds the container
   * strongly. After collection get() returns null, and only these fields identify it.
   */
  WeakReferenceToContainer( Object container )
  {
    super( container, ContainerReferenceQueueService.getInstance().getReferenceQueue() );
    ContainerTracker containerTracker = ContainerTracker.getInstance();
    ContainerInfo containerInfo = containerTracker.getContainerInfo( container );
    containerId = containerInfo.getContainerId();
    containerClassName = JavaKit.shortClassName( container.getClass() );
    // Plain static increment; creation through the synchronized registerContainer keeps these
    // serial numbers distinct.
    referenceId = serialNumber++;
  }

  /**
   * Get the ID of the referenced container.
   */
  public ContainerId getContainerId()
  {
    return containerId;
  }

  public String toString()
  {
    return
    (
      new StringBuilder()
        .append( "WeakRefToHashingContainer[" ).append( referenceId ).append( "] -> " )
        .append( containerClassName ).append( "-ID-" )
        .append( containerId ).toString()
    );
  }
}
