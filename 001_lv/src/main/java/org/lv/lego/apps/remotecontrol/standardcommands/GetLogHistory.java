package org.lv.lego.apps.remotecontrol.standardcommands;

import java.util.Date;
import java.util.StringTokenizer;

/**
 *  Retrieves the earlier logged content from a remote
 *  {@link org.lv.lego.apps.logging.LogChannel} into the {@link org.lv.lego.apps.logging.LogViewer},
 *  used in local logging. From the log file.
 *
 *  <TABLE BORDER="1">
 *  <TR><TD>Character encoding:</TD><TD>(TODO)</TD></TR>
 *  <TR><TD>Javadoc status:</TD><TD><STRONG>Good</STRONG></TD></TR>
 *  </TABLE>
 *
 */
public class GetLogHistory extends AbstractChannelCommand {

    public static final String CMD_NAME = "GetLogHistory";

    private Date startDate;
    private Date endDate;

    public GetLogHistory() {
        super( CMD_NAME, null, true );
    }

    public Object execute() {
        super.execute();
        // This text is returned only when no channel matches the parsed name.
        String historyText = "\n\n ** BUG in GetLogHistory";

        if ( logChannel != null ) {
            historyText = logChannel.getHistoryFor( startDate, endDate );
        }
        return( historyText );
    }

    /**
     * After the channel name, exactly two whitespace-separated tokens must follow: start and end
     * as milliseconds since the epoch, e.g. "net 0 86400000". Non-numeric tokens throw
     * NumberFormatException.
     */
    protected void parseArgs() {
        super.parseArgs();
        StringTokenizer tok = new StringTokenizer( arguments );
        int numArgs = tok.countTokens();
        if ( numArgs != 2 ) {
            // The message embeds toString, which shows the channel name and the remaining
            // arguments.
            throw new IllegalArgumentException( "Invalid arguments: " + this );
        }
        startDate = new Date( Long.parseLong( tok.nextToken() ) );
        endDate = new Date( Long.parseLong( tok.nextToken() ) );
    }

}
