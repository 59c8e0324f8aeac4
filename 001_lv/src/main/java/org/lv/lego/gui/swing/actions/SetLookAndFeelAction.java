package org.lv.lego.gui.swing.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.lv.lego.constants.enums.gui.Plaf;
import org.lv.lego.gui.util.GUIKit;

/**
 * This class makes an Action that changes the GUI's Look and Feel at the user's
 * request, and redraws the component tree below the given root component.
 */

public class SetLookAndFeelAction extends AbstractAction {
    private final Plaf lookAndFeel;

    /**
     * The object whose GUI we are updating.
     */
    private final Component rootComponent;

    /**
     * Static, so it records the look and feel last applied by any instance or set directly. It
     * stays null until then.
     */
    private static Plaf lastLookAndFeel;

    public SetLookAndFeelAction(Plaf plaf, Component c) {
        lookAndFeel = plaf;
        rootComponent = c;
    }// end (Plaf,Component) constructor

    /**
     * Set the new look and feel.
     *
     * @param ignored The action event. This method pays it no mind, and neither
     *        should you.
     * @see SwingUtilities#updateComponentTreeUI(java.awt.Component)
     */
    public void actionPerformed(ActionEvent ignored) {
        GUIKit.setGUILookAndFeel(lookAndFeel);

        // Must follow the switch so that existing components rebuild their UI delegates. Without
        // it only newly created components change.
        SwingUtilities.updateComponentTreeUI(rootComponent);

        // Remember our last choice
        lastLookAndFeel = lookAndFeel;
    }// end method actionPerformed



    public static Plaf getLastLookAndFeel() {
        return lastLookAndFeel;
    }// end method getLastLookAndFeel



    public static void setLastLookAndFeel(Plaf lookAndFeel) {
        lastLookAndFeel = lookAndFeel;
    }// end method setLastLookAndFeel

}
