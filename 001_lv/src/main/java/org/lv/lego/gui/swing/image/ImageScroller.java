/*
 * Scroll pane that shows one Image at a time, with scroll bars when the image exceeds the
 * viewport. setImage wraps the image in an ImageIcon inside a JLabel, puts that label in the
 * viewport and sets the starting scroll positions. The self-test adds the pane to a 500x500 frame,
 * loads the test data image, shows it and waits three seconds.
 */
package org.lv.lego.gui.swing.image;

import java.awt.Color;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.lv.lego.image.ImageKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * This class implements image scroller - copmponent that shows images.
 * If image is bigger than viewport it can be scrolled (programmatically or
 * withc scrollbars).
 */
public class ImageScroller extends JScrollPane implements Testable {

    /**
     * Kept only so that getImage can return it; display goes through the label.
     */
    private Image image;

    public ImageScroller() {
        this(Color.black);
    }


    public ImageScroller(Color bgColor) {
        // Set bg color
        getViewport().setBackground(bgColor);

        // Set border to empty
        setBorder(new EmptyBorder(0, 0, 0, 0));
    }


    public Image getImage() {
        return image;
    }


    public void setImage(Image image) {
        this.image = image;
        Icon icon = new ImageIcon(image);
        // A JViewport holds a single view, so each call replaces the previous label.
        getViewport().add(new JLabel(icon));

        // Scrollbars intitialization
        final JScrollBar vsb = getVerticalScrollBar();
        // The scroll bar's model clamps this to its current range, pushing the view as far down as
        // that range allows.
        vsb.setValue(icon.getIconHeight());
        final JScrollBar hsb = getHorizontalScrollBar();
        // One tenth of the width, e.g. 80 for an 800 px image.
        hsb.setValue(icon.getIconWidth() / 10);
    }

    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        JFrame f = out.newJFrame(500, 500);
        // The pane is added to the frame before the image is set.
        f.getContentPane().add(this);
        f.setVisible(true);
        String imageFilename = out.getTestDataFilename();
        Image image = ImageKit.loadImage(imageFilename);
        setImage(image);

        out.delay(3000);
    }

    public static void main(String[] args) {
        // Runs the interactive self-test on a new default black-background scroller.
        new ImageScroller().z_generateSelfTestReport(new SelfTestPrintStream(ImageScroller.class), true);
    }


}
