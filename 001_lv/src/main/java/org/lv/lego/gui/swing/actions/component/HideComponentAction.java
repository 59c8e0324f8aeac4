package org.lv.lego.gui.swing.actions.component;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Hides a component (e.g. a window or dialog, on ESC or Cancel).
 */
public class HideComponentAction extends AbstractAction {
    private final Component component;

    public HideComponentAction(Component component) {
        this.component = component;
    }

    public void actionPerformed(ActionEvent ignored) {
        // Only hidden, not disposed, so a window can be shown again with its state intact.
        component.setVisible(false);
    }
}
