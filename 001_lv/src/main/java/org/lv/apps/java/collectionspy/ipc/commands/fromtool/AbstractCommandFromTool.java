/*
 * Base class for commands sent from the tool side; its constructor tags each instance with
 * ToolSide.TOOL.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromtool;

import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.ipc.commands.AbstractDirectionalCommand;

public abstract class AbstractCommandFromTool extends AbstractDirectionalCommand {

 public AbstractCommandFromTool() {
    super(ToolSide.TOOL);
  }

}
