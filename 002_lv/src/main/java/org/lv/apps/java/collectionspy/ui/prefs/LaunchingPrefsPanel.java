/*
 * Builds the launching category of the preferences dialog: one text field for the tool's TCP port
 * and one for the rendezvous timeout in seconds. Document listeners revalidate a field on each
 * edit, store the result in validToolPort or validTimeout, and then call
 * massageDialogOKButtonState. allInputsValid combines those two flags. initComponents must run
 * before layoutComponents, because the layout adds the fields and the label it creates.
 * fillComponents copies the configured values into the fields, and apply parses them back into the
 * configuration.
 */
package org.lv.apps.java.collectionspy.ui.prefs;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.lego.comms.net.tcp.TCPKit;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.swing.listeners.DocumentAdapter;
import org.lv.lego.gui.util.ValidationKit;

public final class LaunchingPrefsPanel extends AbstractCSpyPrefsCategoryPanel {
	private static final int GRID_ROWS    = 8;
	private static final int GRID_COLUMNS = 2;

	// widths of the text fields
	private static final int PORT_NUMBER_TEXTFIELD_WIDTH = 55;
	private static final int TIMEOUT_NUMBER_TEXTFIELD_WIDTH = 25;

	private JTextField toolPortTextField;
	private JTextField rendezVousTimeoutTextField;

	private JLabel portInUseWarningabel;

	/**
	 * Written only by the document listeners and false until then, so allInputsValid stays false
	 * until both fields have been filled or edited.
	 */
	private boolean validToolPort;
	private boolean validTimeout;

	LaunchingPrefsPanel() {
		this.setCategoryTitle("Launching");
	}

	protected void initComponents() {
		this.initTCPPortTextField();
		this.initTimeoutTextField();
	}

	private void initTimeoutTextField() {
		this.rendezVousTimeoutTextField = new JTextField(3);
		this.rendezVousTimeoutTextField.setMaximumSize(new Dimension(TIMEOUT_NUMBER_TEXTFIELD_WIDTH, 20));
		this.rendezVousTimeoutTextField.getDocument().addDocumentListener(new DocumentAdapter() {
			protected void anyDocumentChange(DocumentEvent documentEvent) {
				// Recomputed on every document change, with the same bounds as the [5 .. 60] hint
				// shown beside the field.
				LaunchingPrefsPanel.this.validTimeout = ValidationKit.isWithinRange(
						LaunchingPrefsPanel.this.rendezVousTimeoutTextField.getText(),
						5, 60);
				LaunchingPrefsPanel.this.massageDialogOKButtonState();
			}
		});
	}

	private void initTCPPortTextField() {
		this.portInUseWarningabel = new JLabel();

		this.toolPortTextField = new JTextField(5);
		this.toolPortTextField.setMaximumSize(new Dimension(PORT_NUMBER_TEXTFIELD_WIDTH, 20));

		this.toolPortTextField.getDocument().addDocumentListener(new DocumentAdapter() {
			protected void anyDocumentChange(DocumentEvent documentEvent) {
				String input = LaunchingPrefsPanel.this.toolPortTextField
								.getText();
				LaunchingPrefsPanel.this.validToolPort = ValidationKit
								.isWithinRange(input, 1024, 65535);
				// Only text that passed the range check is parsed and probed. For example, "80"
				// fails the range and just restores the hint. "8080" is in range, but if TCPKit
				// reports it unavailable, the warning appears and the port is marked invalid.
				if (LaunchingPrefsPanel.this.validToolPort) {
					int num = Integer.parseInt(input);

					boolean serverPortAvailable = TCPKit.isServerPortAvailable(num);

					if (serverPortAvailable) {
						this.clearWarning();
					}
					else {
						this.showWarning();
						LaunchingPrefsPanel.this.validToolPort = false;
					}
				}
				else {
					this.clearWarning();
				}

				// while connected, any port within range is accepted
				LaunchingPrefsPanel.this.validToolPort |= CollectionSpyUIState
								.getInstance().isConnected()
								&& ValidationKit.isWithinRange(input, 1024, 65535);

				LaunchingPrefsPanel.this.massageDialogOKButtonState();
			}

			// The label holds the range hint by default and is reused as the warning area, so
			// clearing means putting the hint back and dropping the icon.
			private void clearWarning() {
				LaunchingPrefsPanel.this.portInUseWarningabel.setText("[1024 .. 65535]");
				LaunchingPrefsPanel.this.portInUseWarningabel.setIcon(null);
			}

			private void showWarning() {
				LaunchingPrefsPanel.this.portInUseWarningabel.setText("Port in use. Please pick another.");
				LaunchingPrefsPanel.this.portInUseWarningabel.setIcon(GenericIcons.getInstance().getYellowExclamationIcon());
			}
		});
	}

	protected void layoutComponents() {
		// GridLayout cells are all the same size. The box takes the first cell of an 8 by 2 grid
		// and the seven pairs of blank panels fill the rows below, so the box gets one eighth of
		// the height and half of the width.
		GridLayout gridLayout = new GridLayout(GRID_ROWS, GRID_COLUMNS);

		this.setLayout(gridLayout);

		Box box = this.createCommunicationSettingsBox();

		this.add(box);

		this.addEmptyRow();
		this.addEmptyRow();
		this.addEmptyRow();
		this.addEmptyRow();
		this.addEmptyRow();
		this.addEmptyRow();
		this.addEmptyRow();
	}

	private void addEmptyRow() {
		this.add(new JPanel());
		this.add(new JPanel());
	}

	private Box createCommunicationSettingsBox() {
		Box box = Box.createVerticalBox();
		box.setBorder(BorderFactory.createTitledBorder("Communication Settings"));

		Box          portLine = Box.createHorizontalBox();
		portLine.setAlignmentX(0);
		portLine.add(new JLabel("CollectionSpy's TCP port "));
		portLine.add(this.toolPortTextField);
		portLine.add(Box.createHorizontalStrut(8));
		portLine.add(this.portInUseWarningabel);

		Box timeoutLine = Box.createHorizontalBox();
		timeoutLine.setAlignmentX(0);
		timeoutLine.add(new JLabel("Tool-agent rendezvous timeout (in seconds) "));
		timeoutLine.add(this.rendezVousTimeoutTextField);
		timeoutLine.add(Box.createHorizontalStrut(8));
		timeoutLine.add(new JLabel("[5 .. 60] "));

		box.add(portLine);
		box.add(Box.createVerticalStrut(6));
		box.add(timeoutLine);

		box.setAlignmentX(0);

		return box;
	}

	public void fillComponents() {
		int tcpPortToTool = this.configuration.getToolTcpPort();
		int rendezVousTimeout = this.configuration.getRendezVousTimeout();

		// setText fires the document listeners, so filling the fields also validates them and sets
		// both flags.
		this.toolPortTextField.setText(tcpPortToTool + "");
		this.rendezVousTimeoutTextField.setText(rendezVousTimeout + "");
	}

	public void apply() {
		// Integer.parseInt throws NumberFormatException on non-numeric text, so apply relies on
		// both fields having passed validation first.
		int toolTcpPortNumber = Integer.parseInt(this.toolPortTextField.getText());
		int timeout = Integer.parseInt(this.rendezVousTimeoutTextField.getText());

		this.configuration.setToolTCPPort(toolTcpPortNumber);
		this.configuration.setRendezVousTimeout(timeout);
	}

	public boolean allInputsValid() {
		if (
				this.validTimeout &&
				this.validToolPort)
		{
			return true;
		}
		return false;
	}
}
