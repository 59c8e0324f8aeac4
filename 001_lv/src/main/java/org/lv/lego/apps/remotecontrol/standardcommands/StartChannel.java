/*
 * Turns on socket output for a named log channel: the command text carries the channel name, a
 * host and a port, parseArgs splits them, and execute passes host and port to the channel the base
 * class looked up, doing nothing if that lookup failed.
 */
package org.lv.lego.apps.remotecontrol.standardcommands;

import java.util.StringTokenizer;

/**
 *  Starts log broadcasting to remote log viewing parties, to the LogViewer.
 *
 *  <TABLE BORDER="1">
 *  <TR><TD>Character encoding:</TD><TD>(TODO)</TD></TR>
 *  <TR><TD>Javadoc status:</TD><TD><STRONG>Good</STRONG></TD></TR>
 *  </TABLE>
 *
 */
public class StartChannel extends AbstractChannelCommand {

    public static final String CMD_NAME = "StartChannel";

    private String controllerHostName;

    private int controllerPortNumber;

    public StartChannel() {
        super( CMD_NAME );
    }

    public Object execute() {
        super.execute();
        if ( logChannel != null ) {
            logChannel.logToSocket(
                    controllerHostName,
                    controllerPortNumber );
        }
        return( null );
    }

    protected void parseArgs() {
        super.parseArgs();
        StringTokenizer tok = new StringTokenizer( arguments );
        int numArgs = tok.countTokens();
        // Exactly two tokens must remain after the channel name, e.g. "app host 4560" leaves "host
        // 4560".
        if ( numArgs != 2 ) {
            throw new IllegalArgumentException( "Invalid arguments: " + this );
        }
        controllerHostName = tok.nextToken();
        controllerPortNumber = Integer.parseInt( tok.nextToken() );
    }

}
