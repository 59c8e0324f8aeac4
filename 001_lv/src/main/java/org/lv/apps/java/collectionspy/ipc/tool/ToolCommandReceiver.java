/*
 * Reads commands on the tool end of the connection and enforces their direction: a directional
 * command is accepted only if it comes from the agent, while non-directional commands always pass.
 * A SocketException is logged by its message alone; any other IOException is logged with a prefix
 * and its stack trace is printed.
 */
package org.lv.apps.java.collectionspy.ipc.tool;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.CommandReceiver;
import org.lv.apps.java.collectionspy.ipc.commands.AbstractDirectionalCommand;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;

public final class ToolCommandReceiver extends CommandReceiver {

    public ToolCommandReceiver(InputStream inputStream) {
        super(ToolSide.TOOL, inputStream);
    }

    @Override
    protected boolean isReceivedCommandLegal(Command command) {

        // A directional command from the tool arriving here is rejected, since only
        // agent-originated directional commands belong on this side.
        if (command instanceof AbstractDirectionalCommand) {
            return command instanceof AbstractCommandFromAgent;
        }

        return true;
    }

    @Override
    protected void fatalSocketProblem(IOException ioException) {
        if (ioException instanceof SocketException) {
            log(ioException.getMessage());
        } else {
            log("Fatal Socket problem " + ioException.getMessage());
            ioException.printStackTrace();
        }
    }


}
