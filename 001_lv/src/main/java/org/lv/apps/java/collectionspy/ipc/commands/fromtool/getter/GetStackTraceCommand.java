/*
 * Looks up one stack trace by its StackTraceId in the StackTraceTree held by the StackTraces
 * singleton, and returns it as this get-value command's result.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter;

import org.lv.apps.java.collectionspy.engine.stacktraces.StackTraceTree;
import org.lv.apps.java.collectionspy.engine.stacktraces.StackTraces;
import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.apps.java.collectionspy.ipc.commands.getvalue.AbstractGetValueCommand;
import org.lv.lego.threads.StackTrace;

public class GetStackTraceCommand extends AbstractGetValueCommand<StackTrace> {

  private final StackTraceId stackTraceId;

  public GetStackTraceCommand(StackTraceId stackTraceId) {
    this.stackTraceId = stackTraceId;
  }

  @Override
  protected StackTrace getInformationToReturn() {
    // The tree is fetched from the singleton on each call, so the lookup sees its current tree.
    StackTraceTree stackTraceTree = StackTraces.getInstance().getStackTraceTree();
    return stackTraceTree.getStackTraceForId(stackTraceId);
  }

  @Override
  public String toString() {
    // Appends the id so that log lines can tell requests apart.
    return super.toString() + "(" + stackTraceId + ")";
  }

}
