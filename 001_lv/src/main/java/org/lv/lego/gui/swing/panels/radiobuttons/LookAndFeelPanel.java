/*
 * Shows one radio button per given Plaf in a titled vertical box; the shared ButtonGroup allows at
 * most one to be selected. The constructor fills a two-way table between each button's model and
 * its Plaf, and getSelectedPlaf and selectPlaf look through that table in opposite directions. No
 * button is selected until the user picks one or selectPlaf is called.
 */
package org.lv.lego.gui.swing.panels.radiobuttons;

import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.lv.lego.adt.generic.maps.TwoWayLUT;
import org.lv.lego.constants.enums.gui.Plaf;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.time.TimeAndDateKit;

public class LookAndFeelPanel extends JPanel {

    private final ButtonGroup buttonGroup;

    private TwoWayLUT<ButtonModel, Plaf> buttonToPlafMap;

    public LookAndFeelPanel(List<Plaf> plafsToShow) {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        JComponent innerPanel = Box.createVerticalBox();
        innerPanel.setBorder(BorderFactory.createTitledBorder("Look and Feel"));

        buttonToPlafMap = new TwoWayLUT<ButtonModel, Plaf>();
        buttonGroup = new ButtonGroup();

        for (Plaf plaf : plafsToShow) {
            JRadioButton radioButton = new JRadioButton(plaf.getDisplayName());
            // Keyed by the model rather than the button because ButtonGroup.getSelection reports
            // the selected ButtonModel, which is what getSelectedPlaf looks up.
            buttonToPlafMap.put(radioButton.getModel(), plaf);

            buttonGroup.add(radioButton);
            innerPanel.add(radioButton);
        }

        add(innerPanel);
    }

    // Accessing ------------------------------------------------------------------------------------------

    /**
     * @return the currently selected {@link Plaf}.
     */
    public Plaf getSelectedPlaf() {
        ButtonModel buttonModel = buttonGroup.getSelection();
        return buttonToPlafMap.get(buttonModel);
    }

    public void selectPlaf(Plaf lookAndFeel) {
        // A null Plaf leaves the current selection unchanged.
        if (lookAndFeel == null) {
            return;
        }
        ButtonModel buttonModel = buttonToPlafMap.reverseGet(lookAndFeel);
        buttonGroup.setSelected(buttonModel, true);
    }

    // Main --------------------------------------------------------------------------------------------

    public static void main(String[] args) {
        LookAndFeelPanel lookAndFeelPanel = new LookAndFeelPanel(Arrays.asList(Plaf.values()));
        GUIKit.showComponentInCenteredFrameFromNonEDT(lookAndFeelPanel);

        // Waits two seconds so a button can be picked before the selection is read and printed.
        TimeAndDateKit.delay(2000L);

        Plaf selectedPlaf = lookAndFeelPanel.getSelectedPlaf();
        System.out.println(selectedPlaf);
    }
}
