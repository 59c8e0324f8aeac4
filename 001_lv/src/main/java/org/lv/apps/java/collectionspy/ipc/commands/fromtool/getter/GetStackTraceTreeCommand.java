/*
 * Fills in the two hooks that GetXXXCommand.execute calls in turn: getInformation takes the whole
 * tree from the StackTraces singleton, and getReplyCommand wraps it in a StackTraceTreeCommand,
 * which execute then sends.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter;

import org.lv.apps.java.collectionspy.engine.stacktraces.StackTraceTree;
import org.lv.apps.java.collectionspy.engine.stacktraces.StackTraces;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.stacktrace.StackTraceTreeCommand;

/**
 * Retrieves the entire stack trace tree from the agent to the tool
 * 
 */
public class GetStackTraceTreeCommand extends GetXXXCommand {

  @Override
  protected Object getInformation() {
    return StackTraces.getInstance().getStackTraceTree();
  }

  @Override
  protected AbstractCommandFromAgent getReplyCommand(Object someInformationToReturn) {
    // The cast holds because execute passes in exactly what getInformation returned.
    return new StackTraceTreeCommand((StackTraceTree)someInformationToReturn);
  }
}
