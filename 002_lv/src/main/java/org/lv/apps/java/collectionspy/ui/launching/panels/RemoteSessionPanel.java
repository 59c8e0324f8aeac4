/*
 * Collects a remote host name and an optional agent port for attaching to a running agent. Every
 * edit to the port field re-runs validation through a document listener. That listener shows or
 * hides a warning icon with a tooltip and tells the owning launch configuration dialog that the
 * form changed. The dialog can then query isContentValid and read the trimmed host and port
 * strings.
 */
package org.lv.apps.java.collectionspy.ui.launching.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyTooltips;
import org.lv.apps.java.collectionspy.ui.dialogs.launchconfigurations.LaunchConfigurationDialog;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.text.StringKit;

/**
 * The host and port of a JVM already started with the CollectionSpy agent, to attach to.
 * An empty port means the port set in the preferences.
 */
public final class RemoteSessionPanel extends JPanel {

    private static final int HOSTNAME_CHAR_WIDTH = 40;
    private static final int PORT_CHAR_WIDTH = 6;
    /**
     * Upper bound of the accepted port range; the lower bound, 1, is written out in
     * isContentValid.
     */
    private static final int MAXIMUM_PORT_NUMBER = 65535;

    private final JTextField remoteHostnameTextField;
    private final JTextField remotePortNumberTextField;
    private final JLabel portWarningLabel;
    private final LaunchConfigurationDialog parentDialog;

    public RemoteSessionPanel(final LaunchConfigurationDialog parentDialog) {
        this.parentDialog = parentDialog;
        setLayout(new BorderLayout());

        remoteHostnameTextField = new JTextField(HOSTNAME_CHAR_WIDTH);
        remotePortNumberTextField = new JTextField(PORT_CHAR_WIDTH);
        // Starts with the invisible icon, matching an empty port field, which counts as valid.
        portWarningLabel = new JLabel(GenericIcons.getInstance().getInvisible16x16Icon());
        // All three document events re-validate, so typing, deleting, pasting and setText calls
        // all refresh the warning.
        remotePortNumberTextField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(final DocumentEvent e) {
                portNumberChanged();
            }

            public void removeUpdate(final DocumentEvent e) {
                portNumberChanged();
            }

            public void changedUpdate(final DocumentEvent e) {
                portNumberChanged();
            }
        });

        final Box box = Box.createVerticalBox();
        box.add(GUIKit.wrapInTitledFlowLayoutPanel("Remote host:", FlowLayout.LEFT,
                new Component[] { remoteHostnameTextField }));
        box.add(GUIKit.wrapInTitledFlowLayoutPanel("Agent port (empty: the port set in the preferences):", FlowLayout.LEFT,
                new Component[] { remotePortNumberTextField, portWarningLabel }));
        box.add(Box.createVerticalStrut(100));
        add(BorderLayout.CENTER, box);
    }

    private void portNumberChanged() {
        if (isContentValid()) {
            portWarningLabel.setIcon(GenericIcons.getInstance().getInvisible16x16Icon());
            portWarningLabel.setToolTipText(null);
        } else {
            portWarningLabel.setIcon(GenericIcons.getInstance().getYellowExclamationIcon());
            portWarningLabel.setToolTipText(CollectionSpyTooltips.TIP_PLEASE_ENTER_VALID_PORT_NUMBER);
        }
        // The dialog may be null, in which case only the warning is updated.
        if (parentDialog != null) {
            parentDialog.someFormContentChanged();
        }
    }

    public void setRemoteHostname(final String remoteHostname) {
        remoteHostnameTextField.setText(remoteHostname);
    }

    public String getRemoteHostname() {
        return remoteHostnameTextField.getText().trim();
    }

    /**
     * Goes through setText, so the document listener validates the new value and notifies the
     * dialog; e.g. 5000 becomes the text "5000".
     */
    public void setRemotePortNumber(final int remotePortNumber) {
        remotePortNumberTextField.setText(String.valueOf(remotePortNumber));
    }

    /**
     * Trimmed, so whitespace-only text reads as empty and surrounding spaces do not break the
     * parse.
     */
    public String getRemotePortNumberString() {
        return remotePortNumberTextField.getText().trim();
    }

    /**
     * @return whether the port is empty or a valid port number [1-65535].
     */
    public boolean isContentValid() {
        // Examples: "" is valid and "8080" is valid. "0" and "70000" are out of range. "abc" and
        // "99999999999", which overflows int, throw NumberFormatException and are invalid.
        final String portNumberString = getRemotePortNumberString();
        if (StringKit.isEmpty(portNumberString)) {
            return true;
        }
        try {
            final int portNumber = Integer.parseInt(portNumberString);
            return portNumber >= 1 && portNumber <= MAXIMUM_PORT_NUMBER;
        } catch (NumberFormatException notANumber) {
            return false;
        }
    }
}
