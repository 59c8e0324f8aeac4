/*
 * Sets a named log channel's logging level: the base class splits off the channel name and looks
 * the channel up, then the remaining text is parsed as a Level and applied only if the channel was
 * found.
 */
package org.lv.lego.apps.remotecontrol.standardcommands;

import java.util.logging.Level;

/**
 *  Sets the reporting level of a {@link org.lv.lego.apps.logging.LogChannel}.
 *
 *  <TABLE BORDER="1">
 *  <TR><TD>Character encoding:</TD><TD>(TODO)</TD></TR>
 *  <TR><TD>Javadoc status:</TD><TD><STRONG>Good</STRONG></TD></TR>
 *  </TABLE>
 *
 */
public class SetChannelReportingLevel extends AbstractChannelCommand {

    public static final String CMD_NAME = "SetChannelReportingLevel";

    private Level reportingLevel;

    public SetChannelReportingLevel() {
        super( CMD_NAME );
    }

    public Object execute() {
        super.execute();

        if ( logChannel != null ) {
            logChannel.setLoggingLevel( reportingLevel );
        }

        return( null );
    }

    protected void parseArgs() {
        super.parseArgs();
        // Accepts a level name such as FINE or a number; any other text throws
        // IllegalArgumentException.
        reportingLevel = Level.parse( arguments );
    }
}
