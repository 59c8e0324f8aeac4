package org.lv.lego.gui.swing.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import org.lv.lego.threads.StoppableRunnable;

/**
 * This class makes an Action object that, when fired, stops the given
 * StoppableRunnable.
 */

public class StopAction extends AbstractAction {
    private final StoppableRunnable stoppable;

    /**
     * When true, only the release of a toggle button stops. Any other source stops on every
     * firing.
     */
    private final boolean fireOnButtonRelease;

    public StopAction(StoppableRunnable stoppable) {
        this(stoppable, null);
    }// end (StoppableRunnable) constructor



    public StopAction(StoppableRunnable stoppable, KeyStroke accelerator) {
        this(stoppable, accelerator, false);
    }// end (StoppableRunnable, KeyStroke) constructor



    public StopAction(StoppableRunnable stoppable, KeyStroke accelerator,
            boolean fireOnButtonRelease) {
        this.stoppable = stoppable;
        this.fireOnButtonRelease = fireOnButtonRelease;
        // Set the keystroke, if we are told to
        if(accelerator != null)
            this.putValue(Action.ACCELERATOR_KEY, accelerator);
    }// end (StoppableRunnable, KeyStroke, boolean) constructor



    /**
     * Stop the stoppable.
     * 
     * @param e The event that caused us.
     */
    public void actionPerformed(ActionEvent e) {
        boolean proceed = true;  // unless proven otherwise
        // In this mode e must be non-null, because its source is read.
        if(fireOnButtonRelease) {  // only stop on pushbutton release
            Object src = e.getSource();
            if(src instanceof JToggleButton) {
                JToggleButton tb = (JToggleButton)src;
                // A selected toggle means this firing was the press. The next, deselecting click
                // performs the stop.
                if(tb.isSelected())  // we're pressed
                    proceed = false;  // don't do anything
            }// end if we have a toggle button on our board
        }// end filter button pushes: we're only allowed to release

        if(proceed)
            stoppable.stop();
    }// end method actionPerformed

}
