package org.lv.lego.apps.shutdown;

/**
 *  The application component implementing this interface can inform other components about the
 *  {@link org.lv.lego.apps.shutdown.ShutDownEvent}, so that the whole application could be
 *  terminated gracefully, from the very core components. All the components that would
 *  have needed the termination signal would have had to register between this shutdown event
 *  source and close down their sockets, log files, and well shut down in other ways too.
 *
 *  <TABLE BORDER="1">
 *  <TR><TD>Character encoding:</TD><TD>(TODO)</TD></TR>
 *  <TR><TD>Javadoc status:</TD><TD><STRONG>Good</STRONG></TD></TR>
 *  </TABLE>
 */
public interface ShutDownSource {

    /**
     *  Attaches a ShutDownListener to this ShutDownSource component.
     *  Clients invoke this method to register interest with the ShutDownEvent.
     */
    public void addShutDownListener( ShutDownListener l );

    /**
     *  Removes a ShutDownListener from this ShutDownSource component.
     *  Clients invoke this method to unsubscribe from ShutDownEvent.
     */
    public void removeShutDownListener( ShutDownListener l );
}
