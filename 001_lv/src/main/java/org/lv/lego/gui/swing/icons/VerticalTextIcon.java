/*
 * Paints a string turned a quarter turn counter-clockwise, reading bottom to top, on a filled
 * background. The image is rendered lazily on the first call to getIconWidth, getIconHeight or
 * paintIcon, then cached. Fonts or colours set after that first call do not change what is drawn.
 * The size is fixed rather than measured from the text: 18 px wide and the smaller of the
 * requested and absolute maximum heights. Text longer than that height is cut off.
 */
package org.lv.lego.gui.swing.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.lv.lego.gui.util.GUIKit;

public class VerticalTextIcon implements Icon {
    /**
     * Style 0 is Font.PLAIN.
     */
    private static final Font DEFAULT_FONT = new Font("Courier", 0, 12);
    private static final int DEFAULT_MAX_ICON_HEIGHT = 200;
    /**
     * Upper bound applied to any requested maximum height.
     */
    private static final int ABSOLUTE_MAX_ICON_HEIGHT = 400;
    private static final Color DEFAULT_TEXT_COLOR = Color.BLACK;
    private static final Color DEFAULT_BACKGROUND = Color.GREEN;

    private final String text;
    private int iconWidth;
    private int iconHeight;
    private Image image;
    private Color textColor;
    private Color backgroundColor;
    private int heightPadding;
    private int widthPadding;
    private Font font;

    /**
     * Used directly as the icon height, after capping at ABSOLUTE_MAX_ICON_HEIGHT.
     */
    private final int maxIconHeight;

    public VerticalTextIcon(String text) {
        this(text, DEFAULT_MAX_ICON_HEIGHT);
    }

    public VerticalTextIcon(String text, int maxIconHeight) {
        super();

        this.text = text;
        this.maxIconHeight = maxIconHeight;

        setFont(DEFAULT_FONT);
        setColors(DEFAULT_TEXT_COLOR, DEFAULT_BACKGROUND);
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setColors(Color textColor, Color backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    /**
     * @param widthPadding  the width beyond the text
     * @param heightPadding the height beyond the text
     */
    public void setPadding(int widthPadding, int heightPadding) {
        this.widthPadding = widthPadding;
        this.heightPadding = heightPadding;
    }

    public int getIconWidth() {
        ensureImageIsRendered();
        return iconWidth;
    }

    public int getIconHeight() {
        ensureImageIsRendered();
        return iconHeight;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        ensureImageIsRendered();
        g.drawImage(image, x, y, iconWidth, iconHeight, null);
    }

    /**
     * The null check makes rendering happen once; every later size or paint call reuses the cached
     * image.
     */
    private void ensureImageIsRendered() {
        if (image == null) {
            image = renderIcon();
        }
    }

    private Image renderIcon() {
        // Must run first because the BufferedImage below is sized from these fields.
        calculateIconWidthAndHeight();

        BufferedImage image = new BufferedImage(iconWidth, iconHeight, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = (Graphics2D) image.getGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2d.setColor(backgroundColor);
        g2d.fillRect(0, 0, iconWidth, iconHeight);

        // Moves the origin to the bottom edge at 90% of the width, (int)(18 * 0.9) = 16 px, where
        // the text baseline will run.
        g2d.translate((int) (iconWidth * 0.9), iconHeight);
        // After this rotation the text's x-axis points up the icon, and glyphs rise from the
        // baseline toward the left edge.
        g2d.rotate(-Math.PI / 2);

        g2d.setColor(textColor);
        g2d.setFont(font);
        // Starts 2 px above the bottom edge.
        g2d.drawString(text, 2, 0);

        return image;
    }

    private void calculateIconWidthAndHeight() {
        iconWidth = 18;
        // E.g. a request of 500 gives 400; the default 200 is kept.
        iconHeight = Math.min(ABSOLUTE_MAX_ICON_HEIGHT, maxIconHeight);
    }

    public static void main(String[] args) {
        // Each label gets its own icon, so each renders and caches its own image.
        final String[] labels = {"Java", "Dot.net", "Internet", "Programming", "Language",};

        JFrame frame = new JFrame();

        JPanel colorPanel = new JPanel();

        for (String label : labels) {
            Icon icon = new VerticalTextIcon(label);
            colorPanel.add(new JLabel(icon));
        }

        frame.setBackground(Color.WHITE);

        frame.getContentPane().add(colorPanel);
        frame.pack();
        frame.setVisible(true);
        // Centred after pack so that the frame's final size is known.
        GUIKit.centerOnDesktop(frame);
    }
}
