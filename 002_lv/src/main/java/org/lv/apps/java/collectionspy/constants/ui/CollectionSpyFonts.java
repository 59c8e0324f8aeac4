/*
 * Shared GUI fonts, sized from local constants.
 */
package org.lv.apps.java.collectionspy.constants.ui;

import java.awt.Font;

/**
 * Commonly used fonts used throughout GUI.
 *
 */
public final class CollectionSpyFonts {

    private static final int CONSOLE_FONT_SIZE = 11;

    private static final int STATUS_FONT_SIZE = 12;

    public static final int PRODUCT_NAME_FONT_SIZE = 54;

    /**
     * Monospaced is a Java logical font name that each platform maps to a fixed-width font, while
     * Courier is a family name looked up directly.
     */
    public static final Font FIXED_WIDTH_CONSOLE_FONT = new Font("Monospaced", Font.PLAIN, CONSOLE_FONT_SIZE);
    public static final Font FIXED_WIDTH_STATUS_PANEL_FONT = new Font("Monospaced", Font.PLAIN, STATUS_FONT_SIZE);
    public static final Font PRODUCT_NAME_FONT = new Font("Courier", Font.PLAIN, PRODUCT_NAME_FONT_SIZE);
}
