/*
 * Contract: set a format string, then supply parameters, returning a String.
 */
package org.lv.lego.gui.swing.interfaces;

public interface Formatted {

    public void setFormatString(String formatString);
    public String setParameters(Object... parameters);
    
}
