package org.lv.lego.apps.shutdown;

import java.util.Vector;

/**
 *  Provides the methods for implementing the complete registration contract
 *  with the clients listening to the {@link ShutDownEvent} notification.
 */
public class ShutDownSupport {

    // Data members:

    /**
     * The object to be passed in all
     * ShutDownEvent that fired.
     */
    private Object shutDownSource;

    /**
     * A Vector to handle the list of ShutDownListeners objects
     * scheduled to be notified.
     * The listeners are called in the order they were registered.
     */
    private Vector shutDownListeners;

    /******************* Method definitions: ********************/
    /**
     * Creates an instance of the ShutDownSupport.
     * @param   sourceObject
     *          represents the object reference to be used in all
     *          ShutDownEvents that fired by this class.
     * @see     ShutDownEvent#getSource
     */
    public ShutDownSupport( Object sourceObject ) {
        shutDownSource = sourceObject;
        shutDownListeners = new Vector();
    }

    public void addShutDownListener( ShutDownListener listener ) {
        // The same listener may be added twice and will then be notified twice. removeElement
        // drops only the first occurrence.
        shutDownListeners.addElement( listener );
    }

    public void removeShutDownListener( ShutDownListener listener ) {
        shutDownListeners.removeElement( listener );
    }

    /**
     * A single event object is shared by all listeners. They run in registration order on the
     * calling thread, and one that throws keeps the later ones from being notified.
     */
    public void fireShutDownEvent() {
        ShutDownEvent shutDownEvent = new ShutDownEvent( shutDownSource );
        // Vector's add and remove lock on the Vector itself, so holding this lock keeps other
        // threads from changing the list during the index loop.
        synchronized( shutDownListeners ) {
            for ( int i = 0; i < shutDownListeners.size(); i++ ) {
                ShutDownListener listener = ( ShutDownListener ) shutDownListeners.elementAt( i );
                listener.shutDown( shutDownEvent );
            }
        }
    }

}
