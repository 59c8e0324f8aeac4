/*
 * Base for the tool's Swing actions. actionPerformed forwards every event to the abstract action
 * method, and the constructors set the name, icon, tooltip and accelerator key.
 */
package org.lv.apps.java.collectionspy.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public abstract class AbstractUIAction extends AbstractAction {

    public
    AbstractUIAction(final String actionName) {
        super(actionName);
    }

    public
    AbstractUIAction(final String actionName, final Icon icon) {
        super(actionName, icon);
    }

    public
    AbstractUIAction(final String actionName, final KeyStroke keyStroke) {
        this(actionName, null, keyStroke);
    }

    /**
     * Only this constructor, and the name-plus-keystroke one that delegates here with a null icon,
     * sets the tooltip (the action name) and the accelerator.
     */
    public
    AbstractUIAction(final String actionName, final Icon icon, final KeyStroke keyStroke) {
        super(actionName, icon);
        putValue(Action.SHORT_DESCRIPTION, actionName);
        putValue(Action.ACCELERATOR_KEY, keyStroke);
    }

    /**
     * Single entry point from Swing; subclasses implement action instead of overriding this.
     */
    public void
    actionPerformed(ActionEvent e) {
        action(e);
    }

    public abstract void
    action(ActionEvent actionEvent);
}
