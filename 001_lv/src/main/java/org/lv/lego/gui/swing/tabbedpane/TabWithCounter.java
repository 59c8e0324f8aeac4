package org.lv.lego.gui.swing.tabbedpane;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.lv.lego.constants.enums.gui.Plaf;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.image.ImageKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.time.TimeAndDateKit;

public final class TabWithCounter extends JComponent {
    private static final int SPACE_WIDTH = 10 /* pixels */;
    private static final int INVALID = -1;

    private final String title;

    private int intValue;

    private final int imageX;
    private final int imageY;


    private BufferedImage image;    // Does NOT need to be value-object safe.

    public TabWithCounter(String title) {
        this.title = ParamKit.checkNonEmpty(title, "title");

        this.intValue = INVALID;

        // Render the image within the insets of the UIManager's images so that we look consistent.
        Insets insets = (Insets) UIManager.get("TabbedPane.tabAreaInsets");
        this.imageX = insets.left;
        this.imageY = insets.top;
    }

    public void setIntValue(int intValue) {
        int previousValue = this.intValue;
        this.intValue = intValue;

        if (previousValue != INVALID && intValue == previousValue) {
            return;
        }

        // Force re-rendering of image.
        this.image = null;
        invalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        if (!isDisplayable()) {
            return super.getPreferredSize(); // no Graphics to measure the title with yet
        }
        ensureImageExists();

        return ImageKit.dimensionsOf(image);
    }

    @Override
    protected void paintComponent(Graphics g) {
        ensureImageExists();

        g.drawImage(image, imageX, imageY, null);
    }

    private void ensureImageExists() {
        if (image == null) {
            image = renderTabImage();
        }
    }

    /**
     * Renders the title followed by the counter in bold into a new image.
     */
    private BufferedImage renderTabImage() {
        Graphics2D g2d = (Graphics2D) getGraphics();
        FontMetrics fontMetrics = g2d.getFontMetrics();

        // Layout all coordinates manually verbose -> more portable amongst Java libraries.
        int titleWidth = fontMetrics.stringWidth(title);
        String counterString = Integer.toString(intValue);
        int counterWidth = counterString.length() * (fontMetrics.charWidth('0') + 1);

        int totalImageWidth = titleWidth + SPACE_WIDTH + counterWidth + 2;
        int totalImageHeight = fontMetrics.getHeight() + 1; // In order to not push into lower insets.

        // Build composite image from the two pieces it consists of.
        BufferedImage localImage = new BufferedImage(totalImageWidth, totalImageHeight, BufferedImage.TYPE_INT_ARGB);

        Graphics g = localImage.getGraphics();
        g.setFont(g2d.getFont());
        g.setColor(getForeground());
        // Move the origin down to the text baseline.
        g.translate(0, fontMetrics.getAscent() - 1);

        g.drawString(title, 0, 0);

        // Part B: paint the counter string - BOLD.
        Font titleFont = g.getFont();
        Font counterFont = titleFont.deriveFont(Font.BOLD);
        g.setFont(counterFont);

        g.translate(titleWidth + SPACE_WIDTH, 0);
        g.drawString(counterString, 0, 0);

        return localImage;
    }


     public static void main(String[] args)
     {
         GUIKit.setGUILookAndFeel(Plaf.WINDOZE);

         JTabbedPane tabbedPane = new JTabbedPane();
         tabbedPane.add(new JLabel("Tab A"));
         tabbedPane.add(new JButton("Button B"));
         tabbedPane.add(new JLabel("Tab C"));

         TabWithCounter tabWithCounterA = new TabWithCounter("Tab AAA");
         TabWithCounter tabWithCounterB = new TabWithCounter("Tab BBB");
         TabWithCounter tabWithCounterC = new TabWithCounter("Tab CCC");

         tabbedPane.setTabComponentAt(0, tabWithCounterA);
         tabbedPane.setTabComponentAt(1, tabWithCounterB);
         tabbedPane.setTabComponentAt(2, tabWithCounterC);
         tabbedPane.setPreferredSize(new Dimension(300, 200));

         GUIKit.showComponentInCenteredFrameFromNonEDT(tabbedPane);

         for (int i = 0; i < 1000; i++)
         {
             tabWithCounterA.setIntValue(i);
             tabWithCounterB.setIntValue(50 + (i*2));
             tabWithCounterC.setIntValue(99 + (i*3));

             TimeAndDateKit.delay(10L);
         }
    }
}
