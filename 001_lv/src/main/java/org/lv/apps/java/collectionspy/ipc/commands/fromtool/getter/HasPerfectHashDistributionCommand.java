/*
 * Reports whether a tracked container has a perfect hash distribution, leaving that judgement to
 * ContainerKit.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter;

import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ipc.commands.getvalue.AbstractGetValueFromContainerCommand;
import org.lv.lego.adt.jdk.util.ContainerKit;

public final class HasPerfectHashDistributionCommand extends
    AbstractGetValueFromContainerCommand<Boolean> {

  public HasPerfectHashDistributionCommand(ContainerId containerId) {
    super(containerId);
  }

  @Override
  protected Boolean getInformationFrom(Object container) {
    // A container that is already gone yields false.
    if (container == null) {
      return false;
    }
    int size = ContainerKit.getSize(container);
    // Small containers, for example one of size 2, answer false without calling ContainerKit.
    if (size < 3) {
      return false;
    }
    return ContainerKit.hasPerfectHashDistribution(container);
  }

}
