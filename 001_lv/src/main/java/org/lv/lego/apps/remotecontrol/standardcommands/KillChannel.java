package org.lv.lego.apps.remotecontrol.standardcommands;

/**
 *  Stops logging to the socket at a given {@link org.lv.lego.apps.logging.LogChannel}.
 *  <P>
 *  NOTE: Does the channel still exist, so that it's content can be requested??
 *
 *  <TABLE BORDER="1">
 *  <TR><TD>Character encoding:</TD><TD>(TODO)</TD></TR>
 *  <TR><TD>Javadoc status:</TD><TD><STRONG>Good</STRONG></TD></TR>
 *  </TABLE>
 *
 */
public class KillChannel extends AbstractChannelCommand {

    public static final String CMD_NAME = "KillChannel";

    public KillChannel() {
        super( CMD_NAME );
    }

    /**
     * Only switches off socket output on the channel. An unknown channel name is ignored apart
     * from the message printed by the superclass.
     */
    public Object execute() {
        super.execute();
        if ( logChannel != null ) {
            logChannel.logToSocket( false );
        }
        return( null );
    }

}
