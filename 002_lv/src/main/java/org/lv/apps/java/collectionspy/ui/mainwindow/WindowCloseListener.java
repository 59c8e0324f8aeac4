package org.lv.apps.java.collectionspy.ui.mainwindow;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.lv.lego.Quitable;

/**
 * Listener of main window closing event.
 */
public class WindowCloseListener extends WindowAdapter
{
    private Quitable quitable;

    /**
     * Sets the object that is asked to quit the program when the main
     * window is closing.
     *
     * @param quitable  The object to quit the program with.
     */
    public void setQuitable(final Quitable quitable)
    {
        this.quitable = quitable;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        // setQuitable must have been called first. The main window disables default closing, so
        // this call is what ends the program when the window is closed.
        quitable.quit();
    }
}
