package org.lv.lego.gui.awt;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;

/**
 * A row of centered AWT buttons with the given labels, all reporting to one listener.
 */
public class PanelOfButtons extends Panel {

    public PanelOfButtons(ActionListener actionListener, String... buttonLabels) {
        super(new FlowLayout(FlowLayout.CENTER));
        for (String buttonLabel : buttonLabels) {
            Button button = new Button(buttonLabel);
            // All buttons share the listener. It can tell them apart by the action command, which
            // defaults to the button's label.
            button.addActionListener(actionListener);
            add(button);
        }
    }
}
