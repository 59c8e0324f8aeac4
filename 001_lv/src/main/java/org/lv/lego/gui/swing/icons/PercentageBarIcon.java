/*
 * Shows a percentage as a horizontal bar whose length and colour follow the value. The constructor
 * builds the colour gradient once. setPercentage clamps the input and stores it as a fraction plus
 * a rounded pixel length. paintIcon and getIconWidth read those two values, so setPercentage
 * should be called before the icon is laid out or painted. Until then the fraction and the length
 * are both zero.
 */
package org.lv.lego.gui.swing.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;

import org.lv.lego.graphics.ColorKit;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.math.MathKit;

/**
 * This icon shows percentage as a colored bar.
 */
public class PercentageBarIcon implements Icon {

    private static final int DEFAULT_ICON_HEIGHT = 15; // pixels
    private static final int DEFAULT_BAR_WIDTH = 30; // pixels
    private static final int DEFAULT_BAR_HEIGHT = 5; // pixels
    /**
     * The gradient requests one more colour than this, giving shades for 0% through 100%
     * inclusive.
     */
    private static final int DEFAULT_NUM_SHADES = 20;

    private static final Color DEFAULT_ZERO_PERCENT_COLOR = Color.GREEN;
    private static final Color DEFAULT_HUNDRED_PERCENT_COLOR = Color.RED;

    /**
     * Not final: setIconHeight may change it, which moves the vertically centred bar.
     */
    private int iconHeight = DEFAULT_ICON_HEIGHT;
    private final Color [] colorGradient;

    /**
     * Holds a fraction in 0.0..1.0, not a percent.
     */
    private double validatedPercentage;
    private final int numShades;
    private final int barWidth;

    private int barHeight;
    private int lengthToDraw; // pixels


    public PercentageBarIcon() {
        this(DEFAULT_ZERO_PERCENT_COLOR, DEFAULT_HUNDRED_PERCENT_COLOR);
    }

    public PercentageBarIcon(Color zeroPercentColor, Color hundredPercentColor) {
        this(zeroPercentColor, hundredPercentColor, DEFAULT_BAR_WIDTH);
    }

    public PercentageBarIcon(Color zeroPercentColor, Color hundredPercentColor, int barWidth) {
        this(zeroPercentColor, hundredPercentColor, barWidth, DEFAULT_BAR_HEIGHT, DEFAULT_NUM_SHADES);
    }

    public PercentageBarIcon(Color zeroPercentColor, Color hundredPercentColor, int barWidth,
                             int barHeight, int numShades) {
        super();

        this.barWidth = barWidth;
        this.barHeight = barHeight;
        this.numShades = numShades;

        colorGradient = ColorKit.makeGradient(zeroPercentColor, hundredPercentColor, numShades + 1);
    }


    public void setPercentage(double percentage) {
        // Bounds check 
        validatedPercentage = MathKit.clamp(percentage, 0.0, 100.0) / 100.0;

        // Rounds to the nearest pixel, e.g. 37% of 30 px gives (int)(11.1 + 0.5) = 11.
        lengthToDraw = (int) (barWidth * validatedPercentage + 0.5);
    }


    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Set color based on percentage
        int colorIndex = (int) (numShades * validatedPercentage);
        // At 100% the index is numShades, which is the last of the numShades + 1 requested
        // colours. At 37% with 20 shades, (int)(7.4) = 7.
        g.setColor(colorGradient[colorIndex]);

        // Make bar vertically centered
        final int barY = (iconHeight - barHeight) / 2;

        // With the defaults, (15 - 5) / 2 = 5, so the bar sits 5 px below y.
        g.fillRect(x, y + barY, lengthToDraw, barHeight);
    }


    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getIconWidth() {
        // The width tracks the drawn length, so a 0% bar reports width zero.
        return lengthToDraw;
    }

    public static void main(String[] ignored) {
        // Shows 0, 20, 40, 60 and 80 percent in five separate frames; 100 is excluded by the
        // strict bound.
        for (double percentage = 0; percentage < 100.0; percentage += 20.0) {
            // Create icon
            PercentageBarIcon percentageBarIcon = new PercentageBarIcon();
            percentageBarIcon.setPercentage(percentage);

            // Create a label for showing the icon
            JLabel label = new JLabel(percentageBarIcon);
            label.setBorder(BorderFactory.createLineBorder(Color.BLACK));

            GUIKit.showComponentInCenteredFrameFromNonEDT(label, true);
        }
    }

}
