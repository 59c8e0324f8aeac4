package org.lv.lego.gui.events.killers;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides and disposes the closing window, then wakes one thread waiting on the client's monitor.
 */
public class WindowKiller
    extends WindowAdapter
{
    private Object client;




    public WindowKiller() {
        this(null);
    }//end default constructor



    public WindowKiller(Object client) {
        this.client = client;
    }//end (Object) constructor



    public void setClient(Object client) {
        this.client = client;
    }//end method setClient



    public Object getClient() {
        return client;
    }//end method getClient



    /**
     * A null client skips the notify, so only the window is closed.
     */
    public void windowClosing(WindowEvent e) {
        Window w = e.getWindow();
        w.setVisible(false);
        w.dispose();
        // wake up whoever is waiting on the client
        if(client != null)
        {
            // notify must hold the client's monitor, or it throws IllegalMonitorStateException.
            synchronized(client)
            {
                client.notify();
            }
        }
    }

}
