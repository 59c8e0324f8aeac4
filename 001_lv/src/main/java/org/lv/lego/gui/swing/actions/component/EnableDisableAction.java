package org.lv.lego.gui.swing.actions.component;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * Enables a component while a toggle button (e.g. a check box) is selected, and disables it otherwise.
 * Add it as an action listener of the button.
 */
public class EnableDisableAction extends AbstractAction {
    private final Component component;
    private final AbstractButton toggleButton;

    public EnableDisableAction(Component component, AbstractButton toggleButton) {
        this.component = component;
        this.toggleButton = toggleButton;
    }

    public void actionPerformed(ActionEvent ignored) {
        // Reads the selection when the event fires. The component keeps whatever state it had
        // until the button's first action.
        component.setEnabled(toggleButton.isSelected());
    }
}
