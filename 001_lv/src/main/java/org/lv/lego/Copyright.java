package org.lv.lego;

/**
 * Implementing classes inherit the notice string as a constant field.
 */
public interface Copyright {
    public final static String lvaCopyright = "© 1996-2009 Example Labs";
}
