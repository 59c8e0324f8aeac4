/*
 * Fixed set of look-and-feel choices, each holding a readable display name.
 */
package org.lv.lego.constants.enums.gui;

/**
 * Valid Look and Feel names.
 */
public enum Plaf {

    DEFAULT("Default"),
    METAL("Java Metal"),
    NIMBUS("Java Nimbus"),
    MOTIF("Motif"),
    MAC("Mac OS X"),
    LINUX("Linux"),
    WINDOZE("Windows"),
    NATIVE("Native");


    private final String displayName;

    /**
     * The display name is set once and never changes.
     */
    Plaf(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() { return displayName; }

}
