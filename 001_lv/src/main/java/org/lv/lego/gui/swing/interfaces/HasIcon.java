package org.lv.lego.gui.swing.interfaces;

import javax.swing.Icon;

/**
 * This interface describes object that has and icon (like AWT commponent
 * can have icon, or lue core identifieble object (EvaluationResult)
 */
public interface HasIcon {

    /**
     * @return icon assiciated with this object
     */
    public Icon getIcon();
}
