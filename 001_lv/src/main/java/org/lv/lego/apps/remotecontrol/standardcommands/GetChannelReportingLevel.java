package org.lv.lego.apps.remotecontrol.standardcommands;

import org.lv.lego.apps.logging.LogChannel;
import org.lv.lego.apps.remotecontrol.Command;

/**
 *  Retrieves the reporting level for a {@link org.lv.lego.apps.logging.LogChannel}.
 *  Reporting levels are defined by the {@link java.util.logging.Level} class.
 *
 *  <TABLE BORDER="1">
 *  <TR><TD>Character encoding:</TD><TD>(TODO)</TD></TR>
 *  <TR><TD>Javadoc status:</TD><TD><STRONG>Good</STRONG></TD></TR>
 *  </TABLE>
 *
 */
public class GetChannelReportingLevel extends Command {

    public static final String CMD_NAME = "GetChannelReportingLevel";

    private String channelName;

    public GetChannelReportingLevel() {
        super( CMD_NAME, null, true );
    }

    /**
     * Returns the channel's logging level, or null when no channel has that name.
     */
    public Object execute() {
        super.execute();
        LogChannel logChannel = LogChannel.getLogger( channelName );
        if ( logChannel != null ) {
            return( logChannel.getLoggingLevel() );
        } else {
            return( null );
        }
    }

    /**
     * The whole argument string is the channel name. Unlike AbstractChannelCommand, nothing is
     * split off, so a trailing value would become part of the name.
     */
    protected void parseArgs() {
        channelName = arguments;
    }
}
