package org.lv.lego.apps.copyprotection;

import org.lv.lego.gui.swing.dialogs.licensekeygate.LicenseKeyGateDialog;
import org.lv.lego.persistency.PersistencyKit;

/**
 * The LicenseKeyGate is aware of how license keys are stored and retrieved
 * and asks for them if needed.
 *
 */
public class LicenseKeyGate {
    /** The name of the application object for a non-trial license key */
    private static final String DEFAULT_KEY_NAME = "licenseKey";

    /**
     * Storage name of the marker saved once a trial key has been accepted. Any stored Boolean
     * counts; its value is not read.
     */
    private static final String TRIAL_EXPIRED_NAME = "defaults";

    /** The actual name to use */
    private final String keyName;

    /** The license key found in storage or entered by the user */
    private LicenseKey licenseKey;

    /**
     * The default gate uses the key name "licenseKey". Other names can be
     * passed to the other constructor.
     */
    public LicenseKeyGate() {
        this(DEFAULT_KEY_NAME);
    }

    public LicenseKeyGate(final String keyName) {
        this.keyName = keyName;
    }

    /**
     * If the user already has a valid key we return true. If not then we ask for
     * the key. If it is valid we store it and then return true. If not or if at
     * any point the user cancels, we return false.
     * 
     * @return true if this user can pass the gate
     */
    public boolean canUserPassThisGate() {
        // The stored object may be absent or of any type. Only a LicenseKey that passes isValid()
        // lets the user through without the dialog.
        Object untrustedObject = PersistencyKit.restoreApplicationObject(keyName);

        // If it exists, could be a key, invalid or valid
        if (untrustedObject instanceof LicenseKey) {
            licenseKey = (LicenseKey) untrustedObject;
            if (licenseKey.isValid())
                return true;
        }
      // If the dialog is cancelled, licenseKey still holds a stored key that failed validation.
      boolean trialExpired = false;

        // We haven't found a valid license key anywhere, but first see if there's
        // an expired trial key
        untrustedObject = PersistencyKit.restoreApplicationObject(TRIAL_EXPIRED_NAME);
        if (untrustedObject instanceof Boolean) {
            trialExpired = true;
        }

        // Otherwise we need to ask for it, and return what the user did
        LicenseKeyGateDialog gateDialog = new LicenseKeyGateDialog(trialExpired);
        gateDialog.setVisible(true);

        // Saves the key under keyName first, then marks trial use so that later dialogs are told a
        // trial was already used.
        if (gateDialog.userSubmittedValidLicenseKey()) {
            licenseKey = gateDialog.getValidLicenseKey();
            PersistencyKit.storeApplicationObject(licenseKey, keyName);
            // Store an entry that indicates a trial key was used
            if (licenseKey.isTrialKey())
                PersistencyKit.storeApplicationObject(Boolean.TRUE,
                        TRIAL_EXPIRED_NAME);
            return true;
        }
        return false;
    }

    public LicenseKey getLicenseKey() {
        return licenseKey;
    }
}
