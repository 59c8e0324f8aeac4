package org.lv.lego.gui.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Base class of lightweight AWT components of a given preferred size that draw themselves:
 * subclasses draw their features in {@link #renderCustomFeatures(Graphics)} and call
 * {@link #reflectChanges()} when those change.
 */
public abstract class CustomComponent extends Component {

    private final Dimension preferredSize;

    public CustomComponent(int width, int height) {
        preferredSize = new Dimension(width, height);
        // paint() clears to this color, so white is what shows unless it is changed.
        setBackground(Color.WHITE);
    }

    /**
     * Draws the component's features (the background is already cleared).
     */
    protected abstract void renderCustomFeatures(Graphics g);

    /**
     * Redraws the component, showing its changed features.
     */
    public void reflectChanges() {
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        // A lightweight Component gets no background clearing from AWT, so paint() clears it
        // itself before drawing the features.
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        // Features are drawn in black unless the subclass sets another color.
        g.setColor(Color.BLACK);
        renderCustomFeatures(g);
    }

    @Override
    public Dimension getPreferredSize() {
        // Returns a copy, so callers changing it can't alter the stored size.
        return new Dimension(preferredSize);
    }

    @Override
    public Dimension getMinimumSize() {
        // Layouts can't shrink the component below its preferred size.
        return getPreferredSize();
    }
}
