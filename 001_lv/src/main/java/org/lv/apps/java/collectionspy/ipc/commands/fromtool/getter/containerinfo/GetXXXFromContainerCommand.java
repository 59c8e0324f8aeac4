package org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter.containerinfo;

import org.lv.apps.java.collectionspy.engine.AgentDialogs;
import org.lv.apps.java.collectionspy.engine.staticfacades.ContainerTracker;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.AbstractCommandFromTool;

/**
 * Template for commands that query one tracked container in the agent and send the result back to
 * the tool.
 */
public abstract class GetXXXFromContainerCommand extends AbstractCommandFromTool {

  private static final long serialVersionUID = 0L;

  protected ContainerId containerId;

  /**
   * Filled by execute() before either hook runs; subclasses read it in getReplyCommand.
   */
  protected Object container;

  public GetXXXFromContainerCommand(ContainerId containerId) {
    this.containerId = containerId;
  }

  /**
   * final, so the lookup, the garbage-collected check and the reply order cannot be bypassed by
   * subclasses.
   */
  @Override
  public final void execute() {
    super.execute();
    // now, the actual functionality of this command:
    // first, get the tracked container, if still available
    container = ContainerTracker.getInstance().getContainer(containerId);
    // For a collected container the agent only shows a message, and no reply is sent to the tool.
    if (container == null) {
      AgentDialogs.message("Container already garbage collected ("
          + containerId + ")");
      return;
    }
    // retrieve the information to be passed to the tool
    Object someInformation = getInformationFrom(container);
    // now pack this information into a properly configured return command
    AbstractCommandFromAgent commandFromAgent = getReplyCommand(someInformation);
    // finally, send the reply to the tool
    commandFromAgent.send();
  }

  protected abstract Object getInformationFrom(Object container);

  /**
   * Note that the someInformationToReturn must be forwarded to another property
   * of the reply command so that the static type can be known by the enclosing
   * XXX command.
   * 
   * @param someInformationToReturn
   * @return properly configured return command
   */
  protected abstract AbstractCommandFromAgent getReplyCommand(
      Object someInformationToReturn);
}
