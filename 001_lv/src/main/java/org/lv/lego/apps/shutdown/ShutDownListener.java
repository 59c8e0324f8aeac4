package org.lv.lego.apps.shutdown;

import java.util.EventListener;

/**
 *  Implemented by all software components that want to close down when the Server does it.
 *
 *  <TABLE BORDER="1">
 *  <TR><TD>Character encoding:</TD><TD>(TODO)</TD></TR>
 *  <TR><TD>Javadoc status:</TD><TD><STRONG>Good</STRONG></TD></TR>
 *  </TABLE>
 *
 */
public interface ShutDownListener extends EventListener {

    /**
     * Specifies the method to implement to shut down self.
     */
    public void shutDown( ShutDownEvent se );
}
