package org.lv.apps.java.collectionspy.ui.mainwindow;

/**
 * Type-safe programmatic names of various dialog checkboxes.
 */
public enum CheckBoxAction
{
    /**
     * Each constant names one dialog checkbox; compare by identity, not by label text.
     */
    USER_CLASS_PATCHING,

    VALIDATOR,

    LIVENESS,

    REALTIME_STATS
}
