package org.lv.lego.gui.events.killers;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Any window this listens to ends the whole JVM with exit status 0 when it is closed.
 */
public class ApplicationKiller
    extends WindowAdapter
{
    public void windowClosing(WindowEvent e) {
        System.exit(0);  // Exit program if window is closed.
    }

}
