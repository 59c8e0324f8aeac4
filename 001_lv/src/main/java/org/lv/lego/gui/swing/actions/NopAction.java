package org.lv.lego.gui.swing.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This Action changes no state. Use it when all you have to do is activate a
 * Looks and Feel-specific button UI, hence you have no actual action of your
 * own to fire.
 */

public class NopAction extends AbstractAction {
    /**
     * Firing this has no effect, so any number of firings are harmless.
     */
    public void actionPerformed(ActionEvent e) {
        // NOP. Do nothing!
    }// end method actionPerformed
}
