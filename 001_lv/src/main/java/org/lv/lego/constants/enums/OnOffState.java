package org.lv.lego.constants.enums;

/**
 * The state of something switchable, either ON or OFF. Typing "true" tells you
 * little about what the state does; "ON" is a bit more informative.
 */
public enum OnOffState {

    OFF(false), ON(true);

    private final boolean bool;

    private OnOffState(boolean bool) {
        this.bool = bool;
    }

    /**
     * Returns true only for ON.
     */
    public boolean booleanValue() { return bool; }

    public static OnOffState fromBoolean(boolean b) {
        return b ? ON : OFF;
    }

}
