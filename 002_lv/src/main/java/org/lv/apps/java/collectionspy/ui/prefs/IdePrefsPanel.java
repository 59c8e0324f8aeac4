/*
 * Lets the user pick one IDE to handle source viewing and set the TCP port of its plugin, and
 * copies both to and from the shared configuration. initComponents builds one radio button per IDE
 * constant, layoutComponents stacks them above the port row, fillComponents loads configuration
 * values into the widgets, and apply writes them back. fillComponents and apply look up the radio
 * list by IDE ordinal. A document listener keeps validPortNumber current for allInputsValid.
 */
package org.lv.apps.java.collectionspy.ui.prefs;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.gui.swing.listeners.DocumentAdapter;
import org.lv.lego.gui.util.ValidationKit;
import org.lv.lego.java.Generics;
import org.lv.lego.java.tools.IDE;

public class IdePrefsPanel
        extends AbstractCSpyPrefsCategoryPanel {
    /**
     * One button per IDE constant, added in values() order, so index i belongs to the constant
     * whose ordinal is i.
     */
    private List<JRadioButton> ideRadioButtons;
    private JTextField portNumberTextField;
    private JLabel portNumberLabel;

    /**
     * Only the port field's document listener sets this. It starts false, so allInputsValid
     * reports false until the field's text changes after the listener is attached.
     */
    private boolean validPortNumber;

    IdePrefsPanel() {
        setCategoryTitle("IDE");
    }

    // 1st pass: init
    protected void initComponents() {
        ideRadioButtons = Generics.newArrayList();
        // Grouping makes the buttons mutually exclusive, so apply passes true to at most one
        // delegate setter.
        ButtonGroup buttonGroup = new ButtonGroup();
        for (IDE ide : IDE.values()) {
            JRadioButton radioButton = new JRadioButton(ide.getName());
            buttonGroup.add(radioButton);
            ideRadioButtons.add(radioButton);
        }
        portNumberLabel = new JLabel("Source Viewer Service (SVS) Plugin TCP Port:");
        portNumberTextField = new JTextField();
        // This default is set before the listener is registered, so it does not update
        // validPortNumber.
        portNumberTextField.setText("5000");
        // Caps the field so the horizontal box in layoutComponents does not stretch it across the
        // panel.
        portNumberTextField.setMaximumSize(new Dimension(55, 20));
        portNumberTextField.getDocument().addDocumentListener(
                new DocumentAdapter() {
                    protected void anyDocumentChange(DocumentEvent documentEvent) {
                        String input = portNumberTextField.getText();
                        // Recomputed on every insertion or removal, so the flag always reflects
                        // the text after the latest edit.
                        validPortNumber = ValidationKit.isWithinRange(input, 1024, 65535);
                        massageDialogOKButtonState();
                    }
                }
        );
    }

    // 2nd pass: layout
    protected void layoutComponents() {
        BoxLayout verticalLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
        setLayout(verticalLayout);
        Box panel = Box.createVerticalBox();
        int numIdes = IDE.values().length;
        for (int i = 0; i < numIdes; i++)
            panel.add(ideRadioButtons.get(i));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        add(panel);
        add(Box.createVerticalStrut(10));
        Box portNumberPanel = Box.createHorizontalBox();
        portNumberPanel.add(portNumberLabel);
        portNumberPanel.add(portNumberTextField);
        portNumberPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        add(portNumberPanel);
    }

    // 3rd pass: state
    public void fillComponents() {
        for (IDE ide : IDE.values()) {
            // Relies on the list order from initComponents matching ordinal(). A constant with no
            // case here or in apply reaches the default and throws, so a new IDE needs a case in
            // both methods.
            JRadioButton radioButton = ideRadioButtons.get(ide.ordinal());
            switch (ide) {
                case ECLIPSE:
                    radioButton.setSelected(configuration.isDelegateSourceViewingToEclipse());
                    break;

                case NETBEANS:
                    radioButton.setSelected(configuration.isDelegateSourceViewingToNetBeans());
                    break;

                case INTELLIJ:
                    radioButton.setSelected(configuration.isDelegateSourceViewingToIntelliJ());
                    break;

                default:
                    throw new UnknownEnumConstantException(ide);
            }
        }
        // Replacing the text fires the document listener, which re-checks the configured port
        // against 1024..65535.
        portNumberTextField.setText("" + configuration.getSVSPluginPortNumber());
    }

    public void apply() {
        for (IDE ide : IDE.values()) {
            JRadioButton radioButton = ideRadioButtons.get(ide.ordinal());
            boolean selected = radioButton.isSelected();
            switch (ide) {
                case ECLIPSE:
                    configuration.setDelegateSourceViewingToEclipse(selected);
                    break;

                case NETBEANS:
                    configuration.setDelegateSourceViewingToNetBeans(selected);
                    break;

                case INTELLIJ:
                    configuration.setDelegateSourceViewingToIntelliJ(selected);
                    break;

                default:
                    throw new UnknownEnumConstantException(ide);
            }
        }
        // parseInt throws NumberFormatException if the text is not a decimal integer, for example
        // when it is empty.
        configuration.setSVSPluginPortNumber(Integer.parseInt(portNumberTextField.getText()));
    }

    public boolean allInputsValid() {
        return validPortNumber;
    }
}
