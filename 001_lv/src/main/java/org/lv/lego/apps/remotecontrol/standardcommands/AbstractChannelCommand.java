package org.lv.lego.apps.remotecontrol.standardcommands;

import org.lv.lego.apps.logging.LogChannel;
import org.lv.lego.apps.remotecontrol.Command;
import org.lv.lego.apps.remotecontrol.Controllable;
import org.lv.lego.java.util.JavaKit;

/**
 *  Abstract base class for implementing commands that are acting on a
 *  specified {@link org.lv.lego.apps.logging.LogChannel}.
 */
public abstract class AbstractChannelCommand extends Command {

    /**
     * Filled by parseArgs with the first space-separated word of the arguments. It is looked up
     * again on every execute.
     */
    protected String channelName;
    /**
     * Null whenever no channel has the parsed name. Subclasses must check it before use.
     */
    protected LogChannel logChannel;

    public AbstractChannelCommand( String commandName ) {
        super( commandName );
    }

    /**
     *  Constructs a channel-sensitive command.
     *
     *  @param controllable A Controllable target object
     *  @param producesReply True if the controllable has to write
     *  the return value back to the socket.
     */
    public AbstractChannelCommand(
            String commandName, Controllable controllable, boolean producesReply ) {
        super( commandName, controllable, producesReply );
    }

    /**
     * Resolves the channel freshly on each call. An unknown name only prints a message and leaves
     * logChannel null. The method always returns null.
     */
    public Object execute() {
        super.execute();
        logChannel = LogChannel.getLogger( channelName );
        if ( logChannel == null ) {
            System.out.println( "[in AbstractChannelCommand.execute()] "
                + "Unknown channel: " + channelName );
        }
        return( null );
    }

    /**
     * Splits off the channel name at the first space and leaves the rest in arguments for
     * subclasses. For example, "net 100 200" gives channelName "net" and arguments "100 200".
     */
    protected void parseArgs() {
        int channelNameEnd = arguments.indexOf( ' ' );
        if (channelNameEnd == -1) {
            channelName = arguments;
        } else {
            channelName = arguments.substring(0, channelNameEnd);
        }
        arguments =
                arguments.substring(channelNameEnd + 1, arguments.length());
    }

    public String toString() {
        String className = JavaKit.shortClassName( getClass() );
        StringBuffer sb = new StringBuffer( className );
        sb.append( "[\"" );
        sb.append( channelName );
        sb.append( ", " );
        sb.append( arguments );
        sb.append( "\", " );
        sb.append( "Controllable: " );
        sb.append( controllable );
        sb.append( ']' );
        return( sb.toString() );
    }

}
