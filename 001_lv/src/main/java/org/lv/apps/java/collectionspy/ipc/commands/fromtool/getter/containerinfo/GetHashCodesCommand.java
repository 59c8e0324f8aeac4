/*
 * Collects the hash codes of a tracked container's keys and sends them, along with the container's
 * capacity, in a HashCodeHistogramCommand. For a Map the keys are its key set; any other container
 * is taken as the Set itself. getInformationFrom stores the capacity in hashTableSize before it
 * returns the codes. GetXXXFromContainerCommand.execute calls getReplyCommand only after that, so
 * the field is already set when the reply is built.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter.containerinfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.lv.apps.java.collectionspy.engine.reflection.capacitypeeking.ContainerCapacityExtractor;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.forcontainerinfo.reply.HashCodeHistogramCommand;

public class GetHashCodesCommand extends GetXXXFromContainerCommand {

  private static final long serialVersionUID = 0L;

  /**
   * Written in getInformationFrom and read in getReplyCommand.
   */
  private int hashTableSize;

  public GetHashCodesCommand(ContainerId containerId) {
    super(containerId);
    assert containerId.getContainerInfo() != null;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected Object getInformationFrom(Object container) {
    Set<Object> hashables;
    if (container instanceof Map) {
      hashables = ((Map) container).keySet();
    } else {
      // A container that is neither a Map nor a Set makes this cast throw ClassCastException.
      hashables = (Set) container;
    }
    hashTableSize = ContainerCapacityExtractor.getCapacity(container);
    return calcHashCodeHistogram(hashables, container instanceof IdentityHashMap);
  }

  @Override
  protected AbstractCommandFromAgent getReplyCommand(Object hashCodeHistogram) {
    return new HashCodeHistogramCommand((int[])hashCodeHistogram, hashTableSize,
        containerId);
  }

  private int[] calcHashCodeHistogram(Set<Object> hashables, boolean byIdentity) {
    // an IdentityHashMap tells its keys apart, and places them, by identity
    Set<Object> copy = byIdentity ? Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>())
                                  : new HashSet<Object>();
    copy.addAll(hashables); // copy the set to guard from changes while iterating
    // The array is sized from the copy, so the array length and the loop count always match.
    int[] hashCodes = new int[copy.size()];
    int i = 0;
    for (Object object : copy) {
      // a null key is hashed as 0
      hashCodes[i++] = object == null ? 0 : byIdentity ? System.identityHashCode(object) : object.hashCode();
    }
    return hashCodes;
  }
}
