package org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter.containerinfo;

import java.util.Map;
import java.util.Set;

import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.forcontainerinfo.reply.IntegerSetCommand;

/**
 * This command extracts the integer kind of container's content, either an
 * int[] or long[], encapsulates it into the proper reply command and then
 * returns the same. Such contents are the numbers of a java.util.Set or the
 * keys of a java.util.Map.
 * 
 */
public class GetIntegerSetCommand extends GetXXXFromContainerCommand {

  private static final long serialVersionUID = 0L;

  public GetIntegerSetCommand(ContainerId containerId) {
    super(containerId);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected Object getInformationFrom(Object container) {
    Set<? extends Number> numbers;
    if (container instanceof Map) {
      numbers = ((Map)container).keySet();
    } else {
      numbers = (Set)container;
    }
    return extractIntegerSet(numbers);
  }

  @Override
  protected AbstractCommandFromAgent getReplyCommand(Object intSet) {
    return new IntegerSetCommand(container, containerId, intSet);
  }

  /**
   * Returns Object because the result is either an int[] or a long[].
   */
  private Object extractIntegerSet(Set<? extends Number> numbers) {
    // An empty container always yields int[0], never long[0].
    if (numbers.isEmpty()) {
      return new int[0];
    }
    // Only the first element chooses the array type: a Long gives long[], anything else gives
    // int[]. In the int[] case intValue() truncates any later value outside int range.
    Number firstSetElement = numbers.iterator().next();
    if (firstSetElement instanceof Long) {
      long[] longArray = new long[numbers.size()];
      int i = 0;
      for (Number number : numbers) {
        longArray[i++] = number.longValue();
      }
      return longArray;
    } else {
      int[] intArray = new int[numbers.size()];
      int i = 0;
      for (Number number : numbers) {
        intArray[i++] = number.intValue();
      }
      return intArray;
    }
  }
}
