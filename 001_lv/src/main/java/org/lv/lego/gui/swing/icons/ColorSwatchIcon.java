/*
 * Paints a fixed size swatch: a fill of the current color under a one pixel black outline;
 * setColor changes what the next paint shows.
 */
package org.lv.lego.gui.swing.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A rectangle of one color, outlined in black (e.g. to show a picked color on a button).
 */
public class ColorSwatchIcon implements Icon {

    private Color color;
    private final int width;
    private final int height;

    public ColorSwatchIcon(Color color, int width, int height) {
        this.color = color;
        this.width = width;
        this.height = height;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // With a null color only the outline is drawn.
        if (color != null) {
            g.setColor(color);
            g.fillRect(x, y, width, height);
        }
        g.setColor(Color.BLACK);
        // Minus one keeps the outline inside the icon: 16 wide spans x to x+15.
        g.drawRect(x, y, width - 1, height - 1);
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
