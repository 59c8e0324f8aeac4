package org.lv.apps.java.collectionspy.ipc.commands.fromtool;

public class SoftQuitCommand extends AbstractCommandFromTool {

  private static final long serialVersionUID = 0L;

  public SoftQuitCommand() {
    // nothing to do here
  }

  /**
   * Ends the whole JVM hosting the agent with exit status 0, once the base handling has run.
   */
  @Override
  public void execute() {
    super.execute();
    // now, the actual functionality of this command:
    System.exit(0);
  }
}
