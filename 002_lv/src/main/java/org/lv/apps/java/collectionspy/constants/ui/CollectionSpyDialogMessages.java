/*
 * Holds fixed message texts for dialogs shown to the user.
 */
package org.lv.apps.java.collectionspy.constants.ui;

/**
 * Custom dialog messages.
 *
 */
public final class CollectionSpyDialogMessages {

    /**
     * The embedded newline splits this text into two lines.
     */
    public static final String YOU_NEED_LICENSE = "This software is licensed, and requires a valid license key to operate.\nPlease visit http://www.vendor.example/licensing.html for available options.";

    /**
     * Two embedded newlines split this text into three lines.
     */
    public static final String TRIAL_TIME_LIMIT_REACHED = "Your Trial License profiling time limit has been reached.\nTo experiment with more profiling, you will need to restart CollectionSpy.\nThank you for trialing our product.";
}
