/*
 * Label showing the agent's gateway queue load and stack-trace id count; the setters only store
 * values, and the text changes only when repaintWithNewValues is called.
 */
package org.lv.apps.java.collectionspy.ui.status;

import javax.swing.JLabel;

public class AgentLoadDisplay extends JLabel {

  private int gatewayQueueLoad;

  private int numStackTraceIds;

  public AgentLoadDisplay() {
  }

  public void setGatewayQueueLoad(int gatewayQueueLoad) {
    this.gatewayQueueLoad = gatewayQueueLoad;
  }

  public void setNumStackTraceIds(int numStackTraceIds) {
    this.numStackTraceIds = numStackTraceIds;
  }

  public void repaintWithNewValues() {
    setText(String.format("Q Load: %6d, StackTraceIds: %5d", gatewayQueueLoad, numStackTraceIds));
  }
}
