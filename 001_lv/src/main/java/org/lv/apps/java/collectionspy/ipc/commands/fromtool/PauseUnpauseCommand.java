package org.lv.apps.java.collectionspy.ipc.commands.fromtool;

import org.lv.apps.java.collectionspy.CollectionSpyAgent;

public class PauseUnpauseCommand extends AbstractCommandFromTool {

  private static final long serialVersionUID = 0L;

  public PauseUnpauseCommand() {
    // nothing to do here
  }

  /**
   * Toggles rather than sets the agent's pause state, so receiving it twice restores the state it
   * started from.
   */
  @Override
  public void execute() {
    super.execute();
    // now, the actual functionality of this command:
    CollectionSpyAgent.getInstance().togglePause();
  }

}
