package org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.AbstractCommandFromTool;

/**
 * Request and reply template: the tool sends it, the agent executes it, and the result returns to
 * the tool as an agent command.
 */
public abstract class GetXXXCommand extends AbstractCommandFromTool {

  private static final long serialVersionUID = 0L;

  public GetXXXCommand() {
    // nothing to do here
  }

  /**
   * final, so subclasses cannot skip the base handling or the reply. They supply only the two
   * hooks, which are called in this order.
   */
  @Override
  public final void execute() {
    super.execute();
    // now, the actual functionality of this command:
    // retrieve the information to be passed to the tool
    Object someInformation = getInformation();
    // now pack this information into a properly configured return command:
    AbstractCommandFromAgent commandFromAgent = getReplyCommand(someInformation);
    // finally, send the reply to the tool
    commandFromAgent.send(); // return result
  }

  protected abstract Object getInformation();
  
  /**
   * Note that the someInformationToReturn must be forwarded to another property
   * of the reply command so that the static type can be known by the enclosing
   * XXX command.
   * 
   * @param someInformationToReturn
   * @return properly configured return command
   */
  protected abstract AbstractCommandFromAgent getReplyCommand(Object someInformationToReturn);
}
