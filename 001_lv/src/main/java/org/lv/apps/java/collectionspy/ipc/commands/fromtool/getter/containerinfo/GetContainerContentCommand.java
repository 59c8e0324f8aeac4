package org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter.containerinfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.forcontainerinfo.reply.ContainerContentCommand;
import org.lv.lego.adt.generic.maps.ObjectCounter;
import org.lv.lego.adt.jdk.HashingCollectionElement;
import org.lv.lego.adt.jdk.HashtableCollidable;
import org.lv.lego.adt.jdk.maps.HashingMapEntry;
import org.lv.lego.adt.jdk.maps.MapKit;
import org.lv.lego.adt.jdk.util.CollectionKit;

/**
 * This command returns the current content of the targeted container.
 * 
 * <p>The implementation for retrieving the content as well as the object
 * behind the command differ depending on the container kind.
 * 
 * <p>First of all, we must determine whether the container is a hashing
 * container.
 * 
 * <p>Then, if it is a {@link Map} we return a list of {@link HashingMapEntry}
 * or a key/value string array depending on whether or not we have a hashing
 * map.
 * 
 * <p>Or, if it is a {@link Collection} we return a list of
 * {@link HashingCollectionElement} or a string array, again depending on
 * whether we have a hashing collection or not.
 * 
 * <p>For hashing containers, each entry also records how many other entries
 * share its hash code.
 * 
 */
public final class GetContainerContentCommand extends
    GetXXXFromContainerCommand {

  private static final long serialVersionUID = 0L;

  public GetContainerContentCommand(ContainerId containerId) {
    super(containerId);
  }

  /**
   * Retrieves the current content of the targeted container.
   * 
   */
  @Override
  protected Object getInformationFrom(Object container) {
    if (container == null) {
      // The base execute() already stops on a null container, so this only matters for other
      // callers.
      return null; // gc'ed
    }
    Object containerContent = null;
    // Decided once before the Map/Collection split because both branches depend on it.
    boolean isHashingContainer = ConcreteContainerType
        .isHashingContainer(container);
    // handle special kinds of containers:
    if (container instanceof Map) {
      Map map = (Map) container;
      if (isHashingContainer) {
        // Hashing maps get one object per entry so that collision counts can be attached. Other
        // maps only need key/value strings.
        List<HashingMapEntry> hashingMapEntries = MapKit
            .mapToListOfHashingMapEntry(map);
        determineHashcodeCollisions(hashingMapEntries);
        containerContent = hashingMapEntries;
      } else {
        containerContent = MapKit.mapToKeyValueStringsArray(map);
      }
    } else if (container instanceof Collection) {
      Collection collection = (Collection) container;
      if (isHashingContainer) {
        List<HashingCollectionElement> hashingCollectionElements = CollectionKit
            .mapToListOfHashingCollectionElement(collection);
        determineHashcodeCollisions(hashingCollectionElements);
        containerContent = hashingCollectionElements;
      } else {
        containerContent = CollectionKit.mapToStringsArray(collection);
      }
    } else { // untreated kind of container
      // todo: throw exception OR send nearly empty reply command containing a
      // text string describing that this is not really treated yet
      System.err.println("Unknown kind of container: " + container);
    }
    return containerContent;
  }

  /**
   * Two passes are needed because every hash code must be counted before any count is read. For
   * example, hash codes 5, 5, 7 give counts {5:2, 7:1} and collisions 1, 1, 0.
   */
  private static void determineHashcodeCollisions(
      List<? extends HashtableCollidable> collidables) {
    ObjectCounter<Integer> hashCodeFrequencies = new ObjectCounter<Integer>();
    for (HashtableCollidable collidable : collidables) {
      int hashCode = collidable.getHashCode();
      hashCodeFrequencies.count(hashCode);
    }
    for (HashtableCollidable collidable : collidables) {
      int hashCode = collidable.getHashCode();
      int numberOfCollisions = hashCodeFrequencies.frequency(hashCode);
      // The frequency includes the element itself, hence minus one; a unique hash code yields 0.
      collidable.setNumberOfCollisions(numberOfCollisions - 1);
    }
  }

  @Override
  protected AbstractCommandFromAgent getReplyCommand(Object containerContent) {
    // container is the field filled by the base execute() before getInformationFrom runs.
    return new ContainerContentCommand(container, containerId, containerContent);
  }
}
