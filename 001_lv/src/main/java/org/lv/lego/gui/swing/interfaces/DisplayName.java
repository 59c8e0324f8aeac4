package org.lv.lego.gui.swing.interfaces;

/**
 * This interface specifies object that has stringg that represents it to user.
 */
public interface DisplayName {

    /**
     * @return string representing thids object to user
     */
    public String getDisplayString();
}
