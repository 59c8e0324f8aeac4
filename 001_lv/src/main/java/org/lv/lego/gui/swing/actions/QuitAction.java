package org.lv.lego.gui.swing.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.lv.lego.Quitable;

/**
 * This class makes a Quit action for whatever you like.
 */

public class QuitAction extends AbstractAction {
    private final Quitable quitable;

    /**
     * The default action's name is Quit.
     * 
     * @param quitable The object which is to be notified when the user wishes
     *        to quit (e.g., the application).
     */
    public QuitAction(Quitable quitable) {
        this(quitable, "Quit");
    }// end (Quitable) constructor

    /**
     * The name goes into the Action.NAME entry, which is what buttons and menus display.
     */
    public QuitAction(Quitable quitable, String name) {
        super();
        this.quitable = quitable;
        this.putValue(Action.NAME, name);
    }// end (Quitable, String) constructor

    /**
     * Fire off the <code>quit</code> method from the owner.
     * 
     * @param e The Action event.
     */
    public void actionPerformed(ActionEvent e) {
        // quitable must be non-null, because it is dereferenced on every firing.
        quitable.quit();
    }// end method actionPerformed

}
