/*
 * Converts angles between radians and degrees with the fixed ratio of 180 to pi.
 */
package org.lv.lego.math;

/**
 * Kit for Conversions
 */
public final class ConvertKit {
    // ----------------------------------
    // Angles
    // ----------------------------------

    public static double toDegrees(double prmRadiansAngle) {
        // For example, pi radians gives 180 degrees.
        return (prmRadiansAngle * 180) / Math.PI;
    }

    public static double toRadians(double prmDegreesAngle) {
        return (prmDegreesAngle * Math.PI) / 180;
    }
} /* ConvertKit */
