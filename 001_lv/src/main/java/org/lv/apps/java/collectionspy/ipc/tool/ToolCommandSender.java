/*
 * Writes commands on the tool end and mirrors the receiver's direction rule. A directional command
 * may be sent only if it is a command from the tool; any non-directional command passes.
 */
package org.lv.apps.java.collectionspy.ipc.tool;

import java.io.OutputStream;

import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.CommandSender;
import org.lv.apps.java.collectionspy.ipc.commands.AbstractDirectionalCommand;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.AbstractCommandFromTool;

public final class ToolCommandSender extends CommandSender {

    public ToolCommandSender(OutputStream outputStream) {
        super(ToolSide.TOOL, outputStream);
    }

    @Override
    protected boolean commandToSendIsLegal(Command command) {
        if (command instanceof AbstractDirectionalCommand) {
            return command instanceof AbstractCommandFromTool;
        }

        return true;
    }


}
