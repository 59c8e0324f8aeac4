package org.lv.lego.apps.copyprotection;

/**
 * 
 *         A LicenseType indicates whether a license is single-seat or floating.
 */
public enum LicenseType {
    /**
     * The label is only stored; toString() still yields the constant name, which is what
     * LicenseKey.toString() prints.
     */
    SINGLE_SEAT("Single Seat"), FLOATING("Floating");
    @SuppressWarnings("unused") private final String label;

    private LicenseType(final String label) {
        this.label = label;
    }
}
