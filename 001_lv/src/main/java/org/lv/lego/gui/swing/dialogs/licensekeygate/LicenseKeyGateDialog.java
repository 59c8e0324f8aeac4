/*
 * Asks for a license key in a modal dialog built on SimpleDialog and reports whether the user may
 * proceed. Every edit of the text area calls changed(), which makes SimpleDialog re-run
 * dialogContentValid. That check parses the text into a LicenseKey, shows the reason or a check
 * mark under the text area, and enables OK. apply() and cancel() set the pass flag. When the trial
 * has not expired, the cancel button is labelled Trial and also lets the user through.
 */
package org.lv.lego.gui.swing.dialogs.licensekeygate;

import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;

import org.lv.lego.apps.AppKit;
import org.lv.lego.apps.copyprotection.LicenseKey;
import org.lv.lego.gui.swing.dialogs.SimpleDialog;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.swing.listeners.DocumentAdapter;
import org.lv.lego.gui.swing.text.draganddrop.DnDTextArea;

public class LicenseKeyGateDialog extends SimpleDialog {


    private static final String DIALOG_TITLE = "License key required";

    private static final String PLEASE_ENTER_A_VALID_LICENSE_KEY =
            "Please enter a valid license key in the text area below:";

    private static final String PLEASE_ENTER_WITH_TRIAL_OPTION =
            "Please enter a valid license key in the text area below, or press the Trial button to commence 14-day evaluation:";

    private static final int LICENSE_KEY_TEXT_AREA_ROWS = 15;
    private static final int LICENSE_KEY_TEXT_AREA_COLUMNS = 60;


    private DnDTextArea licenseKeyTextArea;
    private boolean userAllowedToPass;
    private LicenseKey licenseKey;
    private final boolean trialExpired;
    private JLabel badKeyReasonLabel;


    /**
     * trialExpired must be assigned before buildDialog, because initDialogPanel and
     * cancelButtonLabel read it while the dialog is built.
     */
    public LicenseKeyGateDialog(boolean trialExpired) {
        super(
                DIALOG_TITLE,
                AppKit.getApplicationWindow()
        );
        this.trialExpired = trialExpired;
        buildDialog();
    }


    protected JComponent initDialogPanel() {
        Box box = Box.createVerticalBox();
        box.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        String welcomeText = PLEASE_ENTER_WITH_TRIAL_OPTION;
        if (trialExpired) {
            welcomeText = PLEASE_ENTER_A_VALID_LICENSE_KEY;
        }
        box.add(new JLabel(welcomeText));
        box.add(Box.createVerticalStrut(6));

        licenseKeyTextArea = new DnDTextArea(
                LICENSE_KEY_TEXT_AREA_ROWS,
                LICENSE_KEY_TEXT_AREA_COLUMNS
        );
        licenseKeyTextArea.setLineWrap(true);

        licenseKeyTextArea.getDocument().addDocumentListener(
                new DocumentAdapter() {
                    protected void anyDocumentChange(DocumentEvent ignored) {
                        changed();
                    }
                }
        );

        box.add(new JScrollPane(licenseKeyTextArea));
        box.add(Box.createVerticalStrut(6));

        badKeyReasonLabel = new JLabel();
        box.add(badKeyReasonLabel);

        return box;
    }

    /**
     * Runs once when buildDialog creates the buttons and again after every edit. A failed parse
     * leaves licenseKey holding the last key that parsed. An invalid key is reported as expired
     * only when it has an expiry date and hasExpired() is true; otherwise the message is just
     * "Invalid key.".
     */
    protected boolean dialogContentValid() {
        String licenseKeyString = licenseKeyTextArea.getText().trim();
        boolean valid = false;
        String invalidReason = "";
        boolean constructorWorked = false;
        try {
            licenseKey = new LicenseKey(licenseKeyString);
            constructorWorked = true;
        } catch (IllegalStateException e) {
            invalidReason = "Invalid key: " + e.getMessage();
        }

        if (constructorWorked) {
            valid = licenseKey.isValid();
            if (!valid) {
                Date keyExpiryDate = licenseKey.getKeyExpiryDate();
                if (keyExpiryDate == null || !licenseKey.hasExpired()) {
                    invalidReason = "Invalid key.";
                } else {
                    invalidReason = "Key expired on " + keyExpiryDate;
                }
            }
        }

        if (!valid) {
            badKeyReasonLabel.setIcon(GenericIcons.getInstance().getYellowExclamationIcon());
            badKeyReasonLabel.setText(invalidReason);
        } else {
            badKeyReasonLabel.setIcon(GenericIcons.getInstance().getCheckMarkIcon());
            badKeyReasonLabel.setText("Valid Key");
        }

        return valid;
    }

    protected void apply() {
        userAllowedToPass = true;
    }

    /**
     * With the trial still running, the Trial button lets the user through without a key; once the
     * trial has expired, cancelling refuses entry. Escape only hides the dialog and does not call
     * this, so userAllowedToPass stays false.
     */
    protected void cancel() {
        userAllowedToPass = !trialExpired;
    }

    protected String cancelButtonLabel() {
        if (trialExpired) {
            return "Cancel";
        } else {
            return "Trial";
        }
    }


    public boolean userSubmittedValidLicenseKey() {
        return userAllowedToPass;
    }

    public LicenseKey getValidLicenseKey() {
        // A key that is not valid is replaced by a 14-day trial key, so callers get either the
        // entered valid key or a trial key.
        if (!licenseKey.isValid()) {
            licenseKey = LicenseKey.createTrialKey(14);
        }
        return licenseKey;
    }


    public static void main(String[] args) {

        // SimpleDialog's constructor takes the owner window's graphics configuration, so an
        // application window must be set before the dialog is created.
        AppKit.setApplicationWindow(new JFrame());
        LicenseKeyGateDialog licenseKeyGateDialog = new LicenseKeyGateDialog(false);
        // The dialog is modal, so this call blocks until OK, Trial or Escape hides it.
        licenseKeyGateDialog.setVisible(true);
        System.out.println(
                "Valid License Key provided? " +
                        licenseKeyGateDialog.userSubmittedValidLicenseKey()
        );
    }
}
