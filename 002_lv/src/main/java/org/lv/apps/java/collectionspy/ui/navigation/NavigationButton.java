/*
 * A button that, when marked selected, paints a filled rounded rectangle over its normal look as a
 * highlight; the owning panel sets the mark through select and then repaints.
 */
package org.lv.apps.java.collectionspy.ui.navigation;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;

public class NavigationButton extends JButton {

    private static final int HORIZONTAL_SHRINK = 8;
    private static final int VERTICAL_SHRINK = 8;
    private static final int CORNER_HEIGHT = 3;
    private static final int CORNER_WIDTH = 3;

    /**
     * Separate from the button model's own selected state; only paintComponent reads it.
     */
    private boolean selected;

    public void select(boolean selected) {
        this.selected = selected;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (!selected) {
            return;
        }
        // Draws on a copy of the graphics context so the colour change does not carry over to
        // later painting; the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D)g.create();
        g2d.setColor(CollectionSpyPaints.SELECTED_NAVIGATION_BUTTON_COLOR);

        Dimension buttonBounds = getSize();

        int x = HORIZONTAL_SHRINK;
        int y = VERTICAL_SHRINK;

        // The rectangle is inset 8 px on every side; on an 84x54 button it starts at (8,8) and
        // spans 68x38.
        int w = buttonBounds.width - HORIZONTAL_SHRINK * 2;
        int h = buttonBounds.height - VERTICAL_SHRINK * 2;

        g2d.fillRoundRect(x, y, w, h, CORNER_WIDTH, CORNER_HEIGHT);
        g2d.dispose();
    }
}
