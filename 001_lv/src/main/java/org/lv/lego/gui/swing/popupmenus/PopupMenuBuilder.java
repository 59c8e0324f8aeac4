package org.lv.lego.gui.swing.popupmenus;

import java.awt.event.MouseEvent;

/**
 * Takes any {@link MouseEvent} as is; implementations decide themselves whether it should
 * show a popup menu (e.g. by checking {@link MouseEvent#isPopupTrigger()}).
 */
public interface PopupMenuBuilder {
    /**
     * Receives every forwarded event; doing nothing is the normal outcome.
     */
    public void maybeShowPopup(MouseEvent mouseEvent);
}
