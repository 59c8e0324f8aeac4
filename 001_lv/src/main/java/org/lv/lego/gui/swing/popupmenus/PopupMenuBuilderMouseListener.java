/*
 * Forwards every mouse press and every release to one PopupMenuBuilder, because the popup trigger
 * comes on press on some platforms and on release on others; the builder decides whether to act.
 */
package org.lv.lego.gui.swing.popupmenus;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class PopupMenuBuilderMouseListener extends MouseAdapter {
    private final PopupMenuBuilder popupMenuBuilder;


    public PopupMenuBuilderMouseListener(PopupMenuBuilder popupMenuBuilder) {
        this.popupMenuBuilder = popupMenuBuilder;
    }

    @Override
    public void mousePressed(MouseEvent mouseEvent)
    {
        popupMenuBuilder.maybeShowPopup(mouseEvent);
    }

    @Override
    public void mouseReleased(MouseEvent mouseEvent)
    {
        popupMenuBuilder.maybeShowPopup(mouseEvent);
    }
}
