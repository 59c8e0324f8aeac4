package org.lv.lego.apps.shutdown;

import java.util.EventObject;

/**
 *  Represents the main applications' shutdown event, carrying the
 *  object that initiated the shutdown as its source.
 *
 *  <TABLE BORDER="1">
 *  <TR><TD>Character encoding:</TD><TD>(TODO)</TD></TR>
 *  <TR><TD>Javadoc status:</TD><TD><STRONG>Good</STRONG></TD></TR>
 *  </TABLE>
 *
 */
public class ShutDownEvent extends EventObject {

    /**
     * The object given here is what every listener gets back from getSource(). EventObject rejects
     * a null source with IllegalArgumentException.
     */
    public ShutDownEvent( Object shutDownSource ) {
        super( shutDownSource );
    }

}
