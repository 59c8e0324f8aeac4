/*
 * Checks whether a tracked List holds no two equal elements. It answers with a
 * ListShouldBeSetCommand that carries TRUE when the list could be a Set.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter.containerinfo;

import java.util.List;

import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.forcontainerinfo.reply.ListShouldBeSetCommand;

public class GetListAsSetCommand extends GetXXXFromContainerCommand {

  private static final long serialVersionUID = 0L;

  public GetListAsSetCommand(ContainerId containerId) {
    super(containerId);
  }

  @Override
  protected Object getInformationFrom(Object container) {
    List list = (List)container;
    int numElements = list.size();
    // Each pass does an indexOf scan, so the work grows with the square of the size.
    for (int i = 0; i < numElements; i++) {
      Object element = list.get(i);
      // indexOf finds the first equal element, so any index other than i means an equal element
      // sits earlier. For example, [a, b, a] at i = 2 finds 0 and gives FALSE.
      int foundIndex = list.indexOf(element);
      if (foundIndex != -1 && foundIndex != i) {
        return Boolean.FALSE;
      }
    }
    return Boolean.TRUE;
  }
  
  @Override
  protected AbstractCommandFromAgent getReplyCommand(Object canBeSet) {
    return new ListShouldBeSetCommand(container, containerId, (Boolean)canBeSet);
  }
}
